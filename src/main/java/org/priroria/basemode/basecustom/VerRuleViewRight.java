/*
 * Draws a vertical ruler inside a MyScrollView. Ticks run downward from half the measured height
 * spec and grow leftward from the right edge; every fifth tick is long and labelled at the left
 * edge. onMeasure sets the start point and adds maxValue * gap to the height. When a touch ends,
 * mScrollRunnable polls the vertical scroll offset every 50 ms and, once it stops changing, rounds
 * it to a tenth of a gap. setScrollView must be called before any scroll method.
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
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.priroria.basemode.R;

public class VerRuleViewRight extends android.view.View {
    private Context context;
    Paint paint;

    private int maxValue = 320;//刻度最大值
    private float gap = 30;//刻度线间的间距
    private float textGap = 10;//文字和组件的距离
    private float smallHeight = 25;//小刻度线的高度
    private float largeHeight = 50;//大刻度        线的高度
    private float startX;//开始的位置
    private float startY;
    private float yLenght;//y轴刻度长度
    private DisplayMetrics metrics = null;
    private Handler mScrollHandler = null;
    /**
     * Holds the last polled vertical scroll offset, and the sentinel start forces at least one 50
     * ms re-check.
     */
    private int mCurrentX = -999999999;
    private float mFontSize;
    private int height;
    private int width;
    private float unit = 1;
    boolean isDraw = true;
    private int scaleTextColor = Color.RED; //刻度文字颜色
    private int scaleTextSize =  30;    //刻度文字的X Y大小
    private int scaleWidth =  2;    //刻度粗细

    private MyScrollView ScrollView;
    private DecimalFormat format;

    public void setScrollView(MyScrollView horizontalScrollView) {
        this.ScrollView = horizontalScrollView;
        // Returning false leaves the touch to the scroll view; lifting the finger starts the snap
        // poll and a move cancels it.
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


    public VerRuleViewRight(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public VerRuleViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public void init() {

        // The display metrics are filled here, and calculateTextWidth reads their scaledDensity.
        metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.text_h2));
        mFontSize = 40;
        startY=0;
        yLenght=10;
        gap=30;
        startX = 0;
        mScrollHandler = new Handler(context.getMainLooper());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 200 x 1000 spec gives startX 200, startY 500 and a height of 9600 + 1000 = 10600, so
        // the last tick at 10100 is followed by 500 px, as much as precedes tick 0.
        width= MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = (int) (maxValue * gap + MeasureSpec.getSize(heightMeasureSpec));
        startY = MeasureSpec.getSize(heightMeasureSpec) / 2;
        startX = MeasureSpec.getSize(widthMeasureSpec) ;
        setMeasuredDimension(width, mHeight);
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(scaleWidth);
        paint.setColor(Color.parseColor("#ffcccccc"));
        for (int i = 0; i <= maxValue / unit; i++) {
            if (i % 5 == 0) {
                // Ticks extend leftward from startX, the right edge: 50 px for multiples of 5 and
                // 25 px otherwise.
                canvas.drawLine(startX, i * gap + startY, startX - largeHeight, i * gap + startY, paint);
                Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mpaint.setColor(scaleTextColor);
                mpaint.setTextSize(scaleTextSize);
                Rect bounds = new Rect();
                String tip = String.valueOf(i);

                mpaint.getTextBounds(tip, 0, tip.length(), bounds);


                // Labels sit at x 0 with the baseline half the text size below the tick; tick 10
                // at startY 500 uses a baseline of 500 + 300 + 15 = 815.
                canvas.drawText(tip, 0,
                        startY + i * gap + scaleTextSize / 2, mpaint);
            } else {
                canvas.drawLine(startX, i * gap + startY, startX - smallHeight, i * gap + startY, paint);
            }
        }
    }

    /**
     * Measures the text at mFontSize scaled by the display's scaledDensity, so 40 at density 2 is
     * measured at 80 px; empty or null text gives 0.
     */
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
            // In the vertical snap, a settled offset of 457 with gap 30 becomes 15.2 gaps, so the
            // view scrolls to 456.
            if (mCurrentX == ScrollView.getScrollY()) {
                try {
                    float mCurrentX1 = (ScrollView.getScrollY()) / (gap * unit);

                        int scrollX = (int) ((Double.parseDouble(df.format(mCurrentX1))) * gap * unit);
                        ScrollView.smoothScrollTo(0, scrollX);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mScrollHandler.removeCallbacks(this);
            } else {
                mCurrentX = ScrollView.getScrollY();
                mScrollHandler.postDelayed(this, 50);
            }
        }
    };
    /**
     * US symbols keep a dot separator so Double.parseDouble accepts the formatted text.
     */
    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

    public void setDefaultScaleValue(float defaultScaleValue) {
        // Value 10 scrolls to 300 px. The no-argument Handler uses the calling thread's looper,
        // and the scroll waits 100 ms.
        final int scrollX = (int) (defaultScaleValue * gap * unit);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ScrollView.smoothScrollTo(0, scrollX);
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

    public void setScaleScroll(float scaleScroll) {
        // This uses the same conversion as setDefaultScaleValue but scrolls at once, e.g. 2.5
        // gives 75 px.
        int scrollX = (int) (scaleScroll * gap * unit);
        ScrollView.smoothScrollTo(0, scrollX);
    }

    int scrollWidth = 0;
}
