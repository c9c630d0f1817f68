package org.priroria.basemode.mvp;

/**
 * Presenter 交给 BaseView.handleMessage 的消息
 */
public class Message {
}
