/*
 * Holds a line segment as two Point ends; the copy constructor shares the same Point objects, so
 * moving a point through one Line moves it in the copy too.
 */
package com.serenegiant.apply;

import android.graphics.Point;

public class Line {
    public Point start;
    public Point end;

    public Line() {
    }

    public Line(Line copy) {
        this.start = copy.start;
        this.end = copy.end;
    }

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
