package com.serenegiant.apply;

/**
 * A measuring line: its label ("L1", or "L1:name" once renamed) and its end points in view pixels.
 */
public class LineView {
    private String mLabel;
    private Line mLine;

    public LineView(String label, Line line) {
        mLabel = label;
        mLine = line;
    }

    public String getmLabel() {
        return mLabel;
    }

    public void setmLabel(String label) {
        mLabel = label;
    }

    public Line getmLine() {
        return mLine;
    }
}
