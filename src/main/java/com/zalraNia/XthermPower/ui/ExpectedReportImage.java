/*
 * Shows the photos and mp4 videos in the DCIM/XthermPowerReportPhoto folder as a three-column
 * grid, newest first, and lets the user tick up to 20 of them. The folder is read on a worker
 * thread, and the adapter is built on the UI thread. Generating a report looks up each ticked
 * file's saved measurement record by file name and flattens the record's values into a key-to-text
 * map. It then fills one of three .docx templates from the assets with Apache POI and writes the
 * result to a report file. Deleting removes the ticked files and their records. Worker threads
 * report back through a Handler running on the main thread.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.adapter.AlbumAdapter;
import com.zalraNia.XthermPower.bean.AlbumData;
import com.zalraNia.XthermPower.custom.CustomDialog;
import com.zalraNia.XthermPower.tools.QuerySqlTable;
import com.zalraNia.XthermPower.tools.Tools;
import com.zalraNia.XthermPower.tools.WeiboDialogUtils;
import com.serenegiant.MyApp;
import com.serenegiant.apply.EditImageView;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.greendao.db.PreprocessingReportBeanDao;
import com.serenegiant.greendao.model.PreprocessingReportBean;
import com.zhihu.matisse.ui.MatisseActivity;
import com.zhihu.matisse.ui.PictureUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
import org.priroria.basemode.mvp.BaseActivity;
import org.priroria.basemode.tools.FileSort;

public class ExpectedReportImage extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "Album";

    private TextView title_content;
    private ImageView title_back;
    private TextView title_right;
    private RecyclerView photoList;

    private List<AlbumData> list;
    private AlbumAdapter albumAdapter;
    private ImageButton bottom_wjdc;
    private String TAG = LOG_TAG;
    private ImageButton button_delete;
    /**
     * Ticked items in the order they were ticked, matched to grid items by image path. The report
     * and the delete action both use this list, and it is cleared on every reload.
     */
    private List<AlbumData> checkList = new ArrayList<>();
    private QuerySqlTable querySqlTable = new QuerySqlTable();

    private static final int MSG_MEDIA_UPDATE = 7;
    private Dialog mWeiboDialog;
    /**
     * Records found for the ticked items, rebuilt on each report run. It is set to an empty list
     * in initData, so the null branch of the report button is only taken if initData has not run.
     */
    private List<PreprocessingReportBean> allData = null;
    PreprocessingReportBeanDao preprocessingReportBeanDao;
    Query<PreprocessingReportBean> preprocessingReportQuery;

    @Override
    protected int initView() {
        return R.layout.activity_expected_report_image;
    }

    @Override
    protected Object getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Stored in a static field, so the activity is reachable from static code for as long as
        // the field is not replaced.
        context = this;
        initId();

        // The folder is scanned on a new thread because listing and sorting files is file I/O.
        // getLocalImgMsg moves the adapter setup back to the UI thread itself.
        final String imgUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/XthermPowerReportPhoto";
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ExpectedReportImage.this, getResources().getString(R.string.loading), 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getLocalImgMsg(imgUrl);
            }
        }).start();

        preprocessingReportBeanDao = MyApp.getDaoSession().getPreprocessingReportBeanDao();
        preprocessingReportQuery = preprocessingReportBeanDao.queryBuilder()
                .orderAsc(PreprocessingReportBeanDao.Properties.Id)
                .build();
        // Starts empty rather than null, so the report button's null check passes and each run
        // refills this list.
        allData = new ArrayList<>();
    }

    private void initId() {
        title_back = findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = findViewById(R.id.title_content);
        title_content.setText("待生成报告图库");
        title_right = findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);

        photoList = (RecyclerView) findViewById(R.id.photoList);
        bottom_wjdc = findViewById(R.id.bottom_wjdc);
        bottom_wjdc.setOnClickListener(this);
        button_delete = findViewById(R.id.button_delete);
        button_delete.setOnClickListener(this);
    }

    /**
     * Returns the list from FileSort.getFilesye sorted in place by modification time, newest
     * first. A null or empty result is returned as it is.
     */
    public static List<File> listFileSortByModifyTime(String path) {
        List<File> list = FileSort.getFilesye(path, new ArrayList<>());
        if (list != null && list.size() > 0) {
            // The comparator returns 1 when the first file is older, so older files sort later.
            // For example, a file modified at 100 sorts after one modified at 200, and equal times
            // keep their relative order.
            Collections.sort(list, new Comparator<File>() {
                public int compare(File file, File newFile) {
                    if (file.lastModified() < newFile.lastModified()) {
                        return 1;
                    } else if (file.lastModified() == newFile.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

        }
        return list;
    }

    /**
     * 读取本地文件夹内文件列表
     *
     * @param imgUrl
     */
    private void getLocalImgMsg(String imgUrl) {
        // Runs on a worker thread. It rebuilds list from the folder, clears the ticked items, and
        // only then posts adapter creation to the UI thread, so the grid never shows stale ticks.
        AlbumData albumData;
        List<File> list2 = listFileSortByModifyTime(imgUrl);
        this.list = new ArrayList<>();
        checkList.clear();
        if (list2 != null) {
            for (int i = 0; i < list2.size(); i++) {
                if (checkIsImageFile(list2.get(i).getPath())) {
                    albumData = new AlbumData();
                    // The display name is the path after the folder segment, so
                    // ".../DCIM/XthermPowerReportPhoto/a.jpg" becomes "a.jpg". The same name is
                    // later passed to queryByName to find the item's record.
                    albumData.setImgName(list2.get(i).getPath().split("XthermPowerReportPhoto/")[1]);
                    albumData.setImgUrl(list2.get(i).getPath());
                    this.list.add(albumData);
                }
            }
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            albumAdapter = new AlbumAdapter(ExpectedReportImage.this, list, R.layout.item_album);
                            photoList.setLayoutManager(new GridLayoutManager(ExpectedReportImage.this, 3));
                            // A reload through onActivityResult runs this block again. Adding the
                            // spacing decoration only when none exists stops spacing from stacking
                            // on each reload.
                            if (photoList.getItemDecorationCount() == 0)
                                photoList.addItemDecoration(new GridSpacingItemDecoration(3, 2, true));
                            photoList.setAdapter(albumAdapter);
                            albumAdapter.notifyDataSetChanged();
                            mWeiboDialog.dismiss();
                            albumAdapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
                                @Override
                                public void itemOnClick(int position, final AlbumData albumData) {
                                    // Videos open in an external viewer. Images open OldShowPhoto
                                    // with the AlbumData passed as an extra.
                                    if (checkIsVideoFile(albumData.getImgUrl())) {
                                        Intent intent = new Intent();
                                        intent.setAction(android.content.Intent.ACTION_VIEW);
                                        Uri uri = FileProvider.getUriForFile(ExpectedReportImage.this, "com.zalraNia.XthermPower.fileProvider", new File(albumData.getImgUrl()));
                                        intent.setDataAndType(uri, "video/*");
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(intent);
                                    } else {
                                        startActivityForResult(new Intent(ExpectedReportImage.this, OldShowPhoto.class).putExtra("imageMsg", albumData).putExtra("TabMsg", 1), 1001);//通过key-value传值
                                    }
                                }

                                @Override
                                public void onClick(int position, AlbumData albumData) {
                                    // Toggles the tick on the item at position. A new tick is only
                                    // allowed while fewer than 20 items are ticked; at the limit a
                                    // toast is shown instead and the item stays unticked.
                                    boolean onClick = false;
                                    for (int i = 0; i < list.size(); i++) {
                                        if (i == position) {
                                            if (list.get(i).getCheck()) {
                                                list.get(i).setCheck(false);
                                                onClick = false;
                                            } else {
                                                if (checkList.size() < 20) {
                                                    list.get(i).setCheck(true);
                                                    onClick = true;
                                                } else {
                                                    showToast("单次生成报告最多只能选择20张照片");
                                                }
                                            }
                                        }
                                    }
                                    albumAdapter.notifyItemChanged(position);
                                    // When the limit blocks a tick, onClick stays false, so the
                                    // removal branch runs. It finds nothing to remove because the
                                    // item was never added.
                                    if (onClick) {
                                        checkList.add(albumData);
                                    } else {
                                        // Removes only the first entry with the same image path.
                                        // Each path is added at most once per tick, so this undoes
                                        // exactly one tick.
                                        for (int i = 0; i < checkList.size(); i++) {
                                            if (checkList.get(i).getImgUrl().equals(albumData.getImgUrl())) {
                                                checkList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
        mWeiboDialog.dismiss();
    }

    /**
     * 判断是否为图片文件
     *
     * @param fName 文件名
     */
    public static boolean checkIsImageFile(String fName) {
        // Accepts jpg, png, gif, jpeg, bmp and mp4, so videos also appear in the grid, and
        // itemOnClick opens those in a video viewer. The extension is the text after the last dot,
        // lowercased, so "IMG.JPG" gives "jpg". A name with no dot is compared whole, because
        // lastIndexOf returns -1 and the substring starts at 0.
        boolean isImageFile = false;
        //获取拓展名
        String fileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (fileEnd.equals("jpg") || fileEnd.equals("png") || fileEnd.equals("gif") || fileEnd.equals("jpeg") || fileEnd.equals("bmp") || fileEnd.equals("mp4")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }

    /**
     * 判断是否为视频文件
     *
     * @param fName 文件名
     */
    public static boolean checkIsVideoFile(String fName) {
        boolean isImageFile = false;
        //获取拓展名
        String fileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (fileEnd.equals("mp4")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }

    @Override
    public void onClick(View v) {
        // Clicks on all three buttons are ignored whenever isFastClick returns false.
        if (!MatisseActivity.Check.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bottom_wjdc:
                // The loading dialog is shown before the empty check, so the empty case has to
                // dismiss it again.
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ExpectedReportImage.this, "正在生成报告...", 1);
                if (checkList.size() == 0) {
                    mWeiboDialog.dismiss();
                    showToast("没有选择任何图片");
                } else {
                    if (null != allData) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on a worker thread. allData is cleared first so records
                                // from an earlier report are not carried into this one.
                                allData.clear();
                                for (int i = 0; i < checkList.size(); i++) {
                                    if (checkList.get(i).getImgName() != null && preprocessingReportBeanDao != null) {
                                        // Only the first matching record per name is kept. Ticked
                                        // items with no record are skipped, so allData can hold
                                        // fewer entries than checkList.
                                        List<PreprocessingReportBean> list = querySqlTable.queryByName(checkList.get(i).getImgName(), preprocessingReportBeanDao);
                                        if (list.size() != 0) {
                                            allData.add(list.get(0));
                                        }
                                    }
                                }
                                if (allData.size() != 0) {
                                    Map<String, String> dataMap = new HashMap<>();
                                    // The output path comes from
                                    // MediaMuxerWrapper.getCaptureReportFiles for the DCIM
                                    // directory with a .docx suffix. The file is created when
                                    // accordingTemplate opens its output stream.
                                    final File file = new File(MediaMuxerWrapper.getCaptureReportFiles(Environment.DIRECTORY_DCIM, ".docx").toString());
                                    if (allData.size() != 0) {
                                        for (int i = 0; i < allData.size(); i++) {
                                            String dataAnalysis = "";
                                            // The record stores point, line and rectangle results
                                            // as JSON arrays. Gson turns each array into a list of
                                            // TemperatureResult, and those lists fill the
                                            // per-shape keys below.
                                            List<EditImageView.TemperatureResult> bodyData = new Gson().fromJson(allData.get(i).getPointMsg(), new TypeToken<List<EditImageView.TemperatureResult>>() {
                                            }.getType());
                                            List<EditImageView.TemperatureResult>  lineData = new Gson().fromJson(allData.get(i).getLineMsg(), new TypeToken<List<EditImageView.TemperatureResult>>() {
                                            }.getType());
                                            List<EditImageView.TemperatureResult>  rectData = new Gson().fromJson(allData.get(i).getRectMsg(), new TypeToken<List<EditImageView.TemperatureResult>>() {
                                            }.getType());
                                            // Temperatures are formatted with one decimal place,
                                            // so 36.46 becomes "36.5" and is followed by "°C".
                                            DecimalFormat format = new DecimalFormat("0.0");

                                            // Each key ends with the record's 1-based position in
                                            // allData, so the second record fills "img2",
                                            // "deviceName2" and so on. The template's cells and
                                            // placeholders must use the same numbering.
                                            dataMap.put("img" + (i + 1), allData.get(i).getPhotoUrl());
                                            dataMap.put("imgvl" + (i + 1), allData.get(i).getPhotoUrlVL());

                                            dataMap.put("deviceName" + (i + 1), allData.get(i).getLensName());
                                            dataMap.put("backgroundTemperature" + (i + 1), allData.get(i).getBackgroundTemperature());
                                            dataMap.put("emissivity" + (i + 1), allData.get(i).getEmissValue());
                                            dataMap.put("averageTemperature" + (i + 1), allData.get(i).getAverageTemperature());
                                            // Joins the record's stored minimum and maximum with
                                            // "至", for example "20.1至45.3".
                                            dataMap.put("imageRange" + (i + 1), allData.get(i).getMinTemperatureValue() + "至" + allData.get(i).getMaxTemperatureValue());
                                            // The height value must be a decimal integer string,
                                            // because it is parsed and 4 is added to it. A width
                                            // of "256" and a height of "192" give "256*196".
                                            dataMap.put("infraredSensorSize" + (i + 1), allData.get(i).getJtWidthValue() + "*" + (Integer.parseInt(allData.get(i).getJtHeightValue()) + 4));
                                            for (int pointCount = 0; pointCount < bodyData.size(); pointCount++) {
                                                // Per-shape keys add the shape's 1-based number
                                                // after the record number. The third point of the
                                                // second record becomes "pointAverage23",
                                                // "pointMin23" and "pointMax23".
                                                dataMap.put("pointAverage" + (i + 1) + (pointCount + 1), format.format(bodyData.get(pointCount).getAverageTemperature()) + "°C");
                                                dataMap.put("pointMin" + (i + 1) + (pointCount + 1), format.format(bodyData.get(pointCount).getMinTemperature()) + "°C");
                                                dataMap.put("pointMax" + (i + 1) + (pointCount + 1), format.format(bodyData.get(pointCount).getMaxTemperature()) + "°C");
                                                dataMap.put("psd" + (i + 1) + (pointCount + 1), bodyData.get(pointCount).getStandardDeviation());
                                                // Each shape's fault result is added to the analysis
                                                // text followed by ";\n", in the order points,
                                                // lines, rectangles.
                                                dataAnalysis = dataAnalysis + bodyData.get(pointCount).getFaultResults()  + ";\n";
                                            }
                                            for (int lineCount = 0; lineCount < lineData.size(); lineCount++) {
                                                dataMap.put("lineAverage" + (i + 1) + (lineCount + 1), format.format(lineData.get(lineCount).getAverageTemperature()) + "°C");
                                                dataMap.put("lineMin" + (i + 1) + (lineCount + 1), format.format(lineData.get(lineCount).getMinTemperature()) + "°C");
                                                dataMap.put("lineMax" + (i + 1) + (lineCount + 1), format.format(lineData.get(lineCount).getMaxTemperature()) + "°C");
                                                dataMap.put("lsd" + (i + 1) + (lineCount + 1), lineData.get(lineCount).getStandardDeviation());
                                                dataAnalysis = dataAnalysis + lineData.get(lineCount).getFaultResults()  + ";\n";
                                            }
                                            for (int mftCount = 0; mftCount < rectData.size(); mftCount++) {
                                                dataMap.put("mftAverage" + (i + 1) + (mftCount + 1), format.format(rectData.get(mftCount).getAverageTemperature()) + "°C");
                                                dataMap.put("mftMin" + (i + 1) + (mftCount + 1), format.format(rectData.get(mftCount).getMinTemperature()) + "°C");
                                                dataMap.put("mftMax" + (i + 1) + (mftCount + 1), format.format(rectData.get(mftCount).getMaxTemperature()) + "°C");
                                                dataMap.put("rsd" + (i + 1) + (mftCount + 1), rectData.get(mftCount).getStandardDeviation());
                                                dataAnalysis = dataAnalysis + rectData.get(mftCount).getFaultResults()  + ";\n";
                                            }
                                            dataMap.put("CenterPointA" + (i + 1), allData.get(i).getCenterTemperatureValue());
                                            dataMap.put("HeatA" + (i + 1), allData.get(i).getMaxTemperatureValue());
                                            dataMap.put("ColdA" + (i + 1), allData.get(i).getMinTemperatureValue());
                                            dataMap.put("mftEmissivity" + (i + 1), allData.get(i).getEmissValue());
                                            dataMap.put("mftBackground" + (i + 1), allData.get(i).getBackgroundTemperature());
                                            // The analysis text starts with a "数据分析：" heading line
                                            // and then lists every shape's fault result for this
                                            // record.
                                            dataMap.put("dataAnalysis" + (i + 1), "数据分析：\n" + dataAnalysis);
                                        }
                                        try {
                                            // The template is chosen by the number of ticked
                                            // items, not by how many records were found. One item
                                            // uses lndl_one.docx, two to five use lndl_five.docx,
                                            // and more than five use lndl_twenty.docx; for
                                            // example, 3 ticked items give lndl_five.docx.
                                            InputStream in2 = checkList.size() == 1 ?
                                                    getAssets().open("lndl_one.docx") :
                                                    checkList.size() > 5 || checkList.size() <= 1 ?
                                                            getAssets().open("lndl_twenty.docx") :
                                                            getAssets().open("lndl_five.docx");
                                            // accordingTemplate runs on this worker thread and
                                            // reports the outcome through mHandler, whose codes 0
                                            // and 3 close the loading dialog.
                                            accordingTemplate(in2, file.getPath(), dataMap, null);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // No ticked item had a saved record. Code 1 shows a toast on
                                    // the main thread.
                                    mWeiboDialog.dismiss();
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }).start();
                    } else {
                        mWeiboDialog.dismiss();
                        mHandler.sendEmptyMessage(2);
                    }
                }
                break;
            case R.id.button_delete:
                if (checkList.size() == 0) {
                    showToast("没有选择任何图片");
                } else {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("确认删除此图片?")
                            .setTitle(getResources().getString(R.string.dig_tips))
                            .setSingle(false)
                            .setNoNext(false)
                            .setOnClickBottomListener(new CustomDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    List<PreprocessingReportBean> deleteList;
                                    // Items are removed from the end of the list toward the start,
                                    // so removing one does not shift the indexes of items not yet
                                    // visited.
                                    for (int i = list.size() - 1; i >= 0; i--) {
                                        if (list.get(i).getCheck()) {
                                            list.remove(i);
                                        }
                                    }
                                    // For each ticked item, the file path is passed to
                                    // PictureUtil.deleteImage and the first record whose name
                                    // matches is deleted from the database.
                                    for (AlbumData checkAlbumData : checkList) {
                                        PictureUtil.deleteImage(new File(checkAlbumData.getImgUrl()).getPath(), ExpectedReportImage.this, 0);
                                        deleteList = querySqlTable.queryByName(checkAlbumData.getImgName(), preprocessingReportBeanDao);
                                        if (deleteList != null && deleteList.size() != 0)
                                            preprocessingReportBeanDao.delete(deleteList.get(0));
                                    }
                                    // The adapter shares list, so notifying it after the removals
                                    // above redraws the grid without the deleted items. checkList
                                    // is cleared so the next report or delete starts with no
                                    // selection.
                                    Tools.showTSnack(ExpectedReportImage.this, "删除成功", 0);
                                    albumAdapter.notifyDataSetChanged();
                                    checkList.clear();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCheckNext(Boolean isNoNext) {

                                }

                                @Override
                                public void onNegtiveClick() {
                                    // Cancelling only closes the dialog. The selection and the
                                    // files stay as they were.
                                    Toast.makeText(ExpectedReportImage.this, "点击了取消", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
        }
    }

    @Override
    protected Intent mainIntent(Context context) {
        return null;
    }

    public static Context context;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is started by itemOnClick when it opens OldShowPhoto for an image.
        switch (requestCode) {
            case 1001:
                // A result code of 1 makes the activity rescan the folder on a new thread and
                // rebuild the grid. This also clears every tick.
                if (resultCode == 1) {
                    final String imgUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/XthermPowerReportPhoto";
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(ExpectedReportImage.this, getResources().getString(R.string.loading), 1);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getLocalImgMsg(imgUrl);
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so messages sent from worker
     * threads are handled on the main thread. Message codes: 7 is a media scan, 0 means the report
     * was saved, 1 means no records were found, 2 means allData is null, and 3 means the report
     * could not be written.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    handleUpdateMedia((String) msg.obj);
                    Log.e(TAG, "MSG_MEDIA_UPDATE:" + (String) msg.obj);
                    break;
                case 0:
                    if (mWeiboDialog != null)
                        mWeiboDialog.dismiss();
                    Toast.makeText(ExpectedReportImage.this, "报告保存成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    showToast("allData 查询数据详情失败");
                    break;
                case 2:
                    showToast("allData 为null");
                    break;
                case 3:
                    if (mWeiboDialog != null)
                        mWeiboDialog.dismiss();
                    showToast("报告生成失败");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the template from in, replaces its table placeholders with values from dataMap, and
     * writes the document to path. It sends message 0 on success or 3 on an IOException, and the
     * input stream is closed in both cases.
     */
    public void accordingTemplate(InputStream in, String path, Map<String, String> dataMap, String signaturePathNameOne) {
        try {
            //读取word模板
            XWPFDocument doc = new XWPFDocument(in);
            //替换表格里面的变量
            changeTable(doc, dataMap);
            // Opening the stream creates or truncates the file at path. The inner finally closes
            // it even when doc.write fails.
            FileOutputStream os = new FileOutputStream(new File(path));
            try {
                doc.write(os);
            } finally {
                //保存修改后的质检报告
                os.close();
            }
            // Only reached after the document has been written and closed, so code 0 means the
            // file at path is complete.
            mHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(3);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    MediaScannerConnection.OnScanCompletedListener ScanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    };

    /**
     * 通知媒体库扫描文件
     *
     * @param path
     */
    private void handleUpdateMedia(final String path) {
        // Asks the media scanner to index the file at path. Any exception is logged rather than
        // passed on.
        try {
            MediaScannerConnection.scanFile(this, new String[]{path}, null, ScanCompletedListener);
        } catch (final Exception e) {
            Log.e(TAG, "handleUpdateMedia:", e);
        }
    }

    /**
     * @param doc     需要替换的表格文件
     * @param textMap 需要替换的信息集合
     * @Description: word表格替换数据
     */
    public static void changeTable(XWPFDocument doc, Map<String, String> textMap) {
        //获取表格集合
        List<XWPFTable> tables = doc.getTables();
        // A table is processed only if it has at least one row and its text contains "$". A table
        // holding only image cells with no "$" anywhere is skipped, so its images are not
        // inserted.
        for (int i = 0; i < tables.size(); i++) {
            //只处理行数大于0的表格，
            if (tables.get(i).getRows().size() > 0) {
                XWPFTable table = tables.get(i);
                if (table.getText().contains("$")) {
                    eachTable(tables.get(i).getRows(), textMap);
                }
            }
        }
    }

    /**
     * @param rows    表格行对象
     * @param textMap 需要替换的信息集合
     * @Description: 遍历表格
     */
    public static void eachTable(List<XWPFTableRow> rows, Map<String, String> textMap) {
        // Visits every run of every paragraph in every cell. Each cell is treated either as an
        // image cell or as a text placeholder cell.
        for (XWPFTableRow row : rows) {
            List<XWPFTableCell> cells = row.getTableCells();
            for (XWPFTableCell cell : cells) {
                List<XWPFParagraph> parag = cell.getParagraphs();
                for (XWPFParagraph para : parag) {
                    List<XWPFRun> runs = para.getRuns();
                    for (XWPFRun run : runs) {
                        // A cell whose text contains "img" is an image cell, and its whole text is
                        // the map key. A cell reading "img1" gets the photo path and "imgvl1" gets
                        // the second photo path. This check comes before the "$" check, so a cell
                        // containing both is treated as an image cell.
                        if (cell.getText().contains("img")) {
                            try {
                                // If the key is missing or maps to null, the cell keeps its text
                                // and no picture is added.
                                if (textMap.get(cell.getText()) != null) {
                                    String imgPathName = textMap.get(cell.getText());
                                    // Clears the run's text before the picture is added, so the
                                    // key text is replaced by the picture.
                                    run.setText("", 0);
                                    if (imgPathName != null) {
                                        File srcfile = new File(imgPathName);
                                        String imgFile = srcfile.getPath();
                                        byte[] bytes = Files.readAllBytes(Paths.get(imgFile));
                                        // Every picture is embedded as JPEG, the saved photos'
                                        // format, with a fixed size of 200 by 150 points.
                                        // Units.toEMU converts points at 12700 EMU each, so the
                                        // width becomes 2,540,000 EMU.
                                        run.addPicture(new ByteArrayInputStream(bytes), XWPFDocument.PICTURE_TYPE_JPEG, "1.jpg", Units.toEMU(200), Units.toEMU(150));
                                    }
                                }
                            } catch (InvalidFormatException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else if (cell.getText().contains("$")) {
                            // The run's text is replaced by the result of changeValue, so a
                            // placeholder must be wholly inside one run to be matched.
                            String text = changeValue(run.toString(), textMap);
                            run.setText(text, 0);
                        }
                    }

                }
            }
        }
    }

    /**
     * 将文字进行转换判断，根据Map的数据替变量
     *
     * @param value   需要转换的文字
     * @param textMap 需要替换的信息集合
     */
    public static String changeValue(String value, Map<String, String> textMap) {
        // If the text contains a ${key} for any map key, the whole text is replaced by that key's
        // value, not just the placeholder. For example, "${deviceName1}" becomes the first
        // record's lens name.
        Set<Map.Entry<String, String>> textSets = textMap.entrySet();
        for (Map.Entry<String, String> textSet : textSets) {
            //判断文本中是否有需要动态替换的字段
            String key = "${" + textSet.getKey() + "}";
            if (value.contains(key)) {
                value = textSet.getValue();
            }
        }
        // Any text that still contains "$" becomes empty. Placeholders with no map entry, such as
        // "${pointMax13}" when the first record has only two points, come out blank.
        if (value.contains("$")) {
            value = "";
        }
        return value;
    }
}
