/*
 * Holds one company-specific feature switch, functionTab, set to -1.
 */
package com.zalraNia.XthermPower;

/**
 * 此工具类用来控制软件是否开启对应厂家的额外需求的功能
 * 新的功能可在此处扩展
 */
public class CorrespondingCompanyFunction {

    public static final int functionTab = -1;


}
