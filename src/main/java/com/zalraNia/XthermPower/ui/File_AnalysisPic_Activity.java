/*
 * Opens an image file whose path arrives in the intent and splits it into a picture, a grid of
 * per-pixel float temperatures and a set of measurement parameters stored after the picture. Over
 * the picture the user can place point, line and rectangle probes, draw arrows and add text
 * labels. readFromFile parses the file and picks one of three grid sizes, getPMsg applies that
 * size to the view and layout, and onResume gives the view the matching temperature array. A
 * repeating one-second task and the view's dlrAction callback regroup probe results for the list
 * under the image. Saving writes a new JPEG snapshot followed by the source's trailing data, a
 * 4-byte length and a fixed 16-byte sequence, and can also fill a Word template into a report.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ablumdb.PhotoBean;
import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;
import com.zalraNia.XthermPower.adapter.FileAnalysisPicAdapter;
import com.zalraNia.XthermPower.custom.CustomInputDialog;
import com.zalraNia.XthermPower.tools.CustomPopupWindow;
import com.zalraNia.XthermPower.tools.QuerySqlTable;
import com.zalraNia.XthermPower.tools.Shapes;
import com.zalraNia.XthermPower.tools.TestRy;
import com.zalraNia.XthermPower.tools.WeiboDialogUtils;
import com.serenegiant.MyApp;
import com.serenegiant.greendao.db.PicturesMsgBeanDao;
import com.serenegiant.apply.LineView;
import com.serenegiant.apply.LogUtils;
import com.serenegiant.apply.OrientationDetector;
import com.serenegiant.apply.PointView;
import com.serenegiant.apply.RectView;
import com.serenegiant.common.BaseActivity;
import com.serenegiant.encoder.MediaMuxerWrapper;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.json.JSONException;
import org.priroria.basemode.adapter.PopupwindowList;
import org.priroria.basemode.bean.PopupwindowBean;

/**
 * 图片分析
 */
