/*
 * Receives an AMap location fix on success, or an error code and text on failure.
 */
package org.priroria.basemode.baseInterface;

import com.amap.api.location.AMapLocation;

/**
 * 高德地图定位成功或者失败的状态 回调
 */
public interface LocationInterface {
    void LocationSuccess(AMapLocation aMapLocation);
    void LocationFail(int errorCode,String errorInfo);
}
