/*
 * Stand-in for the USB thermal camera library's UVCCameraTextureView (a device's preview view,
 * not served by any registry): a TextureView that keeps an aspect ratio and, on each preview
 * frame the handler draws, adds its cursors (red at the maximum, blue at the minimum, green at
 * the centre, in analysis mode 2) and the watermark logo.
 */
package com.serenegiant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.TextureView;

public class UVCCameraTextureView extends TextureView {
    private double mRequestedAspect = -1.0;
    private int mTempWidth, mTempHeight;
    private int mAnalysisMode;
    private Bitmap mCursorRed, mCursorGreen, mCursorBlue, mWatermark;

    public UVCCameraTextureView(Context context) {
        this(context, null, 0);
    }

    public UVCCameraTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UVCCameraTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** width / height; 0 or below leaves the measure as it is. */
    public void setAspectRatio(double aspectRatio) {
        if (mRequestedAspect != aspectRatio) {
            mRequestedAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRequestedAspect > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width > height * mRequestedAspect) {
                width = (int) (height * mRequestedAspect);
            } else {
                height = (int) (width / mRequestedAspect);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The size of the measured image, width x rows, that the cursors are placed on. */
    public void iniTempBitmap(int width, int height) {
        mTempWidth = width;
        mTempHeight = height;
    }

    public void setTemperatureAnalysisMode(int mode) {
        mAnalysisMode = mode;
    }

    /** The yellow cursor and the last bitmap have no use in the stand-in. */
    public void setBitmap(Bitmap cursorRed, Bitmap cursorGreen, Bitmap cursorBlue, Bitmap cursorYellow, Bitmap watermark, Bitmap extra) {
        mCursorRed = cursorRed;
        mCursorGreen = cursorGreen;
        mCursorBlue = cursorBlue;
        mWatermark = watermark;
    }

    /** Nothing runs in the view itself, so there is nothing to pause. */
    public void onPause() {
    }

    /** Draws the cursors and the logo over one preview frame (see UVCCameraHandler). */
    public void drawOverlay(Canvas canvas, float[] frame, int width, int height) {
        if (mAnalysisMode == 2 && mTempWidth > 0 && mTempHeight > 0) {
            int rows = height - 4, maxIndex = 0, minIndex = 0;
            for (int i = 1; i < rows * width; i++) {
                if (frame[10 + i] > frame[10 + maxIndex]) maxIndex = i;
                if (frame[10 + i] < frame[10 + minIndex]) minIndex = i;
            }
            drawCursor(canvas, mCursorRed, maxIndex % width, maxIndex / width);
            drawCursor(canvas, mCursorBlue, minIndex % width, minIndex / width);
            drawCursor(canvas, mCursorGreen, width / 2, rows / 2);
        }
        if (mWatermark != null) {
            canvas.drawBitmap(mWatermark, canvas.getWidth() - mWatermark.getWidth(), canvas.getHeight() - mWatermark.getHeight(), null);
        }
    }

    private void drawCursor(Canvas canvas, Bitmap cursor, int col, int row) {
        if (cursor != null) {
            float x = (col + 0.5f) * canvas.getWidth() / mTempWidth;
            float y = (row + 0.5f) * canvas.getHeight() / mTempHeight;
            canvas.drawBitmap(cursor, x - cursor.getWidth() / 2f, y - cursor.getHeight() / 2f, null);
        }
    }
}