public class File_AnalysisPic_Activity extends BaseActivity
        implements View.OnClickListener, FileNormalEditImageView.dlrActionCallBack{

    /**
     * Intent and bundle keys. Of these, only EXTRA_DEFAULT_BUNDLE is read in this class: it feeds
     * the selection collection the first time the activity is created.
     */
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    /**
     * mHandler sends both message codes to handleUpdateMedia, so either one starts a media scan of
     * the path in msg.obj.
     */
    private static final int MSG_MEDIA_CAVAS = 8;
    private static final int MSG_MEDIA_UPDATE = 7;

    private String TAG = "File_AnalysisPic_Activity";
    private ImageView title_back;
    private TextView title_content;

    private ImageButton btClear;                                          //清除
    private ImageButton btPointTemp;                                      //点温
    private ImageButton btLineTemp;                                       //线温
    private ImageButton btRectangleTemp;                                  //面温

    private ImageView ivShow;                                           //显示图片
    private ImageView Image_show_GB;
    private TextView title_right;                                       //保存
    private FileNormalEditImageView mCameraView;                            //点线面等区域
    /**
     * Width and height of the temperature grid. getPMsg replaces them with 256x192, 384x288 or
     * 640x512 once readFromFile has set isLittleBee.
     */
    private int mWidth = 384;                                              //图片宽度
    private int mHeight = 288;                                             //图片高度
    /**
     * There is one temperature buffer for each grid size. readFromFile fills only the one that
     * matches isLittleBee, and onResume passes that same buffer to mCameraView. Each buffer holds
     * width*height floats, for example 384*288 = 110592.
     */
    private float[] TemperatureData = new float[384 * 288]; //自适应机型创建相应的温度数据
    private float[] TemperatureData1 = new float[256 * 192];
    private float[] TemperatureData2 = new float[640 * 512];
    private RelativeLayout imageArea;                                   //图片区间
    private Bitmap srcBmp;
    /**
     * Probe lists kept by addPoint, addLine and addRectangle. Each list holds at most three
     * entries, and the digit in a label decides where it is inserted.
     */
    private ArrayList<PointView> mPontsList = new ArrayList<>();
    private ArrayList<LineView> mLinesList = new ArrayList<>();
    private ArrayList<RectView> mRectangleList = new ArrayList<>();
    /**
     * onCreate restores this from saved state, or from the default bundle on first creation.
     */
    private final SelectedItemCollection mSelectedCollection = new SelectedItemCollection(this);

    /**
     * Display size in pixels from initScreenData. The image is shown at the full width, and
     * showHeight keeps the grid's aspect ratio.
     */
    private int width;
    private int height;         //屏幕高度
    private int showHeight;     //图片显示的高度
    private int showWidth;      //图片显示的宽度

    private LinearLayout tempValueMove;                                   //温度面板

    //点，线，面，箭头绘制
    private final int POINT_MAX_COUNT = 3;           //点最大数量
    /**
     * Limits for the three probe lists. Once a list holds this many, adding another entry drops
     * the oldest and renumbers the rest.
     */
    private final int LINE_MAX_COUNT = 3;            //线最大数量
    private int RECTANGLE_MAX_COUNT = 3;        //框最大数量
    private ImageView haiyuan;
    /**
     * Grid layout chosen by readFromFile from the model string in the file. 1 means 256x192 and 2
     * means 640x512. 0 means 384x288 and is also kept when no model string matches.
     */
    private int isLittleBee = 0;
    private RelativeLayout bt_jiant;                                   //箭头
    private RelativeLayout bt_wenzi;                                   //文字
    private ImageView bt_wenzi_img;                                   //文字
    private ImageView bt_jiant_img;                                   //箭头
    List<AppCompatTextView> listView = new ArrayList<>();

    /**
     * Save menu entries. initWZPopupWindow acts on the index of the tapped entry, not on its
     * value: 0 builds a report, 1 saves a copy, 2 saves and deletes the source, and 3 only closes
     * the menu.
     */
    String [] wzData = {"保存为报告", "另存为", "替换原图" , "取消"};                   //下拉框
    float [] wzValue = {0, 1, 2, 3};                 //下拉框
    private CustomPopupWindow mpopWZ;

    /**
     * Drag state for the temperature panel: the last raw touch position and the step applied on
     * each move.
     */
    private int modLastX = 0;
    private int modLastY = 0;
    private int dx = 0;
    private int dy = 0;
    /**
     * Full path of the opened file. When the source is replaced, this path is also the key for
     * deleting its row in the album table.
     */
    private String imageUri;
    private Object regionLock = new Object();
    /**
     * Last path segment of imageUri. saveImage uses it to find the visible-light capture with the
     * same name.
     */
    private String ysPhotoName = null;

    /**
     * readFromFile decodes these parameters and the center, max and min temperatures from fixed
     * offsets near the end of the file. saveImage copies several of them into the report.
     */
    private float reflectiveTemperatureValue = 0;
    private float ambientTemperatureValue = 0;
    private float relativeHumidityValue = 0;
    private float emissValue = 0;
    private int distanceValue = 0;
    private int lensDegreeData = 0;
    private float centerTemperatureValue = 0;
    private float maxTemperatureValue = 0;
    private float minTemperatureValue = 0;
    private int jtWidthValue = 0;
    private int jtHeightValue = 0;

    Bitmap bitmap;
    Bitmap imageBitmap;
    /**
     * imgData holds the whole file and imgByte only its picture part. The length of imgByte marks
     * where the save code starts copying the appended data.
     */
    byte[] imgByte;
    private byte[] imgData;
    private byte [] jsonbyte;
    private String jsonString;
    PhotoBean photoBean;
    /**
     * Temporary composite JPEG written by saveImage. accordingTemplate deletes it once the report
     * is written.
     */
    File outputFile = null;
    /**
     * Repeating refresh task from updateData. Null means no refresh is scheduled, and onResume and
     * onRestart check for that before starting one.
     */
    Runnable runnable;
    String model;
    private int state;

    private Timer timerEveryTime = null;
    private byte[] ByteTemperatureData = new byte[640 * 512 * 4 + 40];
    private short[] ShortTemperatureData = new short[640 * 512 + 10];
    private int pointTab = 0;
    private int lineTab = 0;
    private int rectTab = 0;
    private int jiantTab = 0;

    /**
     * Counts of each probe kind. saveNewImage resets them to zero and counts again, while
     * dlrAction and the refresh task only add to them.
     */
    int pointCou = 0;    //点温数量
    int lineCou = 0;    //线温数量
    int rectCou = 0;    //框温数量
    private byte [] ImageData;

    private Dialog mWeiboDialog;
    private TestRy plc;
    private FileAnalysisPicAdapter analysisPicAdapter;


    /**
     * Completion callback for MediaScannerConnection.scanFile. It ignores the result.
     */
    MediaScannerConnection.OnScanCompletedListener ScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    };

    /**
     * Lookup table for encode: a nibble value is the index of its lowercase hex digit.
     */
    private static String hexString = "0123456789abcdef";
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs on the main thread. saveNewImage posts MSG_MEDIA_UPDATE here to scan the
     * new file.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_MEDIA_UPDATE:
                    handleUpdateMedia((String) msg.obj);
                    Log.e(TAG, "MSG_MEDIA_UPDATE:" + (String) msg.obj);
                    break;
                case MSG_MEDIA_CAVAS:
                    handleUpdateMedia((String) msg.obj);
                    Log.e(TAG, "MSG_MEDIA_UPDATE:" + (String) msg.obj);
                    break;

            }
        }
    };
    private Bitmap srcPic;
    private Canvas canvas;
    private Paint paint;
    private int color = Color.RED;
    private int mStrokeWidth = 0;
    private Bitmap copyPic;
    private Matrix matrix;
    /**
     * Shape tool for the drawing overlay: 0 is oval, 1 is rectangle and 2 is arrow, the default.
     * The methods circle, fang and arrow set it.
     */
    private int circle = 2;//选中的形状
    /**
     * Finished shapes. drawGuiji draws them again on every redraw, and all() clears them.
     */
    private ArrayList<Shapes> shapes = new ArrayList<Shapes>();

    private OrientationDetector orientationListener;
    /**
     * True only while the arrow tool is on. The ivShow touch listener returns this value, so
     * ivShow consumes touches only in that mode.
     */
    private Boolean isOnTonch = false;
    private float mDx;
    private float mDy;
    private int i = 0;
    private GestureDetector gestureDetector;
    private float imagePositionX;
    private float imagePositionY;
    private float imageHeight;
    private float imageWidth;
    /**
     * Counts onScroll calls so that a text label moves only on every fifth call.
     */
    private int count = 0;
    private int pwidth;
    private int pheight;
    private TextView tvInImage = null;
    private long startTime = 0;
    private long endTime = 0;
    private boolean isclick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The path is read before super.onCreate, and a missing imageUri extra makes split throw.
        // The last segment after '/' becomes ysPhotoName; for example, "/x/y/a.jpg" gives "a.jpg".
        imageUri = getIntent().getStringExtra("imageUri");
        String [] str = imageUri.split("/");
        ysPhotoName = str[str.length-1];
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_normal_activity_analysis);
        if (savedInstanceState == null) {
            mSelectedCollection.onCreate(getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE));
        } else {
            mSelectedCollection.onCreate(savedInstanceState);
        }
        // The order matters. The display width and the views must be ready before getPMsg reads
        // the file into ivShow and sizes the layout. initData builds the save menu. updateData
        // starts the refresh, so the first onResume finds runnable set and does not start a second
        // one.
        initScreenData();
        initView();
        getPMsg();
        initData();
        updateData();
    }

    private void initData() {
        // Builds one popup entry per wzData item, with the matching wzValue and its index as the
        // code.
        List<PopupwindowBean> beans = new ArrayList<>();
        for(int i = 0 ; i < wzData.length ; i++){
            PopupwindowBean bean = new PopupwindowBean();
            bean.setName(wzData[i]);
            bean.setValue(wzValue[i]);
            bean.setCode(String.valueOf(i));
            beans.add(bean);
        }

        initWZPopupWindow(beans);
    }

    public void initWZPopupWindow(List<PopupwindowBean> list) {
        // A tap closes the menu first. The save then runs on a delayed main-thread post: 5000 ms
        // for the report and 3000 ms for the other two options.
        mpopWZ = new CustomPopupWindow(this, list);
        /** 点击事件 */
        mpopWZ.popupwindowList.setOnItemClickListener(new PopupwindowList.OnItemClickListener() {

            @Override
            public void onClick(final int position, PopupwindowBean popupwindowBean) {
                mpopWZ.dismiss();
                // Report option: a loading dialog is shown, then saveImage does its work on a
                // worker thread. onDestroy dismisses the dialog if it is still showing.
                if (position == 0) {   //生成报告
                    mWeiboDialog =  WeiboDialogUtils.createLoadingDialog(File_AnalysisPic_Activity.this, "正在保存...",1);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            saveImage();
                        }
                    }, 5000);
                }else if (position != 3){      //另存为、替换原图
                    // Positions 1 and 2 are passed to saveNewImage as its type. Position 3 only
                    // closes the menu.
                    Toast.makeText(File_AnalysisPic_Activity.this, "正在操作，请稍后", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            saveNewImage(position);
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
    * 功能描述：获取手机屏幕宽高
    */
    private void initScreenData() {
        // Reads the display metrics. getPMsg uses the width as the on-screen width of the image.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
    }

    /**
    * 功能描述：初始化view
    */
    private void initView() {
        ivShow = findViewById(R.id.Image_show);
        Image_show_GB = findViewById(R.id.Image_show_GB);
        title_back =  findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = findViewById(R.id.title_content);
        title_content.setText(R.string.analysispic);
        title_right = findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setText("保存图片");
        title_right.setVisibility(View.VISIBLE);

        btClear = findViewById(R.id.bt_clear);
        btPointTemp = findViewById(R.id.bt_pointtemp);
        btLineTemp = findViewById(R.id.bt_linetemp);
        btRectangleTemp = findViewById(R.id.bt_rectangletemp);
        mCameraView = findViewById(R.id.edit_surface_view);
        // The activity registers itself as the view's callback, so the view can call dlrAction.
        mCameraView.setDLRActionCallBack(this);

        btClear.setOnClickListener(this);
        btPointTemp.setOnClickListener(this);
        btLineTemp.setOnClickListener(this);
        btRectangleTemp.setOnClickListener(this);
        bt_jiant = findViewById(R.id.bt_jiant);
        bt_jiant.setOnClickListener(this);
        bt_jiant_img = findViewById(R.id.bt_jiant_img);
        bt_wenzi = findViewById(R.id.bt_wenzi);
        bt_wenzi.setOnClickListener(this);
        bt_wenzi_img = findViewById(R.id.bt_wenzi_img);

        /*---------------------------温度面板拖动----------------------------------*/
        tempValueMove = findViewById(R.id.tempValueMove);
        // Drags the panel with the finger. ACTION_DOWN stores the raw position. Each ACTION_MOVE
        // shifts the panel by the raw change since the last event, then stores the new position.
        // Example: a touch down at raw x 100 followed by a move to 130 shifts the panel 30 px
        // right.
        tempValueMove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        modLastX = (int) event.getRawX();
                        modLastY = (int) event.getRawY();
                        break;

                    // The next ACTION_DOWN overwrites these values before any move uses them.
                    case MotionEvent.ACTION_UP:
                        modLastX = (int) v.getX();
                        modLastY = (int) v.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        dx = (int) (event.getRawX() - modLastX);
                        dy = (int) (event.getRawY() - modLastY);
                        v.setX (v.getX () + dx);
                        v.setY (v.getY () + dy);
                        modLastX = (int) event.getRawX();
                        modLastY = (int) event.getRawY();
                        break;
                }
                // The event is always consumed so the panel keeps receiving its move and up
                // events.
                return true;
            }
        });

        /*---------------------------底部栏----------------------------------*/
        plc = findViewById(R.id.plc);
        haiyuan = findViewById(R.id.haiyuan);
        haiyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the panel to the top-left corner of its parent.
                tempValueMove.setX (0);
                tempValueMove.setY (0);
            }
        });

    }

    /**
    * 功能描述：读取图片数据和点线框坐标数据
    */
    public void getPMsg(){
        // This must run first because it sets isLittleBee, the picture and the temperature data
        // that the sizing below depends on. It always returns 0.
        state = readFromFile(imageUri);

        // If no model matched, isLittleBee keeps its default of 0 and the 384x288 layout is used.
        if (isLittleBee == 1){
            mCameraView.setImageSize(256, 192);
            mWidth = 256;
            mHeight = 192;
        }else if (isLittleBee == 0){
            mCameraView.setImageSize(384, 288);
            mWidth = 384;
            mHeight = 288;
        }else if (isLittleBee == 2){
            mCameraView.setImageSize(640, 512);
            mWidth = 640;
            mHeight = 512;
        }

        // The image fills the display width and keeps the grid's aspect ratio. On a 1080 px wide
        // display, 384x288 gives 1080*288/384 = 810 px high, 256x192 also gives 810, and 640x512
        // gives 864.
        showWidth = width;
        showHeight = (int) (width * (mHeight / (float)mWidth));

        imageArea = findViewById(R.id.imageArea);

        // The picture and the probe view share one layout params object, so the overlay lines up
        // with the picture.
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(width, showHeight);
        relativeLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        ivShow.setLayoutParams(relativeLayout);
        mCameraView.setLayoutParams(relativeLayout);

        // drawPic needs width and showHeight from above. It fails if the file's bitmap could not
        // be decoded, because it reads that bitmap's config.
        initGestureDetector();
        drawPic(bitmap);                                                 //初始化箭头画布

        mCameraView.setParentActivity(this);
        mCameraView.start();   //打开

        mCameraView.setVisibility(View.VISIBLE);
        mCameraView.setOperationStatus(2); //初始化点线面框状态
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the refresh only when none is scheduled.
        if (runnable == null){
            updateData();
        }
        // Gives the view the buffer that readFromFile filled, chosen by the same isLittleBee
        // value.
        if (isLittleBee == 1){
            mCameraView.setTemperatureData(TemperatureData1);
        }else if (isLittleBee == 0){
            mCameraView.setTemperatureData(TemperatureData);
        }else if (isLittleBee == 2){
            mCameraView.setTemperatureData(TemperatureData2);
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses the report's loading dialog if the activity closes while it is still showing.
        if (mWeiboDialog != null && mWeiboDialog.isShowing()) {
            mWeiboDialog.dismiss();
        }
        super.onDestroy();
    }


    /*region 点线框存储*/
    public void addRectangle(RectView rec)
    {
        // While the list is below the limit, the digit after the letter picks the index, so a
        // label starting "R2" goes to index 1. An empty list puts the first rectangle at index 0
        // whatever its label.
        if (mRectangleList.size() < RECTANGLE_MAX_COUNT)         //添加新label
        {
            // Parses the single character at position 1. The label needs a digit there, or parsing
            // throws.
            int label = Integer.valueOf(rec.getmLable().substring(1,2));
            if (mRectangleList.size() == 0){
                mRectangleList.add(rec);
            }else {
                // ArrayList.add(index) throws when the index is larger than the size, so the label
                // digit minus one must not exceed the current count.
                mRectangleList.add(label-1, rec);
            }
        }else{
            // When the list is full, each entry from index 1 moves down one slot and takes its new
            // number, keeping the rest of its label. With R1, R2 and R3 stored, R2 becomes R1 at
            // index 0, R3 becomes R2 at index 1, and the new rectangle takes index 2 with its own
            // label.
            for (int i = 0; i < mRectangleList.size() -1; ++i)  //label 前移
            {
                int postion = i + 1;
                RectView tmp = mRectangleList.get(postion);
                tmp.setmLable("R" + postion + tmp.getmLable().substring(2));
                mRectangleList.set(i, tmp);
            }
            mRectangleList.set(mRectangleList.size() - 1, rec);     //新input的变成最后一项
        }
    }

    public void addLine(LineView line)
    {
        if (mLinesList.size() < LINE_MAX_COUNT)         //添加新label
        {
            // Unlike addRectangle, there is no special case for an empty list. The label index is
            // used directly, so the first line added must carry the digit 1 for add(index) to
            // accept it.
            int label = Integer.valueOf(line.getmLabel().substring(1,2));
            mLinesList.add(label-1, line);
        }else{
            // When the list is full, lines shift down one slot with new numbers, the oldest is
            // dropped, and the new line goes last.
            for (int i = 0; i < mLinesList.size() -1; ++i)  //label 前移
            {
                int postion = i + 1;
                LineView tmp = mLinesList.get(postion);
                tmp.setmLabel("L" +  postion + tmp.getmLabel().substring(2));
                mLinesList.set(i,tmp);
            }
            mLinesList.set(mLinesList.size() -1, line);     //新input的变成最后一项
        }
    }

    public void addPoint(PointView point)
    {
        if (mPontsList.size() < POINT_MAX_COUNT)         //点个数未满，添加新label
        {
            // The same index rule as addLine: the digit minus one must not be larger than the
            // number of points already stored.
            int label = Integer.valueOf(point.getmLabel().substring(1,2));
            mPontsList.add(label-1, point);
        }else{
            // When the list is full, points shift down one slot with new numbers, the oldest is
            // dropped, and the new point goes last.
            for (int i = 0; i < mPontsList.size() -1; ++i)  //label 前移
            {
                int postion = i + 1;
                PointView tmp = mPontsList.get(postion);
                tmp.setmLabel("P" + postion + tmp.getmLabel().substring(2));
                mPontsList.set(i, tmp);
            }

            mPontsList.set(mPontsList.size() -1,point);     //新input的变成最后一项
        }
    }
    /*endregion 点线框存储*/


    /*region 按键监听*/
    @Override
    public void onClick(View v) {
        // Back closes the activity without saving.
        if (v.getId() == R.id.title_back) {
            finish();

        } else if (v.getId() == R.id.title_right) {  //保存
            // Save opens the four-option menu at the bottom of the root layout.
            mpopWZ.showAtLocation((View) findViewById(R.id.main),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (v.getId() == R.id.bt_clear) {     //清空
            // Clear empties the result list and the view's probes, resets every tool button and
            // mode, erases the drawn shapes through all(null), and removes the text labels from
            // imageArea.
            showList.clear();
            if (analysisPicAdapter != null){
                analysisPicAdapter.notifyDataSetChanged();
            }

            mCameraView.clear();
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
            bt_jiant_img.setBackgroundResource(R.mipmap.jiant);
            bt_wenzi_img.setBackgroundResource(R.mipmap.wenzi);
            // Mode -1 leaves the view with no drawing tool.
            mCameraView.setTemperatureRegionMode(-1);
            isOnTonch = false;
            all(null);
            if (listView.size() != 0){
                for (int a = 0; a < listView.size(); a++){
                    imageArea.removeView(listView.get(a));
                }
            }
            pointTab = 0;
            lineTab = 0;
            rectTab = 0;
            jiantTab = 0;

        } else if (v.getId() == R.id.bt_pointtemp) {    //点温
            // The point tool toggles. The first tap enters mode 1 and the second returns to -1.
            // Every other tool is reset in the same step, so only one tool is active, and arrow
            // drawing is turned off.
            if (pointTab == 0){
                pointTab = 1;
                mCameraView.setTemperatureRegionMode(1); //绘制点模式
                btPointTemp.setBackgroundResource(R.mipmap.pointtemp);
            }else {
                pointTab = 0;
                mCameraView.setTemperatureRegionMode(-1);
                btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            }
            lineTab = 0;
            rectTab = 0;
            jiantTab = 0;
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
            bt_jiant_img.setBackgroundResource(R.mipmap.jiant);
            bt_wenzi_img.setBackgroundResource(R.mipmap.wenzi);
            isOnTonch = false;

        } else if (v.getId() == R.id.bt_linetemp) { //线温
            // Line tool, mode 2, toggled the same way.
            if (lineTab == 0){
                lineTab = 1;
                mCameraView.setTemperatureRegionMode(2);  //线模式
                btLineTemp.setBackgroundResource(R.mipmap.linetemp);
            }else if (lineTab == 1){
                lineTab = 0;
                mCameraView.setTemperatureRegionMode(-1);
                btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            }
            pointTab = 0;
            rectTab = 0;
            jiantTab = 0;
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
            bt_jiant_img.setBackgroundResource(R.mipmap.jiant);
            bt_wenzi_img.setBackgroundResource(R.mipmap.wenzi);
            isOnTonch = false;

        } else if (v.getId() == R.id.bt_rectangletemp) {    //面温
            // Rectangle tool, mode 3, toggled the same way.
            if (rectTab == 0){
                rectTab = 1;
                mCameraView.setTemperatureRegionMode(3);    //框模式
                btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp);
            }else if (rectTab == 1){
                rectTab = 0;
                mCameraView.setTemperatureRegionMode(-1);
                btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
            }
            pointTab = 0;
            lineTab = 0;
            jiantTab = 0;
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            bt_jiant_img.setBackgroundResource(R.mipmap.jiant);
            bt_wenzi_img.setBackgroundResource(R.mipmap.wenzi);
            isOnTonch = false;

        } else if (v.getId() == R.id.bt_jiant) {    //箭头

            // The arrow tool in effect only toggles isOnTonch. The mode set in this branch is
            // replaced by -1 at its end, so the probe view draws nothing while arrows are drawn on
            // ivShow.
            if (jiantTab == 0){
                jiantTab = 1;
                mCameraView.setTemperatureRegionMode(3);    //框模式
                bt_jiant_img.setBackgroundResource(R.mipmap.jianty);
                isOnTonch = true;
            }else if (jiantTab == 1){
                jiantTab = 0;
                mCameraView.setTemperatureRegionMode(-1);
                bt_jiant_img.setBackgroundResource(R.mipmap.jiant);
                isOnTonch = false;
            }
            pointTab = 0;
            lineTab = 0;
            rectTab = 0;
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
            bt_wenzi_img.setBackgroundResource(R.mipmap.wenzi);
            mCameraView.setTemperatureRegionMode(-1);

        } else if (v.getId() == R.id.bt_wenzi) {    //文字
            pointTab = 0;
            lineTab = 0;
            rectTab = 0;
            jiantTab = 0;
            btPointTemp.setBackgroundResource(R.mipmap.pointtemp_click);
            btLineTemp.setBackgroundResource(R.mipmap.linetemp_click);
            btRectangleTemp.setBackgroundResource(R.mipmap.rectangletemp_click);
            bt_jiant_img.setBackgroundResource(R.mipmap.jiant);
            bt_wenzi_img.setBackgroundResource(R.mipmap.wenziy);
            mCameraView.setTemperatureRegionMode(-1);
            isOnTonch = false;
            // The text tool clears the other tools, then asks for text. Confirming adds a
            // draggable label over the image; cancelling only closes the dialog.
            CustomInputDialog dialog2 = new CustomInputDialog(this);
            dialog2.setTitle("添加备注")
                    .setSingle(false)
                    .setNoNext(true)
                    .setHint("请输入")
                    .setOnClickBottomListener(new CustomInputDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick(String input) {
                            bt_wenzi_img.setBackgroundResource(R.mipmap.wenzi);
                            dialog2.dismiss();
                            addChlidView(input);
                        }

                        @Override
                        public void onNegtiveClick() {
                            bt_wenzi_img.setBackgroundResource(R.mipmap.wenzi);
                            dialog2.dismiss();
                        }

                        @Override
                        public void onCheckNext(Boolean isCheck) {

                        }

                    }).show();
        }
    }
    /*endregion 按键监听*/

    public Bitmap getNewBitmap(Bitmap orgBitmap, int newWidth, int newHeight) {
        // Scales x and y by separate ratios to reach exactly newWidth x newHeight, so the aspect
        // ratio can change. Example: 384x288 to 1080x810 scales both axes by 2.8125.
        Matrix matrix = new Matrix();
        double orgWidth = (double) orgBitmap.getWidth();
        double orgHeight = (double) orgBitmap.getHeight();
        double widthRatio = newWidth / orgWidth;
        double heightRatio = newHeight / orgHeight;
        matrix.postScale((float)widthRatio, (float)heightRatio);
        return Bitmap.createBitmap(orgBitmap, 0, 0, (int)orgWidth, (int)orgHeight, matrix, true);
    }
    /**
    * 功能描述：另存为，替换原图
    */
    private void saveNewImage(int type) {

        // The counters are reset and then recounted from the view's current results before saving.
        pointCou = 0;    //点温数量
        lineCou = 0;    //线温数量
        rectCou = 0;    //框温数量

        for (FileNormalEditImageView.TemperatureResult result : mCameraView.mTemperatureResult) {
            if (result.getLable().startsWith("P")) {
                pointCou++;
            } else if (result.getLable().startsWith("L")) {
                lineCou++;
            } else if (result.getLable().startsWith("R")) {
                rectCou++;
            }
        }

        try {
            // Builds the composite: the probe overlay is scaled to imageArea's size and drawn over
            // a snapshot of imageArea and its child views, including the text labels.
            Bitmap regionAndValueBitmap = mCameraView.getRegionAndValueBitmap();
            regionAndValueBitmap = getNewBitmap(regionAndValueBitmap, imageArea.getWidth(), imageArea.getHeight());
            Bitmap bitmap = loadBitmapFromView(imageArea);
            Bitmap bitmap1 = mergeBitmap(bitmap, regionAndValueBitmap, 0, 0);
            // The composite is encoded as a JPEG at quality 100. Its byte count is written after
            // the copied data below.
            ImageData = Bitmap2Bytes(bitmap1);
            File file_2 = MediaMuxerWrapper.getPaiZhaoFiles(Environment.DIRECTORY_DCIM, "XthermPower", ".jpg");
            String  output_2 = file_2.toString();
            File outputFile = new File(output_2);

            // The new file is laid out as follows: the composite JPEG, then bytes copied from the
            // source starting where its picture part ended, then the JPEG length as 4
            // little-endian bytes, then a fixed 16-byte sequence.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
            try {
                bos.write(ImageData, 0, ImageData.length);

                // The copy start and length depend on the grid layout. The 256x192 and 640x512
                // layouts start one byte after the end of imgByte.
                if (isLittleBee == 1){
                    bos.write(subByte(imgData, imgByte.length+1, 196803));
                }else if (isLittleBee == 0){
                    bos.write(subByte(imgData, imgByte.length, 442543));
                }else if (isLittleBee == 2){
                    bos.write(subByte(imgData, imgByte.length+1, 1310927));
                }

                // Example: a 150000-byte JPEG gives the bytes F0 49 02 00, least significant
                // first.
                byte[] by = intToByteArray(ImageData.length);
                bos.write(by);
                // A fixed 16-byte sequence, written the same way by both save paths.
                bos.write (0x37);//1
                bos.write (0x66);//2
                bos.write (0x07);//3
                bos.write (0x1A);//4
                bos.write (0x12);//5
                bos.write (0x3A);//6
                bos.write (0x4C);//7
                bos.write (0x9F);//8
                bos.write (0xA9);//9
                bos.write (0x5D);//10
                bos.write (0x21);//11
                bos.write (0xD2);//12
                bos.write (0xDA);//13
                bos.write (0x7D);//14
                bos.write (0x26);//15
                bos.write (0xBC);//16

                bos.flush();
                bos.close();
                if (type == 2){//删除源文件
                    // Replace mode (2) deletes the source and its album row only after the new
                    // file has been written.
                    PictureUtil.deleteImage(imageUri, this, 0);
                    MyApp.getDaoSession().getPicturesMsgBeanDao().queryBuilder().where(PicturesMsgBeanDao.Properties.PhotoFolderUrl.eq(imageUri))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                }
                // 新图记入相册表
                new QuerySqlTable().queryUpdate(T_Pictures_Msg("XthermPower", outputFile.getPath(), "0", "",
                        new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())), MyApp.getDaoSession().getPicturesMsgBeanDao());
                // After the toast, the new file is scanned through mHandler. The refresh is
                // stopped before finishing so that no posts are left queued.
                Toast.makeText(File_AnalysisPic_Activity.this, R.string.SaveOk, Toast.LENGTH_LONG).show();

                mHandler.sendMessage(mHandler.obtainMessage(MSG_MEDIA_UPDATE, outputFile.getPath()));      //媒体更新

                if (runnable != null){
                    handler.removeCallbacks(runnable);
                    runnable = null;
                }

                Intent intent = new Intent();
                intent.putExtra("imgUrl", outputFile.getPath());
                // Result code 2 returns the path of the new file to the caller under "imgUrl".
                setResult(2, intent);
                finish();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                bos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an album row with the first constructor argument null and the last five empty.
     * saveNewImage passes the folder name, the new file path, "0", an empty string and the current
     * date as yyyy-MM-dd. Nothing in the body throws JSONException.
     */
    public PicturesMsgBean T_Pictures_Msg(String formName, String ysPhotoMd5, String imagePositionIdCode, String formTemFormName,
                                          String visibleMicroscopeNumber)throws JSONException {
        PicturesMsgBean picturesMsgBean = new PicturesMsgBean
                (null, formName, ysPhotoMd5, imagePositionIdCode, formTemFormName, visibleMicroscopeNumber,
                "", "", "", "", "");

        return picturesMsgBean;
    }


    /**
     * Asks the media scanner, by broadcast, to index a single file.
     */
    public  void  galleryAddPic(File currentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(currentPhotoPath);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Sends a media-mounted broadcast carrying the file's URI.
     */
    public void scanFile(Context context, String path){
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        Uri uri = Uri.fromFile(new File(path));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Reads four bytes little-endian as IEEE float bits. Example: {00, 00, 80, 3F} gives 1.0f.
     */
    public static float byte2float(byte[] b) {
        int bits = b[0] & 0xff | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
        return Float.intBitsToFloat(bits);
    }

    /*******************************************************************************
     * Name: rgb2Bitmap
     * Description: 根据字节流信息转换成灰度位图
     * @param data
     * 		字节流信息内容
     * @param RgbOrGary
     * 		未使用
     * @return
     * 		字节流信息数组转换成的bitmap位图
     ********************************************************************************
     */
    public static Bitmap rgb2Bitmap(byte[] data, boolean RgbOrGary, int w, int h)
    {
        // Uses only the first w*h bytes, one gray level per pixel. The RgbOrGary flag is ignored.
        int[] grayData = convertByteToColor(data, w, h);
        if (grayData == null)
        {
            return null;
        }
        //创建Bitmap位图并设置颜色
        return Bitmap.createBitmap(grayData,0,w,w,h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Function: convertByteToColor
     * Description: 将字节转换成颜色信道
     *
     * @param data
     * data表示byte[]需要转换的颜色信息
     * @return
     *  返回颜色数组信息
     */
    public static int[] convertByteToColor(byte[] data, int w, int h){
        // An empty array returns null. Otherwise the size becomes w*h, so data must hold at least
        // that many bytes.
        int size = data.length;
        if (size == 0) {
            return null;
        }

        size = w * h;

        int alpha = 0xFF << 24;
        int[] color = new int[size];
        for (int i = 0; i < color.length; i++) {
            // Each byte becomes an opaque gray pixel with equal red, green and blue. Example: 0x80
            // gives 0xFF808080.
            color[i] = convertByteToInt(data[i]) << 16 | convertByteToInt(data[i]) << 8 | convertByteToInt(data[i]) | alpha;
        }
        return color;
    }

    /*
     *  读取文件为字节数组
     */
    public static byte[] imageToByte(String path) {
        // Reads the whole file in a single read sized by available(). On an IOException the stack
        // trace is printed and the array is returned as it stands, which is null if it was never
        // allocated.
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(path);                   //	打开图片与输入流
            data = new byte[in.available()];                    //in.available()返回文件的字节长度
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        // Null bytes return null. Otherwise BitmapFactory decodes the whole array, with the
        // options if any are given.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Example: {0x1F, 0xA0} gives
     * "1fa0".
     */
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i=0; i<bytes.length; i++) {
            sb.append(hexString.charAt((bytes[i] & 0xf0) >> 4));
            sb.append(hexString.charAt((bytes[i] & 0x0f)));
        }
        return  sb.toString();
    }

    /**
     * byte数组转String字符串
     * @param dataBytes
     * @return
     */
    public String byteToString(byte[] dataBytes){
        // Decodes the bytes as GBK up to the first zero byte. Example: {0x41, 0x42, 0x00, 0x43}
        // gives "AB". With no zero byte, the whole array is used.
        String temp = "";
        // 根据空数据分割数组
        int len = dataBytes.length;
        for (int i = 0; i < dataBytes.length; i++) {
            if (dataBytes[i] == '\0') {
                len = i;
                break;
            }
        }
        byte[] dataByte = new byte[len];
        Arrays.fill(dataByte, (byte) 0);
        System.arraycopy(dataBytes, 0, dataByte, 0, dataByte.length);

        try {
            temp = new String(dataByte, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /*
    *  小端四字节byte数组转float
    */
    public static float getFloat(byte[] b) {
        // Decodes a little-endian float the same way as byte2float, and also prints the raw int to
        // standard output.
        int accum = 0;
        accum = accum | (b[0] & 0xff) << 0;
        accum = accum | (b[1] & 0xff) << 8;
        accum = accum | (b[2] & 0xff) << 16;
        accum = accum | (b[3] & 0xff) << 24;
        System.out.println (accum);
        return Float.intBitsToFloat (accum);
    }

    /**
     * Reads two bytes little-endian as an unsigned value. Example: {0x10, 0x01} gives 272.
     */
    public static int getFloat2(byte[] b) {
        int accum = 0;
        accum = accum | (b[0] & 0xff) << 0;
        accum = accum | (b[1] & 0xff) << 8;
        System.out.println (accum);
        return accum;
    }

    /**
     * 功能描述：读取图片温度数据
     */
    public int readFromFile(String fileName) {


        // The file is loaded twice: once decoded as a bitmap for drawPic and once read raw for
        // parsing. All offsets below are counted back from the end of the file.
        bitmap = BitmapFactory.decodeFile (fileName);
        imgData = (imageToByte (fileName));
        // Reads a 32-byte model field, cut at the first zero byte. Three model strings are
        // recognised, and each one selects a grid size.
        byte[] modelBytes = subByte(imgData, imgData.length-145, 32);
        model = byteToString(modelBytes);
        if (model.equals("DX200")){
            isLittleBee = 1;
        }else if (model.equals("DX300")){
            isLittleBee = 0;
        } else if (model.equals("DX600")) {
            isLittleBee = 2;
        }

        // Six parameter fields at fixed offsets from the end: three 4-byte little-endian floats
        // and three single bytes read as unsigned. Only the first byte of the 4-byte distance
        // field is used, so distanceValue ranges from 0 to 255.
        byte[] biashe = subByte(imgData, imgData.length-195, 4);
        byte[] wenshi = subByte(imgData, imgData.length-191, 4);
        byte[] jigoujiao = subByte(imgData, imgData.length-187, 1);
        byte[] jvli = subByte(imgData, imgData.length-186, 4);
        byte[] xiangduishidu = subByte(imgData, imgData.length-182, 1);
        byte[] fushewenshidata = subByte(imgData, imgData.length-181, 4);

        reflectiveTemperatureValue = getFloat(fushewenshidata);
        ambientTemperatureValue = getFloat(wenshi);
        relativeHumidityValue = (float)convertTwoSignInt(xiangduishidu[0]);
        emissValue = getFloat(biashe);
        distanceValue = convertTwoSignInt(jvli[0]);
        lensDegreeData = convertTwoSignInt(jigoujiao[0]);

        // In each layout, a grid of width*height 4-byte floats ends 195 bytes before the end of
        // the file. The center, max and min floats sit 32, 28 and 24 bytes before the grid. For
        // 384x288 the grid is 442368 bytes long.
        if (isLittleBee == 1){

            byte[] centerTemperature = subByte(imgData,imgData.length - 195 - 256*192*4 -32, 4);
            byte[] maxTemperature = subByte(imgData,imgData.length - 195 - 256*192*4 -28, 4);
            byte[] minTemperature = subByte(imgData,imgData.length - 195 - 256*192*4 -24, 4);
            centerTemperatureValue = getFloat(centerTemperature);
            maxTemperatureValue = getFloat(maxTemperature);
            minTemperatureValue = getFloat(minTemperature);
            // The picture part is everything before a layout-specific point: 21 bytes before the
            // grid for 256x192, at the grid for 384x288, and 33 bytes before it for 640x512. It is
            // kept in imgByte, and the save code uses its length as the copy offset.
            byte[] byteBitmap = subByte(imgData,0,imgData.length - 195 - 256*192*4 -21);
            imgByte = byteBitmap;
            imageBitmap  = getPicFromBytes(byteBitmap, null);
            ivShow.setImageBitmap(imageBitmap);
            byte [] pointValueData = subByte(imgData, imgData.length - 195 - 256*192*4, 256*192*4);

            int index = 0;
            // Converts the grid four bytes at a time into consecutive array slots, giving 49152
            // values for 256x192.
            for (int i = 0; i < pointValueData.length; i += 4) {
                byte [] bytes = subByte(pointValueData, i, 4);
                float temp = byte2float(bytes);
                TemperatureData1[index] = temp;
                index++;
            }

        }else if (isLittleBee == 0){

            byte[] centerTemperature = subByte(imgData,imgData.length - 195 - 384*288*4 -32, 4);
            byte[] maxTemperature = subByte(imgData,imgData.length - 195 - 384*288*4 -28, 4);
            byte[] minTemperature = subByte(imgData,imgData.length - 195 - 384*288*4 -24, 4);
            centerTemperatureValue = getFloat(centerTemperature);
            maxTemperatureValue = getFloat(maxTemperature);
            minTemperatureValue = getFloat(minTemperature);
            byte[] byteBitmap = subByte(imgData,0,imgData.length - 195 - 384*288*4);
            imgByte = byteBitmap;
            imageBitmap  = getPicFromBytes(byteBitmap, null);
            ivShow.setImageBitmap(imageBitmap);
            byte [] pointValueData = subByte(imgData, imgData.length - 195 - 384*288*4, 384*288*4);

            int index = 0;
            for (int i = 0; i < pointValueData.length; i += 4) {
                byte [] bytes = subByte(pointValueData, i, 4);
                float temp = byte2float(bytes);
                TemperatureData[index] = temp;
                index++;
            }

        }else if (isLittleBee == 2){
            byte[] centerTemperature = subByte(imgData,imgData.length - 195 - 640*512*4 -32, 4);
            byte[] maxTemperature = subByte(imgData,imgData.length - 195 - 640*512*4 -28, 4);
            byte[] minTemperature = subByte(imgData,imgData.length - 195 - 640*512*4 -24, 4);
            centerTemperatureValue = getFloat(centerTemperature);
            maxTemperatureValue = getFloat(maxTemperature);
            minTemperatureValue = getFloat(minTemperature);
            byte[] byteBitmap = subByte(imgData,0,imgData.length - 195 - 640*512*4 -33);
            imgByte = byteBitmap;
            imageBitmap  = getPicFromBytes(byteBitmap, null);
            ivShow.setImageBitmap(imageBitmap);
            byte [] pointValueData = subByte(imgData, imgData.length - 195 - 640*512*4, 640*512*4);

            int index = 0;
            for (int i = 0; i < pointValueData.length; i += 4) {
                byte [] bytes = subByte(pointValueData, i, 4);
                float temp = byte2float(bytes);
                TemperatureData2[index] = temp;
                index++;
            }

        }
        // Always 0; getPMsg stores it in state.
        return 0;
    }


    /**
     *
     * @param b,需要截取数组
     * @param off,字节开始截取的位置
     * @param length,截取的长度
     * @return
     */
    public byte[] subByte(byte[] b,int off,int length){
        // Copies length bytes starting at off. An offset or length outside b makes
        // System.arraycopy throw, so a file shorter than the expected trailer fails here.
        byte[] b1 = new byte[length];
        System.arraycopy(b, off, b1, 0, length);
        return b1;

    }

    //获取选择线ID
    private String getLineLabel() {
        // Returns L1 if it is free, otherwise L2 if it is free, otherwise L3, even when L3 is
        // already taken. Example: with L1 and L3 present, it returns L2.
        List<String> labelIds = new ArrayList<>();
        for (LineView lineView : mLinesList) {
            labelIds.add(lineView.getmLabel().substring(0,2));
            LogUtils.e("REGION_MODE_LINE->ACTION_UP-ACTION_MODE_INSERT lineView.getmLabel = " + lineView.getmLabel());
        }

        if (!labelIds.contains("L1")){
            return "L1";
        }else if (!labelIds.contains("L2")){
            return "L2";
        }else{
            return "L3";
        }
    }

    //获取选择框ID
    private String getRectLabel() {
        // Applies the same rule to R1, R2 and R3, using the first two characters of each label.
        List<String> labelIds = new ArrayList<>();
        for (RectView rectView : mRectangleList) {
            labelIds.add(rectView.getmLable().substring(0,2));
        }

        if (!labelIds.contains("R1")){
            return "R1";
        }else if (!labelIds.contains("R2")){
            return "R2";
        }else{
            return "R3";
        }
    }

    //获取选择点ID
    private String getPointLabel() {
        // Applies the same rule to P1, P2 and P3.
        List<String> labelIds = new ArrayList<>();
        for (PointView pointView : mPontsList) {
            labelIds.add(pointView.getmLabel().substring(0,2));
        }

        if (!labelIds.contains("P1")){
            return "P1";
        }else if (!labelIds.contains("P2")){
            return "P2";
        }else{
            return "P3";
        }
    }

    /* 两张图拼接成一张图 */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap, int left, int top) {
        // Null or recycled input returns null. The save methods then hit this as an exception when
        // encoding the JPEG.
        if (firstBitmap == null || firstBitmap.isRecycled() || secondBitmap == null || secondBitmap.isRecycled()) {
            return null;
        }
        // Draws on a mutable ARGB copy, so the first bitmap stays unchanged. The second bitmap is
        // drawn over the copy at (left, top).
        Bitmap bitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, 0, 0, null);
        canvas.drawBitmap(secondBitmap, left, top, null);
        return bitmap;
    }

    //Bitmap转换成byte[]
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100. The byte count becomes the length field in the saved file.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 功能   刷新相册
     * 参数   context, 上下文
     *     file, 文件对象
     */
    public static void refreshAlbum(Context context, File file) {
        //把文件插入到系统图库
        try {
            // Inserts a copy into the system image store, then broadcasts a scan of the file. If
            // the file is missing, the exception is only printed and the broadcast still goes out.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    private void handleUpdateMedia(final String uri) {
        try {
            // Scans a single path. ScanCompletedListener receives the result and ignores it.
            MediaScannerConnection.scanFile(this,
                    new String[]{uri}, null,
                    ScanCompletedListener);
        } catch (final Exception e) {
            Log.e(TAG, "handleUpdateMedia:", e);
        }
    }

    public static int convertByteToInt(byte data) {
        // Rebuilds the unsigned value from its two nibbles. Example: (byte)0xF0 is -16; shifting
        // and masking give 15 and 0, which makes 240.
        int heightBit = (int) ((data >> 4) & 0x0F);
        int lowBit = (int) (0x0F & data);
        return heightBit * 16 + lowBit;
    }

    //int转四字节数组（小端）
    public static byte[] intToByteArray(int value) {
        // Least significant byte first. Example: 0x01020304 gives {04, 03, 02, 01}.
        byte[] b = new byte[4];
        b[3] = (byte) ((value >> 24) & 0xff);//最高字节
        b[2] = (byte) ((value >> 16) & 0xff);
        b[1] = (byte) ((value >> 8) & 0xff);
        b[0] = (byte) (value & 0xff);//最低字节
        return b;
    }

    //将有符号的字节变成无符号的整数（java中没有无符号数）
    public static int convertTwoSignInt(byte data) {
        // The mask removes the sign extension, so (byte)-1 gives 255.
        return (data & 0xFF);
    }

    public static byte[] charToByte37(String s) {
        // Copies the string's bytes, in the platform default charset, into a zero-filled 37-byte
        // array. Input longer than 37 bytes throws ArrayIndexOutOfBoundsException.
        byte[] originalBytes = new byte[37];
        for (int i = 0; i < s.getBytes().length; i++) {
            originalBytes[i] = s.getBytes()[i];
        }
        return originalBytes;
    }

    /**
     * 在画布上绘制缩放后的原图
     */
    private void drawOld() {
        // Draws the source picture stretched to width x showHeight at the canvas origin, covering
        // whatever was there before.
        paint.setColor(Color.BLACK);
        matrix = new Matrix();
        canvas.drawBitmap(imageScale(srcPic, width, showHeight), matrix, paint);
    }

    /**
     * 初始化画布
     */
    private void drawPic(Bitmap bitmap) {
        // copyPic is the drawing surface, sized to the display. All drawing goes onto it, and it
        // then replaces the decoded picture in ivShow.
        srcPic = bitmap;
        copyPic = Bitmap.createBitmap(width, showHeight, srcPic.getConfig());
        canvas = new Canvas(copyPic);
        paint = new Paint();
        paint.setAntiAlias(true);
        drawOld();//第一次初始化画布
        /**
         * 根据触摸绘制形状
         */
        ivShow.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            private float endY;
            private float endX;


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On down, the stored shapes are redrawn. On move, the canvas is cleared and
                // everything is redrawn along with the shape in progress. On up, the shape is kept
                // only if the finger moved.
                switch (event.getAction()) {//根据坐标绘制形状
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        endX = startX;
                        endY = startY;

                        drawGuiji();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //记录下来结束时候的坐标
                        endX = event.getX();
                        endY = event.getY();
                        //擦除原图
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        canvas.drawPaint(paint);

                        //绘制轨迹
                        drawGuiji();

                        // The shape in progress uses the current color and stroke width, with a
                        // style that depends on the tool.
                        paint.setStrokeWidth(mStrokeWidth);
                        paint.setColor(color);
                        if (circle == 1) {
                            paint.setStyle(Paint.Style.STROKE);
                            //画矩形
                            canvas.drawRect(startX, startY, endX, endY, paint);
                        } else if (circle == 0) {
                            paint.setStyle(Paint.Style.STROKE);
                            //画椭圆
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                canvas.drawOval(startX, startY, endX, endY, paint);
                            }
                        } else if (circle == 2) {
                            paint.setStyle(Paint.Style.FILL);
                            //画箭头
                            drawArrow(startX, startY, endX, endY, mStrokeWidth, paint);
                        }
                        ivShow.setImageBitmap(copyPic);
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap without movement adds nothing. The stored color is the paint's
                        // current color, which the move step set to color.
                        if (endX != startX || endY != startY) {
                            shapes.add(new Shapes(startX, startY, endX, endY, mStrokeWidth, paint.getColor(), circle));
                        }
                        break;
                }
                // The touch is consumed only in arrow mode; otherwise the event passes on to other
                // handlers.
                return isOnTonch;
            }
        });
    }
    // 缩放图片函数
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        // Scales to exactly dst_w x dst_h and stretches the image if the aspect ratios differ.
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float)dst_w)/src_w;
        float scale_h = ((float)dst_h)/src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
        return dstbmp;
    }

    /**
     * 绘制轨迹
     */
    private void drawGuiji() {
        Log.e("Wx999999", "drawGuiji");
        // SRC replaces any CLEAR mode left from the move step. The picture and then each stored
        // shape are drawn in order, so later shapes appear on top.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        //使具有原图形
        drawOld();

        for (Shapes s : shapes) {
            paint.setColor(s.color);
            paint.setStrokeWidth(s.width);
            if (s.circle == 1) {
                //设置成绘制空心图
                paint.setStyle(Paint.Style.STROKE);
                //画矩形
                canvas.drawRect(s.startX, s.startY, s.endX, s.endY, paint);
            } else if (s.circle == 0) {
                paint.setStyle(Paint.Style.STROKE);
                //画椭圆
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawOval(s.startX, s.startY, s.endX, s.endY, paint);
                }
            } else if (s.circle == 2) {
                paint.setStyle(Paint.Style.FILL);
                drawArrow(s.startX, s.startY, s.endX, s.endY, s.width, paint);
            }
        }
        ivShow.setImageBitmap(copyPic);
    }


    /**
     * 画箭头
     */
    private void drawArrow(float sx, float sy, float ex, float ey, int StrokeWidth, Paint paint) {
        // The head length h and the half shaft width w depend on the stroke width: 10 gives 40 and
        // 11, 5 gives 30 and 8. Any other width, including 1 from small, keeps 20 and 5.
        int st = StrokeWidth;
        int h = 20;
        int w = 5;

        switch (st) {
            case 10:
                h = 40;
                w = 11;
                break;
            case 5:
                h = 30;
                w = 8;
                break;
            case 0:
                h = 20;
        }


        // 计算翼的两侧的坐标点
        float aW = ex - sx;
        // b is the point h back from the tip along the arrow. e and f form a vector of length w
        // perpendicular to the shaft.
        float aY = ey - sy;
        double d = Math.sqrt(aW * aW + aY * aY);// 长度
        float bW = (float) (ex - aW * h / d);     // 箭头底边中点的坐标
        float bY = (float) (ey - h * aY / d);
        float cW = bW - sx;
        float cY = bY - sy;

        double dW = Math.sqrt(cW * cW + cY * cY);
        double eW = w * cY / dW;
        double fY = w * cW / dW;
        // The shaft edges lie w to either side of b, and the wing tips 2w to either side. Example:
        // from (0,0) to (100,0) at width 0, b is (80,0), the edges are (80,-5) and (80,5), and the
        // wings are (80,-10) and (80,10).
        float gW = (float) (bW + eW);// 箭身两侧的坐标点
        float gY = (float) (bY - fY);
        float hW = (float) (bW - eW);
        float hY = (float) (bY + fY);
        float iW = (float) (bW + 2 * eW);// 箭头两翼的坐标点
        float iY = (float) (bY - 2 * fY);
        float jW = (float) (bW - 2 * eW);
        float jY = (float) (bY + 2 * fY);

        // The outline runs from the start to one shaft edge, one wing, the tip, the other wing and
        // the other edge, then closes. This gives a filled shaft that tapers to the start, with a
        // head at the end.
        Path path = new Path();

        path.moveTo(sx, sy);
        path.lineTo(gW, gY);
        path.lineTo(iW, iY);
        path.lineTo(ex, ey);
        path.lineTo(jW, jY);
        path.lineTo(hW, hY);
        path.close();

        canvas.drawPath(path, paint);

    }

    /**
     * 颜色红
     */
    public void red(View v) {
        // Color for the next shape drawn. Finished shapes keep their own color.
        color = Color.RED;


    }

    /**
     * 颜色绿
     */
    public void green(View v) {
        color = Color.GREEN;

    }

    /**
     * 颜色蓝
     */
    public void blue(View v) {
        color = Color.BLUE;

    }

    public void small(View v) {
        // Stroke width for the next shape. drawArrow has its own head sizes only for 5 and 10.
        mStrokeWidth = 1;

    }

    public void zhong(View v) {
        mStrokeWidth = 5;

    }

    public void big(View v) {
        mStrokeWidth = 10;

    }

    public void circle(View v) {
        // Tool selectors: 0 is oval, 1 is rectangle and 2 is arrow.
        circle = 0;
    }

    public void fang(View v) {
        circle = 1;
    }

    public void arrow(View v) {
        circle = 2;
    }

    public void all(View v) {
        // Drops every stored shape and redraws the plain picture.
        shapes.clear();
        drawGuiji();
    }

    private float calPosition(float min, float max, float target) {
        // Clamps target into [min, max]. Example: with 0 and 100, 130 gives 100 and -5 gives 0.
        if (target < min) {
            return min;
        } else if (target > max) {
            return max;
        } else {
            return target;
        }
    }

    public void initGestureDetector() {
        // 创建手势监听器
        gestureDetector = new GestureDetector(this, new SimpleGestureListenerImpl());

        // Bounds that keep text labels inside the picture. The position is read once, when getPMsg
        // calls this method.
        imageWidth = width;
        imageHeight = showHeight;
        imagePositionX = ivShow.getX();
        imagePositionY = ivShow.getY();

    }
    private class SimpleGestureListenerImpl extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1  , MotionEvent e2, float distanceX, float distanceY) {
            // The detector reports distance as the previous position minus the current one, so
            // subtracting adds up the finger's travel. The totals are then clamped so the label
            // stays within the image bounds.
            count++;
            mDx -= distanceX;
            mDy -= distanceY;

            /**
             *  因为TextView初始化时位于(0,0)，
             *  所以对于TextView来说，mImageView能移动的水平距离是
             *  [ image.getX() - tv.getX() , image.getX() + image.getWidth() - (tv.getX() + tv.getWidth()) ]
             */
            mDx = calPosition(imagePositionX - tvInImage.getX(), imagePositionX + imageWidth - (tvInImage.getX() + tvInImage.getWidth()),
                    mDx);
            mDy = calPosition(imagePositionY - tvInImage.getY(), imagePositionY + imageHeight - (tvInImage.getY() + tvInImage.getHeight()),
                    mDy);

            //为了移动TextView时不至于太滞后，所以每五次再设置
            if (count % 5 == 0) {
                // On every fifth call, the label moves by the accumulated offset.
                tvInImage.setX(tvInImage.getX() + mDx);
                tvInImage.setY(tvInImage.getY() + mDy);
            }
            return true;
        }

    }

    public void addChlidView(String text){
        // Adds a white 20 sp text view to imageArea at its default position and records it in
        // listView so that Clear can remove it.
        final AppCompatTextView name = new AppCompatTextView(this);
        name.setText(text);
        name.setTextSize(20);
        name.setTextColor(((int) 0xffffffff));
        // 设置textview的监听事件
        name.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch goes through the shared gestureDetector, with this label set as the
                // target of onScroll.
                tvInImage = name;
                gestureDetector.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isclick = false;
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // A press longer than 100 ms returns true on up, so no click follows. A
                        // shorter tap returns false, and the click listener then removes the
                        // label.
                        if ((endTime - startTime) > 100.0) {
                            //长按
                            isclick = true;
                        } else {
                            //点击
                            isclick = false;
                        }
                        break;
                }
                return isclick;
            }
        });
        imageArea.addView(name);
        listView.add(name);
        // i counts the labels on screen: it goes up here and down when a tap removes one.
        i++;
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                i--;
                imageArea.removeView(view);
                if (listView.size() != 0) {
                    for (int a = 0; a < listView.size(); a++){
                        if (view == listView.get(a)){
                            listView.remove(a);
                            break;
                        }
                    }
                }
            }
        });
    }

    public static Bitmap loadBitmapFromView(View v) {
        // Renders the view at its current size into a new ARGB bitmap. A view with zero width or
        // height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }


    /**
     * dlrAction and the refresh task rebuild these lists. showList is the adapter's data, with
     * points first, then lines, then rectangles.
     */
    List<FileNormalEditImageView.TemperatureResult> pointList = new ArrayList<>();
    List<FileNormalEditImageView.TemperatureResult> lineList = new ArrayList<>();
    List<FileNormalEditImageView.TemperatureResult> rectList = new ArrayList<>();
    List<FileNormalEditImageView.TemperatureResult> showList = new ArrayList<>();

    int showNum = 0;
    @Override
    public void dlrAction() {

        // The rebuild runs when showNum is 0 or 3, which is the first call and every third call
        // after it. Other calls only increase the counter.
        if (showNum % 3 == 0){
            pointList.clear();
            lineList.clear();
            rectList.clear();

            // A label is classified by its first letter, P, L or R. showList always lists
            // points, then lines, then rectangles, whatever order mTemperatureResult has.
            for (FileNormalEditImageView.TemperatureResult result : mCameraView.mTemperatureResult) {
                if (result.getLable().startsWith("P")) {
                    pointList.add(result);
                    pointCou++;
                } else if (result.getLable().startsWith("L")) {
                    lineList.add(result);
                    lineCou++;
                } else if (result.getLable().startsWith("R")) {
                    rectList.add(result);
                    rectCou++;
                }
            }

            showList.clear();
            for (int a = 0; a < pointList.size(); a++){
                showList.add(pointList.get(a));
            }
            for (int a = 0; a < lineList.size(); a++){
                showList.add(lineList.get(a));
            }
            for (int a = 0; a < rectList.size(); a++){
                showList.add(rectList.get(a));
            }
            // A new adapter is built and set from the UI thread, whatever thread the view calls
            // back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "showList:"+showList.size());
                    analysisPicAdapter = new FileAnalysisPicAdapter(File_AnalysisPic_Activity.this, showList, R.layout.item_analysispic);
                    plc.setLayoutManager(new LinearLayoutManager(File_AnalysisPic_Activity.this));
                    plc.setAdapter(analysisPicAdapter);
                    analysisPicAdapter.notifyDataSetChanged();
                }
            });
            showNum = 0;
        }
        showNum ++;
    }


    /**
     * Main-thread handler that rebuilds the adapter from showList for every message, whatever its
     * what value. updateData also uses it to schedule its next run.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            analysisPicAdapter = new FileAnalysisPicAdapter(File_AnalysisPic_Activity.this, showList, R.layout.item_analysispic);
            plc.setLayoutManager(new LinearLayoutManager(File_AnalysisPic_Activity.this));
            plc.setAdapter(analysisPicAdapter);
            analysisPicAdapter.notifyDataSetChanged();

            super.handleMessage(msg);
        }
    };

    /**
     * Copy of the view's results, taken by the refresh task on each cycle.
     */
    public ArrayList<FileNormalEditImageView.TemperatureResult> mRes = new ArrayList<>();
    public void updateData() {
        // Every second, the task copies the view's results, regroups them into showList and sends
        // handler a message to redraw the list. It schedules itself again even when there are no
        // results, until onPause removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                mRes.clear();
                // With no results, the list keeps its previous contents.
                if (mCameraView.mTemperatureResult.size() != 0){
                    mRes.addAll(mCameraView.mTemperatureResult);
                    synchronized (mRes){

                        pointList.clear();
                        lineList.clear();
                        rectList.clear();

                        for (FileNormalEditImageView.TemperatureResult result : mRes) {
                            if (result.getLable().startsWith("P")) {
                                pointList.add(result);
                                pointCou++;
                            } else if (result.getLable().startsWith("L")) {
                                lineList.add(result);
                                lineCou++;
                            } else if (result.getLable().startsWith("R")) {
                                rectList.add(result);
                                rectCou++;
                            }
                        }

                        showList.clear();
                        for (int b = 0; b < pointList.size(); b++){
                            showList.add(pointList.get(b));
                        }
                        for (int b = 0; b < lineList.size(); b++){
                            showList.add(lineList.get(b));
                        }
                        for (int b = 0; b < rectList.size(); b++){
                            showList.add(rectList.get(b));
                        }

                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onRestart() {
        // onRestart and onResume both start the refresh only when none is scheduled, so coming
        // back to the screen resumes a single cycle.
        if (runnable == null){
            updateData();
        }
        super.onRestart();
    }
    @Override
    protected void onPause() {
        // Stops the refresh while paused and sets it to null so the next start creates a new one.
        if (runnable != null){
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        super.onPause();
    }

    //保存图片
    private void saveImage() {
        // Runs on a new thread. It writes the composite file into a subfolder, then fills the
        // report template with it.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Ambient temperature and humidity get one decimal place; for example, 23.456
                // becomes "23.5".
                DecimalFormat dehumidifier = new DecimalFormat("0.0");
                try {
                    Bitmap regionAndValueBitmap = mCameraView.getRegionAndValueBitmap();
                    regionAndValueBitmap = getNewBitmap(regionAndValueBitmap, imageArea.getWidth(), imageArea.getHeight());
                    Bitmap bitmap = loadBitmapFromView(imageArea);
                    Bitmap bitmap1 = mergeBitmap(bitmap, regionAndValueBitmap, 0, 0);
                    ImageData = Bitmap2Bytes(bitmap1);
                    File file_2 = MediaMuxerWrapper.getPaiZhaoFiles(Environment.DIRECTORY_DCIM,  "XthermPower/Linshi", ".jpg");
                    String  output_2 = file_2.toString();
                    outputFile = new File(output_2);
                    // Same file layout as saveNewImage: the composite JPEG, the copied source
                    // data, a 4-byte length and the fixed 16-byte sequence.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                    try {
                        bos.write(ImageData, 0, ImageData.length);

                        if (isLittleBee == 1){
                            bos.write(subByte(imgData, imgByte.length+1, 196803));
                        }else if (isLittleBee == 0){
                            bos.write(subByte(imgData, imgByte.length, 442543));
                        }else if (isLittleBee == 2){
                            bos.write(subByte(imgData, imgByte.length+1, 1310927));
                        }

                        byte[] by = intToByteArray(ImageData.length);
                        bos.write(by);
                        bos.write (0x37);//1
                        bos.write (0x66);//2
                        bos.write (0x07);//3
                        bos.write (0x1A);//4
                        bos.write (0x12);//5
                        bos.write (0x3A);//6
                        bos.write (0x4C);//7
                        bos.write (0x9F);//8
                        bos.write (0xA9);//9
                        bos.write (0x5D);//10
                        bos.write (0x21);//11
                        bos.write (0xD2);//12
                        bos.write (0xDA);//13
                        bos.write (0x7D);//14
                        bos.write (0x26);//15
                        bos.write (0xBC);//16

                        bos.flush();
                        bos.close();
                        // finish is requested here, but this thread still goes on to build the
                        // report below.
                        finish();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        bos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The report keys must match ${key} placeholders in the template's tables. img1 is
                // the composite written above, and imgvl1 is the visible-light file with the same
                // name as the source.
                File outFile = new File(MediaMuxerWrapper.getCaptureReportFiles(Environment.DIRECTORY_DOCUMENTS, ".docx").toString());

                Map<String, String> testMap = new HashMap<>();

                testMap.put("insmodel", model);
                testMap.put("distance", String.valueOf(distanceValue));
                testMap.put("emissivity", String.valueOf(emissValue));
                testMap.put("ambTemp", dehumidifier.format(ambientTemperatureValue)+"°C");
                testMap.put("humidity", dehumidifier.format(relativeHumidityValue));
                testMap.put("tdate", getDateMsg());
                testMap.put("img1", outputFile.getPath());

                testMap.put("imgvl1", MediaMuxerWrapper.getVisibleLightCaptureFiles(Environment.DIRECTORY_DCIM, ysPhotoName).getPath());

                // The template is loaded from the app assets. If an IOException occurs, no report
                // is written and the exception is only printed.
                try {
                    //打开模板文件
                    InputStream isTest = getAssets().open("TempModel.docx");
                    //将标签替换完成后的Word文档存储到文件
                    accordingTemplate(isTest, outFile.toString(), testMap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 根据模板生成结果
     *
     * @param
     * @param outPutPath 生成文档输出路径
     * @param obj        模板文档中标签 ${标签}（此处为入参key）与需要填充到模板文档中的值的映射（此处为Map对象）
     */
    public void accordingTemplate(InputStream inputStream, String outPutPath, Map<String, String> obj) {
        XWPFDocument doc;
        try {
            // Loads the template, replaces the placeholders in its tables, writes the result to
            // outPutPath, and then deletes the temporary composite JPEG named by outputFile.
            doc = new XWPFDocument(inputStream);
            changeTable(doc, obj);
            File out = new File(outPutPath);
            FileOutputStream fos = new FileOutputStream(out);
            doc.write(fos);
            fos.close();

            //删除原来文件
            PictureUtil.deleteImage(outputFile.getPath(), this, 0);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 对模板中的表格进行处理
     * @param document 模板的内容
     * @param params 要填充的表格中的内容
     */
    public static void changeTable(XWPFDocument document, Map<String, String> params) {
        //获取所有表格
        List<XWPFTable> tables = document.getTables();
        // Only tables that have rows and whose text contains '$' are processed.
        for (int i = 0; i < tables.size(); i++) {
            //只处理有行的表格
            XWPFTable table = tables.get(i);
            if (table.getRows().size() > 0) {
                //有$的表格才需要替换
                if (table.getText().contains("$")) {
                    List<XWPFTableRow> row =  table.getRows();
                    //遍历表格,并替换模板
                    eachTable(row, params);
                }
            }
        }
    }

    /***
     * 遍历表格并替换
     * @param row 表格行对象
     * @param params 参数
     */
    public static void eachTable(List<XWPFTableRow> row, Map<String, String> params) {
        //遍历行
        for(XWPFTableRow row0 : row) {
            // Visits every run of every paragraph in every cell.
            List<XWPFTableCell> cells = row0.getTableCells();
            //遍历列
            for (XWPFTableCell cell : cells) {
                List<XWPFParagraph> paragraphs = cell.getParagraphs();
                //遍查段落
                for (XWPFParagraph paragraph : paragraphs) {
                    List<XWPFRun> runs = paragraph.getRuns();
                    //遍历run,并替换模板
                    for (XWPFRun run : runs) {
                        // A cell whose text contains "img" is an image slot, and its entire text
                        // must equal a map key, for example a cell reading "img1". Each run is
                        // cleared and receives the file at the mapped path as a 200x150 pt JPEG.
                        if (cell.getText().contains("img")){
                            try {
                                if (params.get(cell.getText()) != null){
                                    String value = params.get(cell.getText());
                                    run.setText("",0);
                                    if (value != null){
                                        byte[] imagesAsByteArray = Files.readAllBytes(Paths.get(new File(value).getPath()));
                                        run.addPicture(new ByteArrayInputStream(imagesAsByteArray),
                                                XWPFDocument.PICTURE_TYPE_JPEG, "1.jpg", Units.toEMU(200), Units.toEMU(150));
                                    }
                                }
                            } catch (InvalidFormatException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else if (cell.getText().contains("$")){
                            // Other cells containing '$' have each run rewritten through
                            // changeValue.
                            String textString = changeValue(run.toString(), params);
                            run.setText(textString,0);
                        }
                    }
                }
            }
        }
    }

    /***
     * 替换段落文本
     * @param textString
     * @param params
     * @return
     */
    public static String changeValue(String textString, Map<String, String> params) {
        // If the text contains ${key} for an entry, the whole text becomes that entry's value, and
        // the last match wins. Text that still contains '$' afterwards is blanked. Example:
        // "${distance}" with distance 5 gives "5", and "${x}" with no x key gives an empty run.
        Set<Map.Entry<String, String>> textSets = params.entrySet();
        for (Map.Entry<String, String> textSet : textSets) {
            //匹配模板与替换值 格式${key}
            String key = "${" + textSet.getKey() + "}";
            if (textString.contains(key)) {
                textString = textSet.getValue();
            }
        }
        //未匹配的参数置空
        if (textString.contains("$")) {
            textString = "";
        }
        return textString;
    }

    public String getDateMsg(){
        // Calendar months start at 0, so one is added. Hour and minute are zero-padded but month
        // and day are not; for example, month index 2, day 7, 9:05 gives "<year>-3-7 09:05".
        Calendar cal= Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取年份
        int month=cal.get(Calendar.MONTH);//获取月份
        int day=cal.get(Calendar.DATE);//获取日
        int hour=cal.get(Calendar.HOUR_OF_DAY);//小时
        int minute=cal.get(Calendar.MINUTE);//分
        return year + "-" + (month+1) + "-" + day + " " + (hour < 10 ? "0" + hour : hour) + ":"+ (minute < 10 ? "0" + minute : minute);
    }

    /**
     * Always returns 0.
     */
    public int getScreenDegree() {
        return 0;
    }

}
