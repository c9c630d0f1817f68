/*
 * Stand-in for the USB camera library's MediaMuxerWrapper (not served by any registry): only its
 * static file-naming calls, which return a new time-stamped file under the public directory of the
 * given type, its folder already made.
 */
package com.serenegiant.encoder;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaMuxerWrapper {
    private static final String DIR_NAME = "XthermPower";

    public static String getDateTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
    }

    public static File getCaptureFiles(String type, String ext) {
        return getPaiZhaoFiles(type, DIR_NAME, ext);
    }

    /** Reports: <type>/XthermPowerReport/Report<time><ext> */
    public static File getCaptureReportFiles(String type, String ext) {
        return newFile(type, DIR_NAME + "Report", "Report", ext);
    }

    /** Photos picked for reports: <type>/XthermPowerReportPhoto/<time><ext> */
    public static File getCaptureReportPretFiles(String type, String ext) {
        return newFile(type, DIR_NAME + "ReportPhoto", "", ext);
    }

    public static File getPaiZhaoFiles(String type, String subDir, String ext) {
        return newFile(type, subDir, "", ext);
    }

    /** The visible-light picture kept beside a thermal photo of the same name. */
    public static File getVisibleLightCaptureFiles(String type, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), DIR_NAME + "VisibleLight");
        dir.mkdirs();
        return new File(dir, name);
    }

    private static File newFile(String type, String subDir, String prefix, String ext) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), subDir);
        dir.mkdirs();
        String name = prefix + getDateTimeString();
        File file = new File(dir, name + ext);
        // 同一秒内多次保存时加序号
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "-" + i + ext);
        }
        return file;
    }
}
