/*
 * Makes sure a directory under external storage exists and asks FileSort for its files ordered by
 * modification time.
 */
package org.priroria.basemode.tools;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileRead {

    /**
     * @param savePath 外部存储下的目录路径
     */
    ArrayList<String> getReadFile(String savePath) {
        ArrayList<String> mList = new ArrayList<>();
        // savePath is appended as text, so it must begin with a separator, such as "/Pictures".
        String filesPath = Environment.getExternalStorageDirectory() + savePath;
        File file = new File(filesPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        mList.clear();
        List<File> fileList = FileSort.listFileSortByModifyTime(filesPath);
        if (fileList != null && fileList.size() != 0) {
            for (File f : fileList) {
            }
        }
        return mList;
    }
}
