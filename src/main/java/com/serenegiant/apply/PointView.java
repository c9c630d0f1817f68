package com.serenegiant.apply;

import android.graphics.Point;

/**
 * A measuring point: its label ("P1", or "P1:name" once renamed) and its position in view pixels.
 */
public class PointView {
    private String mLabel;
    private Point mPoint;

    public PointView(String label, Point point) {
        mLabel = label;
        mPoint = point;
    }

    public String getmLabel() {
        return mLabel;
    }

    public void setmLabel(String label) {
        mLabel = label;
    }

    public Point getmPoint() {
        return mPoint;
    }

    public void setmPoint(Point point) {
        mPoint = point;
    }
}
