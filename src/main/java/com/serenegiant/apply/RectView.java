package com.serenegiant.apply;

import android.graphics.Rect;

/**
 * A measuring rectangle: its label ("R1", or "R1:name" once renamed) and its bounds in view
 * pixels. getmRect returns the live Rect, which the callers edit in place.
 */
public class RectView {
    private String mLable;
    private Rect mRect;

    public RectView(String lable, Rect rect) {
        mLable = lable;
        mRect = rect;
    }

    public String getmLable() {
        return mLable;
    }

    public void setmLable(String lable) {
        mLable = lable;
    }

    public Rect getmRect() {
        return mRect;
    }
}
