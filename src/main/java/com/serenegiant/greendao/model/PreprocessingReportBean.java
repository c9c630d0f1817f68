/*
 * Plain mutable holder for one report entry: a Long id and twenty-two String fields. These cover
 * the photo fields, the point, line and rectangle messages, the temperature and statistics
 * figures, and five generic fields Str1 to Str5. Values go in through the all-arguments
 * constructor or the setters and come out through the getters unchanged, with no parsing or
 * checks.
 */
package com.serenegiant.greendao.model;

public class PreprocessingReportBean {
    /**
     * The fields have no access modifier, so other classes in this package can read or write them
     * directly, bypassing the setters.
     */
    Long id;
    String photoName;
    String photoUrl;
    String photoUrlVL;
    String pointMsg;
    String lineMsg;
    String rectMsg;
    String LensName;
    /**
     * Numeric-looking values such as these temperatures and the emissValue are stored as Strings,
     * so their format and units are whatever the caller stored. Any code that computes with them
     * must parse them first and be ready for null or non-numeric text.
     */
    String backgroundTemperature;
    String emissValue;
    String averageTemperature;

    String maxTemperatureValue;
    String minTemperatureValue;
    String jtWidthValue;
    String jtHeightValue;
    String centerTemperatureValue;

    /**
     * numberOfSamples is also a String, so a count of 12 is held as the text "12" and needs
     * Integer.parseInt before any arithmetic.
     */
    String standardDeviation;
    String numberOfSamples;


    String Str1;
    String Str2;
    String Str3;
    String Str4;
    String Str5;


    /**
     * Twenty-three arguments, all Strings except id, are assigned in declaration order. Swapping
     * two of them still compiles, so callers must match this order exactly.
     */
    public PreprocessingReportBean(Long id, String photoName, String photoUrl,
            String photoUrlVL, String pointMsg, String lineMsg, String rectMsg,
            String LensName, String backgroundTemperature, String emissValue,
            String averageTemperature, String maxTemperatureValue,
            String minTemperatureValue, String jtWidthValue, String jtHeightValue,
            String centerTemperatureValue, String standardDeviation,
            String numberOfSamples, String Str1, String Str2, String Str3,
            String Str4, String Str5) {
        this.id = id;
        this.photoName = photoName;
        this.photoUrl = photoUrl;
        this.photoUrlVL = photoUrlVL;
        this.pointMsg = pointMsg;
        this.lineMsg = lineMsg;
        this.rectMsg = rectMsg;
        this.LensName = LensName;
        this.backgroundTemperature = backgroundTemperature;
        this.emissValue = emissValue;
        this.averageTemperature = averageTemperature;
        this.maxTemperatureValue = maxTemperatureValue;
        this.minTemperatureValue = minTemperatureValue;
        this.jtWidthValue = jtWidthValue;
        this.jtHeightValue = jtHeightValue;
        this.centerTemperatureValue = centerTemperatureValue;
        this.standardDeviation = standardDeviation;
        this.numberOfSamples = numberOfSamples;
        this.Str1 = Str1;
        this.Str2 = Str2;
        this.Str3 = Str3;
        this.Str4 = Str4;
        this.Str5 = Str5;
    }

    /**
     * Leaves every field null, to be filled in through the setters.
     */
    public PreprocessingReportBean() {
    }

    /**
     * Returns null for a bean made with the no-argument constructor until setId is called.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotoName() {
        return this.photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPointMsg() {
        return this.pointMsg;
    }

    public void setPointMsg(String pointMsg) {
        this.pointMsg = pointMsg;
    }

    public String getLineMsg() {
        return this.lineMsg;
    }

    public void setLineMsg(String lineMsg) {
        this.lineMsg = lineMsg;
    }

    public String getRectMsg() {
        return this.rectMsg;
    }

    public void setRectMsg(String rectMsg) {
        this.rectMsg = rectMsg;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Str1 to Str5 carry no fixed meaning in this class; each holds whatever text the caller
     * stores.
     */
    public String getStr1() {
        return this.Str1;
    }

    public void setStr1(String Str1) {
        this.Str1 = Str1;
    }

    public String getStr2() {
        return this.Str2;
    }

    public void setStr2(String Str2) {
        this.Str2 = Str2;
    }

    public String getStr3() {
        return this.Str3;
    }

    public void setStr3(String Str3) {
        this.Str3 = Str3;
    }

    public String getStr4() {
        return this.Str4;
    }

    public void setStr4(String Str4) {
        this.Str4 = Str4;
    }

    public String getStr5() {
        return this.Str5;
    }

    public void setStr5(String Str5) {
        this.Str5 = Str5;
    }

    public String getBackgroundTemperature() {
        return this.backgroundTemperature;
    }

    public void setBackgroundTemperature(String backgroundTemperature) {
        this.backgroundTemperature = backgroundTemperature;
    }

    public String getEmissValue() {
        return this.emissValue;
    }

    public void setEmissValue(String emissValue) {
        this.emissValue = emissValue;
    }

    public String getAverageTemperature() {
        return this.averageTemperature;
    }

    public void setAverageTemperature(String averageTemperature) {
        this.averageTemperature = averageTemperature;
    }

    public String getMaxTemperatureValue() {
        return this.maxTemperatureValue;
    }

    public void setMaxTemperatureValue(String maxTemperatureValue) {
        this.maxTemperatureValue = maxTemperatureValue;
    }

    public String getMinTemperatureValue() {
        return this.minTemperatureValue;
    }

    public void setMinTemperatureValue(String minTemperatureValue) {
        this.minTemperatureValue = minTemperatureValue;
    }

    public String getJtWidthValue() {
        return this.jtWidthValue;
    }

    public void setJtWidthValue(String jtWidthValue) {
        this.jtWidthValue = jtWidthValue;
    }

    public String getJtHeightValue() {
        return this.jtHeightValue;
    }

    public void setJtHeightValue(String jtHeightValue) {
        this.jtHeightValue = jtHeightValue;
    }

    public String getCenterTemperatureValue() {
        return this.centerTemperatureValue;
    }

    public void setCenterTemperatureValue(String centerTemperatureValue) {
        this.centerTemperatureValue = centerTemperatureValue;
    }

    public String getLensName() {
        return this.LensName;
    }

    public void setLensName(String LensName) {
        this.LensName = LensName;
    }

    public String getPhotoUrlVL() {
        return this.photoUrlVL;
    }

    public void setPhotoUrlVL(String photoUrlVL) {
        this.photoUrlVL = photoUrlVL;
    }

    public String getStandardDeviation() {
        return this.standardDeviation;
    }

    public void setStandardDeviation(String standardDeviation) {
        this.standardDeviation = standardDeviation;
    }

    public String getNumberOfSamples() {
        return this.numberOfSamples;
    }

    public void setNumberOfSamples(String numberOfSamples) {
        this.numberOfSamples = numberOfSamples;
    }
}
