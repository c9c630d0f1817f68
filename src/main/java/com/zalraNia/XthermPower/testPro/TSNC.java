/*
 * Test screen whose single button shows a message anchored at the top through Tools.showTSnack.
 * The layout comes from initView, initData wires the button, and getPresenter and mainIntent both
 * return null.
 */
package com.zalraNia.XthermPower.testPro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.tools.DensityUtil;
import com.zalraNia.XthermPower.tools.TSnackbar;
import com.zalraNia.XthermPower.tools.Tools;

import org.priroria.basemode.mvp.BaseActivity;

public class TSNC extends BaseActivity implements View.OnClickListener {
    private Button dj;
    @Override
    protected Object getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        dj = (Button) findViewById(R.id.dj);
        dj.setOnClickListener(this);
    }

    @Override
    protected int initView() {
        return R.layout.test;
    }

    @Override
    protected Intent mainIntent(Context context) {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.dj)
        Tools.showTSnack(this,"顶部弹出", 0);
    }
    /**
     * Builds a TSnackbar on the window's root view and passes the status bar height and 45 dp
     * converted to pixels to setMinHeight before showing it. onClick calls the Tools version, not
     * this one.
     */
    public static void showTSnack(Activity activity, String message) {
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        TSnackbar snackbar = TSnackbar.make((ViewGroup) rootView, message, -1);
        int dimension = DensityUtil.getStatusBarHeight(activity);//状态栏高度
        //设置弹出窗口距离顶部多少dp处开始弹出
        snackbar.setMinHeight(dimension, DensityUtil.dip2px(activity,45), 0);
        snackbar.show();
    }
}
