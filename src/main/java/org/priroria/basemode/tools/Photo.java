/*
 * Prepares a camera capture intent that writes the photo to a new file in the app's external
 * Pictures directory. The file's Uri is kept so it can be read after the result returns, which
 * means paiZhao must run before getImageUri yields a value.
 */
package org.priroria.basemode.tools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Photo {

    String[] needPermission = new String[]{
            Manifest.permission.CAMERA};
    private AlertDialog dialog;
    private Context mContext;
    private View imgEntryView;
    private Uri mImageUri;

    public Photo(Context context) {
        this.mContext = context;
    }

/**
     * 拍照，配置Intent
     *
     * @return 返回配置后的Intent，将其传入startActivityForResult
     */
    public Intent paiZhao() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles the capture action, or the file cannot be created, the intent goes
        // back without EXTRA_OUTPUT and mImageUri keeps its earlier value.
        if (captureIntent.resolveActivity(mContext.getPackageManager()) != null) {
            File imageFile = createImageFile();
            if (imageFile != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    mImageUri = FileProvider.getUriForFile(mContext, "com.example.xkl.fileprovider", imageFile);
                } else {
                    mImageUri = Uri.fromFile(imageFile);
                }
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            }
        }
        return captureIntent;
    }

    /**
     * 获取拍照保存的图片Uri
     *
     * @return 图片Uri，未设置时为null
     */
    public Uri getImageUri() {
        return mImageUri;
    }

/**
     * 根据时间戳创建文件名字
     *
     */
    private File createImageFile() {
        // The timestamp uses the default locale, and createTempFile inserts random digits, so
        // names take the form JPEG_yyyyMMdd_HHmmss_digits.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = "JPEG_" + timeStamp + "_";

        // getExternalFilesDir can return null when external storage is unavailable, and
        // createTempFile then uses the system temp directory.
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File imageFile = null;

        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

/**
     * 显示图片，根据Uri更改界面，需要重写才可使用
     *
     * @param imgUri
     */
    public void showPhoto(Uri imgUri) {

    }

}
