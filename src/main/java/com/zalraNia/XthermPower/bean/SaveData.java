/*
 * Mutable holder for one saved measurement setup: six string settings, two pairs of integer sizes,
 * and three lists of integer arrays for rectangle, line and point marks. Setters only assign, so a
 * list passed in is the same list later returned, and changes made through either reference are
 * seen by both.
 */
package com.zalraNia.XthermPower.bean;

import java.util.List;

/**
 * 自定义保存数据
 *
 */
public class SaveData {

    /**
     * All six settings are kept as text with no parsing or checks.
     */
    private String stFix;
    private String stRefltmp;
    private String stAirtmp;
    private String stHumi;
    private String stEmiss;
    private String stDistance;

    /**
     * The ir pair and the plain width and height pair are stored independently; no setter keeps
     * one in step with the other.
     */
    private int irwith;
    private int irheight;

    private int width;
    private int height;

    //矩形
    private List<Integer[]> rectangle;
    //直线
    private List<Integer[]> line;
    //定点
    private List<Integer[]> point;

    public String getStFix() {
        return stFix;
    }

    public void setStFix(String stFix) {
        this.stFix = stFix;
    }

    public String getStRefltmp() {
        return stRefltmp;
    }

    public void setStRefltmp(String stRefltmp) {
        this.stRefltmp = stRefltmp;
    }

    public String getStAirtmp() {
        return stAirtmp;
    }

    public void setStAirtmp(String stAirtmp) {
        this.stAirtmp = stAirtmp;
    }

    public String getStHumi() {
        return stHumi;
    }

    public void setStHumi(String stHumi) {
        this.stHumi = stHumi;
    }

    public String getStEmiss() {
        return stEmiss;
    }

    public void setStEmiss(String stEmiss) {
        this.stEmiss = stEmiss;
    }

    public String getStDistance() {
        return stDistance;
    }

    public void setStDistance(String stDistance) {
        this.stDistance = stDistance;
    }

    public int getIrwith() {
        return irwith;
    }

    public void setIrwith(int irwith) {
        this.irwith = irwith;
    }

    public int getIrheight() {
        return irheight;
    }

    public void setIrheight(int irheight) {
        this.irheight = irheight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public void setRectangle(List<Integer[]> rectangle) {
        this.rectangle = rectangle;
    }

    public List<Integer[]> getRectangle() {
        return rectangle;
    }

    public void setLine(List<Integer[]> line) {
        this.line = line;
    }

    public List<Integer[]> getLine() {
        return line;
    }

    public void setPoint(List<Integer[]> point) {
        this.point = point;
    }

    public List<Integer[]> getPoint() {
        return point;
    }


}
