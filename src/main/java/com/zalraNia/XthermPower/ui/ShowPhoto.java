/*
 * Shows one saved thermal photo, reads the capture parameters stored in the file's last bytes, and
 * lets the user open an analysis screen or build a report from the photo. initData decodes the
 * image named by the intent extra, then checkImg and readFromFileParam fill the parameter fields
 * and set state, and state gates the later actions. A chosen template comes back through
 * onActivityResult and leads either to a PDF page drawn by StyleType or to a Word file built with
 * Apache POI, both saved under Documents/XthermPowerReport. An edited image returned by the
 * analysis screen replaces showBitmap and imgUrl and changes the result code sent on back. Static
 * helpers turn little-endian bytes into floats and unsigned ints.
 */
package com.zalraNia.XthermPower.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ablumdb.PhotoBean;
import com.zalraNia.XthermPower.bean.ReportData;
import com.zalraNia.XthermPower.bean.SaveData;
import com.zalraNia.XthermPower.custom.ImgFdSx;
import com.zalraNia.XthermPower.tools.StyleType;
import com.zalraNia.XthermPower.tools.Tools;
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
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;
import org.priroria.basemode.mvp.BaseActivity;

public class ShowPhoto extends BaseActivity  implements View.OnClickListener{
    /**
     * Passed unchanged to every report style and read at indices 2, 3 and 4 by the Word report; no
     * method in this class writes to it, so its entries stay 0 as allocated.
     */
    float[] ShortTemperatureData = new float[327690]; //点温数据
    /**
     * Filled by readFromFile with one float per pixel of a 384 × 288 frame, 110592 values in file
     * order.
     */
    private float[] TemperatureData = new float[384*288]; //原始数据
    private TextView title_content;
    private ImageView title_back;
    private TextView title_right;
    /**
     * Holds the whole file as read by readFromFile.
     */
    private byte[] imgData;
    private PhotoBean albumData = null;  //通过Intent传入
    private RelativeLayout bottom_share;
    private RelativeLayout bottom_addreport;
    private RelativeLayout button_delete;
    private ImgFdSx large_image;
    /**
     * Passed to every StyleType drawing call; this class never assigns it, so it is null there.
     */
    private SaveData saveData;
    /**
     * These capture parameters are set by readFromFileParam from the file trailer and stay 0 when
     * the file is missing or too short to hold one.
     */
    private float reflectiveTemperatureValue = 0;//反射温度

    private float ambientTemperatureValue = 0;//大气温度
    private float relativeHumidityValue = 0;//相对湿度
    private float emissValue = 0 ;  //发射率
    private int distanceValue = 0;//距离
    /**
     * Read from a single trailer byte as unsigned, so it ranges 0–255.
     */
    private int lensDegreeData = 0;
    /**
     * The image on screen and the one drawn into both report types; replaced when the analysis
     * screen returns an edited file.
     */
    private Bitmap showBitmap;
    private Context mContext;
    /**
     * Result code sent by onBackPressed: 0 until an edited image comes back through request 1001,
     * then 1.
     */
    private int isSaveImg=0;
    /**
     * Path of the image now shown: the album path at first, then the path returned by the analysis
     * screen.
     */
    private String imgUrl;
    private TextView errorTips;

    /**
     * No presenter is used by this screen.
     */
    @Override
    protected Object getPresenter() {
        return null;
    }

    @Override
    protected int initView() {
        return R.layout.activity_showphoto;
    }

    /**
     * No intent is supplied here.
     */
    @Override
    protected Intent mainIntent(Context context) {
        return null;
    }

    @Override
    protected void initData() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText("图片预览");
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setText(R.string.edit);
        title_right.setVisibility(View.GONE);
        bottom_share = (RelativeLayout) findViewById(R.id.bottom_share);
        bottom_share.setOnClickListener(this);
        bottom_addreport = findViewById(R.id.bottom_addreport);
        bottom_addreport.setOnClickListener(this);

