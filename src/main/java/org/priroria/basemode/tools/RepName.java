/*
 * String key constants whose values equal their own field names.
 */
package org.priroria.basemode.tools;

public class RepName {
    //***********************************************我的名称
    public static String UserMsg = "UserMsg";
    //***********************************************微信
    public static String WxUserLogin = "WxUserLogin";
}
