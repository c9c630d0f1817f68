/*
 * Opens a saved thermal image file and splits it into a picture that can be shown and a trailing
 * block of per-pixel temperatures and measurement values. It then lets the user mark point, line
 * and rectangle regions on an EditImageView. readFromFile runs in onCreate and fills the
 * temperature array sized for the model, which onResume hands to the view. Two save paths read the
 * region results the view gathers in mTemperatureResult, each on a worker thread. saveNewImage
 * writes a composite image, fills a Word template through accordingTemplate, changeTable,
 * eachTable and changeValue, then deletes that image; saveMsg writes the same kind of image and
 * inserts a database row. Both report back through mHandler, which shows a toast and dismisses the
 * loading dialog.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.SaveData;
import com.zalraNia.XthermPower.tools.QuerySqlTable;
import com.zalraNia.XthermPower.tools.WeiboDialogUtils;
import com.serenegiant.MyApp;
import com.serenegiant.apply.EditImageView;
import com.serenegiant.apply.LineView;
import com.serenegiant.apply.LogUtils;
import com.serenegiant.apply.OrientationDetector;
import com.serenegiant.apply.PointView;
import com.serenegiant.apply.RectView;
import com.serenegiant.common.BaseActivity;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.greendao.db.DaoSession;
import com.serenegiant.greendao.db.PreprocessingReportBeanDao;
import com.serenegiant.greendao.model.PreprocessingReportBean;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.ui.PictureUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.greenrobot.greendao.query.Query;
import org.json.JSONException;

/**
 * Most fields below are filled once by readFromFile during onCreate and are only read afterwards
 * by the two save threads and cxSql, so every save reflects the file opened at start.
 */
public class Edit_Production_Report extends BaseActivity implements View.OnClickListener {
    /**
     * Of these bundle keys, only EXTRA_DEFAULT_BUNDLE is read here, in onCreate, to seed
     * mSelectedCollection when there is no saved instance state.
     */
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    private String TAG = "AnalysisPic_Activity";

    private ImageView title_back;
    private TextView title_content;
    private EditImageView mCameraView;
    private TextView title_right;
    private ImageButton btClear;
    private ImageButton btPointTemp;
    private ImageButton btLineTemp;
    private ImageButton btRectangleTemp;
    private Button btSave;
    private Button btBack;
    private ImageButton bt_save;
    private ImageView ivShow;
    /**
     * Screen size in pixels, set in onCreate; width is the display width that the image views are
     * scaled to.
     */
    private int width, height;
    private OrientationDetector orientationListener;
    /**
     * ratex and ratey are the decoded image size divided by its on-screen size, computed at the
     * end of onCreate.
     */
    private float ratex;
    private float ratey;
    /**
     * Full path of the source file, taken from the "imageUri" intent extra; readFromFile loads it
     * and its last segment becomes ysPhotoName.
     */
    private String imageUri;
    /**
     * Every byte of the source file; readFromFile reads the trailer fields from its end and the
     * save paths copy a span of it into the new file.
     */
    private byte[] imgData;
    private TextView errorTips;
    /**
     * Holds readFromFile's return value, which is 0 on every path that returns.
     */
    private int state;
    private SaveData saveData = new SaveData();
    /**
     * Grid size of the temperature frame when isLittleBee is 0.
     */
    private int mWidth = 384;
    private int mHeight = 288;
    /**
     * One float per pixel for each of the three grids; readFromFile fills only the array that
     * matches isLittleBee, and onResume passes that same array to the view.
     */
    private float[] TemperatureData = new float[384 * 288];
    private float[] TemperatureData1 = new float[256 * 192];
    private float[] TemperatureData2 = new float[640 * 512];
    /**
     * Region lists kept by addPoint, addLine and addRectangle, each capped at three entries, and
     * scanned by the getXxxLabel helpers.
     */
    private ArrayList<PointView> mPontsList = new ArrayList<PointView>();
    private ArrayList<LineView> mLinesList = new ArrayList<LineView>();
    private ArrayList<RectView> mRectangleList = new ArrayList<RectView>();
    private final SelectedItemCollection mSelectedCollection = new SelectedItemCollection(this);
    private final int POINT_MAX_COUNT = 3;
    private final int LINE_MAX_COUNT = 3;
    private int RECTANGLE_MAX_COUNT = 3;
    private ImageView Image_show_GB;
    /**
     * Selects the frame grid: 1 is 256×192, 2 is 640×512, and 0 is 384×288. 0 is also the value
     * kept when the model string matches none of the three names in readFromFile.
     */
    private int isLittleBee = 0;
    /**
     * The values down to jtHeightValue are read from fixed offsets in the file trailer by
     * readFromFile and copied into both report outputs.
     */
    private float reflectiveTemperatureValue = 0;//反射温度
    private float ambientTemperatureValue = 0;//环境温度
    private float relativeHumidityValue = 0;//相对湿度
    private float emissValue = 0;//发射率
    private int distanceValue = 0;//距离
    private int lensDegreeData = 0;//激光
    private float centerTemperatureValue = 0;//中心
    private float maxTemperatureValue = 0;//热点
    private float minTemperatureValue = 0;//冷点
    /**
     * jtWidthValue and jtHeightValue are unsigned 16-bit little-endian values; the report shows
     * the width and the height plus 4.
     */
    private int jtWidthValue = 0;//红外
    private int jtHeightValue = 0;//像素
    /**
     * The picture decoded from the front of the file; both save paths scale the region overlay to
     * its size and draw the overlay onto a copy of it.
     */
    Bitmap bitmap1;
    String name;
    /**
     * Last path segment of imageUri, handed to MediaMuxerWrapper.getVisibleLightCaptureFiles to
     * build the path of the matching visible-light image.
     */
    private String ysPhotoName = null;
    /**
     * The picture prefix of imgData; its length fixes where the save paths start copying the
     * source bytes.
     */
    byte[] imgByte;
    private byte[] ByteTemperatureData = new byte[640 * 512 * 4 + 40];
    private short[] ShortTemperatureData = new short[640 * 512 + 10];
    private Bitmap srcBmp;
    private byte[] ImageData, jsonbyte;
    private String jsonString;
    // 等待框
    private Dialog mWeiboDialog;
    /**
     * Model string read from the trailer; it picks isLittleBee and is written into both reports.
     */
    String model;

    /**
     * Set in saveMsg and cxSql before use.
     */
    PreprocessingReportBeanDao preprocessingReportBeanDao;
    Query<PreprocessingReportBean> preprocessingReportQuery;

    /**
     * Counters incremented once per classified region on each save; nothing in this class resets
     * them, so they grow across saves.
     */
    int pointCou = 0;
    int lineCou = 0;
    int rectCou = 0;

    /**
     * Rebuilt on every save. They hold the same TemperatureResult objects as
     * mCameraView.mTemperatureResult, so the setters called during a save also change the view's
     * results.
     */
    List<EditImageView.TemperatureResult> pointList = new ArrayList<EditImageView.TemperatureResult>();
    List<EditImageView.TemperatureResult> lineList = new ArrayList<EditImageView.TemperatureResult>();
    List<EditImageView.TemperatureResult> rectList = new ArrayList<EditImageView.TemperatureResult>();

