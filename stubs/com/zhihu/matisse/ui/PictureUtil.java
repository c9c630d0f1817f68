/*
 * Stand-in for the forked Matisse picker's PictureUtil (not served by any registry): deletes the
 * file and tells the media scanner.
 */
package com.zhihu.matisse.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PictureUtil {

    public static void deleteImage(String path, Context context, int type) {
        File file = new File(path);
        if (file.delete()) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }
}
