/*
 * Abstract base screen whose onCreate sets the layout id returned by initView() and only then
 * calls initData(), so subclass views can be looked up there; subclasses also supply a presenter
 * object and an intent, and gain a short toast helper.
 */
package org.priroria.basemode.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 界面基类：onCreate 设置 initView() 返回的布局，再调用 initData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        initData();
    }

    protected abstract Object getPresenter();

    /** 返回界面布局 id */
    protected abstract int initView();

    protected abstract void initData();

    protected abstract Intent mainIntent(Context context);

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
