/*
 * Maps a device type tab to its sensor resolution, either as text such as "256*192" or as a total
 * pixel count.
 */
package com.zalraNia.XthermPower;

/**
 * 此工具类用来对设备尺寸进行统一的管理，通过判断设备类型获取对应的产品尺寸
 */
public class EquipmentModelSize {

    /**
     * Tab 0 gives "256*192" and tab 1 gives "384*256"; any other tab falls through the switch and
     * returns null.
     */
    public static String getEMS(int tab){
        String EMS = null;

        switch (tab){
            case 0:
                EMS = "256*192";
                break;
            case 1:
                EMS = "384*256";
                break;
        }

        return EMS;
    }
    /**
     * Returns width times height: tab 0 gives 49152, tab 1 gives 98304, and any other tab gives 0.
     */
    public static int getEMSValue(int tab){
        int value = 0;
        switch (tab){
            case 0:
                value = 256 * 192;
                break;
            case 1:
                value = 384 * 256;
                break;
        }
        return value;
    }
}
