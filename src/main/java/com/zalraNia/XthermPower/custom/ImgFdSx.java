/*
 * Shows an image fitted and centered inside the view, which the user can zoom with two fingers and
 * drag with one. All transforms add up in a single Matrix. fitImage resets it whenever the view
 * size or the drawable changes. The scale listener keeps the zoom between the fitted scale and
 * five times that scale.
 */
package com.zalraNia.XthermPower.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、单指拖动的图片控件，图片先按控件大小居中适配
 */
public class ImgFdSx extends AppCompatImageView {
    /**
     * The zoom cap is relative to fitScale, not to the image's own pixel size.
     */
    private static final float MAX_SCALE = 5f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * This is the scale at which the whole image fits the view; it is also the lowest zoom the
     * pinch allows.
     */
    private float fitScale = 1f;
    private float lastX, lastY;

    public ImgFdSx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamping the step keeps the resulting scale within fitScale to 5×fitScale. With
                // fitScale 0.5, a current scale of 2.0 and a gesture factor of 1.5, the cap is
                // 2.5/2.0 = 1.25, so the scale stops at 2.5.
                float factor = Math.max(fitScale / scale, Math.min(detector.getScaleFactor(), fitScale * MAX_SCALE / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** 当前缩放倍数（相对原图） */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading MSCALE_X is enough because the matrix only ever receives scale and translate
        // operations.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Nothing happens before layout (width 0) or without a sized drawable; onSizeChanged calls
        // this again once the view has a size.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio makes both axes fit. For a 1000×500 view and a 400×400 image, min(2.5,
        // 1.25) = 1.25, so the image is 500×500 and shifted by (250, 0).
        fitScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2, (getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // 抬起第一指时改跟第二指，避免图片跳动
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        float x = event.getX(index), y = event.getY(index);
        // Dragging is skipped while a pinch runs. lastX and lastY are updated on every event,
        // including DOWN, so the first move measures from the touch point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }
}
