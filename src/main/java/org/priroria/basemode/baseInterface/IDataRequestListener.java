/*
 * Reports a data request's outcome as a success or error object.
 */
package org.priroria.basemode.baseInterface;

/**
 * 数据请求结果的回调
 */

public interface IDataRequestListener {
    void loadSuccess(Object object);

    void loadError(Object object);
}
