/*
 * Carries one picture folder's row as a plain mutable bean: an id, a folder name and url, a date
 * string and five strings Str1 to Str5. It can be filled all at once through the full constructor
 * or field by field through the setters. No field is checked or derived from another.
 */
package com.zalraNia.XthermPower.ablumdb.model;

public class PicturesFolderBean {
    Long Id;
    String photoFolderName;
    String photoFolderUrl;
    String Str1;
    String Str2;
    String Str3;
    String Str4;
    String Str5;

    String photoDate;

    /**
     * The arguments do not follow the field declaration order: photoDate comes fourth, before str1
     * to str5. Positional callers must follow this signature, because eight String parameters let
     * swapped arguments compile without error.
     */
    public PicturesFolderBean(Long id, String photoFolderName, String photoFolderUrl, String photoDate,String str1, String str2, String str3, String str4, String str5) {
        Id = id;
        this.photoFolderName = photoFolderName;
        this.photoFolderUrl = photoFolderUrl;
        this.photoDate = photoDate;
        Str1 = str1;
        Str2 = str2;
        Str3 = str3;
        Str4 = str4;
        Str5 = str5;
    }

    /**
     * Leaves every field null, including Id, for callers that fill the bean through setters.
     */
    public PicturesFolderBean() {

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

    public String getPhotoDate() {
        return photoDate;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }
}