        button_delete = findViewById(R.id.button_delete);
        button_delete.setOnClickListener(this);
        large_image = findViewById(R.id.large_image);
        errorTips =findViewById(R.id.errorTips);
        // If the "imageMsg" extra is missing, or the file is not a photo of this format, the error
        // image is shown.
        albumData = (PhotoBean)  getIntent().getSerializableExtra("imageMsg");
        // The image is decoded and shown before the trailer check, and readFromFileParam decodes
        // the same path again into showBitmap.
        if(albumData!=null){
            imgUrl=  albumData.getPhotoUrlAndName();
            Log.e("Wx8888","获取的图片数据============" + imgUrl );
            showBitmap = BitmapFactory.decodeFile(imgUrl);
            large_image.setImageBitmap(showBitmap);
            checkImg(albumData.getPhotoUrlAndName());
        }
        if (albumData == null || state != 0) {
            large_image.setImageResource(R.mipmap.errorloading);
            errorTips.setVisibility(View.VISIBLE);
            errorTips.setText(getResources().getString(R.string.errorImage));
        }
        // TabMsg 1 hides the report action; any other value, or no extra (default 0), leaves it
        // visible.
        int fromTabs=getIntent().getIntExtra("TabMsg",0);
        if(fromTabs==1){
            title_right.setVisibility(View.GONE);
            bottom_addreport.setVisibility(View.GONE);
        }
    }
    /**
     * 0 after readFromFileParam found a full trailer, 1 otherwise. It starts at 0, so it also
     * reads 0 when no photo was passed; onClick then checks albumData separately.
     */
    int state=0;
    private  void checkImg(String imgUrl){
        state = readFromFileParam(imgUrl);
    }
    /**
     * Sets one cell's width, vertical centering, optional horizontal centering and text. width
     * becomes the cell's tcW value; in initXWPFD each row's widths are picked to fill the
     * 8300-wide table, e.g. four cells of 2075. aligenType 1 centers the text; any other value
     * keeps the default left alignment.
     */
    private static void setCellStr(XWPFTableCell tableStrRowCell, String Str, int width, int aligenType) {
        CTTc cttc = tableStrRowCell.getCTTc();
        CTTcPr cellPr = cttc.addNewTcPr();
        //单元格宽度

        cellPr.addNewTcW().setW(BigInteger.valueOf((long) width));
        // 设置单元格垂直居中
        tableStrRowCell.setVerticalAlignment(XWPFTableCell.XWPFVertAlign.CENTER);
        if (aligenType == 1) {

            // getPArray()[0] expects the cell to already hold a paragraph; the centering is set on
            // it before setText fills the cell.
            CTP ctp = cttc.getPArray()[0];
            CTPPr pPr = ctp.addNewPPr();
            pPr.addNewJc().setVal(STJc.CENTER); //设置居中
        }

        tableStrRowCell.setText(Str);

    }
    /**
     * Builds an inspection report table filled with fixed sample text and writes it to
     * DCIM/output.docx. The picture bytes come from leaf/1.jpg under external storage; if that
     * read fails, the IOException is caught before any document exists and only the stack trace is
     * printed, with no toast.
     */
    public void initXWPFD(){
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;


        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM)+"/",
                "output.docx");

        String imageUrl = Environment.getExternalStorageDirectory().getPath()+"/leaf/1.jpg";
        File imageFile = new File(imageUrl);
        byte[] imageBytes = new byte[0];
        try {
            imageBytes = Files.readAllBytes(Paths.get(imageFile.getPath()));
            XWPFDocument document = new XWPFDocument();

            // Create a heading style
            XWPFParagraph heading1 = document.createParagraph();
            heading1.setAlignment(ParagraphAlignment.CENTER);
            XWPFRun run1 = heading1.createRun();
            run1.setText("表 F.1 电气设备红外检测报告\n");
            run1.setBold(true);
            run1.setFontSize(20);

            // getRow(n) below relies on rows being numbered in creation order: row 0 is the
            // table's first row, and each createRow adds the next index, up to row 12.
            XWPFTable table1 = document.createTable();
            CTTbl tbl = table1.getCTTbl();
            CTTblPr tblPr = tbl.getTblPr() == null ? tbl.addNewTblPr() : tbl.getTblPr();
            CTTblWidth tblw = tblPr.isSetTblW() ? tblPr.getTblW() : tblPr.addNewTblW();
            // DXA units are twentieths of a point, so a width of 8300 is 415 points.
            tblw.setType(STTblWidth.DXA);
            tblw.setW(new BigInteger( "8300"));
            // Row heights use the same twentieths of a point: 500 is 25 points, and the text rows
            // below at 2000 are 100 points.
            table1.getRow(0).setHeight(500);
            setCellStr(table1.getRow(0).getCell(0), "1.检测工况:", 8300, 0);

            XWPFTableRow tableRowOne1 = table1.createRow();//创建表格的第2行
            tableRowOne1.setHeight(500);
            XWPFTableCell tableOneRowOneCellTwo1 = tableRowOne1.getCell(0);
            setCellStr(tableOneRowOneCellTwo1, "单位/站,线", 2075, 1);
            XWPFTableCell tableOneRowOneCellTwo1_1 = table1.getRow(1).addNewTableCell();
            setCellStr(tableOneRowOneCellTwo1_1,"******电站", 2075, 1);
            XWPFTableCell tableOneRowOneCellThree1 = table1.getRow(1).addNewTableCell();
            setCellStr(tableOneRowOneCellThree1, "仪器编号", 2075, 1);
            XWPFTableCell tableOneRowOneCellFour1 = table1.getRow(1).addNewTableCell();
            setCellStr(tableOneRowOneCellFour1, "DX300",2075, 1);


            XWPFTableRow tableRowOne2 = table1.createRow();//创建表格的第3行
            tableRowOne2.setHeight(500);
            XWPFTableCell tableOneRowOneCellOne2 = tableRowOne2.getCell(0);
            setCellStr(tableOneRowOneCellOne2, "设备名称(电压等级)", 2600, 1);
            XWPFTableCell tableOneRowOneCellTwo2 = table1.getRow(2).addNewTableCell();
            setCellStr(tableOneRowOneCellTwo2, " Lev3", 5700, 0);


            XWPFTableRow tableRowOne3 = table1.createRow();//创建表格的第4行
            tableRowOne3.setHeight(500);
            XWPFTableCell tableOneRowOneCellOne3Line1 = tableRowOne3.getCell(0);
            // Six cells of 1383 or 1384 split this row into near-equal sixths of the table width.
            setCellStr(tableOneRowOneCellOne3Line1, "测试仪器", 1383, 1);
            XWPFTableCell tableOneRowOneCellTwo3Line1 = table1.getRow(3).addNewTableCell();
            setCellStr(tableOneRowOneCellTwo3Line1, "Lev3", 1384, 1);
            XWPFTableCell tableOneRowOneCellThree3Line1 = table1.getRow(3).addNewTableCell();
            setCellStr(tableOneRowOneCellThree3Line1, "图像编号", 1384, 1);
            XWPFTableCell tableOneRowOneCellFour3Line1 = table1.getRow(3).addNewTableCell();
            setCellStr(tableOneRowOneCellFour3Line1, "photoCode007", 1384, 1);
            XWPFTableCell tableOneRowOneCellFive3Line1 = table1.getRow(3).addNewTableCell();
            setCellStr(tableOneRowOneCellFive3Line1, "辐射系数", 1384, 1);
            XWPFTableCell tableOneRowOneCellSix3Line1 = table1.getRow(3).addNewTableCell();
            setCellStr(tableOneRowOneCellSix3Line1, "7x", 1383, 1);

            XWPFTableRow tableRowOne4 = table1.createRow();//创建表格的第5行
            tableRowOne4.setHeight(500);
            XWPFTableCell tableOneRowOneCellOne4Line1 = tableRowOne4.getCell(0);
            setCellStr(tableOneRowOneCellOne4Line1, "复合电流(检测时)", 1383, 1);
            XWPFTableCell tableOneRowOneCellTwo4Line1 = table1.getRow(4).addNewTableCell();
            setCellStr(tableOneRowOneCellTwo4Line1, "50hl", 1384, 1);
            XWPFTableCell tableOneRowOneCellThree4Line1 = table1.getRow(4).addNewTableCell();
            setCellStr(tableOneRowOneCellThree4Line1, "额定电流", 1384, 1);
            XWPFTableCell tableOneRowOneCellFour4Line1 = table1.getRow(4).addNewTableCell();
            setCellStr(tableOneRowOneCellFour4Line1, "100hl", 1384, 1);
            XWPFTableCell tableOneRowOneCellFive4Line1 = table1.getRow(4).addNewTableCell();
            setCellStr(tableOneRowOneCellFive4Line1, "测试距离", 1384, 1);
            XWPFTableCell tableOneRowOneCellSix4Line1 = table1.getRow(4).addNewTableCell();
            setCellStr(tableOneRowOneCellSix4Line1, "100hl", 1383, 1);

            XWPFTableRow tableRowOne5 = table1.createRow();//创建表格的第6行
            tableRowOne5.setHeight(500);
            XWPFTableCell tableOneRowOneCellOne5Line1 = tableRowOne5.getCell(0);
            // Eight cells alternating 1037 and 1038 add up to 8300.
            setCellStr(tableOneRowOneCellOne5Line1, "天⽓", 1037, 1);
            XWPFTableCell tableOneRowOneCellTwo5Line1 = table1.getRow(5).addNewTableCell();
            setCellStr(tableOneRowOneCellTwo5Line1, "晴", 1038, 1);
            XWPFTableCell tableOneRowOneCellThree5Line1 = table1.getRow(5).addNewTableCell();
            setCellStr(tableOneRowOneCellThree5Line1, "环温", 1037, 1);
            XWPFTableCell tableOneRowOneCellFour5Line1 = table1.getRow(5).addNewTableCell();
            setCellStr(tableOneRowOneCellFour5Line1, "35", 1038, 1);
            XWPFTableCell tableOneRowOneCellFive5Line1 = table1.getRow(5).addNewTableCell();
            setCellStr(tableOneRowOneCellFive5Line1, "湿度", 1037, 1);
            XWPFTableCell tableOneRowOneCellSix5Line1 = table1.getRow(5).addNewTableCell();
            setCellStr(tableOneRowOneCellSix5Line1, "35", 1038, 1);
            XWPFTableCell tableOneRowOneCellSeven5Line1 = table1.getRow(5).addNewTableCell();
            setCellStr(tableOneRowOneCellSeven5Line1, "\u2edb速", 1037, 1);
            XWPFTableCell tableOneRowOneCellEight5Line1 = table1.getRow(5).addNewTableCell();
            setCellStr(tableOneRowOneCellEight5Line1, "10l", 1038, 1);

            XWPFTableRow tableRowOne6 = table1.createRow();//创建检测时间行
            tableRowOne6.setHeight(500);
            XWPFTableCell tableOneRowOneCellOne6 = tableRowOne6.getCell(0);
            setCellStr(tableOneRowOneCellOne6, "检测时间", 2600, 1);
            XWPFTableCell tableOneRowOneCellTwo6 = table1.getRow(6).addNewTableCell();
            setCellStr(tableOneRowOneCellTwo6, " 2023-03-16 14:29", 5700, 0);

            XWPFTableRow tableRowOne7 = table1.createRow();//创建表格的第8行
            tableRowOne7.setHeight(2000);
            XWPFTableCell tableOneRowOneCellOne7Line1 = tableRowOne7.getCell(0);
            setCellStr(tableOneRowOneCellOne7Line1, "2.图像分析：\n这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果", 8300, 0);

            XWPFTableRow tableRowOne8 = table1.createRow();//创建表格的第9行
            tableRowOne8.setHeight(2200);
            XWPFTableCell tableOneRowOneCellOne8Line1 = tableRowOne8.getCell(0);
            // Add a cell to the row and set some properties
            tableOneRowOneCellOne8Line1.getCTTc().addNewTcPr().addNewTcW().setW(BigInteger.valueOf(4150));
            tableOneRowOneCellOne8Line1.setText("诊断设备热图像");
            XWPFParagraph paragraph = tableOneRowOneCellOne8Line1.addParagraph();
            paragraph.setAlignment(ParagraphAlignment.CENTER);
            XWPFRun run = paragraph.createRun();
            try {
                // Units.toEMU converts points to EMUs at 12700 per point, so each picture is 140 ×
                // 100 points, or 1778000 × 1270000 EMU. Both cells embed the same bytes.
                run.addPicture(new ByteArrayInputStream(imageBytes),
                        XWPFDocument.PICTURE_TYPE_PNG, "1.png", Units.toEMU(140), Units.toEMU(100));
            } catch (InvalidFormatException e) {
                e.printStackTrace();
            }
            XWPFTableCell tableOneRowOneCellTwo8Line1 = table1.getRow(8).addNewTableCell();
            tableOneRowOneCellTwo8Line1.getCTTc().addNewTcPr().addNewTcW().setW(BigInteger.valueOf(4150));
            tableOneRowOneCellTwo8Line1.setText("可\u2ec5光图像或同类设备正常热图像");
            paragraph = tableOneRowOneCellTwo8Line1.addParagraph();
            paragraph.setAlignment(ParagraphAlignment.CENTER);
            run = paragraph.createRun();
            try {
                run.addPicture(new ByteArrayInputStream(imageBytes),
                        XWPFDocument.PICTURE_TYPE_PNG, "1.png", Units.toEMU(140), Units.toEMU(100));
            } catch (InvalidFormatException e) {
                e.printStackTrace();
            }

            XWPFTableRow tableRowOne9 = table1.createRow();//创建表格的第10行
            tableRowOne9.setHeight(2000);
            XWPFTableCell tableOneRowOneCellOne9Line1 = tableRowOne9.getCell(0);
            setCellStr(tableOneRowOneCellOne9Line1, "3.诊断分析和缺陷性质：\n这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果", 8300, 0);

            XWPFTableRow tableRowOne10 = table1.createRow();//创建表格的第11行
            tableRowOne10.setHeight(2000);
            XWPFTableCell tableOneRowOneCellOne10Line1 = tableRowOne10.getCell(0);
            setCellStr(tableOneRowOneCellOne10Line1, "3.诊断分析和缺陷性质：\n这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果", 8300, 0);

            XWPFTableRow tableRowOne11 = table1.createRow();//创建表格的第12行
            tableRowOne11.setHeight(2000);
            XWPFTableCell tableOneRowOneCellOne11Line0 = tableRowOne11.getCell(0);
            setCellStr(tableOneRowOneCellOne11Line0, "3.诊断分析和缺陷性质：\n这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果这个是图像分析的结果", 8300, 0);

            XWPFTableRow tableRowOne12 = table1.createRow();//创建表格的第13行
            tableRowOne12.setHeight(500);
            XWPFTableCell tableOneRowOneCellOne11Line1 = tableRowOne12.getCell(0);
            tableOneRowOneCellOne11Line1.getCTTc().addNewTcPr().addNewTcW().setW(BigInteger.valueOf(2766));
            // Clearing the right, bottom and left borders leaves only the top border, so the three
            // signature cells read as a footer line under the table.
            tableOneRowOneCellOne11Line1.getCTTc().getTcPr().addNewTcBorders().addNewRight().setVal(STBorder.NIL);
            tableOneRowOneCellOne11Line1.getCTTc().getTcPr().getTcBorders().addNewBottom().setVal(STBorder.NIL);
            tableOneRowOneCellOne11Line1.getCTTc().getTcPr().getTcBorders().addNewLeft().setVal(STBorder.NIL);
            tableOneRowOneCellOne11Line1.setText("检测⼈员：申**");


            XWPFTableCell tableOneRowOneCellTwo11Line1 = table1.getRow(12).addNewTableCell();
            tableOneRowOneCellTwo11Line1.getCTTc().addNewTcPr().addNewTcW().setW(BigInteger.valueOf(2767));
            tableOneRowOneCellTwo11Line1.getCTTc().getTcPr().addNewTcBorders().addNewRight().setVal(STBorder.NIL);
            tableOneRowOneCellTwo11Line1.getCTTc().getTcPr().getTcBorders().addNewBottom().setVal(STBorder.NIL);
            tableOneRowOneCellTwo11Line1.getCTTc().getTcPr().getTcBorders().addNewLeft().setVal(STBorder.NIL);
            // The middle cell is centered and the last cell is right-aligned, so the three labels
            // spread across the row. The alignment is set on the first paragraph before setText
            // fills it.
            tableOneRowOneCellTwo11Line1.getCTTc().getPArray(0).addNewPPr().addNewJc().setVal(STJc.CENTER); //设置居中

            tableOneRowOneCellTwo11Line1.setText("审核：007");



            XWPFTableCell tableOneRowOneCellFour11Line1 = table1.getRow(12).addNewTableCell();
            tableOneRowOneCellFour11Line1.getCTTc().addNewTcPr().addNewTcW().setW(BigInteger.valueOf(2767));
            tableOneRowOneCellFour11Line1.getCTTc().getTcPr().addNewTcBorders().addNewRight().setVal(STBorder.NIL);
            tableOneRowOneCellFour11Line1.getCTTc().getTcPr().getTcBorders().addNewBottom().setVal(STBorder.NIL);
            tableOneRowOneCellFour11Line1.getCTTc().getTcPr().getTcBorders().addNewLeft().setVal(STBorder.NIL);
            tableOneRowOneCellFour11Line1.getCTTc().getPArray(0).addNewPPr().addNewJc().setVal(STJc.RIGHT); //设置右对齐

            tableOneRowOneCellFour11Line1.setText("⽇期：2023-03-08");

            // The file is written only after every row is built; the success toast shows only when
            // both write and close return normally.
            FileOutputStream out = new FileOutputStream(file);
            document.write(out);
            out.close();
            document.close();
            Toast.makeText(this, "写入成功", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button returns isSaveImg, while the title back button in onClick always
        // returns 1.
        setResult(isSaveImg);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                setResult(1);
                finish();
                break;
            case R.id.bottom_share:
                // state is nonzero when the file was too short or unreadable, and then the
                // analysis screen is not opened.
                if(state==0){
                    if( albumData != null){
                        Intent intent = new Intent(ShowPhoto.this, File_AnalysisPic_Activity.class).putExtra("imageUri",imgUrl);
                        // The edited image comes back through request 1001 in onActivityResult,
                        // and imgUrl then names it, so a second analysis opens the photo shown.
                        startActivityForResult(intent,1001);
                    }else {
                        showToast(getResources().getString(R.string.errorImage));
                    }
                }else {
                    showToast("图片不合规");
                }
                break;
            case R.id.bottom_addreport:
                if (albumData == null) {
                    showToast(getResources().getString(R.string.errorImage));
                    break;
                }
                String s= albumData.getPhotoUrlAndName();
                // The type is the text after the last dot of the file name, e.g.
                // "/sdcard/img.mp4" gives "mp4". A name with no dot gives the whole name.
                String[] parts = new File(s).getName().split("\\.");
                String type=parts[parts.length - 1];
                // The comparison is case-sensitive, so a file ending in .MP4 goes on to the
                // template screen.
                if(type.equals("mp4")){
                    //视频文件不支持生成报告
                    Toast.makeText(this,"不支持对视频文件生成测温报告",Toast.LENGTH_LONG).show();
                }else{
                    Intent intent =new Intent(ShowPhoto.this, CheckTemplate.class);
                    // The chosen template comes back through request 1 in onActivityResult.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.button_delete:
                // This opens the report list screen; no file is deleted here.
                Intent intent0=new Intent(ShowPhoto.this, ReportList_Activity.class);
                startActivity(intent0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A template counts as chosen only for request 1 with result 1 and non-null data; request
        // 1 with any other outcome falls to the last branch.
        if(requestCode==1&&resultCode==1&&data!=null) {
            // ReportFormat 1, or no extra, means PDF; any other value means Word.
            if (data.getIntExtra("ReportFormat", 1) == 1) {
                // The first three codes map in reverse: ModeCode 0 draws StyleType case 2 (style
                // three), 1 draws case 1, 2 draws case 0, and 3 draws case 3. Codes outside 0–3
                // produce no report and no message.
                switch (data.getIntExtra("ModeCode", 0)) {
                    case 0:
                        handleMakeReportPDF( 2);
                        break;
                    case 1:
                        handleMakeReportPDF( 1);
                        break;
                    case 2:
                        handleMakeReportPDF( 0);
                        break;
                    case 3:
                        handleMakeReportPDF( 3);
                        break;
                }
            } else{
                // Word output is built only for ModeCode 2; codes 0 and 1 show a notice, and any
                // other code does nothing.
                switch (data.getIntExtra("ModeCode", 0)) {
                    case 0:
                        Snackbar.make(this.getWindow().getDecorView(), "目前word格式暂不支持当前模板", Snackbar.LENGTH_LONG).show();
                        break;
                    case 1:
                        Snackbar.make(this.getWindow().getDecorView(), "目前word格式暂不支持当前模板", Snackbar.LENGTH_LONG).show();
                        break;
                    case 2:
                        handleMakeReport();
                        break;
                }
            }
        }else if (requestCode==1001){
            // The analysis screen returns 2 with the saved path; any other result leaves the shown
            // image and isSaveImg unchanged.
            if (resultCode==2){
                imgUrl= data.getStringExtra("imgUrl");
                showBitmap = BitmapFactory.decodeFile(imgUrl);
                large_image.setImageBitmap(showBitmap);
                // From here on the system back button returns 1.
                isSaveImg=1;
                Log.e("Wx8888","Wx963258741---------------"+requestCode + "---------+" +resultCode + "-------------编辑之后返回的---------" + isSaveImg);
            }
        } else{
            // Reached for request 1 without result 1 and data, and for any request code other than
            // 1 and 1001.
            Tools.showTSnack(this,"没有选择任何模板",Toast.LENGTH_LONG);
        }

    }



    /**
     * Reads the capture parameters from the last 195 bytes of the file. Offsets count back from
     * the end, so the image data before them can have any length. A file shorter than the
     * 195-byte trailer, or one that can't be read, gives 1; a photo gives 0.
     */
    public int readFromFileParam(String filePath) {
        byte[] filebytes = imageToByte(filePath);
        // Every offset below reaches back into the last 195 bytes, so this length check keeps each
        // subByte copy inside the array.
        if (filebytes == null || filebytes.length < 195) return 1;
        showBitmap = BitmapFactory.decodeFile(filePath);
        // Trailer layout from the end: −195 emissivity float, −191 ambient float, −187 lens byte,
        // −186 distance (four bytes copied, only the first used), −182 humidity byte, −181
        // reflected float; bytes from −177 on are not read. For a 1000-byte file, the emissivity
        // is bytes 805–808.
        byte[] emissByte = subByte(filebytes,filebytes.length-195,4);
        byte[] airByte = subByte(filebytes,filebytes.length-191,4);
        byte[] multiByte = subByte(filebytes,filebytes.length-187,1);
        byte[] distancByte = subByte(filebytes,filebytes.length-186,4);
        byte[] fwattByte = subByte(filebytes,filebytes.length-182,1);
        byte[] tempByte = subByte(filebytes,filebytes.length-181,4);
        Log.i("Wx999888777","辐射率=发射率-------"+getFloat(emissByte));
        Log.i("Wx999888777","环境温度-------"+getFloat(airByte));
        Log.i("Wx999888777","镜头度数-------"+convertTwoSignInt(multiByte[0]));
        Log.i("Wx999888777","拍摄距离-------"+convertTwoSignInt(distancByte[0]));
        Log.i("Wx999888777","相对湿度-------"+getDZJFloat(fwattByte));
        Log.i("Wx999888777","反射温度-------"+getFloat(tempByte));
        reflectiveTemperatureValue=getFloat(tempByte);//反射温度
        ambientTemperatureValue=getFloat(airByte);//大气温度
        // The stored humidity is the raw byte as 0–255, e.g. byte 0x32 gives 50.0.
        relativeHumidityValue=convertTwoSignInt(fwattByte[0]);//相对湿度
        emissValue=getFloat(emissByte);  //发射率
        // Only the lowest of the four distance bytes is used, so the distance ranges 0–255.
        distanceValue=convertTwoSignInt(distancByte[0]);//距离
        lensDegreeData=convertTwoSignInt(multiByte[0]);
        Log.i("Wx999888777",reflectiveTemperatureValue+"-----------"+ambientTemperatureValue+"-----------"+relativeHumidityValue+"-----------"+emissValue+"-----------"+distanceValue);
        return 0;
    }
    //Bytes 转 int
    public static int byteArrayToInt(byte[] bytes) {
        Log.i("Wx999888777",( int )bytes[0]+"----------"+( int )bytes[1]);
        return  (bytes[0] & 0xFF) |
                (bytes[1] & 0xFF) << 8 ;
    }
    //字节数组转float
    public static float getFloat(byte[] array) {
        int i = 0;
        i |= ((((int) array[0]) & 0xff) << 0);//小端
        i |= ((((int) array[1]) & 0xff) << 8);
        i |= ((((int) array[2]) & 0xff) << 16);
        i |= ((((int) array[3]) & 0xff) << 24);
        System.out.println(i);
        return Float.intBitsToFloat(i);
    }

    /**
     * Puts one byte into the low 8 bits of a float bit pattern, so any nonzero byte gives a
     * subnormal value: byte 50 gives 50 × 2^-149, about 7.0e-44. Needs at least one byte.
     */
    public static float getDZJFloat(final byte[] array) {
        int i = 0;
        i |= ((((int) array[0]) & 0xff) << 0);
        System.out.println(i);
        return  Float.intBitsToFloat(i);
    }
    /**
     * Loads the temperature frame stored right before the 195-byte trailer: 384 × 288 × 4 = 442368
     * bytes starting at length − 195 − 442368, turned into 110592 little-endian floats in
     * TemperatureData. The file must decode as a bitmap and be at least 442563 bytes long. Always
     * returns 0.
     */
    public int readFromFile(String filePath){
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] filebytes = imageToByte(filePath);
        imgData = filebytes;
        int len = filebytes.length;
        byte[] datas = subByte(filebytes  , len-195-384*288*4, 384 * 288 * 4);
        int i=0,j=0;
        for (i = 0; i < datas.length; i += 4) {
            byte[] temp = subByte(datas,i,4);
            float val = byte2float(temp);
            TemperatureData[j] = val;
            j=j+1;
        }
        return 0;
    }

    /**
     * Returns a new array of the given length, copied from b starting at off. An empty b gives all
     * zeros; otherwise off and length must fit inside b, or arraycopy throws
     * IndexOutOfBoundsException.
     */
    public byte[] subByte(byte[] b, int off, int length) {
        byte[] b1 = new byte[length];
        if(b.length != 0) System.arraycopy(b, off, b1, 0, length);
        return b1;
    }


    /**
     * Draws one page with StyleType and saves it as Report plus the date string, with a .pdf
     * extension, in Documents/XthermPowerReport. modecode picks the style: 0 one, 1 two, 2 three,
     * and 3 four, which also gets a ReportData built from the capture values. Without a bitmap,
     * only the abnormal toast shows.
     */
    public void handleMakeReportPDF( int modecode){
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        String dateTmp = MediaMuxerWrapper.getDateTimeString();
        String fileName = "Report" + dateTmp;
        // This local shadows the state field and holds the storage state; when storage isn't
        // mounted, the method returns with no file and no message.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)){
            //Reporter
            File path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOCUMENTS),"XthermPowerReport/");
            if (!path.exists()) {
                path.mkdirs();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (showBitmap != null){
                PdfDocument document = new PdfDocument();
                // The page size is the screen size in pixels, so the report layout follows the
                // device it was made on.
                PdfDocument.Page page = document.startPage(
                        new PdfDocument.PageInfo.Builder(width, height, 1).create());
                //页面大小为屏幕的宽高
                Canvas canvas = page.getCanvas();

                StyleType styleType   = new StyleType();
                Log.i("modecode","------------------+"+modecode);
                switch (modecode){
                    case 0:
                        styleType.getStyleModelOne(this,canvas,width,showBitmap,saveData,lensDegreeData,
                                ShortTemperatureData,reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue);
                        break;
                    case 1:
                        styleType.getStyleModelTwo(this,canvas,width,showBitmap,saveData,lensDegreeData,
                                ShortTemperatureData,reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue);
                        break;
                    case 2:
                        styleType.getStyleModelThree(this,canvas,width,showBitmap,saveData,lensDegreeData,
                                ShortTemperatureData,reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue);
                        break;
                    case 3:
                        ReportData reportData =new ReportData();
                        reportData.setRadiationCoefficient(String.valueOf(emissValue));
                        reportData.setTestDistance(String.valueOf(distanceValue));
                        reportData.setEnvironment(String.valueOf(ambientTemperatureValue));
                        reportData.setHumidity(String.valueOf(relativeHumidityValue));
                        // Both images in the fourth style are decoded from imgUrl, so after an
                        // edit both show the edited file.
                        reportData.setThermalImagingOfDiagnosticEquipment(BitmapFactory.decodeFile(imgUrl));
                        reportData.setVisibleLightImage(BitmapFactory.decodeFile(imgUrl));
                        styleType.getStyleModelFour(this,canvas,width,height,showBitmap,saveData,lensDegreeData,
                                ShortTemperatureData,reflectiveTemperatureValue,ambientTemperatureValue,relativeHumidityValue,emissValue,distanceValue,reportData);
                        break;
                }

                // finishPage must come before writeTo. The page is finished even for a modecode
                // outside 0–3, and that gives a blank page.
                document.finishPage(page);
                File f = new File(path, fileName + ".pdf");

                try {
                    FileOutputStream out = new FileOutputStream(f);
                    document.writeTo(out);
                    out.flush();
                    out.close();
                    Toast.makeText(this,R.string.report,Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this,R.string.abnormal,Toast.LENGTH_SHORT).show();
                }

                // The document is closed after the write attempt, whether or not the write
                // succeeded.
                document.close();
            }else {
                Toast.makeText(this,R.string.abnormal,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Builds a Word report with a title, the shown bitmap as a PNG, the date string and the
     * capture parameters, and saves it as Report plus the date, with a .docx extension, in the
     * same directory as the PDF reports. Unlike the PDF path, it does not check that storage is
     * mounted.
     */
    public void handleMakeReport(){
        String dateTmp = MediaMuxerWrapper.getDateTimeString();
        String fileName = "Report" + dateTmp;
        //Reporter

        File path = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS),"XthermPowerReport/");
        if (!path.exists()) {
            path.mkdirs();
        }
        // This names the same directory created above, built as a string.
        File f = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS)+"/XthermPowerReport/",
                fileName + ".docx");
        XWPFDocument document = new XWPFDocument();
        // 处理标题
        XWPFParagraph titleParagraph = document.createParagraph();
        titleParagraph.setAlignment(ParagraphAlignment.CENTER);
        titleParagraph.setVerticalAlignment(TextAlignment.TOP);
        XWPFRun titleParagraphRun = titleParagraph.createRun();
        titleParagraphRun.setFontSize(16);
        titleParagraphRun.setBold(true);
        titleParagraphRun.setText("红外测温报告\n");
        titleParagraphRun.setFontFamily("Courier");

        XWPFParagraph imgParagraph = document.createParagraph();
        imgParagraph.setAlignment(ParagraphAlignment.CENTER);

        //将bitmap转成ByteArrayInputStream
        XWPFRun imgRun = imgParagraph.createRun();
        //创建byte数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        float pointCenter = ShortTemperatureData[2];
        float pointLeft = ShortTemperatureData[3];
        float pointRight = ShortTemperatureData[4];
        // With no bitmap, or when addPicture throws, the abnormal toast shows and no report is
        // written.
        if (null != showBitmap) {
            //bitmap图片转成byte输出流
            showBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } else {
            Toast.makeText(this,R.string.abnormal,Toast.LENGTH_SHORT).show();
            return;
        }
        //将流转换为二进制
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        try {
            //384,288代表显示的图片大小
            imgRun.addPicture(bais, 6, "aaa", Units.toEMU(384), Units.toEMU(288));
        } catch (InvalidFormatException e) {
            Toast.makeText(this,R.string.abnormal,Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            Toast.makeText(this,R.string.abnormal,Toast.LENGTH_SHORT).show();
            return;
        }

        //添加图片和文字之间的空格
        XWPFRun manyBlack = imgParagraph.createRun();
        manyBlack.setFontSize(12);
        manyBlack.setFontFamily("Courier");
        manyBlack.setBold(false);
        manyBlack.setText("\n\n\n");

        XWPFParagraph paragraphOne = document.createParagraph();
        paragraphOne.setAlignment(ParagraphAlignment.LEFT);

        XWPFRun XWPFRunOne = paragraphOne.createRun();
        XWPFRunOne.setFontSize(12);
        XWPFRunOne.setFontFamily("Courier");
        XWPFRunOne.setBold(true);
        XWPFRunOne.setText("时间：");

        XWPFRun XWPFRunTwo = paragraphOne.createRun();
        XWPFRunTwo.setFontSize(12);
        XWPFRunTwo.setFontFamily("Courier");
        XWPFRunTwo.setBold(false);
        XWPFRunTwo.setText(dateTmp);

        XWPFParagraph paragraphTwo = document.createParagraph();
        paragraphTwo.setAlignment(ParagraphAlignment.LEFT);

        XWPFRun XWPFRunThree = paragraphTwo.createRun();
        XWPFRunThree.setFontSize(12);
        XWPFRunThree.setFontFamily("Courier");
        XWPFRunThree.setBold(true);
        XWPFRunThree.setText("参数:\n");

        XWPFRun XWPFRunForthly = paragraphTwo.createRun();
        // Floats print in Java's default form, e.g. 0.95 or 25.0; lens degree and distance are
        // whole numbers taken from single bytes.
        String param = "镜头度数:" + lensDegreeData +
                "\n反射温度:" + reflectiveTemperatureValue +
                "\n环境温度:" + ambientTemperatureValue +
                "\n湿度:" + relativeHumidityValue +
                "\n发射率:" + emissValue+
                "\n观测距离:" + distanceValue+"(m)";

        XWPFRunForthly.setFontSize(12);
        XWPFRunForthly.setBold(false);
        XWPFRunForthly.setFontFamily("Courier");
        XWPFRunForthly.setText(param);

        // out stays null if the file can't be opened, and finally then skips close. The success
        // toast shows before flush, so a flush failure shows both the success and the abnormal
        // toast.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            document.write(out);
            Toast.makeText(this,R.string.report,Toast.LENGTH_SHORT).show();
            out.flush();
        } catch (IOException e) {
            Toast.makeText(this,R.string.abnormal,Toast.LENGTH_SHORT).show();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Toast.makeText(this,R.string.abnormal,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns true only when the package manager gives a launch intent for that package name,
     * meaning a launchable app with it is installed.
     */
    private boolean checkWps() {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("cn.wps.moffice_eng");
        if (intent == null) {
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Reads the file into one array sized by available(), filled by a single read call. Returns
     * null if the file can't be opened.
     */
    public static byte[] imageToByte(String imagePath) {
        byte[] data = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(imagePath);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The else belongs to the inner if, whatever the indentation suggests: null bytes return null,
     * null opts decode with default options, and otherwise opts are used.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            }
        else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }

        return null;
    }

    /**
     * Uses the same little-endian layout as getFloat but prints nothing, e.g. bytes 00 00 80 3F
     * give bits 0x3F800000, which is 1.0f.
     */
    public static float byte2float(byte[] b) {
        int f = 0;
        f = (b[0] & 0xFF)
                | ((b[1] & 0xFF) << 8)
                | ((b[2] & 0xFF) << 16)
                | ((b[3] & 0xFF) << 24);
        return Float.intBitsToFloat(f);
    }

    /**
     * Reads a byte as unsigned, e.g. (byte) 0xFF, which is −1 as a signed byte, gives 255.
     */
    public static int convertTwoSignInt(byte sig) {
        return sig & 0xff;
    }
}
