/*
 * Immutable pair of a site name and its selection flag, both set only through the constructor.
 */
package com.zalraNia.XthermPower.bean;

/**
 * 站点列表的一行：站点名称与是否选中
 */
public class SiteMsgData {
    private String siteName;
    private boolean check;

    public SiteMsgData(String siteName, boolean check) {
        this.siteName = siteName;
        this.check = check;
    }

    public String getSiteName() {
        return siteName;
    }

    public boolean getCheck() {
        return check;
    }
}
