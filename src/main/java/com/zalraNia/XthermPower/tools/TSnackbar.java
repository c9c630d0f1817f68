/*
 * Shows a banner at the top of a given view. make builds a white-on-dark TextView for the parent,
 * and setMinHeight sizes it and pins it to the top with a margin. show adds the view to the parent
 * and removes it after a delay. Each show adds the view once; nothing cancels or queues banners.
 */
package com.zalraNia.XthermPower.tools;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 从顶部弹出的提示条：加在界面根视图顶端，到时自动移除
 */
public class TSnackbar {
    /**
     * Only LENGTH_SHORT is checked; any other value gets the long delay.
     */
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;

    private TSnackbar(ViewGroup parent, String message, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        view.setGravity(Gravity.CENTER);
    }

    public static TSnackbar make(ViewGroup parent, String message, int duration) {
        return new TSnackbar(parent, message, duration);
    }

    /**
     * @param statusBarHeight 状态栏高度，文字排在其下
     * @param height          提示条内容高度
     * @param top             距顶部距离
     */
    public TSnackbar setMinHeight(int statusBarHeight, int height, int top) {
        // Top padding equal to the status bar height pushes the text below that area. The minimum
        // height adds both values; with a 66 px bar and 124 px of content, the banner is at least
        // 190 px tall.
        view.setPadding(0, statusBarHeight, 0, 0);
        view.setMinHeight(statusBarHeight + height);
        // These are FrameLayout parameters with top gravity, so the parent has to accept
        // FrameLayout.LayoutParams for the placement to apply.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.topMargin = top;
        view.setLayoutParams(lp);
        return this;
    }

    public void show() {
        // Without an earlier setMinHeight call, the banner gets no padding, no margin and a
        // wrap-content height.
        if (view.getLayoutParams() == null) {
            setMinHeight(0, 0, 0);
        }
        parent.addView(view);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The removal is posted on the banner's own view after 1500 ms for LENGTH_SHORT
                // and 2750 ms otherwise.
                parent.removeView(view);
            }
        }, duration == LENGTH_SHORT ? 1500 : 2750);
    }
}
