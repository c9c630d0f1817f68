/*
 * Holds int switch constants for basic features, each currently set to 1.
 */
package com.zalraNia.XthermPower;

/**
 * 此工具类用来决定软件的一些基础功能是否开启及开启方式
 */
public class FunctionalConfiguration {
    /**
     * 此常量值用于是否开启设备型号判断及单片机版本获取功能
     */
    public static final int IS_DEVICE_CODE = 1;

    /**
     * 此常量值用于是否支持DX260
     */
    public static final int IS_DX260 = 1;


    public static final int Emissivity_Manual_Input = 1;
}
