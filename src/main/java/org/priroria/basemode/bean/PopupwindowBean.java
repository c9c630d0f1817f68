/*
 * Mutable holder for one row of a popup list: a name, an int image value, a float and an int
 * number, and a string code. Fields never set keep Java defaults, null for strings and zero for
 * numbers.
 */
package org.priroria.basemode.bean;

/**
 * 列表弹窗的一行：名称、图标、数值与编号
 */
public class PopupwindowBean {
    private String name;
    private int img;
    private float value;
    private int intValue;
    private String code;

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

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
