/*
 * Draws a long horizontal ruler of maxValue + 1 ticks, gap pixels apart, to be scrolled inside a
 * MyHorizontalScrollView, and reports the scrolled position as a tick value. Every fifth tick is
 * long and labelled with its index, and the others are short. Tick 0 starts startX pixels in, and
 * onMeasure widens the view so the same space remains after the last tick. After a touch ends,
 * mScrollRunnable polls the scroll offset until it settles and then snaps it. setScrollerChanaged
 * turns offsets into values for the registered listener.
 */
package org.priroria.basemode.basecustom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.priroria.basemode.R;

public class TopRuleView extends android.view.View {
    private Context context;
    Paint paint;

    /**
     * With gap 30, the ticks span 320 * 30 = 9600 px.
     */
    private int maxValue = 320;//刻度最大值
    private float gap = 20;//刻度线间的间距
    private float textGap = 10;//文字和组件的距离
    private float smallHeight = 25;//小刻度线的高度
    private float largeHeight = 50;//大刻度        线的高度
    private float startX;//开始的位置
    private float startY;
    private float yLenght;//y轴刻度长度
    private DisplayMetrics metrics = null;
    private Handler mScrollHandler = null;
    /**
     * Holds the last polled scroll offset, and the sentinel start forces at least one 50 ms
     * re-check.
     */
    private int mCurrentX = -999999999;
    private float mFontSize;
    private int viewHeight;
    private float unit = 1;
    boolean isDraw = true;
    private int scaleTextColor = Color.RED; //刻度文字颜色
    private int scaleTextSize =  30;    //刻度文字的X Y大小
    private int scaleWidth =  2;    //刻度粗细

    private MyHorizontalScrollView horizontalScrollView;
    private DecimalFormat format;

    public void setHorizontalScrollView(MyHorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
        horizontalScrollView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        mScrollHandler.post(mScrollRunnable);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mScrollHandler.removeCallbacks(mScrollRunnable);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return false;
            }
        });
    }

    public TopRuleView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public TopRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public void init() {
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.text_h2));
        paint.setColor(Color.parseColor("#999999"));
        mFontSize = 40;
        startY=0;
        yLenght=10;
        gap=30;
        // The start is half the screen width minus one horizontal margin, e.g. 540 - 16 = 524 on a
        // 1080 px screen with a 16 px margin.
        startX = Util.getScreenWidth(context) / 2 - getResources().getDimension(R.dimen.activity_horizontal_margin);
        mScrollHandler = new Handler(context.getMainLooper());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the tick span plus the screen width minus two margins, e.g. 9600 + 1080 - 32 =
        // 10648, so 524 px remain after the last tick at 10124, the same as before tick 0.
        // viewHeight is stored inside the call.
        setMeasuredDimension((int) (maxValue * gap + Util.getScreenWidth(context) - getResources().getDimension(R.dimen.activity_horizontal_margin) * 2), viewHeight = MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffcccccc"));
        paint.setStrokeWidth(scaleWidth);

        for (int i = 0; i <= maxValue / unit; i++) {
            // Multiples of 5 get a 50 px line and a label whose baseline sits 50 px below the line
            // end, centred by shifting it left by half the text width.
            if (i % 5 == 0) {
                //大刻度
                Log.i("wx887",i * gap + startX+"--1--"+largeHeight);
                canvas.drawLine(i * gap + startX , startY ,i * gap + startX, largeHeight+startY, paint);

                Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mpaint.setColor(scaleTextColor);
                mpaint.setTextSize(scaleTextSize);
                Rect bounds = new Rect();
                String tip = String.valueOf(i);
                mpaint.getTextBounds(tip, 0, tip.length(), bounds);

                canvas.drawText(tip,
                        i * gap + startX - bounds.width() / 2, startY + largeHeight+50, mpaint);
            } else {
                //子刻度
                Log.i("wx887",i * gap + startX+"--2--"+smallHeight);
                canvas.drawLine(i * gap + startX, startY, i * gap + startX, smallHeight+startY, paint);
            }
        }
    }

    private float calculateTextWidth(String tip) {
        if (TextUtils.isEmpty(tip)) {
            return 0;
        }
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(mFontSize * metrics.scaledDensity);
        float textWidth = mTextPaint.measureText(tip);
        return textWidth;
    }

    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("wx999","mScrollRunnable---------横向");
            // The snap runs once the offset stops changing; with gap 30, a settled offset of 457
            // gives 15.23 gaps, formatted as 15.2, so the view scrolls to 456.
            if (mCurrentX == horizontalScrollView.getScrollX()) {
                try {
                    float mCurrentX1 = (horizontalScrollView.getScrollX()) / (gap * unit);

                        int scrollX = (int) ((Double.parseDouble(df.format(mCurrentX1))) * gap * unit);
                        Log.i("wx999",scrollX+"------------scrollX");
                        horizontalScrollView.smoothScrollTo(scrollX, 0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mScrollHandler.removeCallbacks(this);
            } else {
                mCurrentX = horizontalScrollView.getScrollX();
                // While scrolling continues, the runnable records the offset and polls again in 50
                // ms.
                mScrollHandler.postDelayed(this, 50);
            }
        }
    };
    /**
     * The dot separator from US symbols keeps the formatted text readable by Double.parseDouble.
     */
    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

    public void setScaleScroll(float scaleScroll) {
        int scrollX = (int) (scaleScroll * gap * unit);
        horizontalScrollView.smoothScrollTo(scrollX, 0);
    }

    /**
     * Value 0 maps to scroll 0. new Handler() uses the calling thread's looper, so call this from
     * a looper thread.
     */
    public void setDefaultScaleValue(float defaultScaleValue) {
        // No offset is applied here, so value 10 scrolls to 300 px.
        final int scrollX = (int) (defaultScaleValue * gap * unit);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                horizontalScrollView.smoothScrollTo(scrollX, 0);
            }
        }, 100);
    }

    public void setMaxScaleValue(Float scaleMaxValue) {
    }

    public void setMinScaleValue(Float scaleMinValue) {
    }

    public Float getMaxScaleValue() {
        return 33f;
    }

    int scrollWidth = 0;

    /**
     * Turns a scroll offset into a tick value, e.g. l = 450 with gap 30 gives 15.0. The listener
     * is called without a null check, so register one through onChangedListener first; t, oldl and
     * oldt are not read.
     */
    public void setScrollerChanaged(int l, int t, int oldl, int oldt) {
        scrollWidth = l;
        float distance = (l) / gap / unit;

        listener.onSlide(distance);
    }


    /**
     * Receives the tick position under the scroll offset as a float, with fractions between ticks.
     */
    public interface onChangedListener {
        void onSlide(float distance);
    }

    public onChangedListener listener;

    public void onChangedListener(onChangedListener listener) {
        this.listener = listener;
    }
}
