/*
 * Draws a vertical ruler that sits inside a MyScrollView and turns the scroll view's vertical
 * offset into a scale value. The view is maxValue tick spacings tall plus the parent height, and
 * tick 0 starts half a parent height down. setScrollerChanaged converts each offset it receives
 * into a value and passes it to the registered listener. When the finger lifts, a runnable checks
 * the offset every 50 ms until it stops changing, then smooth-scrolls to a rounded position.
 * setScrollView must be called before the touch, snap and scroll-to methods run.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.priroria.basemode.R;

/**
 * 纵向尺子
 */
public class VerRuleViewleft extends View {

    /**
     * Set only by setScrollView; the snap runnable, setDefaultScaleValue and setScaleScroll all
     * use it without a null check.
     */
    private MyScrollView ScrollView;
    /**
     * 最大值
     */
    private int maxValue = 320;
    /**
     * 刻度间隔
     */
    private float gap = 30;

    /**
     * 刻度之间线和刻度值间隙
     */
    private float textGap = 10;
    /**
     * 小刻度线高度
     */
    private float smallHeight = 22;
    /**
     * 大刻度线高度
     */
    private float largeHeight = 50;
    /**
     * 刻度值字体大小
     */
    private float mFontSize;
    /**
     * 屏幕信息类
     */
    private DisplayMetrics metrics = null;
    /**
     * 画笔
     */
    Paint paint;
    /**
     * 控件宽度、高度
     */
    private int width, height;
    /**
     * startY is where tick 0 is drawn. onMeasure sets it to half the measured height so tick 0
     * lines up with the middle when the scroll offset is zero.
     */
    private float startX, startY, yLenght;
    /**
     * 刻度值格式化类
     */
    private DecimalFormat format;

    /**
     * 用来自动校正刻度
     */
    private Handler mScrollHandler = null;

    /**
     * Last offset read by the snap runnable. The large negative start value makes the first check
     * differ from any normal offset, so the first run always polls once more.
     */
    private int mCurrentX = -999999999;

    /**
     * Scales the conversion both ways: offset = value * gap * unit, and onDraw draws maxValue /
     * unit ticks.
     */
    private float unit = 1;

    private Context context;

    boolean isDraw = true;

    private int scaleTextColor = Color.WHITE;
    private int scaleTextSize = 35;
    private int scaleWidth = 2;

    /**
     * US symbols keep '.' as the decimal separator, so Double.parseDouble in the snap runnable can
     * read the result in any device locale.
     */
    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    /**
     * Last vertical offset passed to setScrollerChanaged.
     */
    int scrollWidth = 0;

