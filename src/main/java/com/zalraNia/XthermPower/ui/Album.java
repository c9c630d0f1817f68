/*
 * Helps the photo album check file names for mp4 videos and look up an image file's MediaStore
 * content Uri by its path. When no MediaStore row matches the path, it inserts a new one.
 */
package com.zalraNia.XthermPower.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册用到的文件判断与媒体库地址
 */
public class Album {

    /** 视频文件（mp4） */
    public static boolean checkIsVideoFile(String fName) {
        // It compares the text after the last dot, ignoring case. A name with no dot is compared
        // as a whole, so a file named just "mp4" also counts.
        return fName.substring(fName.lastIndexOf(".") + 1).toLowerCase().equals("mp4");
    }

    /** 图片路径在媒体库中的 content 地址，库中没有时先登记 */
    public static Uri getImagePathFromURI(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{path}, null);
        try {
            // When several rows share the path, the first one returned is used.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        // The new row gets only the DATA column, and the Uri of that inserted row is returned.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
