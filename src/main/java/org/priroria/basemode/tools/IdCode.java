/*
 * Holds two shared integer codes as public static, non-final fields.
 */
package org.priroria.basemode.tools;

public class IdCode {
    /**
     * 请求码
     */
    public static Integer REQUEST_CODE = 0;

    public static Integer PAGE_CODE = 1;

}
