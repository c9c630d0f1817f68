package com.zalraNia.XthermPower.tools;

/**
 * 属性说明：该属性在sp文件中的存储字段
 */

public class ShareTab {
    /**测试温度 摄氏℃ 华氏℉ */
    public static final String DWValue="DWValue";
    /** 达温 key */
    public static final String DWKValue="DWKValue";
    /** 达温 foot */
    public static final String DWFValue="DWFValue";
    /** 保温 key */
    public static final String GWKValue="GWKValue";
    /** 保温 foot */
    public static final String GWFValue="GWFValue";
    /**保温 Bool*/
    public static final String GWBJ="GWBJ";
    /** 报警 Bool*/
    public static final String DWBJ="DWBJ";
    /** 快门 Bool*/
    public static final String KDT="KDT";
    /** 伪彩板号 Int*/
    public static final String paletteNum="paletteNum";
    /** 保温 value*/
    public static final String GWValue="GWValue";
    /** 语言*/
    public static final String LanguageName="LanguageName";
    /** logo水印 */
    public static final String LogoWatermark="LogoWatermark";
    /** time水印 */
    public static final String TimeWatermark="TimeWatermark";
    /** GPS */
    public static final String GPSPositioning="GPSPositioning";
    /** 自动快门 */
    public static final String AutomaticShutter="AutomaticShutter";




}
