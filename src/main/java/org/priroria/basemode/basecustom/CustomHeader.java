/*
 * Draws a fixed header strip: a black title box at the top left with centered white text, a rule
 * under it at y 100, and a black box at the top right labelled pdf or word. Screen size is read
 * once in the constructor, and a device orientation listener keeps orientationZ current, which
 * onDraw uses to pick the rule's length. The listener is enabled on attach and disabled on detach.
 * Taps are handled in onTouchEvent, which calls the click listener only when the finger lifts
 * inside the top-right box.
 */
package org.priroria.basemode.basecustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class CustomHeader extends View {

    private Canvas mCanvas;
    private Paint mPaint;

    /**
     * Drawn centered in the 200 by 100 box at the top left.
     */
    public String titleName = "模板展示";
    /**
     * 1 shows pdf in the right box; any other value shows word.
     */
    public int formatName = 1;//1 pdf  2 word
    private Rect rectF = null;
    private int width, height;
    private Path mPath;
    private Context mContext;

    private AlbumOrientationEventListener mAlbumOrientationEventListener;
    /**
     * 1 while the device is near 0 or 180 degrees, 0 near 90 or 270; stays 1 until the listener
     * first reports.
     */
    private int orientationZ = 1;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        // A new Paint on each draw; its default FILL style makes drawRect fill the title box
        // black.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);
        paint.setFakeBoldText(true);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect(0, 0, 200, 100);
        canvas.drawRect(rect, paint);
        paint.setTextSize(40);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Offset from the box center to the text baseline so the glyphs sit vertically centered;
        // with top -42 and bottom 11 it is 53 / 2 - 11 = 15.5, so the baseline lands at 50 + 15.5
        // = 65.5.
        float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLineY = rect.centerY() + baseLine;
        canvas.drawText(titleName, rect.centerX(), baseLineY, paint);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(5);
        mPaint.setFakeBoldText(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // width and height are the display size from construction and never swap on rotation, so
        // in landscape the rule uses the larger of the two to reach the far edge.
        if (orientationZ == 0) {
            Log.i("wx666", "横屏==0=====" + width + "=========" + height);
            if (height > width) {
                canvas.drawLine(0, 100, height, 100, mPaint);
            } else {
                canvas.drawLine(0, 100, width, 100, mPaint);
            }
        } else {
            Log.i("wx666", "竖屏====2=====" + width + "=========" + height);
            canvas.drawLine(0, 100, width, 100, mPaint);
        }
        // Filled triangle from (200,0) down to (200,100) and across to (260,100), slanting off the
        // right side of the title box.
        Path path = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        path.moveTo(200, 0);
        path.lineTo(200, 100);
        path.lineTo(260, 100);
        canvas.drawPath(path, mPaint);
        // The same path goes to drawRight, so this triangle's contour stays in it and is drawn
        // again there.
        drawRight(canvas, mPaint, path);

    }

    /**
     * Puts the box against the smaller screen size as its right edge: on a 1080 by 1920 display it
     * spans x 910 to 1080 and y 0 to 85, with a triangle reaching back to x 850 along the top.
     * Relies on mPaint still being black and filling from onDraw.
     */
    private void drawRight(Canvas canvas, Paint mPaint, Path mPath) {
        Rect rectR = null;
        mPaint.setTextSize(40);
        if (width < height) {
            rectR = new Rect(width - 170, 0, width, 85);
            canvas.drawRect(rectR, mPaint);
            mPath.moveTo(width - 170, 0);
            mPath.lineTo(width - 230, 0);
            mPath.lineTo(width - 170, 85);
            canvas.drawPath(mPath, mPaint);
        } else {
            rectR = new Rect(height - 170, 0, height, 85);
            canvas.drawRect(rectR, mPaint);
            mPath.moveTo(height - 170, 0);
            mPath.lineTo(height - 230, 0);
            mPath.lineTo(height - 170, 85);
            canvas.drawPath(mPath, mPaint);
        }
        if (rectR != null) {
            mPaint.setColor(Color.WHITE);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float baseLineY = rectR.centerY() + baseLine;
            // Shifted 15 pixels left of the box center.
            canvas.drawText(formatName == 1 ? "pdf" : "word", rectR.centerX() - 15, baseLineY, mPaint);
        } else {
            Toast.makeText(mContext, "rectF对象为null", Toast.LENGTH_LONG).show();
        }
    }

    private class AlbumOrientationEventListener extends OrientationEventListener {
        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            // Rounds to the nearest quarter turn: 100 gives 145 / 90 * 90 = 90, and 350 gives 395
            // / 90 * 90 = 360, then 360 % 360 = 0.
            int rotate = (rotation + 45) / 90 * 90 % 360;
            switch (rotate) {
                case 0:
                    orientationZ = 1;
                    break;
                case 90:
                    orientationZ = 0;
                    break;
                case 180:
                    orientationZ = 1;
                    break;
                case 270:
                    orientationZ = 0;
                    break;
            }
        }
    }


    /**
     * Keeps the listener here instead of handing it to View, so clicks fire only through the hit
     * test in onTouchEvent.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    public interface onMoveViewClickListener {
        void onClick(float x, float y);
    }

    public void setOnMoveViewClickListener(onMoveViewClickListener click) {
        mViewClick = click;
    }

    private onMoveViewClickListener mViewClick;
    private OnClickListener mListener;

    private int startRawX;
    private int startRawY;

    public CustomHeader(Context context) {
        super(context);
        mContext = context;
        startCalcWidth(mContext);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        startCalcWidth(mContext);
    }

    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        startCalcWidth(mContext);
    }

    /**
     * Called from every constructor; the size read here is never refreshed later. Rate 3 is passed
     * to the listener as its sensor delay.
     */
    public void startCalcWidth(Context context) {
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        mAlbumOrientationEventListener = new AlbumOrientationEventListener(mContext, 3);
        if (mAlbumOrientationEventListener.canDetectOrientation()) {
            mAlbumOrientationEventListener.enable();
        } else {
            Log.d("chengcj1", "Can't Detect Orientation");
        }
    }

    /**
     * Always returns true so the view keeps receiving the gesture after ACTION_DOWN; otherwise
     * ACTION_UP would not arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int actionX = (int) event.getRawX();
        int actionY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRawX = actionX;
                startRawY = actionY;
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                // Hit area is x beyond edge - 170 and y under 85. The edge is the smaller
                // screen size, matching where drawRight places the box.
                if (orientationZ == 0) {
                    // Requires the touch to lie left of the right edge and above the bottom edge
                    // in parent coordinates, with positive right and bottom bounds.
                    if (getLeft() + x < getRight() && getTop() + y < getBottom() &&
                            getRight() > 0 && getBottom() > 0) {
                        // A display read as 1920 by 1080 gives 1080 - 170 = 910, so a tap counts
                        // when x exceeds 910.
                        if (width > height) {
                            if (Math.abs(x) > height - 170 && Math.abs(y) < 85) {
                                mListener.onClick(CustomHeader.this);
                            }
                        } else {
                            if (Math.abs(x) > width - 170 && Math.abs(y) < 85) {
                                mListener.onClick(CustomHeader.this);
                            }
                        }

                    }
                } else {
                    if (getLeft() + x < getRight() && getTop() + y < getBottom() &&
                            getRight() > 0 && getBottom() > 0) {
                        if (width > height) {
                            if (Math.abs(x) > height - 170 && Math.abs(y) < 85) {
                                mListener.onClick(CustomHeader.this);
                            }
                        } else {
                            if (Math.abs(x) > width - 170 && Math.abs(y) < 85) {
                                mListener.onClick(CustomHeader.this);
                            }
                        }

                    }
                }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already enabled the listener; this re-enables it when the view is
        // attached again after a detach.
        if (mAlbumOrientationEventListener != null
                && mAlbumOrientationEventListener.canDetectOrientation()) {
            mAlbumOrientationEventListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops orientation updates once the view leaves the window so the sensor listener does
        // not keep running.
        if (mAlbumOrientationEventListener != null) {
            mAlbumOrientationEventListener.disable();
        }
        super.onDetachedFromWindow();
    }
}
