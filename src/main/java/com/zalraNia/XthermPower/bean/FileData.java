/*
 * Holds one report file's path, name, time and size as strings, all given to the constructor; path
 * and name can be changed later, while time and size stay fixed once built.
 */
package com.zalraNia.XthermPower.bean;

/**
 * 报告文件：路径、文件名、修改时间、大小
 */
public class FileData {
    private String filePath;
    private String fileName;
    /**
     * Kept exactly as passed in; nothing here parses or formats the time or size text.
     */
    private String fileTime;
    private String fileSize;

    public FileData(String filePath, String fileName, String fileTime, String fileSize) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileTime = fileTime;
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getFileSize() {
        return fileSize;
    }
}
