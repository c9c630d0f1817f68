/*
 * Displays one saved image passed in through the intent, with an info line showing its file size,
 * pixel size, path and a capture time parsed from the file name. It also reads measurement
 * parameters from fixed byte offsets counted back from the end of the image file. initData loads
 * the image and calls checkImg, which fills the parameter fields, the model string and showBitmap;
 * the click handlers, onActivityResult and the report builders then read those fields, so they
 * hold zeros or null until initData has run with a non-null album entry. The buttons toggle an
 * info panel, open an editor (request 1001), open a template picker (request 1) that leads to
 * SaveReport, or open a report list. Separate methods use Apache POI and PdfDocument to write a
 * sample Word table, a Word report and a one-page PDF report into the public Documents folder.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.AlbumData;
import com.zalraNia.XthermPower.bean.ReportData;
import com.zalraNia.XthermPower.bean.SaveData;
import com.zalraNia.XthermPower.tools.ByteConvert;
import com.zalraNia.XthermPower.tools.SaveReport;
import com.zalraNia.XthermPower.tools.StyleType;
import com.zalraNia.XthermPower.tools.WeiboDialogUtils;
import com.serenegiant.encoder.MediaMuxerWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.TextAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;
import org.priroria.basemode.mvp.BaseActivity;

public class OldShowPhoto extends BaseActivity implements View.OnClickListener{
    private ImageView title_back;

    private ImageView large_image;
    private TextView title_content;

    private ImageView title_right;
    private TextView errorTips;
    private LinearLayout imgMsg;

    private ImageView topSJ;

    private TextView fileMsgValue,storagePath,timeValue;

    private RelativeLayout bottom_share,bottom_addreport,button_delete;

    private Context mContext;
    private String imgUrl;
    /**
     * Passed whole to the StyleType report layouts; handleMakeReport reads entries 2, 3 and 4 of
     * it into its max_temp, min_temp and mid_temp locals.
     */
    float [] ShortTemperatureData = new float[327690];
    /**
     * Filled by readFromFile with one float per 4-byte group: 442368 bytes / 4 = 110592 entries,
     * exactly this array's length.
     */
    private float [] TemperatureData =  new float[110592];
    /**
     * Whole file contents, stored by readFromFile.
     */
    private byte[] imgData;

    private SaveData saveData;

    private int showWidth,showHeight;
    private AlbumData albumData = null;
    /**
     * File name after the last '/' of imgUrl, set in initData and passed to SaveReport.saveImage.
     */
    private String ysPhotoName = null;
    /**
     * Pixel size of the decoded image. Both stay 0 when BitmapFactory cannot decode the file, so
     * the info line then reads 0*0px.
     */
    private int pwidth,pheight;
    /**
     * Decoded by readFromFileParam, replaced by the edited image on a 1001 result, and drawn into
     * both reports. The PDF report shows an error toast instead of a page while it is null.
     */
    private Bitmap showBitmap;
    /**
     * These five values are decoded from the file trailer by readFromFileParam and stay 0 until it
     * runs.
     */
    private float  reflectiveTemperatureValue = 0;                                                                   //反射温度值
    private float  ambientTemperatureValue = 0;                                                                     //环境温度
    private float  relativeHumidityValue =  0;                                                                      //相对湿度
    private float  emissValue = 0;                                                                                  //发射率
    private int  distanceValue = 0;                                                                                 //距离
    /**
     * Lens byte from the trailer, read as an unsigned value from 0 to 255.
     */
    private int lensDegreeData = 0;
    /**
     * String built from 32 trailer bytes, passed to SaveReport.saveImage.
     */
    String model;
    private int isSaveImg = 0;      //图片编辑保存后置为1，返回时作为结果回传
    /**
     * Set by checkImg; only 0 lets the share button open the editor.
     */
    int state = 0;
    /**
     * Info panel flag: 0 means hidden and 1 means shown. Every navigation button resets it to 0
     * and hides the panel before leaving.
     */
    private int isShow = 0;
    @Override
    protected int initView() {
        return R.layout.activity_old_showphoto;
    }

    @Override
    protected Object getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        title_back = findViewById(R.id.title_back);
        title_back .setOnClickListener(this);
        title_content = findViewById(R.id.title_content);
        title_content.setText("图片预览");

        title_right = findViewById(R.id.title_right);
        title_right.setOnClickListener(this);

        bottom_share =  findViewById(R.id.bottom_share);
        bottom_share.setOnClickListener(this);

        bottom_addreport = findViewById(R.id.bottom_addreport);
        bottom_addreport.setOnClickListener(this);

        button_delete = findViewById(R.id.button_delete);
        button_delete.setOnClickListener(this);


        large_image = findViewById(R.id.large_image);
        errorTips = findViewById(R.id.errorTips);
        imgMsg = findViewById(R.id.imgMsg);
        topSJ = findViewById(R.id.topSJ);
        fileMsgValue = findViewById(R.id.fileMsgValue);
        storagePath = findViewById(R.id.storagePath);
        timeValue = findViewById(R.id.timeValue);


        //接收传过来的图片参数，接收到的对象不为空，显示图片，否则显示错误信息
        albumData = (AlbumData)getIntent().getSerializableExtra("imageMsg");
        if(albumData != null) {
            // imgUrl must be set here because the path parsing, size display and file-size lookup
            // below all read it.
            imgUrl = albumData.getImgUrl();
            Glide.with(this).load(imgUrl).into(large_image);
            checkImg(albumData.getImgUrl());    //判断图片是否合规
        }else{
            large_image.setImageResource(R.mipmap.errorloading);
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getResources().getString(R.string.errorImage));
            // Returning here skips the path parsing and readFromFileParam, so imgUrl stays null
            // and every parameter field keeps 0; the share and report buttons guard against this
            // by checking albumData for null.
            return;
        }

        //获取图片路径，根据图片路径获取图片名称
        String folderTree = imgUrl;
        // The last '/' segment is the file name; a path with no '/' yields the whole path as the
        // single element.
        String []imgArr = folderTree.split("/");

        ysPhotoName  = imgArr[imgArr.length-1];
        try {
            // Text before the first '.' of the name is parsed as yyyyMMddHHmmss and reformatted as
            // yyyy-MM-dd HH:mm:ss. A name in another shape throws ParseException, which is caught
            // below and leaves the time field unchanged.
            timeValue.setText(ConverToString(ConverToDate(imgArr[imgArr.length-1].split("\\.")[0])));
        } catch (Exception e) {
            e.printStackTrace();
        }

        storagePath.setText(imgUrl);
        // The file is decoded only to read its pixel size for the info line; a file BitmapFactory
        // cannot decode gives null and leaves pwidth and pheight at 0.
        Bitmap bitmap=BitmapFactory.decodeFile(imgUrl);
        if (bitmap != null) {
            pwidth = bitmap.getWidth();
            pheight = bitmap.getHeight();
        }
        try {
            // Produces text such as 1.50KB 256*192px for a 1536-byte file of that pixel size.
            fileMsgValue.setText(toFileSize(getFileSize(new File(imgUrl)))+" "+pwidth+"*"+pheight+"px");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers that pass TabMsg=1 get no add-report button; the default of 0 keeps the button.
        if(getIntent().getIntExtra("TabMsg",0)==1){         //TabMsg为1时隐藏添加报告按钮
            bottom_addreport.setVisibility(View.GONE);
        }
    }

    /**
     * 通过 exif 获取图片的拍摄时间
     * */
    public   String  getImageCreateTime(String path) throws IOException {

        // ExifInterface throws IOException when the file cannot be read; the returned string is
        // null when the image has no DateTime tag.
        ExifInterface exifInterface = new ExifInterface(path);
        String createDate = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
        Log.e("Wx9999", "============" + createDate);
        return createDate;
    }

    /**
     * The formatter is created on each call, so no instance is shared across threads;
     * SimpleDateFormat keeps mutable state.
     */
    public static   String  ConverToString(java.util.Date date){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }
    /**
     * Reads 14 digits as year, month, day, hour, minute and second in the default time zone.
     * Lenient parsing, the default, rolls out-of-range fields over, and text that does not start
     * with a match throws ParseException.
     */
    public static java.util.Date ConverToDate(String strDate) throws Exception{
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.parse(strDate);
    }

    /**
     * Chooses the largest unit the size reaches and formats it with two decimals: 1536 bytes gives
     * 1536/1024 = 1.50KB, and 500 gives 500.00B. A size of zero short-circuits to 0B.
     */
    public static String toFileSize(long size){
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if(size == 0){
            return wrongSize;
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * The size comes from FileInputStream.available() on a freshly opened stream, which for a
     * local file is its byte count. A missing file is logged and reported as 0, which toFileSize
     * shows as 0B. The stream is closed in finally even if available() throws.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }



    /**
     * Writes the width w into the cell's tcW element and centres the text vertically. When align
     * is 1 it also centres the text horizontally through the first paragraph's justification; any
     * other value keeps the default. getPArray(0) relies on the cell already holding a paragraph,
     * which a new POI cell gets on creation. The text is set last.
     */
    private static void setCellStr(XWPFTableCell cell, String str, int w, int align) {
        CTTc cttc = cell.getCTTc();
        CTTcPr ctPr = cttc.addNewTcPr();
        CTTblWidth ctTblWidth = ctPr.addNewTcW();
        ctTblWidth.setW(BigInteger.valueOf(w));
        cell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);    // 竖直居中
        if (align == 1)
            cttc.getPArray(0).addNewPPr().addNewJc().setVal(STJc.CENTER);    // 水平居中
        cell.setText(str);

    }
    /**
     * Builds a fixed-content inspection table and writes it to output.docx in the public Documents
     * folder, embedding the bytes of leaf/1.jpg from external storage twice. If that image cannot
     * be read, Files.readAllBytes throws IOException, which is caught and printed, so no document
     * is written and no toast appears.
     */
    public void initXWPFD() {

        /**
         * 获得屏幕的尺寸
         */
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //get width & height of your smartphone
        int width = outMetrics.widthPixels;
        int height= outMetrics.heightPixels;

        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS) + "/", "output.docx");
        String imagePath = Environment.getExternalStorageDirectory().getPath() + "/leaf/1.jpg";
        File imageFile = new File(imagePath);

        try {
            byte[] img = Files.readAllBytes(Paths.get(imageFile.getPath()));

            XWPFDocument document = new XWPFDocument();

            XWPFParagraph ptitle = document.createParagraph();
            ptitle.setAlignment(ParagraphAlignment.CENTER);

            XWPFRun prun = ptitle.createRun();

            prun.setText("表 F.1 电气设备红外检测报告\n");
            prun.setBold(true);
            prun.setFontSize(20);

            XWPFTable tab = document.createTable();

            /**
             * 带有标题的表格
             */
            CTTbl ttbl = tab.getCTTbl();
            CTTblPr tblPr = ttbl.getTblPr() == null ? ttbl.addNewTblPr() : ttbl.getTblPr();
            //设置表格的宽度
            CTTblWidth tblW = tblPr.isSetTblW() ? tblPr.getTblW() : tblPr.addNewTblW();
            tblW.setType(STTblWidth.DXA);
            // The table width is 8300 twips. The cell widths in each row are chosen to add up to
            // about this total, for example four cells of 2075 or two of 4150.
            tblW.setW(new BigInteger("8300"));

            // A new table comes with one row holding one cell, so row 0 is fetched rather than
            // created. Later rows come from createRow, which copies the first row's cell count, so
            // each new row already has its first cell and further cells are appended with
            // addNewTableCell.
            XWPFTableRow tableRowOne =tab.getRow(0);
            // Row heights are in twips: 500 is 25 points, the text rows further down use 2000 and
            // the image row uses 2200.
            tableRowOne.setHeight(500);
            XWPFTableCell cell = tableRowOne.getCell(0);
            setCellStr(cell, "1.检测工况:", 8300,0);





            XWPFTableRow tableRowTwo = tab.createRow();
            tableRowTwo.setHeight(500);
            cell = tableRowTwo.getCell(0);
            setCellStr(cell, "单位/站,线", 2075,1);

            // Cells are appended by row index, so each tab.getRow(n) must match the order of the
            // createRow calls; inserting or removing a row shifts every later index.
            cell = tab.getRow(1).addNewTableCell();
            setCellStr(cell, "******电站", 2075,1);

            cell = tab.getRow(1).addNewTableCell();
            setCellStr(cell, "仪器编号", 2075,1);


            cell = tab.getRow(1).addNewTableCell();
            setCellStr(cell, "DX300", 2075,1);

            XWPFTableRow tableRowThree = tab.createRow();
            tableRowThree.setHeight(500);
            cell = tableRowThree.getCell(0);
            setCellStr(cell, "设备名称(电压等级)", 2600,1);

            cell = tab.getRow(2).addNewTableCell();
            setCellStr(cell, " Lev3", 5700,0);

            XWPFTableRow tableRowFour = tab.createRow();
            tableRowFour.setHeight(500);
            cell = tableRowFour.getCell(0);
            setCellStr(cell, "测试仪器", 1383,1);

            cell = tab.getRow(3).addNewTableCell();
            setCellStr(cell, "Lev3", 1384,1);

            cell = tab.getRow(3).addNewTableCell();
            setCellStr(cell, "图像编号", 1384,1);

            cell = tab.getRow(3).addNewTableCell();
            setCellStr(cell, "photoCode007", 1384,1);

            cell = tab.getRow(3).addNewTableCell();
            setCellStr(cell, "辐射系数", 1384,1);

            cell = tab.getRow(3).addNewTableCell();
            setCellStr(cell, "7x", 1383,1);

            XWPFTableRow tableRowFive = tab.createRow();
            tableRowFive.setHeight(500);
            cell = tableRowFive.getCell(0);
            setCellStr(cell, "复合电流(检测时)", 1383,1);

            cell = tab.getRow(4).addNewTableCell();
            setCellStr(cell, "50hl",1384,1);

            cell = tab.getRow(4).addNewTableCell();
            setCellStr(cell, "额定电流",1384,1);

            cell = tab.getRow(4).addNewTableCell();
            setCellStr(cell, "100hl",1384,1);

            cell = tab.getRow(4).addNewTableCell();
            setCellStr(cell, "测试距离",1384,1);

            cell = tab.getRow(4).addNewTableCell();
            setCellStr(cell, "100hl",1383,1);

            XWPFTableRow tableRowSix = tab.createRow();
            tableRowSix.setHeight(500);
            cell = tableRowSix.getCell(0);
            setCellStr(cell, "天\u2f53",1037,1);

            cell = tab.getRow(5).addNewTableCell();
            setCellStr(cell, "晴",1038,1);

            cell = tab.getRow(5).addNewTableCell();
            setCellStr(cell, "环温",1037,1);

            cell = tab.getRow(5).addNewTableCell();
            setCellStr(cell, "35",1038,1);

            cell = tab.getRow(5).addNewTableCell();
            setCellStr(cell, "湿度",1037,1);

            cell = tab.getRow(5).addNewTableCell();
            setCellStr(cell, "35",1038,1);

            cell = tab.getRow(5).addNewTableCell();
            setCellStr(cell, "\u2edb速",1037,1);

            cell = tab.getRow(5).addNewTableCell();
            setCellStr(cell, "10l",1038,1);


            XWPFTableRow tableRowSeven = tab.createRow();
            tableRowSeven.setHeight(500);
            cell = tableRowSeven.getCell(0);
            setCellStr(cell, "检测时间",2600,1);

            cell = tab.getRow(6).addNewTableCell();
            setCellStr(cell, " 2023-03-16 14:29",5700,0);

            XWPFTableRow tableRowEight = tab.createRow();
            // Tall single-cell row that spans the full 8300 width, used for free text.
            tableRowEight.setHeight(2000);
            cell = tableRowEight.getCell(0);
            setCellStr(cell, "2.图像分析：\n" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果",8300,0);

            XWPFTableRow tableRowNine = tab.createRow();
            tableRowNine.setHeight(2200);
            cell = tableRowNine.getCell(0);
            // The width is set by hand here instead of through setCellStr because this cell also
            // receives a second paragraph that holds the picture.
            CTTc cttc = cell.getCTTc();
            CTTcPr ctPr = cttc.addNewTcPr();
            CTTblWidth ctTblWidth = ctPr.addNewTcW();
            ctTblWidth.setW(BigInteger.valueOf(4150));
            cell.setText("诊断设备热图像");

            XWPFParagraph pimage = cell.addParagraph();



            pimage.setAlignment(ParagraphAlignment.CENTER);

            XWPFRun rimage = pimage.createRun();

            try {
                ByteArrayInputStream in1 = new ByteArrayInputStream(img);
                // The picture is registered as PNG and scaled to 140 x 100 points. Units.toEMU
                // converts points at 12700 EMU per point, giving 1778000 x 1270000.
                rimage.addPicture(in1, XWPFDocument.PICTURE_TYPE_PNG, "1.png", Units.toEMU(140), Units.toEMU(100));
            } catch (InvalidFormatException e) {
                e.printStackTrace();
            }

            cell = tab.getRow(8).addNewTableCell();
            CTTc cttc2 = cell.getCTTc();
            CTTcPr ctPr2 = cttc2.addNewTcPr();
            CTTblWidth ctTblWidth2 = ctPr2.addNewTcW();
            ctTblWidth2.setW(BigInteger.valueOf(4150));
            cell.setText("可\u2ec5光图像或同类设备正常热图像");

            XWPFParagraph pimage2 = cell.addParagraph();



            pimage2.setAlignment(ParagraphAlignment.CENTER);

            XWPFRun rimage2 = pimage2.createRun();

            try {
                // The same image bytes are embedded again through a new stream, since reading a
                // ByteArrayInputStream to its end consumes it.
                ByteArrayInputStream in1 = new ByteArrayInputStream(img);
                rimage2.addPicture(in1, XWPFDocument.PICTURE_TYPE_PNG, "1.png", Units.toEMU(140), Units.toEMU(100));
            } catch (InvalidFormatException e) {
                e.printStackTrace();
            }

            XWPFTableRow tableRowTen = tab.createRow();
            tableRowTen.setHeight(2000);
            cell = tableRowTen.getCell(0);
            setCellStr(cell, "3.诊断分析和缺陷性质：\n" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果",8300,0);

            XWPFTableRow tableRowEleven = tab.createRow();
            tableRowEleven.setHeight(2000);
            cell = tableRowEleven.getCell(0);
            setCellStr(cell, "3.诊断分析和缺陷性质：\n" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果",8300,0);

            XWPFTableRow tableRowTwelve = tab.createRow();
            tableRowTwelve.setHeight(2000);
            cell = tableRowTwelve.getCell(0);
            setCellStr(cell, "3.诊断分析和缺陷性质：\n" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果" +
                    "这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果",8300,0);

            XWPFTableRow tableRowThirteen = tab.createRow();
            tableRowThirteen.setHeight(500);
            cell = tableRowThirteen.getCell(0);

            CTTc cttc3 = cell.getCTTc();

            CTTcPr ctPr3 = cttc3.addNewTcPr();
            CTTblWidth ctTblWidth3 = ctPr3.addNewTcW();
            ctTblWidth3.setW(BigInteger.valueOf(2766));
            // addNewTcBorders must come before getTcBorders, which otherwise has no borders
            // element to return. Removing the right, bottom and left borders leaves only the top
            // line, so this last row reads as a signature line under the table.
            cttc3.getTcPr().addNewTcBorders().addNewRight().setVal(STBorder.NIL);
            cttc3.getTcPr().getTcBorders().addNewBottom().setVal(STBorder.NIL);
            cttc3.getTcPr().getTcBorders().addNewLeft().setVal(STBorder.NIL);
            cell.setText("检测\u2f08员：王**");

            cell = tab.getRow(12).addNewTableCell();
            CTTc cttc4 = cell.getCTTc();
            CTTcPr ctPr4 = cttc4.addNewTcPr();
            CTTblWidth ctTblWidth4 = ctPr4.addNewTcW();
            ctTblWidth4.setW(BigInteger.valueOf(2767));
            cttc4.getTcPr().addNewTcBorders().addNewRight().setVal(STBorder.NIL);
            cttc4.getTcPr().getTcBorders().addNewBottom().setVal(STBorder.NIL);
            cttc4.getTcPr().getTcBorders().addNewLeft().setVal(STBorder.NIL);
            // The middle footer cell is centred and the last one right-aligned, through the same
            // justification element that setCellStr uses.
            cttc4.getPArray(0).addNewPPr().addNewJc().setVal(STJc.CENTER);
            cell.setText("审核：007");

            cell = tab.getRow(12).addNewTableCell();
            CTTc cttc5 = cell.getCTTc();
            CTTcPr ctPr5 = cttc5.addNewTcPr();
            CTTblWidth ctTblWidth5 = ctPr5.addNewTcW();
            ctTblWidth5.setW(BigInteger.valueOf(2767));
            cttc5.getTcPr().addNewTcBorders().addNewRight().setVal(STBorder.NIL);
            cttc5.getTcPr().getTcBorders().addNewBottom().setVal(STBorder.NIL);
            cttc5.getTcPr().getTcBorders().addNewLeft().setVal(STBorder.NIL);
            cttc5.getPArray(0).addNewPPr().addNewJc().setVal(STJc.RIGHT);
            cell.setText("\u2f47期：2023-03-08");



            // The stream is closed in the inner finally and the document in the outer one, so both
            // are released even when write throws. The toast appears only after both have
            // succeeded.
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    document.write(out);
                } finally {
                    out.close();
                }
            } finally {
                document.close();
            }
            Toast.makeText(this,"写入成功",Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            e.printStackTrace();
        }



    }

    @Override
    protected Intent mainIntent(Context context) {
        return null;
    }
    @Override
    public void onBackPressed() {
        // The result code is isSaveImg: 0 normally, and 1 once onActivityResult has received an
        // edited image with result 2.
        setResult(isSaveImg);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                setResult(isSaveImg);
                finish();
                break;
            case R.id.title_right:
                Log.e("Wx99999","isShow========"+isShow);
                // Shows or hides imgMsg and topSJ together, with isShow recording which state is
                // current.
                if(isShow == 0){
                    isShow = 1;
                    imgMsg.setVisibility(View.VISIBLE);
                    topSJ.setVisibility(View.VISIBLE);
                }else{
                    isShow = 0;
                    imgMsg.setVisibility(View.GONE);
                    topSJ.setVisibility(View.GONE);
                }
                break;
            case R.id.bottom_share:             //图片合法时才有可能正确打开编辑页面
                // state comes from checkImg; albumData is null only when initData took its early
                // return.
                if(state == 0){
                    if(albumData!=null) {       //加载导入图片的路径不为空，就带参跳转
                        // Request code 1001 routes the editor's reply to the branch in
                        // onActivityResult that reloads imgUrl.
                        startActivityForResult(new Intent(this, File_AnalysisPic_Activity.class).putExtra("imageUri", imgUrl), 1001);
                        if (isShow == 1) {
                            isShow = 0;
                            imgMsg.setVisibility(View.GONE);
                            topSJ.setVisibility(View.GONE);
                        }
                    }else{                      //加载导入图片的路径为空时提示图片错误
                        showToast(getResources().getString(R.string.errorImage));
                    }
                }else{
                    showToast("图片不合规");
                }

                break;
            case R.id.bottom_addreport:
                // Compares the path's ending exactly with lower-case .mp4.
                if(albumData == null){
                    showToast(getResources().getString(R.string.errorImage));
                }else if(albumData.getImgUrl().endsWith(".mp4")){
                    Toast.makeText(this,"不支持对视频文件生成测温报告",Toast.LENGTH_LONG).show();
                }else {
                    // Request code 1 routes the chosen template back to onActivityResult, where
                    // ModeCode 0 starts saving.
                    startActivityForResult(new Intent(this, CheckTemplate.class), 1);
                    if (isShow == 1) {
                        isShow = 0;
                        imgMsg.setVisibility(View.GONE);
                        topSJ.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.button_delete:
                // Opens the report list without a request code, so no result from it arrives in
                // onActivityResult.
                startActivity(new Intent(this,ReportList_Activity.class));
                if (isShow == 1) {
                    isShow = 0;
                    imgMsg.setVisibility(View.GONE);
                    topSJ.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //在选择模板界面选中模板并确定之后回到这里，获取选择的模板ModeCode
        if(requestCode == 1&&resultCode == 1 && data!=null){
            // A missing ModeCode extra defaults to 0, the same as choosing the first template.
            // Other codes do nothing here.
            int modeCode = data.getIntExtra("ModeCode",0);
            if(modeCode == 0) {
                // The loading dialog is handed to SaveReport together with the model and the
                // parameters parsed from the file trailer.
                Dialog dialog = WeiboDialogUtils.createLoadingDialog(this, "正在保存...", 1);
                new SaveReport().saveImage(dialog, this, model,distanceValue,emissValue,ambientTemperatureValue,relativeHumidityValue,imgUrl,ysPhotoName);
            }
        }else if(requestCode == 1001){              //编辑页面回传图片路径，最后刷新一下页面
            // Only result code 2 carries an edited image path. The shown image, imgUrl and the
            // back result all switch to it, so later reports use the edited file.
            if(resultCode == 2){
                Bitmap shot = BitmapFactory.decodeFile(data.getStringExtra("imgUrl"));
                this.imgUrl = data.getStringExtra("imgUrl");
                this.showBitmap = shot;
                Glide.with(this).load(imgUrl).into(large_image);
                isSaveImg = 1;
            }
        } else {
            // Reached for every other combination, including the template picker returning a
            // result other than 1, for example when it is cancelled.
            Toast.makeText(this,"没有选择任何模板",Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Runs readFromFileParam, which returns 0 whenever it completes. An unreadable file, or one
     * shorter than 195 bytes, makes it throw instead, and the exception propagates out of
     * initData.
     */
    private void checkImg(String imgUrl) {
        //判断图片是否合规，这里code为0代表合规
        state = readFromFileParam(imgUrl);
    }

    /**
     * Decodes showBitmap, then reads fixed-size fields at offsets counted back from the file end.
     * Emissivity is at -195, ambient at -191, lens at -187, distance at -186, humidity at -182,
     * and reflective temperature at -181; the floats are 4 bytes little-endian. For a 10000-byte
     * file, emissivity occupies bytes 9805 to 9808.
     */
    public int readFromFileParam(String filename){
        byte[] rawImage = imageToByte(filename);   //图片文件转byte[]
        showBitmap = BitmapFactory.decodeFile(filename);
        //拍摄参数保存在文件末尾
        byte[] modelBytes = subByte(rawImage, rawImage.length - 145, 32);
        // The model string comes from the 32 bytes starting 145 from the end, which is bytes 9855
        // to 9886 of a 10000-byte file.
        model = new ByteConvert().byteToString(modelBytes);
        byte[] emissBytes = subByte(rawImage, rawImage.length - 195, 4);
        byte[] ambientBytes = subByte(rawImage, rawImage.length - 191, 4);
        byte[] lensBytes = subByte(rawImage, rawImage.length - 187, 1);
        byte[] distanceBytes = subByte(rawImage, rawImage.length - 186, 4);
        byte[] humidityBytes = subByte(rawImage, rawImage.length - 182, 1);
        reflectiveTemperatureValue = getFloat(subByte(rawImage, rawImage.length - 181, 4));
        ambientTemperatureValue = getFloat(ambientBytes);
        // Humidity, distance and lens each become a single unsigned byte from 0 to 255. For
        // distance, only the first of its four bytes is read.
        relativeHumidityValue = convertTwoSignInt(humidityBytes[0]);
        emissValue = getFloat(emissBytes);
        distanceValue = convertTwoSignInt(distanceBytes[0]);
        lensDegreeData = convertTwoSignInt(lensBytes[0]);
        return 0;

    }



    /**
     * Returns the first two bytes as a little-endian unsigned 16-bit value: {0x34, 0x12} gives
     * 0x1234 = 4660. Arrays shorter than two bytes throw.
     */
    public static int byteArrayToInt(byte[] b) {
        Log.i("Wx999888777",b[0]+"----------"+b[1]);
        return   b[ 0] & 0xFF |
                (b[ 1] & 0xFF) << 8;
    }

    /**
     * Assembles four bytes little-endian into the IEEE 754 bit pattern. Each byte is masked with
     * 0xff so a negative byte adds no sign bits: {0x00, 0x00, 0x80, 0x3F} gives 0x3F800000 = 1.0f.
     */
    public static float getFloat(byte[] b) {
        int accum = 0;
        accum = accum | (b[0] & 0xff) << 0;
        accum = accum | (b[1] & 0xff) << 8;
        accum = accum | (b[2] & 0xff) << 16;
        accum = accum | (b[3] & 0xff) << 24;

        System.out.println(accum);
        return Float.intBitsToFloat(accum);
    }

    /**
     * Uses only the first byte, as the lowest 8 bits of the float bit pattern. A zero byte gives
     * 0.0f; any other value gives a subnormal of at most 255 × 2^-149.
     */
    public static float getDZJFloat(byte[] b) {
        int accum = 0;
        accum = accum | (b[0] & 0xff) << 0;

        System.out.println(accum);
        return Float.intBitsToFloat(accum);
    }

    /**
     * 从图片文件末尾读取温度数据
     * @param filename
     * @return
     */
    public int readFromFile(String filename) {
        // Reads the 442368 bytes that end where the parameter trailer starts, 195 bytes before the
        // file end, and turns them into 110592 floats in TemperatureData; the raw bytes are kept
        // in imgData. The file must decode as a bitmap, because a null bitmap makes getWidth
        // throw, and it must be at least 442563 bytes long.
        Bitmap bitmap = BitmapFactory.decodeFile(filename);
        bitmap.getWidth();
        bitmap.getHeight();
        byte[] rawImage = imageToByte(filename);
        imgData = rawImage;
        //温度数据位于参数区之前，每4个字节一个float
        byte[] tempBytes = subByte(rawImage, rawImage.length - 195 - 442368, 442368);
        int index = 0;
        for (int i = 0; i < tempBytes.length; i += 4) {
            // byte2float masks after each shift, so it gives the same result as getFloat for the
            // same four bytes.
            TemperatureData[index] = byte2float(subByte(tempBytes, i, 4));
            index++;
        }
        return 0;
    }


    /**
     * Returns true when the package manager gives a launch intent for that package name, which
     * requires the package to be installed with a launcher entry.
     */
    private boolean checkWps() {
        PackageManager pm = getPackageManager();
        String packageName = "cn.wps.moffice_eng";
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies length bytes starting at off. An off below 0, or an off + length past b.length, makes
     * System.arraycopy throw IndexOutOfBoundsException, and a null b throws NullPointerException.
     */
    public byte[] subByte(byte[] b, int off, int length) {
        byte[] b1 = new byte[length];
        System.arraycopy(b, off, b1, 0, length);
        return b1;
    }



    /**
     * Draws one PDF page the size of the screen in pixels through a StyleType layout chosen by
     * modeCode; values 0 to 3 pick a layout, and any other value leaves the page blank. The page
     * is saved as Report plus a timestamp in Documents/XthermPowerReport, and the document is
     * closed afterwards whether writing worked or not. Nothing happens, not even a toast, when
     * external storage is not mounted.
     */
    public void handleMakeReportPDF(int modeCode) {
        /**
         * 获得屏幕的尺寸
         */
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //get width & height of your smartphone
        int width = outMetrics.widthPixels;
        int height= outMetrics.heightPixels;

        MediaMuxerWrapper.getDateTimeString();

        final String timeStamp = MediaMuxerWrapper.getDateTimeString();
        String dateTime = "Report";
        final String name = dateTime + timeStamp;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {       //判断外部存储是否可用
            //让数据存储到XthermPowerReport目录下
            File dirPath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS) + "/XthermPowerReport/");
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Every layout draws showBitmap, so a null bitmap skips the whole PDF and shows the
            // abnormal toast.
            if (showBitmap != null) {

                // 实例化文档类
                PdfDocument document = new PdfDocument();

                //得到PDF页
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width,height,1).create();
                PdfDocument.Page page = document.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                StyleType type = new StyleType();
                Log.i("modecode", "------------------+" + modeCode);
                switch (modeCode) {
                    case 0:
                        type.getStyleModelOne(OldShowPhoto.this, canvas,width, showBitmap, saveData,lensDegreeData,ShortTemperatureData,
                                reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue);
                        break;
                    case 1:
                        type.getStyleModelTwo(OldShowPhoto.this, canvas, width, showBitmap, saveData,lensDegreeData,ShortTemperatureData,
                                reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue);
                        break;
                    case 2:
                        type.getStyleModelThree(OldShowPhoto.this, canvas, width, showBitmap, saveData,lensDegreeData,ShortTemperatureData,
                                reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue);
                        break;
                    case 3:
                        // Layout 3 also takes a ReportData holding the parameters as strings and
                        // two bitmaps decoded from imgUrl, used as the thermal and visible images.
                        ReportData reportData = new ReportData();
                        reportData.setRadiationCoefficient(String.valueOf(emissValue));
                        reportData.setTestDistance(String.valueOf(distanceValue));
                        reportData.setEnvironment(String.valueOf(ambientTemperatureValue));
                        reportData.setHumidity(String.valueOf(relativeHumidityValue));
                        Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
                        reportData.setThermalImagingOfDiagnosticEquipment(bitmap);
                        reportData.setVisibleLightImage(BitmapFactory.decodeFile(imgUrl));
                        type.getStyleModelFour(OldShowPhoto.this, canvas, width,height, showBitmap, saveData,lensDegreeData,ShortTemperatureData,
                                reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue,reportData);

                        break;
                }

                //完成一个页的渲染
                document.finishPage(page);

                //报告文件
                File file = new File(dirPath, name + ".pdf");
                // 写入File 文件
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    document.writeTo(out);
                    out.flush();//写入硬盘
                    out.close();
                    Toast.makeText(this, R.string.report, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, R.string.abnormal, Toast.LENGTH_SHORT).show();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                //关闭内存操作
                document.close();

            } else {
                Toast.makeText(this, R.string.abnormal, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Writes a Word report containing a title, showBitmap as a PNG picture, the time string and
     * the parameter list to Documents/XthermPowerReport/Report<timestamp>.docx. mkdirs is called
     * without checking the storage state, and a file that cannot be opened shows the abnormal
     * toast.
     */
    public void handleMakeReport() {
        final String timeStamp = MediaMuxerWrapper.getDateTimeString();
        String dateTime = "Report";
        final String name = dateTime + timeStamp;
        final File dirPath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS) + "/XthermPowerReport/");
        dirPath.mkdirs();

        final File file = new File(Environment.getExternalStoragePublicDirectory(     //用来保存Word文件
                Environment.DIRECTORY_DOCUMENTS) + "/XthermPowerReport/", name + ".docx");

        XWPFDocument doc = new XWPFDocument();
        XWPFParagraph titleParagraph  = doc.createParagraph();

        titleParagraph.setAlignment(ParagraphAlignment.CENTER); //设置居中字体

        //设置段落的垂直对齐方式
        titleParagraph.setVerticalAlignment(TextAlignment.TOP);
        XWPFRun runTitle = titleParagraph.createRun();

        runTitle.setFontSize(16); //字的大小
        runTitle.setBold(true);   //字体设置成加粗
        runTitle.setText("红外测温报告\n"); //标题内容
        runTitle.setFontFamily("Courier");        //字体

        XWPFParagraph paragraph = doc.createParagraph();
        paragraph.setAlignment(ParagraphAlignment.CENTER);
        XWPFRun run = paragraph.createRun();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        float max_temp = ShortTemperatureData[2];
        float min_temp = ShortTemperatureData[3];
        float mid_temp = ShortTemperatureData[4];

        if (showBitmap != null) {
            // With no bitmap the stream stays empty. Any InvalidFormatException or IOException
            // from addPicture is ignored, so the text sections are still written.
            showBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }

        //将某个图片放到某个位置
        ByteArrayInputStream in1;
        in1 = new ByteArrayInputStream(baos.toByteArray());
        try {
            // 384 x 288 points keeps a 4:3 aspect ratio; Units.toEMU converts at 12700 EMU per
            // point.
            run.addPicture(in1, XWPFDocument.PICTURE_TYPE_PNG, "aaa", Units.toEMU(384), Units.toEMU(288));
        } catch (InvalidFormatException e) {

        } catch (IOException e) {

        }

        XWPFRun newLineRun = paragraph.createRun();
        newLineRun.setFontSize(12); //字的大小
        newLineRun.setFontFamily("Courier");
        newLineRun.setBold(false);
        newLineRun.setText("\n\n\n");


        XWPFParagraph thumbnailsParagraph  = doc.createParagraph();
        thumbnailsParagraph.setAlignment(ParagraphAlignment.LEFT); //左对齐
        XWPFRun runTimeTitle = thumbnailsParagraph.createRun();
        runTimeTitle.setFontSize(12); //字的大小
        runTimeTitle.setFontFamily("Courier");
        runTimeTitle.setBold(true);   //字体设置成加粗
        runTimeTitle.setText("时间：");
        XWPFRun runTime = thumbnailsParagraph.createRun();
        runTime.setFontSize(12);
        runTime.setFontFamily("Courier");
        runTime.setBold(false);
        runTime.setText(timeStamp);

        XWPFParagraph parameterParagraph  = doc.createParagraph();
        parameterParagraph.setAlignment(ParagraphAlignment.LEFT); //左对齐
        XWPFRun runParameterTitle = parameterParagraph.createRun();
        runParameterTitle.setFontSize(12); //字的大小
        runParameterTitle.setFontFamily("Courier");
        runParameterTitle.setBold(true);   //字体设置成加粗
        runParameterTitle.setText("参数:\n");
        XWPFRun runParameter = parameterParagraph.createRun();
        // Parameter block with one value per line, in this order: lens, reflective temperature,
        // ambient temperature, humidity, emissivity and distance in metres.
        String data = "镜头度数:" + lensDegreeData + "\n" +"反射温度:" + reflectiveTemperatureValue + "\n" + "环境温度:" + ambientTemperatureValue + "\n"
                + "湿度:" + relativeHumidityValue + "\n"
                +"发射率:" + emissValue + "\n" + "观测距离:" + distanceValue + "(m)";

        runParameter.setFontSize(12);
        runParameter.setBold(false);
        runParameter.setFontFamily("Courier");
        runParameter.setText(data);

        //使用输入流 输出流
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            try {
                doc.write(out);
                // The success toast is shown as soon as write returns, before flush and close.
                Toast.makeText(this, R.string.report, Toast.LENGTH_SHORT).show();
                //关闭输出流
                out.flush();
                out.close();

            } catch (IOException e) {
                //关闭输出流
                out.flush();
                out.close();
                Toast.makeText(this, R.string.abnormal, Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {

            // Reached when the file cannot be opened, or when flush or close in the inner catch
            // throws.
            Toast.makeText(this, R.string.abnormal, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Sizes the buffer from available() and fills it with a single read call. The stream is closed
     * in finally, and any IOException is printed and null is returned.
     */
    public static byte[] imageToByte(String fileName) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(fileName);
            try {
                buffer = new byte[fis.available()]; // fis.available()文件的总字节数
                fis.read(buffer);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Returns null for null bytes; null opts means decoding with the defaults. BitmapFactory
     * itself returns null for data it cannot decode.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }


    /**
     * The (long) casts sign-extend negative bytes, and the compound assignment narrows the result
     * back to int, so each mask clears the extra high bits before the next byte is ORed in. For
     * {0x00, 0x00, 0x80, 0x3F}, byte 2 first gives 0xFF800000, the 0xffffff mask cuts this to
     * 0x00800000, and byte 3 then makes 0x3F800000 = 1.0f.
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
     * Reads a byte as unsigned: (byte) 0xFF, which is -1, becomes 255.
     */
    public static int convertTwoSignInt(byte b) {
        return ((int)b) & 0xFF;
    }

}
