/*
 * Builds a Word report from the bundled TempModel.docx asset. saveImage gathers device settings,
 * the date and two image paths into a placeholder map on a background thread. accordingTemplate
 * opens the template with Apache POI, changeTable and eachTable swap ${key} text or insert
 * pictures in table cells, and the result is written to a new .docx file. A toast on the UI thread
 * reports success or failure and dismisses the loading dialog, so the context must be an Activity.
 */
package com.zalraNia.XthermPower.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.serenegiant.encoder.MediaMuxerWrapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public class SaveReport {
    /**
     * @param mWeiboDialog   加载弹窗实例
     * @param context        上下文
     * @param model          设备型号
     * @param distanceValue  测量距离
     * @param emissValue     发射率
     * @param redImageUrl    红外图像路径
     * @param redImageName   红外图像名称
     */
    public void saveImage(Dialog mWeiboDialog, final Context context, final String model, final int distanceValue, final float emissValue, final float ambientTemperatureValue, final float relativeHumidityValue, final String redImageUrl, final String redImageName) {
        // Reading the template and images and writing the file happen off the caller's thread, so
        // saveImage returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DecimalFormat df = new DecimalFormat("0.0");
                File reportUrl= MediaMuxerWrapper.getCaptureReportFiles(Environment.DIRECTORY_DOCUMENTS,".docx");
                File fileName = new File(reportUrl.toString());
                // Text keys match the template's ${...} markers. The img1 and imgvl1 keys are
                // compared against a cell's whole text and map to the infrared and visible-light
                // picture files.
                Map<String, String> textMap = new HashMap<String, String>();
                textMap.put("insmodel", model);
                textMap.put("distance", String.valueOf(distanceValue) );
                textMap.put("emissivity", String.valueOf(emissValue) );
                // One decimal is kept, so 23.456 becomes 23.5°C. Humidity gets the same rounding
                // but no unit.
                textMap.put("ambTemp", df.format(ambientTemperatureValue)+"°C" );
                textMap.put("humidity", df.format(relativeHumidityValue));
                textMap.put("tdate", getDateMsg());
                textMap.put("img1", redImageUrl);
                // The visible-light picture is looked up under DCIM by the same name as the
                // infrared image.
                textMap.put("imgvl1", MediaMuxerWrapper.getVisibleLightCaptureFiles(Environment.DIRECTORY_DCIM,redImageName).getPath());
                // try-with-resources closes the asset stream only after accordingTemplate has read
                // the template and written the output.
                try (InputStream inputStream = context.getAssets().open("TempModel.docx")) {
                    accordingTemplate( mWeiboDialog, context, inputStream, fileName.toString(), textMap);
                } catch (IOException e) {
                    // If the template cannot be opened, nothing is shown and the dialog stays
                    // open.
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * 给模板替换文字和图片
     *
     * @param mWeiboDialog 加载弹窗实例
     * @param context      上下文
     * @param is          文档模板输入流
     * @param outUrl       生成文件路径
     * @param textMap      替换内容
     */
    public void accordingTemplate(final Dialog mWeiboDialog, final Context context, InputStream is, String outUrl, Map<String, String> textMap) {
        // Only IOException is handled here. Both outcomes cast context to Activity to post the
        // toast, so a non-Activity context throws ClassCastException.
        try {
            XWPFDocument document = new XWPFDocument(is);
            changeTable(document, textMap);
            //生成word
            File outFile = new File(outUrl);
            FileOutputStream ouputStream = new FileOutputStream(outFile);
            // The finally block closes the file stream even when writing fails. That IOException
            // then reaches the catch below and reports failure.
            try {
                document.write(ouputStream);
            } finally {
                ouputStream.close();
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "报告保存成功", Toast.LENGTH_LONG).show();
                    if (mWeiboDialog!=null)
                    mWeiboDialog.dismiss();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "报告保存失败", Toast.LENGTH_LONG).show();
                    if (mWeiboDialog!=null)
                    mWeiboDialog.dismiss();
                }
            });
        }

    }

    /**
     * 对找到的指定位置数据替换 只处理模板的表格数据
     *
     * @param document word模板
     * @param textMap  word模板需要替换的数据
     */
    public static void changeTable(XWPFDocument document, Map<String, String> textMap){
        // 获取表格对象集合
        List<XWPFTable> tables = document.getTables();
        // Tables with no $ anywhere in their text are skipped entirely, so an img cell is filled
        // only in a table that also holds a ${...} marker.
        for (int i = 0; i < tables.size(); i++) {
            // 只处理有行的表格
            XWPFTable table = tables.get(i);
            if (table.getRows().size() > 0) {
                //判断表格是需要替换还是需要插入，判断有无${标识
                if (table.getText().contains("$")) {
                    eachTable(table.getRows(), textMap);
                }
            }
        }
    }

    /**
     * @param rows    表格行对象
     * @param textMap word模板需要替换的数据
     */
    public static void eachTable(List<XWPFTableRow> rows, Map<String, String> textMap) {

        // Decisions look at the whole cell text while edits are made run by run, so every run of a
        // cell whose text contains img is handled as an image run.
        for (XWPFTableRow row : rows) {
            List<XWPFTableCell> cells = row.getTableCells();
            for (XWPFTableCell cell : cells) {
                List<XWPFParagraph> paragraphList = cell.getParagraphs();
                for (XWPFParagraph paragraph : paragraphList) {
                    List<XWPFRun> runs = paragraph.getRuns();
                    for (XWPFRun run : runs) {
                        // 判断当前单元格是否存在图片标识
                        if (cell.getText().contains("img")) {
                            try {
                                // The lookup needs the cell's full text to equal a key exactly,
                                // for example a cell reading img1.
                                if(textMap.get(cell.getText())!=null) {
                                    String picUrl = textMap.get(cell.getText());
                                    // 清空占位文本，再插入图片
                                    run.setText("", 0);
                                    if (picUrl != null) {
                                        // The file is read fully into memory. A missing file
                                        // raises IOException, which is only printed, leaving that
                                        // placeholder blanked.
                                        Path path = Paths.get(new File(picUrl).getPath());
                                        byte[] data = Files.readAllBytes(path);
                                        // The size is 200 × 150 points, i.e. 2,540,000 × 1,905,000
                                        // EMU. The image is tagged JPEG, the captures' format, and
                                        // named "1.jpg".
                                        run.addPicture(new ByteArrayInputStream(data), XWPFDocument.PICTURE_TYPE_JPEG, "1.jpg", Units.toEMU(200), Units.toEMU(150));
                                    }

                                }
                            } catch (InvalidFormatException e2) {
                                e2.printStackTrace();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            // 当前单元格不存在图片标识，默认使用文本替换
                        } else if (cell.getText().contains("$")) {
                            // Each run is matched on its own, so a placeholder must sit inside a
                            // single run to be replaced.
                            String id = changeValue(run.toString(), textMap);
                            run.setText(id, 0);
                        }

                    }
                }
            }

        }


    }

    /**
     * 替换word文档中的占位文字
     *
     * @param value   占位文字
     * @param textMap 替换对象
     * @return 替换后文字
     */
    public static String changeValue(String value, Map<String, String> textMap) {
        // A matching run's whole text is replaced by the value, not just the marker. For example,
        // "Model: ${insmodel}" becomes only the model string. If several keys match, the last one
        // in HashMap iteration order wins.
        for (Map.Entry<String, String> textSet : textMap.entrySet()) {
            // 获取需要替换的文档key
            String key = "${" + textSet.getKey() + "}";
            // 判断key是否存在
            if (value.contains(key)) {
                // 获取key对应的value
                value = textSet.getValue();
            }
        }
        // 若文档模板中有占位符未匹配，清空，否则原有字符会显示
        if (value.contains("$")) {
            // This also blanks a substituted value that itself contains a $ character.
            value = "";
        }

        return value;
    }

    /**
     * 获取当前时间
     */
    public String getDateMsg() {
        // Calendar months start at zero, hence the +1. Only hour and minute are zero-padded, so
        // day 5 of month 3 at 9:07 gives year-3-5 09:07.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return year+"-" + month +"-" + day +" "+ (hour < 10 ? "0" + hour : (hour) )+ ":" + (minute < 10 ? "0"+minute : (minute) );
    }
}
