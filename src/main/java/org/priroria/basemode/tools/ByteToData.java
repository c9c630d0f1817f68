/*
 * Decodes little-endian bytes into floats and into signed or unsigned integers, and decodes a byte
 * array into a String with the platform default charset.
 */
package org.priroria.basemode.tools;

public class ByteToData {
    /**
     * 4字节小端序转换浮点型
     */
    public static float getFloat(byte[] bytes) {
        int i = 0;
        // Bytes 0 to 3 fill the int from least to most significant, and the bits are then read as
        // an IEEE float; 00 00 80 3F gives 1.0.
        i += (bytes[0] & 0xff) << 0;
        i += (bytes[1] & 0xff) << 8;
        i += (bytes[2] & 0xff) << 16;
        i += (bytes[3] & 0xff) << 24;
        System.out.println(i);
        return Float.intBitsToFloat(i);
    }

    public static float getDZJFloat(byte[] bytes) {
        int i = 0;
        // Only bytes[0] is used, so the float's bit pattern lies between 0 and 255.
        i += (bytes[0] & 0xff) << 0;
        System.out.println(i);
        return Float.intBitsToFloat(i);
    }

    public String getString(byte[] data) {
        return new String(data);
    }

    // 2字节小端序无符号整型
    public static int getInt(byte[] b) {

        return (b[0] & 0xFF) + ((b[1] & 0xFF) << 8);
    }

    public static int convertFourSignInt(byte b1, byte b2, byte b3, byte b4) {

        // b4 is not masked, but the shift by 24 keeps just its 8 bits, so its top bit becomes the
        // sign; FF FF FF FF gives -1.
        return (b3 & 0xFF) << 16 | (b4 << 24) | (b2 & 0xFF) << 8 | b1 & 0xFF;
    }

    public static long convertFoutUnsignLong(byte b1, byte b2, byte b3, byte b4) {

        // Casting b4 to long keeps the result non-negative: FF FF FF FF gives 4294967295.
        return (b3 & 0xFF) << 16 | ((long) (b4 & 0xFF) << 24) | (b2 & 0xFF) << 8 | b1 & 0xFF;
    }

    public static int convertTwoSignInt(byte b1, byte b2) {

        // The unmasked b2 sign-extends, so FF FF gives -1, where convertTwoUnsignInt gives 65535.
        return b1 & 0xFF | (b2 << 8);
    }

    public static int convertTwoUnsignInt(byte b1, byte b2) {

        return b1 & 0xFF | (b2 & 0xFF) << 8;
    }

    public static int getChar(byte b) {
        return b & 0xFF;
    }
}
