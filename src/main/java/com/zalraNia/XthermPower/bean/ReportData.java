/*
 * Mutable record for one inspection report row: site, instrument and device identifiers, test
 * conditions, analysis text, two Bitmap images and sign-off fields. Every field is public and also
 * has a getter and setter, so callers may use either route and both touch the same state. All
 * measured values, such as currents, humidity, wind speed and distance, are kept as text. Nothing
 * here parses, checks or defaults them, so each field stays null until set.
 */
package com.zalraNia.XthermPower.bean;

import android.graphics.Bitmap;

/**
 * 采集记录表格;
 *
 *
 */
public class ReportData {
    //变电站
    public String station;//变电站
    //仪器编号
    public String instrumentNumber;//仪器编号
    //设备名称
    public String deviceName;//设备名称
    //检测仪器
    public String testingInstrument;//检测仪器
    //图片编号
    public String imageNumber;//图片编号
    //辐射系数
    public String radiationCoefficient;//辐射系数
    //复合电流
    public String recombinationCurrent;//复合电流
    //额定电流
    public String ratedCurrent;//额定电流
    //检测距离
    public String testDistance;//检测距离
    //天气
    public String weather;//天气
    //环境
    public String environment;//环境
    //湿度
    public String humidity;//湿度
    //风速
    public String windSpeed;//风速
    //检测时间
    public String detectionTime;//检测时间
    //图像分析
    public String imageAnalysis;//图像分析
    //诊断设备热成像
    public Bitmap thermalImagingOfDiagnosticEquipment;//诊断设备热成像
    //可见光图像
    public Bitmap visibleLightImage;//可见光图像
    //诊断
    public String diagnosis;//诊断
    //建议
    public String suggestions;//建议
    //备注
    public String notes;//备注
    //检测人员
    public String testingPersonnel;//检测人员
    //待审核人员
    public String toExamine;//待审核人员
    //时间
    public String date;//时间

    /**
     * Plain accessor; the field itself is public, so this getter and direct field access always
     * agree.
     */
    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getInstrumentNumber() {
        return instrumentNumber;
    }

    public void setInstrumentNumber(String instrumentNumber) {
        this.instrumentNumber = instrumentNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getTestingInstrument() {
        return testingInstrument;
    }

    public void setTestingInstrument(String testingInstrument) {
        this.testingInstrument = testingInstrument;
    }

    public String getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(String imageNumber) {
        this.imageNumber = imageNumber;
    }

    public String getRadiationCoefficient() {
        return radiationCoefficient;
    }

    /**
     * Stores the coefficient as the given text; no numeric range or format is enforced here, so
     * any conversion belongs to the code that reads it.
     */
    public void setRadiationCoefficient(String radiationCoefficient) {
        this.radiationCoefficient = radiationCoefficient;
    }

    public String getRecombinationCurrent() {
        return recombinationCurrent;
    }

    public void setRecombinationCurrent(String recombinationCurrent) {
        this.recombinationCurrent = recombinationCurrent;
    }

    public String getRatedCurrent() {
        return ratedCurrent;
    }

    /**
     * Rated current is held apart from the recombination current field above, and both are
     * unparsed strings.
     */
    public void setRatedCurrent(String ratedCurrent) {
        this.ratedCurrent = ratedCurrent;
    }

    public String getTestDistance() {
        return testDistance;
    }

    public void setTestDistance(String testDistance) {
        this.testDistance = testDistance;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getHumidity() {
        return humidity;
    }

    /**
     * Humidity is stored as raw text, so any unit or percent sign stays part of the value.
     */
    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getDetectionTime() {
        return detectionTime;
    }

    /**
     * Detection time and the later date field are independent strings; setting one never fills the
     * other.
     */
    public void setDetectionTime(String detectionTime) {
        this.detectionTime = detectionTime;
    }

    public String getImageAnalysis() {
        return imageAnalysis;
    }

    public void setImageAnalysis(String imageAnalysis) {
        this.imageAnalysis = imageAnalysis;
    }

    public Bitmap getThermalImagingOfDiagnosticEquipment() {
        return thermalImagingOfDiagnosticEquipment;
    }

    /**
     * Keeps the reference to the given Bitmap rather than a copy, so the record and the caller
     * share the same image object.
     */
    public void setThermalImagingOfDiagnosticEquipment(Bitmap thermalImagingOfDiagnosticEquipment) {
        this.thermalImagingOfDiagnosticEquipment = thermalImagingOfDiagnosticEquipment;
    }

    public Bitmap getVisibleLightImage() {
        return visibleLightImage;
    }

    /**
     * Same reference behaviour as the thermal image setter; passing null clears the stored image.
     */
    public void setVisibleLightImage(Bitmap visibleLightImage) {
        this.visibleLightImage = visibleLightImage;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    /**
     * Diagnosis, suggestions and notes are three separate free-text fields; none is derived from
     * the image analysis text.
     */
    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTestingPersonnel() {
        return testingPersonnel;
    }

    /**
     * The tester and the reviewer field below are separate plain strings with no link between
     * them.
     */
    public void setTestingPersonnel(String testingPersonnel) {
        this.testingPersonnel = testingPersonnel;
    }

    public String getToExamine() {
        return toExamine;
    }

    public void setToExamine(String toExamine) {
        this.toExamine = toExamine;
    }

    public String getDate() {
        return date;
    }

    /**
     * Date is free text with no format imposed by this class.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
