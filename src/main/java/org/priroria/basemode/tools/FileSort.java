/*
 * Lists the files in a folder tree and orders them by last-modified time, newest first:
 * listFileSortByModifyTime hands getFilesye a fresh list to fill recursively and sorts it when it
 * is not null.
 */
package org.priroria.basemode.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件夹内文件列表
 */
public class FileSort {

    /**
     * 文件夹(含子文件夹)内的文件加入list；文件夹不存在或不可读时返回null
     */
    public static List<File> getFilesye(String path, List<File> list) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A subfolder that cannot be listed returns null here, which is ignored, so that
                // subfolder is just skipped.
                getFilesye(f.getPath(), list);
            } else {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * 按修改时间排序，最新的在前
     */
    public static List<File> listFileSortByModifyTime(String path) {
        List<File> list = getFilesye(path, new ArrayList<>());
        if (list != null) {
            Collections.sort(list, new Comparator<File>() {
                public int compare(File file, File newFile) {
                    // Reversed arguments: a file stamped 200 sorts before one stamped 100.
                    return Long.compare(newFile.lastModified(), file.lastModified());
                }
            });
        }
        return list;
    }
}
