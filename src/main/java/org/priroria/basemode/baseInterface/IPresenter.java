/*
 * Presenter contract with start and destroy hooks and an error-message callback.
 */
package org.priroria.basemode.baseInterface;

/**
 * mvp Presenter 接口
 */

public interface IPresenter {
    void onStart();
    void onDestroy();
    void showError(String  msg);
}
