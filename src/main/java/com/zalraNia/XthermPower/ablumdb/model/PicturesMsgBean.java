/*
 * Carries one picture or video message row as a plain mutable bean. It holds an id, a folder name,
 * url and tab, a video time and date, and five strings Str1 to Str5. The full constructor sets all
 * eleven values in one call, and the no-argument constructor leaves them to the setters. Values
 * are stored exactly as given, with no checks.
 */
package com.zalraNia.XthermPower.ablumdb.model;

public class PicturesMsgBean {
    Long Id;
    String photoFolderName;
    String photoFolderUrl;
    String photoFolderTab;
    /**
     * Spelled vodeoTime here and in getVodeoTime and setVodeoTime, so code that looks for a
     * videoTime accessor on this class will not find one.
     */
    String vodeoTime;
    String videoDate;
    String Str1;
    String Str2;
    String Str3;
    String Str4;
    String Str5;

    /**
     * Ten of the eleven parameters are Strings, so swapping two of them, such as vodeoTime and
     * videoDate, compiles without error. The order here is id, name, url, tab, vodeoTime,
     * videoDate, then str1 to str5.
     */
    public PicturesMsgBean(Long id, String photoFolderName, String photoFolderUrl, String photoFolderTab, String vodeoTime, String videoDate, String str1, String str2, String str3, String str4, String str5) {
        Id = id;
        this.photoFolderName = photoFolderName;
        this.photoFolderUrl = photoFolderUrl;
        this.photoFolderTab = photoFolderTab;
        this.vodeoTime = vodeoTime;
        this.videoDate = videoDate;
        Str1 = str1;
        Str2 = str2;
        Str3 = str3;
        Str4 = str4;
        Str5 = str5;
    }

    /**
     * Leaves every field null, so getId returns null until setId is called.
     */
    public PicturesMsgBean() {

    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getPhotoFolderName() {
        return photoFolderName;
    }

    public void setPhotoFolderName(String photoFolderName) {
        this.photoFolderName = photoFolderName;
    }

    public String getPhotoFolderUrl() {
        return photoFolderUrl;
    }

    public void setPhotoFolderUrl(String photoFolderUrl) {
        this.photoFolderUrl = photoFolderUrl;
    }

    public String getPhotoFolderTab() {
        return photoFolderTab;
    }

    public void setPhotoFolderTab(String photoFolderTab) {
        this.photoFolderTab = photoFolderTab;
    }

    public String getVodeoTime() {
        return vodeoTime;
    }

    public void setVodeoTime(String vodeoTime) {
        this.vodeoTime = vodeoTime;
    }

    public String getStr1() {
        return Str1;
    }

    public void setStr1(String str1) {
        Str1 = str1;
    }

    public String getStr2() {
        return Str2;
    }

    public void setStr2(String str2) {
        Str2 = str2;
    }

    public String getStr3() {
        return Str3;
    }

    public void setStr3(String str3) {
        Str3 = str3;
    }

    public String getStr4() {
        return Str4;
    }

    public void setStr4(String str4) {
        Str4 = str4;
    }

    public String getStr5() {
        return Str5;
    }

    public void setStr5(String str5) {
        Str5 = str5;
    }

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = videoDate;
    }
}
