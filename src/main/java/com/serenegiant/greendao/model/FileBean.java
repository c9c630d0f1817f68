/*
 * Plain mutable holder for one saved file record: a Long id, fourteen String fields, two float
 * temperatures and four byte arrays. Each field is set through the all-arguments constructor or
 * its setter and read back through its getter. Nothing validates, copies or derives any value.
 */
package com.serenegiant.greendao.model;

public class FileBean {
   /**
    * The id is boxed so an unsaved record can hold null; the no-argument constructor leaves it
    * null.
    */
   private Long id;
    private String FileName;
    private String FileAuthor;
    private String FileTime;
    private String FilePseudoColor;
    private String FileEmissivity;
    private String FileTemperature;
    private String FileDeviceModel;
    private String FileFactory;
    private String FilePath;
    private String RectJson;
    private String LineJson;
    private String PointJson;
    private String Memo;
    /**
     * Primitive floats cannot be null, so a bean built with the no-argument constructor reports
     * 0.0 for both temperatures until they are set. Nothing here checks that lowTemperature is
     * below highTemperature.
     */
    private float lowTemperature;
    private float highTemperature;
    /**
     * The four arrays are stored and returned by reference. Changing an array after passing it in,
     * or after reading it through a getter, also changes the bean's content.
     */
    private  byte[] data;
    private byte[] originImage;
    private byte[] srcOriginImage;
    private byte[] bytesByBitmap;
    private String InitialData;

    /**
     * Arguments are assigned in declaration order. Most of them are Strings or byte arrays, so
     * swapping two of the same type still compiles; callers must follow this exact order.
     */
    public FileBean(Long id, String FileName, String FileAuthor, String FileTime,
            String FilePseudoColor, String FileEmissivity, String FileTemperature,
            String FileDeviceModel, String FileFactory, String FilePath,
            String RectJson, String LineJson, String PointJson, String Memo,
            float lowTemperature, float highTemperature, byte[] data,
                    byte[] originImage,byte[] srcOriginImage, byte[] bytesByBitmap, String InitialData) {
        this.id = id;
        this.FileName = FileName;
        this.FileAuthor = FileAuthor;
        this.FileTime = FileTime;
        this.FilePseudoColor = FilePseudoColor;
        this.FileEmissivity = FileEmissivity;
        this.FileTemperature = FileTemperature;
        this.FileDeviceModel = FileDeviceModel;
        this.FileFactory = FileFactory;
        this.FilePath = FilePath;
        this.RectJson = RectJson;
        this.LineJson = LineJson;
        this.PointJson = PointJson;
        this.Memo = Memo;
        this.lowTemperature = lowTemperature;
        this.highTemperature = highTemperature;
        this.data = data;
        this.originImage=originImage;
        this.srcOriginImage=srcOriginImage;
        this.bytesByBitmap=bytesByBitmap;
        this.InitialData=InitialData;
    }

    /**
     * Leaves every object field null and both temperatures at 0.0, to be filled in through the
     * setters.
     */
    public FileBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return this.FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileAuthor() {
        return this.FileAuthor;
    }

    public void setFileAuthor(String FileAuthor) {
        this.FileAuthor = FileAuthor;
    }

    public String getFileTime() {
        return this.FileTime;
    }

    public void setFileTime(String FileTime) {
        this.FileTime = FileTime;
    }

    public String getFilePseudoColor() {
        return this.FilePseudoColor;
    }

    public void setFilePseudoColor(String FilePseudoColor) {
        this.FilePseudoColor = FilePseudoColor;
    }

    public String getFileEmissivity() {
        return this.FileEmissivity;
    }

    public void setFileEmissivity(String FileEmissivity) {
        this.FileEmissivity = FileEmissivity;
    }

    public String getFileTemperature() {
        return this.FileTemperature;
    }

    public void setFileTemperature(String FileTemperature) {
        this.FileTemperature = FileTemperature;
    }

    public String getFileDeviceModel() {
        return this.FileDeviceModel;
    }

    public void setFileDeviceModel(String FileDeviceModel) {
        this.FileDeviceModel = FileDeviceModel;
    }

    public String getFileFactory() {
        return this.FileFactory;
    }

    public void setFileFactory(String FileFactory) {
        this.FileFactory = FileFactory;
    }

    public String getFilePath() {
        return this.FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    /**
     * Returns the stored array itself, not a copy, or null if it was never set.
     */
    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getRectJson() {
        return this.RectJson;
    }

    public void setRectJson(String RectJson) {
        this.RectJson = RectJson;
    }

    public String getLineJson() {
        return this.LineJson;
    }

    public void setLineJson(String LineJson) {
        this.LineJson = LineJson;
    }

    public String getPointJson() {
        return this.PointJson;
    }

    public void setPointJson(String PointJson) {
        this.PointJson = PointJson;
    }

    public String getMemo() {
        return this.Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public byte[] getBytesByBitmap() {
        return this.bytesByBitmap;
    }

    public void setBytesByBitmap(byte[] bytesByBitmap) {
        this.bytesByBitmap = bytesByBitmap;
    }

    public String getInitialData() {
        return this.InitialData;
    }

    public void setInitialData(String InitialData) {
        this.InitialData = InitialData;
    }

    public byte[] getOriginImage() {
        return this.originImage;
    }

    public void setOriginImage(byte[] originImage) {
        this.originImage = originImage;
    }

    /**
     * Returns 0.0 when the bean came from the no-argument constructor and the value was never set.
     */
    public float getLowTemperature() {
        return this.lowTemperature;
    }

    public void setLowTemperature(float lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public float getHighTemperature() {
        return this.highTemperature;
    }

    public void setHighTemperature(float highTemperature) {
        this.highTemperature = highTemperature;
    }

    public byte[] getSrcOriginImage() {
        return this.srcOriginImage;
    }

    public void setSrcOriginImage(byte[] srcOriginImage) {
        this.srcOriginImage = srcOriginImage;
    }

}
