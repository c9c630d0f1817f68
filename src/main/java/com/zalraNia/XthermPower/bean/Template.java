/*
 * Mutable bean for one report template, filled through setters after the default constructor;
 * supportPDF and supportWORD are int flags, and the selection flag starts as false.
 */
package com.zalraNia.XthermPower.bean;

/**
 * 报告模板：名称、图标、是否支持 pdf / word（1 为支持）、是否选中
 */
public class Template {
    private String name;
    /**
     * Icon as an int, as the class comment lists it; zero until set.
     */
    private int img;
    private int supportPDF;
    private int supportWORD;
    /**
     * Boxed Boolean, so setCheck(null) is accepted and getCheck can then return null.
     */
    private Boolean isCheck = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getSupportPDF() {
        return supportPDF;
    }

    public void setSupportPDF(int supportPDF) {
        this.supportPDF = supportPDF;
    }

    public int getSupportWORD() {
        return supportWORD;
    }

    public void setSupportWORD(int supportWORD) {
        this.supportWORD = supportWORD;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