    public VerRuleViewleft(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VerRuleViewleft(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setScrollView(MyScrollView ScrollView) {
        this.ScrollView = ScrollView;
        // Returning false lets the scroll view still handle the gesture itself; this listener only
        // starts or stops snapping.
        ScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Cancels any pending snap while the finger is still dragging.
                        mScrollHandler.removeCallbacks(mScrollRunnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, starts polling until the fling settles.
                        mScrollHandler.post(mScrollRunnable);
                        break;
                }
                return false;
            }
        });
    }


    public void init() {

        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        paint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
        mFontSize = 40;
        startY = 0;
        yLenght = 10f;
        // Replaces the field's initial 30, so a tick is 10 px apart. With maxValue 320 the ruler
        // is 3200 px plus one parent height.
        gap = 10f;
        startX = 0;
        // Posts to the main looper, so the snap runnable runs on the UI thread and can scroll the
        // view.
        mScrollHandler = new Handler(context.getMainLooper());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度取满屏
        width = MeasureSpec.getSize(widthMeasureSpec);
        // 总长度
        float totalLength = maxValue * gap + MeasureSpec.getSize(heightMeasureSpec);
        // Example: a parent height of 800 gives startY 400 and a measured height of 320 * 10 + 800
        // = 4000.
        startY = MeasureSpec.getSize(heightMeasureSpec) / 2;
        startX = 0;
        setMeasuredDimension(width, (int) totalLength);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // A new paint is made on every draw, replacing the one set up in init.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(scaleWidth);
        paint.setColor(Color.parseColor("#ffcccccc"));
        int x = 0;
        // Indices run from 0 to maxValue / unit inclusive; with unit 1 that is 321 lines, each at
        // y = x * gap + startY.
        for (; x <= maxValue / unit; x++) {
            if (x % 10 == 0) {  // 大刻度
                // Every tenth index gets a long line and a label showing the raw index x.
                canvas.drawLine(startX, (x * gap) + startY, startX + largeHeight, (x * gap) + startY, paint);
                Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintText.setColor(scaleTextColor);
                paintText.setTextSize(scaleTextSize);
                paintText.setTextAlign(Paint.Align.RIGHT);
                String text = String.valueOf(x);
                Rect rect_text = new Rect();
                int ss = scaleTextSize / 2;
                paintText.getTextBounds(text, 0, text.length(), rect_text);
                // The label is right-aligned to the view's right edge and moved down by half the
                // text size so it sits near the line.
                canvas.drawText(text, width, (x * gap) + startY + ss, paintText);
            } else if (x % 5 == 0) {  // 中刻度
                // Medium lines have a fixed 40 px length instead of a field.
                canvas.drawLine(startX, (x * gap) + startY, startX + 40, (x * gap) + startY, paint);
            } else {    //  普通刻度
                canvas.drawLine(startX, (x * gap) + startY, startX + smallHeight, (x * gap) + startY, paint);
            }
        }
    }

    /**
     * Returns 0 for empty or null text. Otherwise it measures with mFontSize multiplied by
     * scaledDensity, not with the ruler's label size.
     */
    private float calculateTextWidth(String text) {
        if (TextUtils.isEmpty(text))
            return 0;
        TextPaint tp = new TextPaint();
        tp.setTextSize(mFontSize * metrics.scaledDensity);
        return tp.measureText(text);

    }


    /**
     * Example: t = 237 with gap 10 and unit 1 gives 23.7. The listener is called without a null
     * check, so it must be registered first.
     */
    public void setScrollerChanaged(int l, int t, int oldl, int oldt) {
        scrollWidth = t;
        float scrollXunit = t / gap;
        float textValue = scrollXunit / unit;
        listener.onSlide(textValue);
    }


    public onChangedListener listener;


    /**
     * 暴露数据处理接口
     */
    public interface onChangedListener {
        void onSlide(float scaleValue);
    }


    /**
     * 数据处理接口
     */
    public void onChangedListener(onChangedListener listener) {
        this.listener = listener;
    }

    /**
     * * 校正刻度自动滚动
     */
    private Runnable mScrollRunnable = new Runnable() {

        @Override
        public void run() {
            // Snapping happens only after two checks 50 ms apart read the same offset, meaning
            // scrolling has stopped.
            if (mCurrentX == ScrollView.getScrollY()) {
                try {
                    // Rounds to a tenth of a tick spacing, e.g. 237 / 10 = 23.7 gives 237 again.
                    float scrollXunit = ScrollView.getScrollY() / (gap * unit);
                    // Formatting to one decimal rounds the value, and parsing turns it back into a
                    // number.
                    String cha = df.format(scrollXunit);
                    int gapCount = (int) (Double.parseDouble(cha) * gap * unit);
                    ScrollView.smoothScrollTo(0, gapCount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Stops further polling once the snap has been issued.
                mScrollHandler.removeCallbacks(this);
            } else {
                mCurrentX = ScrollView.getScrollY();
                // Still moving, so it stores the offset and checks again in 50 ms.
                mScrollHandler.postDelayed(this, 50);
            }
        }
    };

    public void setDefaultScaleValue(float defaultScaleValue) {
        // Value 25 gives 25 * 10 * 1 = 250 px, applied 100 ms later via a handler on the
        // calling thread's looper.
        final int scrollX = (int) (defaultScaleValue * this.gap * this.unit);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VerRuleViewleft.this.ScrollView.smoothScrollTo(0, scrollX);
            }
        }, 100);

    }

    /**
     * Returns a fixed 33, whatever maxValue and unit are.
     */
    public Float getMaxScaleValue() {
        return 33.0f;
    }

    public void setScaleScroll(float value) {
        // Scrolls at once without a delay. Example: 12.5 * 10 * 1 gives 125 px.
        int gapCount = (int) (value * gap * unit);
        ScrollView.smoothScrollTo(0, gapCount);
    }

    public void setMaxScaleValue(Float maxScaleValue) {
    }

    public void setMinScaleValue(Float minScaleValue) {
    }


}