    /**
     * The order matters here: the intent extra is read first, views are looked up, readFromFile
     * decodes the file, and only then are layout sizes and the view's grid set, because those
     * steps depend on values readFromFile stores.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The file name is the text after the last '/', so "/x/y/img.jpg" gives "img.jpg".
        imageUri = getIntent().getStringExtra("imageUri");
        String st[] = imageUri.split("/");
        ysPhotoName = st[st.length - 1];
        Log.e("Wx963", imageUri + "----------------" + ysPhotoName);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_pic);
        // A fresh start seeds the selection from the intent bundle; a restart restores it from the
        // saved state.
        if (savedInstanceState == null) {
            mSelectedCollection.onCreate(getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE));

        } else {
            mSelectedCollection.onCreate(savedInstanceState);
        }
        // Screen metrics give the display width that the image height is scaled against.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        ivShow = findViewById(R.id.Image_show);
        Image_show_GB = findViewById(R.id.Image_show_GB);
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText(R.string.analysispic);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setText("单个报告保存");
        title_right.setVisibility(View.VISIBLE);
        btClear = (ImageButton) findViewById(R.id.bt_clear);
        btPointTemp = (ImageButton) findViewById(R.id.bt_pointtemp);
        btLineTemp = (ImageButton) findViewById(R.id.bt_linetemp);
        btRectangleTemp = (ImageButton) findViewById(R.id.bt_rectangletemp);
        mCameraView = (EditImageView) findViewById(R.id.edit_surface_view);
        btClear.setOnClickListener(this);
        btPointTemp.setOnClickListener(this);
        btLineTemp.setOnClickListener(this);
        btRectangleTemp.setOnClickListener(this);
        bt_save = (ImageButton) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        // readFromFile must run after ivShow is found, because it calls ivShow.setImageBitmap. It
        // must also run before the layout params, which read the size it stores in saveData.
        state = readFromFile(imageUri);
        // The height keeps the picture's aspect ratio with integer math: a 384×288 picture on a
        // 1080-pixel-wide screen gets 288 * 1080 / 384 = 810.
        RelativeLayout.LayoutParams imageviewParam = new RelativeLayout.LayoutParams(width, saveData.getHeight() * width / saveData.getWidth());
        imageviewParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivShow.setLayoutParams(imageviewParam);
        mCameraView.setLayoutParams(imageviewParam);
        // The view's grid must match the array onResume will pass it, so both use the same
        // isLittleBee choice.
        if (isLittleBee == 1) {
            mCameraView.setImageSize(256, 192);
        } else if (isLittleBee == 0) {
            mCameraView.setImageSize(mWidth, mHeight);
        } else if (isLittleBee == 2) {
            mCameraView.setImageSize(640, 512);
        }
        mCameraView.setParentActivity(this);
        mCameraView.start();
        mCameraView.setVisibility(View.VISIBLE);
        mCameraView.setOperationStatus(2);
        // With a 384-wide picture on a 1080-pixel screen, ratex = 384 / 1080 ≈ 0.356.
        ratex = (float) saveData.getWidth() / width;

        // The divisor repeats the integer view height from the layout params: 288 / (int)(1080 *
        // 0.75) = 288 / 810 ≈ 0.356, the same scale as ratex.
        ratey = (float) saveData.getHeight() / (int) (this.width * ((float) saveData.getHeight() / saveData.getWidth()));
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onResume() {
        // Hands the view the temperature array filled by readFromFile in onCreate, choosing it by
        // the same isLittleBee value used for setImageSize.
        super.onResume();
        if (isLittleBee == 1) {
            mCameraView.setTemperatureData(TemperatureData1);
        } else if (isLittleBee == 0) {
            mCameraView.setTemperatureData(TemperatureData);
        } else if (isLittleBee == 2) {
            mCameraView.setTemperatureData(TemperatureData2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Below the cap of three, the rectangle is placed at the index given by its label digit. At
     * the cap, the oldest entry is dropped: each later entry moves one slot down and is
     * relabelled, and the new rectangle fills the last slot.
     */
    public void addRectangle(RectView rectangle) {
        int labelNum = 0;
        // 如果小于最大值
        if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
            // Only the second character of the label is read, so "R2..." gives 2 and index 1;
            // labels beyond R9 would not parse as intended.
            labelNum = Integer.valueOf(rectangle.getmLable().substring(1, 2));
            // An empty list takes the rectangle at index 0 whatever its label says, whereas
            // addLine and addPoint always insert by label.
            if (mRectangleList.size() == 0) {
                mRectangleList.add(rectangle);
            } else {
                mRectangleList.add(labelNum - 1, rectangle);
            }


        } else {
            // 达到最大值
            // 1.前移
            for (int i = 0; i < mRectangleList.size() - 1; i++) {
                // Shift example: with [R1, R2, R3] full, the old R2 becomes "R1" at index 0 and
                // the old R3 becomes "R2" at index 1. The text after the first two characters is
                // kept, and the new rectangle's own label is left unchanged.
                RectView temRectangle = mRectangleList.get(i + 1);
                // 1.1 更新label
                temRectangle.setmLable("R" + (i + 1) + temRectangle.getmLable().substring(2));
                mRectangleList.set(i, temRectangle);
            }

            // 2.替换
            mRectangleList.set(mRectangleList.size() - 1, rectangle);

        }
    }


    /**
     * Same scheme as addRectangle, but every insertion below the cap goes to index labelNum - 1.
     * That index must not exceed the list size, or List.add throws IndexOutOfBoundsException.
     */
    public void addLine(LineView line) {
        int labelNum = 0;
        if (mLinesList.size() < LINE_MAX_COUNT) {
            labelNum = Integer.valueOf(line.getmLabel().substring(1, 2));
            mLinesList.add(labelNum - 1, line);
        } else {
            // 1.先前移
            for (int i = 0; i < mLinesList.size() - 1; i++) {
                LineView temLine = mLinesList.get(i + 1);
                // Relabelling keeps everything after the first two characters, so "L3:xyz" moved
                // to slot 0 becomes "L1:xyz".
                temLine.setmLabel("L" + (i + 1) + temLine.getmLabel().substring(2));
                mLinesList.set(i, temLine);
            }
            // 2.添加到集合尾端
            mLinesList.set(mLinesList.size() - 1, line);
        }
    }


    /**
     * 添加点
     */
    public void addPoint(PointView point) {
        // Same rotation as addLine: below three, the point goes to the index named by its label
        // digit; at three, entries shift down, are renamed P1 and P2, and the new point replaces
        // the last.
        int labelNum = 0;
        //在集合中旋转添加
        if (mPontsList.size() < POINT_MAX_COUNT) {
            labelNum = Integer.valueOf(point.getmLabel().substring(1, 2));
            mPontsList.add(labelNum - 1, point);

        } else {
            // 先前移
            for (int i = 0; i < mPontsList.size() - 1; i++) {
                // 后一个元素更新label后再添加到前一个元素前面
                PointView temPoint = mPontsList.get(i + 1);
                // 更新label
                temPoint.setmLabel("P" + (i + 1) + temPoint.getmLabel().substring(2));
                mPontsList.set(i, temPoint);
            }
            // 再添加到尾部
            mPontsList.set(mPontsList.size() - 1, point);
        }
    }

    /**
     * Always returns 0 in this class.
     */
    public int getScreenDegree() {
        return 0;
    }


    /**
     * Each region button switches the view's region mode and shows its own icon in the selected
     * form, while the other two show their "_click" form; clear resets all three to "_click".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.title_right) {
            saveNewImage();
        } else if (v.getId() == R.id.bt_clear) {
            // Clears the regions drawn on the view; the activity's own region lists are not
            // touched here.
            mCameraView.clear();
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
        } else if (v.getId() == R.id.bt_pointtemp) {
            // Region mode 1 is point, 2 is line and 3 is rectangle, matching the button that was
            // pressed.
            mCameraView.setTemperatureRegionMode(1);
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
        } else if (v.getId() == R.id.bt_linetemp) {
            mCameraView.setTemperatureRegionMode(2);
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
        } else if (v.getId() == R.id.bt_rectangletemp) {
            mCameraView.setTemperatureRegionMode(3);
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp);
        } else if (v.getId() == R.id.bt_save) {
            saveMsg();
        }
    }

    /**
     * Scales the bitmap to an exact size with separate x and y factors, so the aspect ratio can
     * change.
     */
    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高.
        double width = bitmap.getWidth();
        double height = bitmap.getHeight();
        // 计算缩放比例.
        float scaleWidth = (float) (newWidth / width);
        // The size is held as a double so the division is not integer division: 384 / 800.0 gives
        // 0.48 rather than 0.
        float scaleHeight = (float) (newHeight / height);
        // 取得想要缩放的matrix参数.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return newBitmap;
    }

    /**
     * 保存当前图片
     */
    private String outFileUrl;

    /**
     * Runs on a new thread. It classifies the view's region results, computes statistics and a
     * diagnosis for each, writes a composite image with part of the source file appended, fills
     * the Word template, and deletes that image. Success is reported by accordingTemplate through
     * handler message 2, and an exception ends in notifySaveFailed.
     */
    private void saveNewImage() {
        // The dialog is created on the calling thread before the worker starts; it is dismissed by
        // handler message 2 or by notifySaveFailed.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在保存...", 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The lists are cleared so a repeated save does not carry results over from the
                // previous one.
                pointList.clear();
                lineList.clear();
                rectList.clear();
                String faultLevel = "";
                // Statistics in this path are formatted with one decimal; saveMsg uses two.
                DecimalFormat df = new DecimalFormat("0.0");
                for (EditImageView.TemperatureResult temperatureResult : mCameraView.mTemperatureResult) {
                    // The label's first letter, its tag, tells P, L or R, so a note after the
                    // colon does not change the kind.
                    if (temperatureResult.getLable().startsWith("P")) {
                        pointList.add(temperatureResult);//点
                        pointCou = pointCou + 1;
                    } else if (temperatureResult.getLable().startsWith("L")) {
                        lineList.add(temperatureResult);//线
                        lineCou = lineCou + 1;
                    } else if (temperatureResult.getLable().startsWith("R")) {
                        rectList.add(temperatureResult);//面
                        rectCou = rectCou + 1;
                    }
                }
                // A point has one sample, so its deviation is fixed at 0.0 and its temperature
                // difference at 1.0.
                for (int i = 0; i < pointList.size(); i++) {
                    EditImageView.TemperatureResult temperatureResult = pointList.get(i);
                    temperatureResult.setStandardDeviation(df.format(0));//标准偏差 0
                    temperatureResult.setTemperatureDifference(df.format(1));//温差


                    double a = 1;
                    float maxTemperature = temperatureResult.getMaxTemperature();
                    // Because wc is 1, below faultDiagnosis's first threshold of 35, every point
                    // is diagnosed as the normal state.
                    String diagnosis = faultDiagnosis(a, maxTemperature);
                    temperatureResult.setFaultResults("依据DL/T 664中故障特征判定标准 " + "P" + (i + 1) + diagnosis);//故障程度
                    temperatureResult.setNumberOfSamples(String.valueOf(1));//样本数
                    // Removing and reinserting the same object at the same index leaves the list
                    // unchanged.
                    pointList.remove(i);
                    pointList.add(i, temperatureResult);
                }

                for (int i = 0; i < lineList.size(); i++) {
                    EditImageView.TemperatureResult temperatureResult = lineList.get(i);
                    int maxPX = temperatureResult.getMaxX();//热点坐标
                    int maxPY = temperatureResult.getMaxY();
                    int minPX = temperatureResult.getMinX();//冷点坐标
                    int minPY = temperatureResult.getMinY();
                    // The sample count is the straight-line distance between the hot and cold
                    // pixels: hot (10,10) and cold (13,14) give sqrt(9 + 16) = 5.
                    double l = Math.sqrt(Math.pow((minPX - maxPX), 2) + Math.pow((minPY - maxPY), 2));//样本数
                    // Spread from only the max and min deviations from the average, divided by l -
                    // 1: max 60, min 54, average 58 and l = 5 give sqrt((4 + 16) / 4) ≈ 2.24.
                    double stdDev = Math.sqrt(((Math.pow(temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature(), 2)) + Math.pow((temperatureResult.getMinTemperature() - temperatureResult.getAverageTemperature()), 2)) / (l - 1));
                    // Max minus average, times max minus ambient, times 100: max 60, average 58
                    // and ambient 20 give 2 * 40 * 100 = 8000. faultDiagnosis grades that as the
                    // serious-defect result because the hot spot lies between 55 and 80.
                    double tempDiff = (temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature()) * (temperatureResult.getMaxTemperature() - ambientTemperatureValue) * 100;//温差
                    temperatureResult.setStandardDeviation(df.format(stdDev));
                    // The difference is stored unrounded through String.valueOf, while the
                    // deviation goes through df.
                    temperatureResult.setTemperatureDifference(String.valueOf(tempDiff));
                    String diagnosis = faultDiagnosis(tempDiff, temperatureResult.getMaxTemperature());
                    temperatureResult.setFaultResults("依据DL/T 664中故障特征判定标准 " + "L" + (i + 1) + diagnosis);//故障程度
                    temperatureResult.setNumberOfSamples(String.valueOf(l));//样本数
                    lineList.remove(i);
                    lineList.add(i, temperatureResult);
                }
                for (int i = 0; i < rectList.size(); i++) {
                    EditImageView.TemperatureResult temperatureResult = rectList.get(i);
                    int maxRX = temperatureResult.getMaxX();
                    int maxRY = temperatureResult.getMaxY();
                    int minRX = temperatureResult.getMinX();
                    int minRY = temperatureResult.getMinY();
                    // The sample count is the product of the x and y gaps between the cold and hot
                    // pixels: hot (10,10) and cold (13,14) give 3 * 4 = 12. It is computed in int
                    // before widening.
                    double r = (minRX - maxRX) * (minRY - maxRY);//样本数
                    double stdDev = Math.sqrt(((Math.pow(temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature(), 2)) + Math.pow((temperatureResult.getMinTemperature() - temperatureResult.getAverageTemperature()), 2)) / (r - 1));
                    double tempDiff = (temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature()) * (temperatureResult.getMaxTemperature() - ambientTemperatureValue) * 100;//温差
                    temperatureResult.setStandardDeviation(df.format(stdDev));
                    temperatureResult.setTemperatureDifference(String.valueOf(tempDiff));
                    String diagnosis = faultDiagnosis(tempDiff, temperatureResult.getMaxTemperature());
                    temperatureResult.setFaultResults("依据DL/T 664中故障特征判定标准 " + "R" + (i + 1) + diagnosis);//故障程度
                    temperatureResult.setNumberOfSamples(String.valueOf(r));//样本数
                    rectList.remove(i);
                    rectList.add(i, temperatureResult);
                }
                try {
                    // The view's drawing of regions and values, laid over the picture below.
                    Bitmap bitmap = mCameraView.getRegionAndValueBitmap();

                    // The overlay is stretched to bitmap1's size so that drawing it at (0,0)
                    // covers the picture exactly.
                    Bitmap logoBitmap = getNewBitmap(bitmap, bitmap1.getWidth(), bitmap1.getHeight());
                    // mergeBitmap returns null if either bitmap is null or recycled; that would
                    // make Bitmap2Bytes throw and route the save to notifySaveFailed.
                    logoBitmap = mergeBitmap(bitmap1, logoBitmap, 0, 0);
                    // Quality-100 JPEG bytes of the composite; their length is also written into
                    // the trailer below.
                    ImageData = Bitmap2Bytes(logoBitmap);
                    File outFile1 = new File(MediaMuxerWrapper.getCaptureFiles(Environment.DIRECTORY_DCIM, ".jpg").toString());//要写入的文件
                    BufferedOutputStream filebos = null;

                    filebos = new BufferedOutputStream(new FileOutputStream(outFile1));
                    try {
                        filebos.write(ImageData, 0, ImageData.length);
                        // After the new picture comes a span of the source file starting one byte
                        // past its picture prefix. The span has a fixed length per model, chosen
                        // by the same isLittleBee value.
                        if (isLittleBee == 1) {
                            filebos.write(subByte(imgData, imgByte.length + 1, 196762));
                        } else if (isLittleBee == 0) {
                            filebos.write(subByte(imgData, imgByte.length + 1, 442522));
                        } else if (isLittleBee == 2) {
                            filebos.write(subByte(imgData, imgByte.length + 1, 1310874));
                        }
                        // The rest of the trailer: a little-endian int 0, then 37 zero bytes, then
                        // the little-endian length of the new picture plus 12, then the sixteen
                        // bytes below, written verbatim in this order.
                        filebos.write(intToByteArray(0));
                        filebos.write(charToByte37(""));
                        filebos.write(intToByteArray(ImageData.length + 12));
                        filebos.write(0x37);
                        filebos.write(0x66);
                        filebos.write(0x7);
                        filebos.write(0x1a);
                        filebos.write(0x12);
                        filebos.write(0x3a);
                        filebos.write(0x4c);
                        filebos.write(0x9f);
                        filebos.write(0xa9);
                        filebos.write(0x5d);
                        filebos.write(0x21);
                        filebos.write(0xd2);
                        filebos.write(0xda);
                        filebos.write(0x7d);
                        filebos.write(0x26);
                        filebos.write(0xbc);
                        filebos.flush();
                        filebos.close();
                        // outFileUrl must be set before accordingTemplate runs, because that
                        // method deletes the file it names once the document is written.
                        outFileUrl = outFile1.getPath();

                        // The .docx output path; the template's ${key} placeholders are filled
                        // from textMap.
                        File outFile = new File(MediaMuxerWrapper.getCaptureReportFiles(Environment.DIRECTORY_DCIM, ".docx").toString());//要写入的文件
                        Map<String, String> textMap = new HashMap();
                        // Image keys must equal the template cell's whole text, because eachTable
                        // looks up cell.getText() directly for cells containing "img".
                        textMap.put("img1", outFile1.getPath()); //通过map，赋值标签和值
                        textMap.put("imgvl1", MediaMuxerWrapper.getVisibleLightCaptureFiles(Environment.DIRECTORY_DCIM, ysPhotoName).getPath()); //通过map，赋值标签和值
                        textMap.put("deviceName", model); //通过map，赋值标签和值
                        textMap.put("backgroundTemperature", df.format(ambientTemperatureValue) + "°C"); //通过map，赋值标签和值
                        textMap.put("emissivity", String.valueOf(emissValue)); //通过map，赋值标签和值
                        // Shown as the midpoint of the frame's min and max: min 20 and max 60 give
                        // "40.0°C".
                        textMap.put("averageTemperature", df.format((minTemperatureValue + maxTemperatureValue) / 2) + "°C"); //通过map，赋值标签和值
                        textMap.put("imageRange", df.format(minTemperatureValue) + "°C至" + df.format(maxTemperatureValue) + "°C"); //通过map，赋值标签和值
                        // Width times height plus 4, so a height value of 284 would print as 288.
                        textMap.put("infraredSensorSize", jtWidthValue + "*" + (jtHeightValue + 4)); //通过map，赋值标签和值

                        // Keys are numbered from 1 in list order. The deviation key repeats the
                        // index, giving "psd11", "psd22", and so on.
                        for (int i = 0; i < pointList.size(); i++) {
                            textMap.put("pointAverage" + (i + 1), df.format(pointList.get(i).getAverageTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("pointMin" + (i + 1), df.format(pointList.get(i).getMinTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("pointMax" + (i + 1), df.format(pointList.get(i).getMaxTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("psd" + (i + 1) + (i + 1), pointList.get(i).getStandardDeviation()); //通过map，赋值标签和值
                            // Each region's diagnosis line is appended, so the analysis text lists
                            // points first, then lines, then rectangles.
                            faultLevel = faultLevel + pointList.get(i).getFaultResults() + ";\n";
                        }
                        for (int i = 0; i < lineList.size(); i++) {
                            textMap.put("lineAverage" + (i + 1), df.format(lineList.get(i).getAverageTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("lineMin" + (i + 1), df.format(lineList.get(i).getMinTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("lineMax" + (i + 1), df.format(lineList.get(i).getMaxTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("lsd" + (i + 1) + (i + 1), lineList.get(i).getStandardDeviation()); //通过map，赋值标签和值
                            faultLevel = faultLevel + lineList.get(i).getFaultResults() + ";\n";
                        }
                        for (int i = 0; i < rectList.size(); i++) {
                            textMap.put("mftAverage" + (i + 1), df.format(rectList.get(i).getAverageTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("mftMin" + (i + 1), df.format(rectList.get(i).getMinTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("mftMax" + (i + 1), df.format(rectList.get(i).getMaxTemperature()) + "°C"); //通过map，赋值标签和值
                            textMap.put("rsd" + (i + 1) + (i + 1), rectList.get(i).getStandardDeviation()); //通过map，赋值标签和值
                            faultLevel = faultLevel + rectList.get(i).getFaultResults() + ";\n";
                        }

                        textMap.put("CenterPointAverage", df.format(centerTemperatureValue) + "°C"); //通过map，赋值标签和值
                        textMap.put("HeatAverage", df.format(maxTemperatureValue) + "°C"); //通过map，赋值标签和值
                        textMap.put("ColdAverage", df.format(minTemperatureValue) + "°C"); //通过map，赋值标签和值
                        textMap.put("mftEmissivity", String.valueOf(emissValue)); //通过map，赋值标签和值
                        textMap.put("mftBackground", df.format(ambientTemperatureValue) + "°C"); //通过map，赋值标签和值
                        textMap.put("dataAnalysis", "数据分析：\n" + faultLevel); //通过map，赋值标签和值
                        try {
                            // The template is read from the app's assets; accordingTemplate closes
                            // the stream.
                            InputStream is = getAssets().open("lndl_one.docx");
                            accordingTemplate(is, outFile.toString(), textMap);
                        } catch (IOException e) {
                            // A failure to open the template is only printed, so neither the
                            // success message nor notifySaveFailed is sent, and the loading dialog
                            // stays up.
                            e.printStackTrace();
                        }
                    } finally {
                        filebos.close();
                    }
                } catch (Exception e) {
                    // Any failure while building or writing the image ends the save with the
                    // failure toast.
                    e.printStackTrace();
                    notifySaveFailed();
                }
            }
        }).start();

    }

    /**
     * Asks the media scanner, through a broadcast, to index a single file.
     */
    public void galleryAddPic(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);

    }

    // 使用广播通知相册图片更新
    public void scanFile(Context context, String filePath) {
        // Sends a media-mounted broadcast carrying the file's URI, rather than a scan of that one
        // file.
        Intent scanIntent = new Intent(
                Intent.ACTION_MEDIA_MOUNTED);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Builds a little-endian float: bytes 00 00 80 3F become the bits 0x3F800000, which is 1.0f.
     * Each mask clears the sign extension of the byte just added before the next one is OR-ed in.
     */
    public static float byte2float(byte[] b) {
        int l;
        l = b[0];
        l &= 0xff;
        l |= ((long) b[1] << 8);

        l &= 0xffff;
        l |= ((long) b[2] << 16);

        l &= 0xffffff;
        l |= ((long) b[3] << 24);

        return Float.intBitsToFloat(l);
    }

    /**
     * Builds an opaque grey ARGB_8888 bitmap of width × higth from one byte per pixel, or returns
     * null for empty data.
     */
    public static Bitmap rgb2Bitmap(byte[] data, boolean RgbOrGary, int width, int higth) {
        int[] colors = convertByteToColor(data, width, higth);    //取RGB值转换为int数组
        if (colors == null) {
            return null;
        }

        return Bitmap.createBitmap(colors, 0, width, width, higth, Bitmap.Config.ARGB_8888); // 因为图片是单色，前3个rgb值取的都是同一个值
    }

    /**
     * Repeats each byte as red, green and blue with full alpha: 0x80 becomes 0xFF808080. The data
     * must hold at least width * height bytes, and an empty array returns null.
     */
    public static int[] convertByteToColor(byte[] data, int width, int height) {
        int size = data.length;
        if (size == 0) {
            return null;
        }

        int color[] = new int[width * height];

        int red, green, blue;
        for (int i = 0; i < color.length; ++i) {
            blue = convertByteToInt(data[i]);
            green = convertByteToInt(data[i]);
            red = convertByteToInt(data[i]);

            // 获取RGB分量值通过按位或生成int的像素值
            color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
        }
        return color;
    }


    /**
     * Reads the whole file into one array sized by available(). On an IOException the error is
     * printed, and the result stays null if opening the file failed.
     */
    public static byte[] imageToByte(String pathName) {
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(pathName);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 把byte[]转换为bitmap
     *
     * @param bytes byte[]
     * @param opts  Options
     * @return bitmap
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        // Decodes with or without options; null bytes give null, as does any data BitmapFactory
        // cannot decode.
        if (bytes != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    /**
     * Lowercase digits indexed by nibble value for encode.
     */
    private static String hexString = "0123456789abcdef";

    /*
     * 将字节数组编码成16进制字符串
     */
    public static String encode(byte[] bytes) {
        // Two lowercase hex digits per byte, high nibble first: {0x1F, (byte) 0xA0} gives "1fa0".
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        //将字节数组中每个字节拆解成2位16进制整数
        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i] & 0x0f) >> 0));
        }
        return sb.toString();
    }

    /**
     * Decodes as GBK up to the first zero byte, so a zero-padded field gives only its text. It
     * returns "" if GBK is not supported.
     */
    public String byteToString(byte[] bytes) {
        int num = bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                num = i;
                break;
            }
        }
        byte[] dest = new byte[num];
        Arrays.fill(dest, (byte) 0);
        System.arraycopy(bytes, 0, dest, 0, num);
        try {
            return new String(dest, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    //读取图片中的流
    public int readFromFile(String fileName) {
        // The file is a picture followed by a trailer read from the end. Fixed fields sit within
        // 195 bytes of the end, and a per-pixel float block of the model's grid ends exactly 195
        // bytes before the end. Frame values sit just before that block, and the picture is the
        // first (length - 195 - block - 21) bytes. The model string must be read first because it
        // selects the block size.
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        saveData.setWidth(w);
        saveData.setHeight(h);
        imgData = imageToByte(fileName);

        // A 32-byte zero-terminated GBK field starting 145 bytes before the end.
        model = byteToString(subByte(imgData, imgData.length - 145, 32));
        Log.e("Wx963", model);
        if (model.equals("DX200")) {
            isLittleBee = 1;
        } else if (model.equals("DX300")) {
            isLittleBee = 0;
        } else if (model.equals("DX600")) {
            isLittleBee = 2;
        }

        // Each float is 4 little-endian bytes at a fixed distance from the end of the file, read
        // through getFloat.
        reflectiveTemperatureValue = getFloat(subByte(imgData, imgData.length - 181, 4));
        ambientTemperatureValue = getFloat(subByte(imgData, imgData.length - 191, 4));
        // Humidity is one unsigned byte, 0 to 255.
        relativeHumidityValue = convertTwoSignInt(subByte(imgData, imgData.length - 182, 1)[0]);
        emissValue = getFloat(subByte(imgData, imgData.length - 195, 4));
        // Only the first of the four bytes read is used, as an unsigned value, so distances above
        // 255 are not represented.
        distanceValue = convertTwoSignInt(subByte(imgData, imgData.length - 186, 4)[0]);
        lensDegreeData = convertTwoSignInt(subByte(imgData, imgData.length - 187, 1)[0]);


        // The three branches differ only in block size: 256*192*4 = 196608, 384*288*4 = 442368 and
        // 640*512*4 = 1310720 bytes. For a 384×288 file of length L, the block starts at L - 195 -
        // 442368.
        if (isLittleBee == 1) {
            // The centre, max and min floats sit 32, 28 and 24 bytes before the block; the two
            // 16-bit sensor sizes sit 18 and 16 bytes before it.
            centerTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 196608 - 32, 4));
            maxTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 196608 - 28, 4));
            minTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 196608 - 24, 4));
            jtWidthValue = getFloat2(subByte(imgData, imgData.length - 195 - 196608 - 18, 2));
            jtHeightValue = getFloat2(subByte(imgData, imgData.length - 195 - 196608 - 16, 2));
            // The picture length is counted back 21 bytes from the block start, so the fields
            // listed above fall between the picture and the block.
            int CS = imgData.length - 195 - 196608 - 21;

            imgByte = subByte(imgData, 0, CS);
            bitmap1 = getPicFromBytes(imgByte, null);
            ivShow.setImageBitmap(bitmap1);
            // The block is copied whole and then decoded four bytes at a time, so the count of
            // floats equals the grid's pixel count.
            byte[] b = subByte(imgData, imgData.length - 195 - 196608, 256 * 192 * 4);
            int j = 0;
            // j advances once for every four bytes, filling the array in file order.
            for (int i = 0; i < b.length; i = i + 4) {
                byte[] aa = subByte(b, i, 4);
                TemperatureData1[j] = byte2float(aa);
                j = j + 1;
            }
        } else if (isLittleBee == 0) {
            centerTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 384 * 288 * 4 - 32, 4));
            maxTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 384 * 288 * 4 - 28, 4));
            minTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 384 * 288 * 4 - 24, 4));
            jtWidthValue = getFloat2(subByte(imgData, imgData.length - 195 - 384 * 288 * 4 - 18, 2));
            jtHeightValue = getFloat2(subByte(imgData, imgData.length - 195 - 384 * 288 * 4 - 16, 2));
            int CS = imgData.length - 195 - 384 * 288 * 4 - 21;
            imgByte = subByte(imgData, 0, CS);
            bitmap1 = getPicFromBytes(imgByte, null);
            ivShow.setImageBitmap(bitmap1);
            byte[] b = subByte(imgData, imgData.length - 195 - 384 * 288 * 4, 384 * 288 * 4);
            int j = 0;

            for (int i = 0; i < b.length; i = i + 4) {
                byte[] aa = subByte(b, i, 4);
                TemperatureData[j] = byte2float(aa);
                j = j + 1;
            }
        } else if (isLittleBee == 2) {
            centerTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 640 * 512 * 4 - 32, 4));
            maxTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 640 * 512 * 4 - 28, 4));
            minTemperatureValue = getFloat(subByte(imgData, imgData.length - 195 - 640 * 512 * 4 - 24, 4));
            jtWidthValue = getFloat2(subByte(imgData, imgData.length - 195 - 640 * 512 * 4 - 18, 2));
            jtHeightValue = getFloat2(subByte(imgData, imgData.length - 195 - 640 * 512 * 4 - 16, 2));
            int CS = imgData.length - 195 - 640 * 512 * 4 - 21;
            imgByte = subByte(imgData, 0, CS);
            bitmap1 = getPicFromBytes(imgByte, null);
            ivShow.setImageBitmap(bitmap1);

            byte[] b = subByte(imgData, imgData.length - 195 - 640 * 512 * 4, 640 * 512 * 4);
            int j = 0;
            for (int i = 0; i < b.length; i = i + 4) {
                byte[] aa = subByte(b, i, 4);
                TemperatureData2[j] = byte2float(aa);
                j = j + 1;
            }
        }
        // Returns 0 on every path; a file too short for the offsets throws from subByte instead.
        return 0;
    }

    /**
     * Same little-endian float decoding as byte2float, but it also prints the raw int bits to
     * standard output.
     */
    public static float getFloat(byte[] arr) {
        int l;
        l = arr[0];
        l &= 0xff;
        l |= ((long) arr[1] << 8);
        l &= 0xffff;
        l |= ((long) arr[2] << 16);
        l &= 0xffffff;
        l |= ((long) arr[3] << 24);
        System.out.println(l);
        return Float.intBitsToFloat(l);
    }

    /**
     * Unsigned 16-bit little-endian: bytes 0x80 0x01 give 0x0180 = 384.
     */
    public static int getFloat2(byte[] arr) {
        int l;
        l = arr[0];
        l &= 0xff;
        l |= ((arr[1] & 0xff) << 8);
        System.out.println(l);
        return l;
    }

    /**
     * Copies length bytes starting at off; System.arraycopy throws IndexOutOfBoundsException if
     * that range runs past the end of b.
     */
    public byte[] subByte(byte[] b, int off, int length) {
        byte[] b1 = new byte[length];
        System.arraycopy(b, off, b1, 0, length);
        return b1;
    }

    /**
     * Returns the lowest of L1 and L2 not used by mLinesList. Otherwise it returns L3, even when
     * L3 is taken: [L1, L3] gives "L2", and [L1, L2, L3] gives "L3".
     */
    private String getLineLabel() {
        List<String> labelList = new ArrayList<>();

        for (LineView lineView : mLinesList) {
            labelList.add(lineView.getmLabel().substring(0, 2));
            LogUtils.e("REGION_MODE_LINE->ACTION_UP-ACTION_MODE_INSERT lineView.getmLabel = " + lineView.getmLabel());
        }
        if (!labelList.contains("L1")) {
            return "L1";
        }
        if (!labelList.contains("L2")) {
            return "L2";
        }

        return "L3";
    }

    /**
     * Same rule as getLineLabel applied to rectangles: the first free R1 or R2, otherwise "R3".
     */
    private String getRectLabel() {
        List<String> labelList = new ArrayList<>();
        for (RectView rectView : mRectangleList) {
            labelList.add(rectView.getmLable().substring(0, 2));
        }
        if (!labelList.contains("R1")) {
            return "R1";
        }
        if (!labelList.contains("R2")) {
            return "R2";
        }

        return "R3";
    }

    /**
     * Same rule for points: the first free P1 or P2, otherwise "P3".
     */
    private String getPointLabel() {
        List<String> labelList = new ArrayList<>();
        for (PointView pointView : mPontsList) {
            labelList.add(pointView.getmLabel().substring(0, 2));
        }
        if (!labelList.contains("P1")) {
            return "P1";
        }
        if (!labelList.contains("P2")) {
            return "P2";
        }

        return "P3";
    }

    /**
     * Returns a mutable copy of the first bitmap with the second drawn at (left, top). The result
     * keeps the first bitmap's size, so any part of the second beyond it is cut off; null or
     * recycled input returns null.
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap, int left, int top) {

        if (firstBitmap == null || secondBitmap == null) {
            return null;
        }

        if (firstBitmap.isRecycled() || secondBitmap.isRecycled()) {
            return null;
        }

        Bitmap bitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        canvas.drawBitmap(secondBitmap, left, top, null);
        return bitmap;

    }

    /**
     * JPEG at quality 100 into memory; the result is both written to disk and used for the length
     * field in the trailer.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * Inserts the file into the media store, printing the error if it is missing, and then
     * broadcasts a scan request for it either way.
     */
    public static void refreshAlbum(Context context, File file) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * handler message: update media(gallery)
     */
    private static final int MSG_MEDIA_UPDATE = 7;



    /**
     * Starts a media scan of one path; ScanCompletedListener does nothing with the result, and
     * exceptions are only logged.
     */
    private void handleUpdateMedia(final String found) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{found},
                    null, ScanCompletedListener
            );
        } catch (final Exception e) {
            Log.e(TAG, "handleUpdateMedia:", e);
        }
    }

    /**
     * Always 37 bytes, zero-filled by Java, with the string's default-charset bytes copied to the
     * front; the save paths pass "" so the field is all zeros.
     */
    public static byte[] charToByte37(String line) {
        byte[] ret = new byte[37];
        int i;
        for (i = 0; i < line.getBytes().length; i++) {
            ret[i] = line.getBytes()[i];
        }
        return ret;
    }

    /**
     * Completion callback for handleUpdateMedia; its body is empty.
     */
    MediaScannerConnection.OnScanCompletedListener ScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    };

    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper.
     * That is why worker threads send their results here, and why toasts and dialog dismissal
     * happen here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Sent with a file path by accordingTemplate and saveMsg to start a media scan of
                // that file.
                case MSG_MEDIA_UPDATE:
                    handleUpdateMedia((String) msg.obj);
                    Log.e(TAG, "MSG_MEDIA_UPDATE:" + (String) msg.obj);
                    break;
                // 2 is sent by accordingTemplate after the document is written; 3 is sent by
                // saveMsg after the database insert.
                case 2:
                    Toast.makeText(Edit_Production_Report.this, "报告保存成功", Toast.LENGTH_LONG).show();
                    mWeiboDialog.dismiss();
                    break;
                case 3:
                    Toast.makeText(Edit_Production_Report.this, "保存成功", Toast.LENGTH_LONG).show();
                    mWeiboDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Posted to mHandler so the dismiss and the toast run on the handler's thread; the null check
     * covers a dialog that was never created.
     */
    private void notifySaveFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWeiboDialog != null) {
                    mWeiboDialog.dismiss();
                }
                Toast.makeText(Edit_Production_Report.this, "保存失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 替换模板内容
     *
     * @param is
     * @param outputUrl
     * @param textMap
     */
    public void accordingTemplate(InputStream is, String outputUrl, Map<String, String> textMap) {
        // Loads the template, replaces placeholders in its tables, and writes the result to
        // outputUrl. It then deletes the image named by outFileUrl, whichever save set it last,
        // and sends a media update and message 2. An IOException ends in notifySaveFailed.
        try (InputStream in = is) {
            XWPFDocument document = new XWPFDocument(in);
            changeTable(document, textMap);// 替换tabel中的文本
            File outFile = new File(outputUrl);
            try (FileOutputStream ouputStream = new FileOutputStream(outFile)) {
                document.write(ouputStream);
            }
            // The image was only needed so it could be embedded in the document; from saveNewImage
            // it is removed once the .docx exists.
            PictureUtil.deleteImage(new File(outFileUrl).getPath(), this, 0);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_MEDIA_UPDATE, outFileUrl));
            mHandler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
            notifySaveFailed();
        }
    }


    /**
     * 替换word中内容
     */
    public static void changeTable(XWPFDocument document, Map<String, String> textMap) {
        // Only tables that have rows and whose text contains "$" are visited, so a table that
        // holds only an image key without any "$" is skipped.
        List<XWPFTable> tables = document.getTables();
        for (int i = 0; i < tables.size(); i++) {
            XWPFTable table = tables.get(i);
            if (table.getRows().size() > 0) {
                if (table.getText().contains("$")) {
                    eachTable(table.getRows(), textMap);// 遍历table
                }
            }
        }
    }

    // 遍历table
    public static void eachTable(List<XWPFTableRow> rows, Map<String, String> textMap) {
        // Visits every run of every paragraph in every cell. The whole cell text decides which
        // path is taken, so the check repeats for each run in the cell.
        for (XWPFTableRow row : rows) {
            List<XWPFTableCell> cells = row.getTableCells();
            for (XWPFTableCell cell : cells) {
                List<XWPFParagraph> paragraphs = cell.getParagraphs();
                for (XWPFParagraph paragraph : paragraphs) {
                    List<XWPFRun> runs = paragraph.getRuns();
                    for (XWPFRun run : runs) {
                        Log.i("Wx8888", "cell.getText()-----" + cell.getText());
                        // The "img" test comes first, so a cell containing both "img" and "$"
                        // takes the image path.
                        if (cell.getText().contains("img")) {
                            try {
                                if (null != textMap.get(cell.getText())) {
                                    String text = textMap.get(cell.getText());
                                    // The run's text is cleared and a 200 × 150 point picture is
                                    // added. Units.toEMU converts points into the EMU units the
                                    // document uses.
                                    run.setText("", 0);
                                    if (text != null) {
                                        String imgFile = new File(text).getPath();
                                        byte[] bytes = Files.readAllBytes(Paths.get(imgFile));
                                        InputStream pictureData = new ByteArrayInputStream(bytes);
                                        // The picture is always declared as JPEG with the name
                                        // "1.jpg", whatever the file holds.
                                        run.addPicture(pictureData, XWPFDocument.PICTURE_TYPE_JPEG, "1.jpg", Units.toEMU(200), Units.toEMU(150));
                                    }
                                }
                            } catch (InvalidFormatException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (cell.getText().contains("$")) {
                            String text = "";
                            // Run text is matched and replaced one run at a time, so a placeholder
                            // split across runs is not found as a whole.
                            text = changeValue(run.toString(), textMap);
                            run.setText(text, 0);
                        }
                    }
                }
            }
        }

    }


    /**
     * When the text contains "${key}" for any entry, the whole text becomes that entry's value,
     * not just the placeholder: "Model: ${deviceName}" becomes the bare model name. Each later
     * entry is tested against the already replaced text.
     */
    public static String changeValue(String value, Map<String, String> textMap) {
        Set<Map.Entry<String, String>> textSets = textMap.entrySet();
        for (Map.Entry<String, String> textSet : textSets) {
            // 匹配模板与替换值 格式${key}
            String key = "${" + textSet.getKey() + "}";

            // Map iteration order is unspecified, so when one text holds two placeholders, which
            // value wins depends on the HashMap.
            if (value.contains(key)) {
                Log.i("Wx8888", "textSet-----" + textSet.getValue());
                value = textSet.getValue();
            }
        }
        // 模板未匹配到区域替换为空
        if (value.contains("$")) {
            // Any "$" left after matching empties the text, so unfilled placeholders such as a
            // missing "pointMax3" print as blank.
            value = "";
        }
        return value;
    }

    /**
     * 保存当前图片
     */
    public void saveMsg() {
        // Same classification and statistics as saveNewImage, with two-decimal formatting. It
        // writes the composite image to a separate report path and keeps it there, stores the
        // region lists as JSON in a new database row, and remembers the file name in name for
        // cxSql.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "正在保存...", 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                pointList.clear();
                lineList.clear();
                rectList.clear();
                // The cleared lists are replaced with new ones, so the lists serialised below
                // belong to this save only.
                pointList = new ArrayList<>();
                lineList = new ArrayList<>();
                rectList = new ArrayList<>();
                // The DAO comes from the application's shared session and is kept in a field so
                // cxSql can reuse the same kind of query.
                DaoSession daoSession = MyApp.getDaoSession();
                preprocessingReportBeanDao = daoSession.getPreprocessingReportBeanDao();
                preprocessingReportQuery = preprocessingReportBeanDao.queryBuilder().orderAsc(PreprocessingReportBeanDao.Properties.Id).build();
                DecimalFormat df = new DecimalFormat("0.00");
                for (EditImageView.TemperatureResult temperatureResult : mCameraView.mTemperatureResult) {
                    if (temperatureResult.getLable().startsWith("P")) {
                        pointList.add(temperatureResult);//点
                        pointCou = pointCou + 1;
                    } else if (temperatureResult.getLable().startsWith("L")) {
                        lineList.add(temperatureResult);//线
                        lineCou = lineCou + 1;
                    } else if (temperatureResult.getLable().startsWith("R")) {
                        rectList.add(temperatureResult);//面
                        rectCou = rectCou + 1;
                    }
                }
                for (int i = 0; i < pointList.size(); i++) {
                    EditImageView.TemperatureResult temperatureResult = pointList.get(i);
                    temperatureResult.setStandardDeviation(df.format(0));//标准偏差 0
                    temperatureResult.setTemperatureDifference(df.format(1));//温差


                    double a = 1;
                    float maxTemperature = temperatureResult.getMaxTemperature();
                    String faultLevel = faultDiagnosis(a, maxTemperature);
                    temperatureResult.setFaultResults("依据DL/T 664中故障特征判定标准 " + "P" + (i + 1) + faultLevel);//故障程度
                    temperatureResult.setNumberOfSamples(String.valueOf(1));//样本数
                    pointList.remove(i);
                    pointList.add(i, temperatureResult);
                }

                for (int i = 0; i < lineList.size(); i++) {
                    EditImageView.TemperatureResult temperatureResult = lineList.get(i);
                    int maxPX = temperatureResult.getMaxX();//热点坐标
                    int maxPY = temperatureResult.getMaxY();
                    int minPX = temperatureResult.getMinX();//冷点坐标
                    int minPY = temperatureResult.getMinY();
                    double l = Math.sqrt(Math.pow((minPX - maxPX), 2) + Math.pow((minPY - maxPY), 2));//样本数
                    Log.e("Wx8888", "线样本数-----" + l + "---------" + maxPX + "---------" + maxPY + "---------" + minPX + "---------" + minPY);
                    double stdDev = Math.sqrt(((Math.pow(temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature(), 2)) + Math.pow((temperatureResult.getMinTemperature() - temperatureResult.getAverageTemperature()), 2)) / (l - 1));
                    double tempDiff = (temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature()) * (temperatureResult.getMaxTemperature() - ambientTemperatureValue) * 100;//温差
                    temperatureResult.setStandardDeviation(df.format(stdDev));
                    temperatureResult.setTemperatureDifference(String.valueOf(tempDiff));
                    String faultLevel = faultDiagnosis(tempDiff, temperatureResult.getMaxTemperature());
                    temperatureResult.setFaultResults("依据DL/T 664中故障特征判定标准 " + "L" + (i + 1) + faultLevel);//故障程度
                    temperatureResult.setNumberOfSamples(String.valueOf(l));//样本数
                    lineList.remove(i);
                    lineList.add(i, temperatureResult);
                }
                for (int i = 0; i < rectList.size(); i++) {
                    EditImageView.TemperatureResult temperatureResult = rectList.get(i);
                    int maxRX = temperatureResult.getMaxX();
                    int maxRY = temperatureResult.getMaxY();
                    int minRX = temperatureResult.getMinX();
                    int minRY = temperatureResult.getMinY();
                    double r = (minRX - maxRX) * (minRY - maxRY);//样本数
                    Log.e("Wx8888", "矩形样本数-----" + r + "---------" + maxRX + "---------" + maxRY + "---------" + minRX + "---------" + minRY);
                    double stdDev = Math.sqrt(((Math.pow(temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature(), 2)) + Math.pow((temperatureResult.getMinTemperature() - temperatureResult.getAverageTemperature()), 2)) / (r - 1));
                    double tempDiff = (temperatureResult.getMaxTemperature() - temperatureResult.getAverageTemperature()) * (temperatureResult.getMaxTemperature() - ambientTemperatureValue) * 100;//温差
                    temperatureResult.setStandardDeviation(df.format(stdDev));
                    temperatureResult.setTemperatureDifference(String.valueOf(tempDiff));
                    String faultLevel = faultDiagnosis(tempDiff, temperatureResult.getMaxTemperature());
                    temperatureResult.setFaultResults("依据DL/T 664中故障特征判定标准 " + "R" + (i + 1) + faultLevel);//故障程度
                    temperatureResult.setNumberOfSamples(String.valueOf(r));//样本数
                    rectList.remove(i);
                    rectList.add(i, temperatureResult);
                }
                Log.e("Wx8888", "pointList-----" + new Gson().toJson(pointList));
                Log.e("Wx8888", "lineList-----" + new Gson().toJson(lineList));
                Log.e("Wx8888", "rectList-----" + new Gson().toJson(rectList));
                try {
                    Bitmap bitmap = mCameraView.getRegionAndValueBitmap();

                    Bitmap logoBitmap = getNewBitmap(bitmap, bitmap1.getWidth(), bitmap1.getHeight());
                    logoBitmap = mergeBitmap(bitmap1, logoBitmap, 0, 0);
                    ImageData = Bitmap2Bytes(logoBitmap);
                    // Unlike saveNewImage, this image is not deleted afterwards; its path is
                    // stored in the database row.
                    File outFile1 = new File(MediaMuxerWrapper.getCaptureReportPretFiles(Environment.DIRECTORY_DCIM, ".jpg").toString());//要写入的文件

                    BufferedOutputStream filebos = null;
                    filebos = new BufferedOutputStream(new FileOutputStream(outFile1));
                    try {
                        filebos.write(ImageData, 0, ImageData.length);
                        if (isLittleBee == 1) {
                            filebos.write(subByte(imgData, imgByte.length + 1, 196762));
                        } else if (isLittleBee == 0) {
                            filebos.write(subByte(imgData, imgByte.length + 1, 442522));
                        } else if (isLittleBee == 2) {
                            filebos.write(subByte(imgData, imgByte.length + 1, 1310874));
                        }
                        filebos.write(intToByteArray(0));
                        filebos.write(charToByte37(""));
                        filebos.write(intToByteArray(ImageData.length + 12));
                        filebos.write(0x37);
                        filebos.write(0x66);
                        filebos.write(0x7);
                        filebos.write(0x1a);
                        filebos.write(0x12);
                        filebos.write(0x3a);
                        filebos.write(0x4c);
                        filebos.write(0x9f);
                        filebos.write(0xa9);
                        filebos.write(0x5d);
                        filebos.write(0x21);
                        filebos.write(0xd2);
                        filebos.write(0xda);
                        filebos.write(0x7d);
                        filebos.write(0x26);
                        filebos.write(0xbc);
                        filebos.flush();
                        filebos.close();
                        // The media update is queued as soon as the file is closed, before the
                        // database insert.
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_MEDIA_UPDATE, outFile1.getPath()));

                        outFileUrl = outFile1.getPath();
                        // The stored photo name is the last path segment, the same key cxSql later
                        // looks up through querySqlTable.
                        String st[] = outFileUrl.split("/");
                        name = st[st.length - 1];
                        DecimalFormat df1 = new DecimalFormat("0.0");
                        // Frame values are stored as formatted strings with one decimal and "°C";
                        // the region lists are stored as Gson JSON so cxSql can rebuild them.
                        PreprocessingReportBean iNDS540 = T_Msg_Infrared_Report(name, outFileUrl, MediaMuxerWrapper.getVisibleLightCaptureFiles(Environment.DIRECTORY_DCIM, ysPhotoName).getPath(), new Gson().toJson(pointList),
                                new Gson().toJson(lineList), new Gson().toJson(rectList), model, df1.format(ambientTemperatureValue) + "°C", String.valueOf(emissValue),
                                df1.format((minTemperatureValue + maxTemperatureValue) / 2) + "°C", df1.format(maxTemperatureValue) + "°C", df1.format(minTemperatureValue) + "°C",
                                String.valueOf(jtWidthValue), String.valueOf(jtHeightValue), df1.format(centerTemperatureValue) + "°C");
                        preprocessingReportBeanDao.insert(iNDS540);
                        mWeiboDialog.dismiss();
                        // Message 3 shows the success toast and dismisses the dialog again.
                        mHandler.sendEmptyMessage(3);
                    } finally {
                        filebos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifySaveFailed();
                }
            }
        }).start();

    }

    /**
     * Wraps the arguments in a PreprocessingReportBean, with a null first argument and seven empty
     * strings after the centre temperature.
     */
    public PreprocessingReportBean T_Msg_Infrared_Report(String photoName, String photoUrl, String photoUrlVL, String pointMsg, String lineMsg, String rectMsg, String lensName,
                                                         String backgroundTemperature, String emissValue, String averageTemperature, String maxTemperatureValue,
                                                         String minTemperatureValue, String jtWidthValue, String jtHeightValue, String centerTemperatureValue) throws JSONException {
        return new PreprocessingReportBean( null,  photoName,  photoUrl,  photoUrlVL,  pointMsg,  lineMsg,  rectMsg,  lensName,  backgroundTemperature,
                 emissValue,  averageTemperature,  maxTemperatureValue,  minTemperatureValue,  jtWidthValue,  jtHeightValue,  centerTemperatureValue,  "",  "",  "",  "",  "",  "",  "");
    }

    /**
     * Rebuilds a report from the row saved under name by the last saveMsg, and fills the same
     * template through accordingTemplate. It does nothing when name is null, and it relies on
     * saveMsg having run in this activity.
     */
    public void cxSql() {
        preprocessingReportBeanDao = MyApp.getDaoSession().getPreprocessingReportBeanDao();
        preprocessingReportQuery = preprocessingReportBeanDao.queryBuilder().orderAsc(PreprocessingReportBeanDao.Properties.Id).build();
        if (name != null) {
            if (preprocessingReportBeanDao != null) {
                allData = querySqlTable.queryByName(name, preprocessingReportBeanDao);
                // Takes the first matching row; an empty result would throw here.
                PreprocessingReportBean iNDS540 = allData.get(0);
                List<EditImageView.TemperatureResult> pointList = new Gson().fromJson(iNDS540.getPointMsg(), new TypeToken<List<EditImageView.TemperatureResult>>() {
                }.getType());
                List<EditImageView.TemperatureResult> lineList = new Gson().fromJson(iNDS540.getLineMsg(), new TypeToken<List<EditImageView.TemperatureResult>>() {
                }.getType());
                List<EditImageView.TemperatureResult> rectList = new Gson().fromJson(iNDS540.getRectMsg(), new TypeToken<List<EditImageView.TemperatureResult>>() {
                }.getType());
                DecimalFormat df = new DecimalFormat("0.0");
                // The image is looked up by its stored name under a fixed folder in external
                // storage, not through the stored photo URL.
                String imageUr = Environment.getExternalStorageDirectory().getPath() + "/DCIM/XthermPowerReportPhoto/" + iNDS540.getPhotoName();
                File outFile = new File(MediaMuxerWrapper.getCaptureReportFiles(Environment.DIRECTORY_DCIM, ".docx").toString());//要写入的文件
                Map<String, String> textMap = new HashMap();
                // This path sets "imgOne" rather than the "img1" and "imgvl1" keys used by
                // saveNewImage, so only a template cell whose text is exactly "imgOne" receives
                // this picture.
                textMap.put("imgOne", imageUr); //通过map，赋值标签和值
                textMap.put("deviceName", iNDS540.getLensName()); //通过map，赋值标签和值
                textMap.put("backgroundTemperature", iNDS540.getBackgroundTemperature()); //通过map，赋值标签和值
                textMap.put("emissivity", iNDS540.getEmissValue()); //通过map，赋值标签和值
                textMap.put("averageTemperature", iNDS540.getAverageTemperature()); //通过map，赋值标签和值
                textMap.put("imageRange", iNDS540.getMinTemperatureValue() + "至" + iNDS540.getMaxTemperatureValue()); //通过map，赋值标签和值
                // The stored height is a plain integer string, parsed so that 4 can be added, as
                // in saveNewImage.
                textMap.put("infraredSensorSize", iNDS540.getJtWidthValue() + "*" + (Integer.parseInt(iNDS540.getJtHeightValue()) + 4)); //通过map，赋值标签和值
                for (int i = 0; i < pointList.size(); i++) {
                    textMap.put("pointAverage" + (i + 1), df.format(pointList.get(i).getAverageTemperature()) + "°C"); //通过map，赋值标签和值
                    textMap.put("pointMin" + (i + 1), df.format(pointList.get(i).getMinTemperature()) + "°C"); //通过map，赋值标签和值
                    textMap.put("pointMax" + (i + 1), df.format(pointList.get(i).getMaxTemperature()) + "°C"); //通过map，赋值标签和值
                }
                for (int i = 0; i < lineList.size(); i++) {
                    textMap.put("lineAverage" + (i + 1), df.format(lineList.get(i).getAverageTemperature()) + "°C"); //通过map，赋值标签和值
                    textMap.put("lineMin" + (i + 1), df.format(lineList.get(i).getMinTemperature()) + "°C"); //通过map，赋值标签和值
                    textMap.put("lineMax" + (i + 1), df.format(lineList.get(i).getMaxTemperature()) + "°C"); //通过map，赋值标签和值
                }
                for (int i = 0; i < rectList.size(); i++) {
                    textMap.put("mftAverage" + (i + 1), df.format(rectList.get(i).getAverageTemperature()) + "°C"); //通过map，赋值标签和值
                    textMap.put("mftMin" + (i + 1), df.format(rectList.get(i).getMinTemperature()) + "°C"); //通过map，赋值标签和值
                    textMap.put("mftMax" + (i + 1), df.format(rectList.get(i).getMaxTemperature()) + "°C"); //通过map，赋值标签和值
                }
                textMap.put("CenterPointAverage", iNDS540.getCenterTemperatureValue()); //通过map，赋值标签和值
                textMap.put("HeatAverage", iNDS540.getMaxTemperatureValue()); //通过map，赋值标签和值
                textMap.put("ColdAverage", iNDS540.getMinTemperatureValue()); //通过map，赋值标签和值
                textMap.put("mftEmissivity", iNDS540.getEmissValue()); //通过map，赋值标签和值
                textMap.put("mftBackground", iNDS540.getBackgroundTemperature()); //通过map，赋值标签和值
                // Only the heading is written, because stored rows keep no diagnosis text here.
                textMap.put("dataAnalysis", "数据分析：");
                try {
                    InputStream is = getAssets().open("lndl_one.docx");
                    accordingTemplate(is, outFile.toString(), textMap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Rows returned by the last cxSql lookup.
     */
    List<PreprocessingReportBean> allData = null;
    QuerySqlTable querySqlTable = new QuerySqlTable();

    /**
     * For ordinary numbers the result is: wc < 35 gives the normal state; otherwise a hot spot
     * below 55 gives "一般缺陷", one from 55 to 80 gives "严重缺陷", and one above 80 gives "紧急缺陷".
     * Example: wc 8000 with a hot spot of 60 returns "严重缺陷". The final normal-state return is
     * reached only when a comparison involves NaN.
     */
    public String faultDiagnosis(double wc, float hotspotTemp) {
        if (wc < 35) {
            return "正常状态";
        }
        if (wc >= 35 && hotspotTemp < 55) {
            return "一般缺陷";
        }
        if (wc >= 80 && hotspotTemp <= 80 || hotspotTemp >= 55 && hotspotTemp <= 80) {
            return "严重缺陷";
        }
        if (wc > 95 && hotspotTemp > 55 || hotspotTemp > 80) {
            return "紧急缺陷";
        } else return "正常状态";
    }

    /**
     * int到byte[] 由低位到高位
     *
     * @param i 需要转换为byte数组的整行值。
     * @return byte数组
     */
    public static byte[] intToByteArray(int i) {
        // Little-endian, lowest byte first: 258 gives {2, 1, 0, 0}.
        byte[] result = new byte[4];
        result[3] = (byte) ((i >> 24) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[0] = (byte) (i & 0xFF);
        return result;
    }

    ///将字节转换为无符号整型
    public static int convertTwoSignInt(byte b1) {
        // Unsigned value of a byte: (byte) 0xC8 gives 200 rather than -56.
        return b1 & 0xFF;
    }

    /**
     * 将无符号 byte 转换成 int
     */
    public static int convertByteToInt(byte data) {
        // Rebuilds the unsigned value from its two nibbles: (byte) 0xF0 gives 15 * 16 + 0 = 240.
        int heightBit = (int) ((data >> 4) & 0x0F);
        int lowBit = (int) (0x0F & data);
        return heightBit * 16 + lowBit;
    }


}
