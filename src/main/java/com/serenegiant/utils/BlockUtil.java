/*
 * Tells a PNG chunk's type from its four type bytes written as eight hex digits. Each check is an
 * exact, case-sensitive String.equals on a constant, so only upper-case digits can match, and null
 * input returns false.
 */
package com.serenegiant.utils;

/**
 * 按数据块类型码的十六进制(大写)判断PNG数据块类型
 */
public class BlockUtil {

    public static boolean isIHDR(String hex) {
        return "49484452".equals(hex);
    }

    public static boolean isPLTE(String hex) {
        return "504C5445".equals(hex);
    }

    public static boolean isIDAT(String hex) {
        return "49444154".equals(hex);
    }

    public static boolean isIEND(String hex) {
        return "49454E44".equals(hex);
    }

    /** sRGB */
    public static boolean isSRGB(String hex) {
        return "73524742".equals(hex);
    }

    public static boolean istEXt(String hex) {
        return "74455874".equals(hex);
    }

    /** pHYs */
    public static boolean isPHYS(String hex) {
        return "70485973".equals(hex);
    }

    public static boolean istRNS(String hex) {
        return "74524E53".equals(hex);
    }
}
