/*
 * Turns a zero-terminated byte field into a String by decoding the bytes before the first zero as
 * GBK.
 */
package com.zalraNia.XthermPower.tools;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 字节转换
 */
public class ByteConvert {

    /**
     * 截到第一个 0 字节，按 GBK 解码
     */
    public String byteToString(byte[] bytes) {
        int len = bytes.length;
        // With no zero byte the whole array is decoded; a zero at index 0 gives an empty string.
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                len = i;
                break;
            }
        }
        try {
            return new String(Arrays.copyOf(bytes, len), "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // This is reached only when the GBK charset is unavailable.
        return "";
    }
}
