/*
 * Mutable holder for one album list item; videoTime starts as an empty string and the selection
 * flag as false, while imgUrl stays null until set.
 */
package com.zalraNia.XthermPower.ablumdb;

/**
 * 相册列表项：图片地址、视频时长（图片为 ""）与选中状态
 */
public class PicturesMsgData {
    private String imgUrl;
    private String videoTime = "";
    /**
     * Boxed Boolean, so setCheck(null) is accepted and getCheck can then return null.
     */
    private Boolean isCheck = false;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
