/*
 * Holds one photo or video record as a mutable Serializable bean. Its fields are an id, a folder
 * tab, a folder name, a path-and-name string, a video date and time, a check flag, a numeric tab
 * and five strings Str1 to Str5. Each field is read and written through its own getter and setter
 * pair. Nothing here validates values or links one field to another, so every value is whatever
 * the caller last set.
 */
package com.zalraNia.XthermPower.ablumdb;

import java.io.Serializable;

public class PhotoBean implements Serializable {
    /**
     * A boxed Long, so getId returns null until setId has been called.
     */
    Long Id;
    String photoFolderTab;
    String videoDate;
    String Str1;

    public String getPhotoUrlAndName() {
        return photoUrlAndName;
    }

    public void setPhotoUrlAndName(String photoUrlAndName) {
        this.photoUrlAndName = photoUrlAndName;
    }

    private String photoUrlAndName;
    /**
     * Starts as false rather than null, so getCheck on a new bean returns false. setCheck can
     * still store null.
     */
    Boolean isCheck = false;

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    private String folderName;


    public long getTab() {
        return tab;
    }

    public void setTab(long tab) {
        this.tab = tab;
    }

    /**
     * Public and primitive, so it reads 0 until it is set, and callers can write it directly
     * without going through setTab.
     */
    public long tab;

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    private String videoTime;

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getPhotoFolderTab() {
        return photoFolderTab;
    }

    public void setPhotoFolderTab(String photoFolderTab) {
        this.photoFolderTab = photoFolderTab;
    }

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = videoDate;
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

    String Str2;
    String Str3;
    String Str4;
    String Str5;

}
