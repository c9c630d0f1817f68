/*
 * Serializable value holder for one album item: a float id, an image URL, name and integer code, a
 * selection flag and a duration text, each read and written through a plain getter and setter pair
 * with no checks.
 */
package com.zalraNia.XthermPower.bean;

import java.io.Serializable;

public class AlbumData implements Serializable {
    private float id;
    private String imgUrl;
    private String imgName;
    private int imgCode;
    /**
     * Boxed Boolean starting at false, so getCheck returns false until setCheck stores another
     * value, including null.
     */
    private Boolean isCheck = false;

    private String duration = "";

    public float getId() {
        return id;
    }

    public void setId(float id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getImgCode() {
        return imgCode;
    }

    public void setImgCode(int imgCode) {
        this.imgCode = imgCode;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
