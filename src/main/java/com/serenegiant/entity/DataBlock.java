/*
 * Holds the four raw byte arrays of one PNG chunk; each setter stores the given array reference as
 * is and each getter returns it, with no copy or check, and every field is null until set.
 */
package com.serenegiant.entity;

/**
 * 一个PNG数据块: 4字节长度(大端), 4字节类型码, 数据, 4字节CRC
 */
public class DataBlock {
    /**
     * Four big-endian bytes; ByteUtil.highByteToInt turns such an array into the int data length.
     */
    private byte[] length;
    private byte[] chunkTypeCode;
    private byte[] data;
    private byte[] crc;

    public byte[] getLength() {
        return length;
    }

    public void setLength(byte[] length) {
        this.length = length;
    }

    public byte[] getChunkTypeCode() {
        return chunkTypeCode;
    }

    public void setChunkTypeCode(byte[] chunkTypeCode) {
        this.chunkTypeCode = chunkTypeCode;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getCrc() {
        return crc;
    }

    public void setCrc(byte[] crc) {
        this.crc = crc;
    }
}
