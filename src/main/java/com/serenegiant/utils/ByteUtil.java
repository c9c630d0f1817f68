package com.serenegiant.utils;

/**
 * Byte helpers: camera parameters are little-endian (as the photo file readers decode them),
 * PNG chunk lengths are big-endian.
 */
public class ByteUtil {

    /** Little-endian IEEE float at offset: bytes 00 00 80 3F give 1.0f. */
    public static float getFloat(byte[] b, int offset) {
        int bits = b[offset] & 0xff | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
        return Float.intBitsToFloat(bits);
    }

    /** Little-endian signed short at offset. */
    public static short getShort(byte[] b, int offset) {
        return (short) (b[offset] & 0xff | (b[offset + 1] & 0xff) << 8);
    }

    /** Lower-case hex of length bytes from offset, e.g. 49 48 44 52 gives "49484452". */
    public static String byteToHex(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            sb.append(Character.forDigit((b[i] >> 4) & 0xf, 16)).append(Character.forDigit(b[i] & 0xf, 16));
        }
        return sb.toString();
    }

    /** Big-endian int of the first four bytes (high byte first). */
    public static int highByteToInt(byte[] b) {
        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | b[3] & 0xff;
    }
}
