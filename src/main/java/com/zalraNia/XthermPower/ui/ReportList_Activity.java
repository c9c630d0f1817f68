/*
 * Lists the report files found in a fixed folder under the public Documents directory, newest
 * first, and lets the user open, rename, delete or share them. On Android R and later, nothing is
 * read until all-files access is granted. getFileData then fills fileDateList, binds an adapter to
 * that same list, and installs the tap and long-press handlers. List positions index straight into
 * fileDateList, so every rename or delete changes the entry in place and then calls
 * notifyDataSetChanged to keep the rows and the list in step.
 */
package com.zalraNia.XthermPower.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.adapter.MyAdapter;
import com.zalraNia.XthermPower.bean.FileData;
import com.zalraNia.XthermPower.tools.DialogGetHeadPicture;
import com.zalraNia.XthermPower.tools.RenameDialog;
import com.serenegiant.common.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReportList_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Pattern used by getFileLastModifiedTime: a four-digit year, a slash-separated date and a
     * 24-hour time with seconds.
     */
    private static final String mformatType = "yyyy/MM/dd HH:mm:ss";
    /**
     * Backing list shared with the adapter. Handlers use the clicked row position as an index into
     * it, so its order must match the rows shown.
     */
    private List<FileData> fileDateList;
    private ListView message_center_lv;
    private MyAdapter mAdapter;
    private ImageView title_back;
    private TextView title_content;
    private Button btBack;
    private TextView title_right;
    private TextView errorTips;

    private SharedPreferences sharedPreferences;
    private Configuration configuration;
    private DisplayMetrics metrics;
    private int language;
    String locale_language; //系统语言
    private String TAG = "ReportList_Activity";

    /**
     * Folder scanned for reports. It ends in a slash, and showRename builds the same prefix when
     * it forms new paths.
     */
    private String dataFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/XthermPowerReport/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("setting_share", MODE_PRIVATE);
        configuration = getResources().getConfiguration();
        metrics = getResources().getDisplayMetrics();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);

        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText(R.string.Tempreature_report);

        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setText(R.string.Save);
        title_right.setVisibility(View.GONE);


        message_center_lv = (ListView) findViewById(R.id.message_center_lv);
        // The divider is a one-pixel line in the project's grey colour.
        message_center_lv.setDivider(new ColorDrawable(getResources().getColor(R.color.huidu)));
        message_center_lv.setDividerHeight(1);

        // Created empty before the permission check, so the field exists even on the path that
        // only shows the settings dialog and loads nothing.
        fileDateList = new ArrayList<>();
        checkStorageManagerPermission();
    }

    /**
     * Returns false for an empty old or new path without touching the file system. Otherwise it
     * returns whatever File.renameTo reports, so an existing target or a missing folder gives
     * false.
     */
    private boolean renameFile(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath)) {
            return false;
        }

        if (TextUtils.isEmpty(newPath)) {
            return false;
        }

        File fileOld = new File(oldPath);
        File fileNew = new File(newPath);

        return fileOld.renameTo(fileNew);
    }

    /**
     * tab selects the extension: 0 gives .pdf and 1 gives .docx. The dialog width is set to 80% of
     * the display width, so a 1080-pixel-wide display gives 864.
     */
    private void showRename(final int position, final int tab) { // 0 PDF 1 WORD
        final RenameDialog dialog = new RenameDialog(ReportList_Activity.this);
        final EditText reNameContent = (EditText)dialog.findViewById(R.id.et_renamecontent);
        TextView tvExit = (TextView)dialog.findViewById(R.id.btn_exit);
        TextView tvEnter = (TextView)dialog.findViewById(R.id.btn_enter);
        dialog.show();
        //设置宽度
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (d.getWidth() * 0.8);//设置dialog的宽度
        dialog.getWindow().setAttributes(layoutParams);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed name is checked in order: at most 10 characters, then not empty,
                // then not used by another entry. Each failure shows its own toast and leaves the
                // dialog open.
                String reNameStr = reNameContent.getText().toString().trim();
                if (reNameStr.length() <= 10){
                    if (!TextUtils.isEmpty(reNameStr)){

                        String newPath = null;
                        String fileName = null;

                        // Only tab values 0 and 1 produce a target path and file name.
                        if (tab == 0) {
                            newPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/XthermPowerReport/" + reNameStr + ".pdf";
                            fileName = reNameStr + ".pdf";
                        } else if (tab == 1) {
                            newPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/XthermPowerReport/" + reNameStr + ".docx";
                            fileName = reNameStr + ".docx";
                        }

                        // The entry's own position is skipped, so keeping the current name passes
                        // this check; any other entry with the same name and extension blocks the
                        // rename.
                        boolean isSameName = false;
                        for (int i = 0; i < fileDateList.size(); i++) {
                            if (i != position) {
                                if (fileName.equals(fileDateList.get(i).getFileName())) {
                                    isSameName = true;
                                }
                            }
                        }
                        if (!isSameName) {
                            // The list entry and the adapter are updated only after the rename on
                            // disk succeeds. If it fails, the dialog stays open and no message is
                            // shown.
                            if (renameFile(fileDateList.get(position).getFilePath(), newPath)) {
                                fileDateList.get(position).setFileName(fileName);
                                fileDateList.get(position).setFilePath(newPath);
                                dialog.dismiss();
                                //更新一下
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(ReportList_Activity.this, R.string.issamename, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ReportList_Activity.this, R.string.cannotempty, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ReportList_Activity.this, "最多只能输入10个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 获取文件修改时间
     *
     * @param fileTime 修改时间（毫秒）
     * @return 格式化后的时间
     */

    public static String getFileLastModifiedTime(Long fileTime) {
        // Turns epoch milliseconds into text in the device's default time zone, using the pattern
        // in mformatType.
        Calendar cal = Calendar.getInstance();//使用日历类
        String modifyTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(mformatType);
        cal.setTimeInMillis(fileTime);
        modifyTime = sdf.format(cal.getTime());
        return modifyTime;
    }

    /**
     * True only when the package manager has a launch intent for the hard-coded package name. The
     * tap handler uses this before it hands non-PDF files to an outside app.
     */
    private boolean checkWps() {
        final PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("cn.wps.moffice_eng");
        if (intent == null) {
            return false;
        }
        return true;
    }

    // 创建日志文件夹
    private File makeDataFile() {
        // Creates the report folder and any missing parents. The result of mkdirs is not checked,
        // so the returned File may name a folder that does not exist.
        File path = null;
        try {
            path = new File(dataFile);
            if (!path.exists()) {
                path.mkdirs();
            }
        } catch (Exception e) {
            Log.e("error:", e + "");
        }
        return path;
    }



    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public boolean deleteSingleFile(int position, String filePath) {
        // Works only on regular files. On success it also removes the row at position and
        // refreshes the adapter, so position must still point at the entry for filePath.
        File file = new File(filePath);
        // 如果filePath不是传入的文件路径，而是文件夹的路径，那么下面returen false
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                LogUtils.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                fileDateList.remove(position);
                mAdapter.notifyDataSetChanged();
                return true;
            } else {
                LogUtils.e("删除单个文件" + filePath + "失败！");
                return false;
            }
        } else {
            LogUtils.e("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }


    /**
     * 删除文件，文件夹不删除
     *
     * @param delFile 要删除的文件名
     * @return 删除成功返回true，失败返回false
     */
    public boolean deleteFile(int position, String delFile) {
        // A missing path or a directory gives false. Regular files are passed on to
        // deleteSingleFile, which also updates the list.
        File file = new File(delFile);
        if (!file.exists()) {
            LogUtils.e("删除文件失败:" + delFile + "不存在！");
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(position, delFile);
            }
        }
        return false;
    }

    /**
     * Appends to fileDateList without clearing it first, so each call adds one more entry per
     * file. listFiles returns null when the folder is missing or unreadable, and then nothing is
     * added.
     */
    public void getAllDataFileName() {
        File path = makeDataFile();
        String sPath = path.getPath();
        // 用于存放文件的对象
        List<File> list = new ArrayList<>();
        File dir = new File(dataFile);
        // 获取目录下所有的文件
        File[] files = dir.listFiles();

        if (files != null) {
            Collections.addAll(list, files);
            //使用 文件修改--》 时间进行 排序
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            });
            // 按修改时间从新到旧加入列表
            for (int i = list.size()-1; i >=0; i--) {
                // Each entry holds the full path, the bare name, the formatted modification time
                // and a size string with units.
                FileData fileData = new FileData(
                        list.get(i).toString(), //路径
                        list.get(i).getName(), // 文件名
                        getFileLastModifiedTime(list.get(i).lastModified()), // 最后的修改时间
                        FormetFileSize(getFileSize(list.get(i)))// 文件大小
                );
                fileDateList.add(fileData);
            }
        }
    }

    /**
     * 获取指定文件大小
     *
     * @param file 文件
     * @return 文件大小（字节）
     */
    public static long getFileSize(File file) {
        // Reads the size as FileInputStream.available() on a freshly opened stream. It returns 0
        // for a missing file or when opening or reading throws IOException.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @param fileS 文件大小（字节）
     * @return 带单位的文件大小
     */
    public static String FormetFileSize(long fileS) {
        // The "#" pattern keeps no decimals and rounds half-even. For example, 1536 bytes is 1.5
        // KB and shows as "2KB", while 2560 bytes is 2.5 KB and shows as "2KB" as well. Zero
        // returns "0B" straight away.
        DecimalFormat df = new DecimalFormat("#");
        String fileSizeString;
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }

        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The right-hand title item is hidden in onCreate and does nothing here.
            case R.id.title_right:
                break;
        }
    }

    //适配手机方向为竖屏显示
    @Override
    protected void onResume() {
        // Forces portrait unless landscape has been requested explicitly. This is done before
        // super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }


    //使用第三方程序分享
    public void openFileThirdApp(Context context, String filePath) {
        // Shares the file through the system chooser. The content URI comes from FileProvider,
        // using the authority string given here, which must match the provider the app declares.
        // NEW_TASK lets a Context that is not an Activity start the chooser, and the read grant
        // lets the receiving app open the URI.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        final File file = new File(filePath);

        checkFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.zalraNia.XthermPower.fileProvider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("*/*");
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    private void checkFileUriExposure() {
        // On API 18 and above, installs a VM policy built from a new builder as the process-wide
        // policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }


    private void checkStorageManagerPermission() {
        // On Android R and later without all-files access, a dialog sends the user to the system
        // settings. The list is not loaded on that path, so the rows stay empty until the page is
        // opened again.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            // 引导用户跳转到系统设置界面授权
            new AlertDialog.Builder(ReportList_Activity.this)
                    .setMessage("本程序需要您同意允许访问所有文件权限(开启后退出当前页面重新进入即可)")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                        }
                    })
                    .show();
        } else {
            // 权限已授权，可以执行文件操作
            getFileData();
        }
    }

    public void getFileData() {
        getAllDataFileName(); //获取本地存储的文件信息
        // The adapter wraps the same list instance that the handlers below change, so
        // notifyDataSetChanged is enough to show renames and deletes.
        mAdapter = new MyAdapter(this, fileDateList);
        mAdapter.notifyDataSetChanged();
        Gson gson = new Gson();

        Log.e("Wx998877", gson.toJson(fileDateList));

        message_center_lv.setAdapter(mAdapter);
        message_center_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String reportPath = fileDateList.get(position).getFilePath();
                Log.e("Wx999999", reportPath);
                //判断打开文件的格式
                if (reportPath.endsWith(".pdf")) {
                    startActivity(PDFOpenReport.getIntentData(ReportList_Activity.this, reportPath));
                } else {

                    if (checkWps()) {
                        File pdfFile = new File(fileDateList.get(position).getFilePath());
                        Uri pdfUri = FileProvider.getUriForFile(ReportList_Activity.this, "com.zalraNia.XthermPower.fileProvider", pdfFile);
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.setDataAndType(pdfUri, "application/msword");
                        // setFlags replaces every intent flag with just the read grant on the
                        // content URI.
                        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(pdfIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(ReportList_Activity.this, "请确认是否已经安装WPS应用程序", Toast.LENGTH_SHORT).show();
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ReportList_Activity.this, "没有安装WPS应用程序", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        message_center_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, final int position, long id) {
                // The anonymous dialog subclass captures position, and each action looks the entry
                // up again when it runs. Rename picks the extension from the current path.
                DialogGetHeadPicture dialog = new DialogGetHeadPicture(ReportList_Activity.this) {
                    @Override
                    public void rename() {
                        String reportPath = fileDateList.get(position).getFilePath();
                        if (reportPath.endsWith(".pdf")) {
                            showRename(position, 0);
                        } else {
                            showRename(position, 1);
                        }
                    }
                    @Override
                    public void delete() {
                        deleteFile(position, fileDateList.get(position).getFilePath());
                    }
                    @Override
                    public void share() {
                        openFileThirdApp(ReportList_Activity.this, fileDateList.get(position).getFilePath());
                    }
                }; // 调用弹窗
                dialog.show();
                // Returning true consumes the long press, so the item-click handler does not run
                // as well.
                return true;
            }
        });
    }
}
