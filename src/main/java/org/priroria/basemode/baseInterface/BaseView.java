package org.priroria.basemode.baseInterface;

import org.priroria.basemode.mvp.Message;

/**
 * Mvp BaseView 回调
 */

public interface BaseView {


    /**
     * handleMessage 回调
     * @param message
     */
    void handleMessage(Message message);

    /**
     * Toast 提示信息
     * @param message
     */
    void showMessage(String message);


}
