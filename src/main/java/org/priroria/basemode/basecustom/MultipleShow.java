/*
 * Draws a fixed horizontal scale of 17 positions, gap pixels apart, meant to sit inside a
 * MyHorizontalScrollView. Positions 0, 4, 8, 12 and 16 get a ring with a label reading 2, 4, 6, 8
 * and 15; the other positions get small dots. setPosition picks which labelled position is
 * highlighted with the second colour, a larger ring and an X suffix. When a touch ends,
 * mScrollRunnable polls the scroll offset every 50 ms on the main looper until it stops changing,
 * then smooth-scrolls to the nearest tenth of a gap. setHorizontalScrollView must be called before
 * any scroll method, since they all use that view.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.priroria.basemode.R;

public class MultipleShow extends android.view.View {
    private Context context;
    Paint paint;

    /**
     * The loop in onDraw runs i from 0 to maxValue / unit inclusive, so 16 gives 17 positions; the
     * label branches test fixed indices up to 16.
     */
    private int maxValue = 16;//刻度最大值
    /**
     * init sets this to 50, and that is the value used for drawing and for every scroll
     * conversion.
     */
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
     * Holds the last polled scroll offset. The sentinel start means the first poll after a touch
     * never matches, so it always waits one more 50 ms round.
     */
    private int mCurrentX = -999999999;
    private float mFontSize;
    private int viewHeight;
    private float unit = 1;
    boolean isDraw = true;
    private int scaleTextColor =getResources().getColor(R.color.zb_gray); //刻度文字颜色
    private int sureScaleTextColor=getResources().getColor(R.color.zb_gl);
    /**
     * onDraw rewrites this to 40 for the highlighted label and 30 for the others, and the ring
     * radius is this value minus 5.
     */
    private int scaleTextSize =  40;    //刻度文字的X Y大小
    private int fdSize = 50;
    private int scaleWidth =  2;    //刻度粗细
    /**
     * This is the index i of the highlighted label; only the values 0, 4, 8, 12 and 16 match a
     * labelled position.
     */
    private int zhPosition = 0;

    private MyHorizontalScrollView horizontalScrollView;
    private DecimalFormat format;

    public void setHorizontalScrollView(MyHorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
        // Returning false leaves the touch to the scroll view itself. Lifting the finger starts
        // the snap poll and any move cancels a pending one, so the snap only begins after the last
        // gesture ends.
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


    public MultipleShow(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public MultipleShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public void init() {
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
        paint.setColor(Color.parseColor("#999999"));
        mFontSize = 40;
        startY=0;
        yLenght=10;
        gap=50;
        startX=0;
        // The handler is bound to the main looper so the snap runnable runs on the UI thread that
        // owns the scroll view.
        mScrollHandler = new Handler(context.getMainLooper());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth;
        // Width is 980 with an 80 px start margin when the parent offers at least 980 px, and
        // otherwise 900 with a 50 px margin. The height is taken from the spec as given, whatever
        // its mode.
        startX=80;
        if(MeasureSpec.getSize(widthMeasureSpec)>=startX+900){
            mWidth=(int)(startX+900);
        } else {
            startX=50;
            mWidth=(int)(startX+850);
        }
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, viewHeight);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);


        paint.setColor(Color.parseColor("#ffcccccc"));
        // A fresh stroke paint is made on each pass, so the label rings are outlines that take the
        // colour set in each branch.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(scaleWidth);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i <= maxValue / unit; i++) {
          // The last position shows 15 rather than its index. When highlighted, its text stays at
          // size 30 while the ring still grows to radius 35.
          if (i == 16) {

              Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
              String tip;
              if(zhPosition==i){
                  scaleTextSize=40;
                  mpaint.setColor(sureScaleTextColor);
                  mpaint.setTextSize(30);
                  paint.setColor(sureScaleTextColor);
                  tip="15X";
              }else{
                  scaleTextSize=30;
                  mpaint.setColor(scaleTextColor);
                  mpaint.setTextSize(scaleTextSize);
                  paint.setColor(scaleTextColor);
                  tip=String.valueOf(15);
              }

              mpaint.setTextAlign(Paint.Align.CENTER);
              Rect bounds = new Rect();
              mpaint.getTextBounds(tip, 0, tip.length(), bounds);

              // The baseline is lowered by half the text height so the label sits centred on the
              // ring at mid-height; bounds 22 px high on a 120 px view put the baseline at 60 + 11
              // = 71.
              canvas.drawText(tip,
                      startX + i * gap ,viewHeight/2+bounds.height()/2,mpaint);

              canvas.drawCircle(startX + i * gap,viewHeight/2, scaleTextSize-5, paint);

            } else if(i==0){
              Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

              String tip;
              if(zhPosition==i){
                  scaleTextSize=40;
                  mpaint.setColor(sureScaleTextColor);
                  mpaint.setTextSize(scaleTextSize);
                  paint.setColor(sureScaleTextColor);
                  tip="2X";
              }else{
                  scaleTextSize=30;
                  mpaint.setColor(scaleTextColor);
                  mpaint.setTextSize(scaleTextSize);
                  paint.setColor(scaleTextColor);
                  tip=String.valueOf(2);
              }
              mpaint.setTextAlign(Paint.Align.CENTER);
              Rect bounds = new Rect();
              mpaint.getTextBounds(tip, 0, tip.length(), bounds);

              canvas.drawText(tip,
                      startX + i * gap ,viewHeight/2+bounds.height()/2,mpaint);

              canvas.drawCircle(startX + i * gap,viewHeight/2, scaleTextSize-5, paint);
            }else if (i % 4 == 0) {
              Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

              if(zhPosition==i){
                  scaleTextSize=40;
                  mpaint.setColor(sureScaleTextColor);
                  mpaint.setTextSize(scaleTextSize);
                  paint.setColor(sureScaleTextColor);
              }else{
                  scaleTextSize=30;
                  mpaint.setColor(scaleTextColor);
                  mpaint.setTextSize(scaleTextSize);
                  paint.setColor(scaleTextColor);
              }
              mpaint.setTextAlign(Paint.Align.CENTER);
              String tip;
              // Positions 8 and 12 show 6 and 8, while position 4 shows its own index, 4.
              if(i==8){
                  tip=String.valueOf(6);
                  if(zhPosition==i){
                      tip="6X";
                  }

              } else if(i==12){
                  tip=String.valueOf(8);
                  if(zhPosition==i){
                      tip="8X";
                  }

              } else {
                  tip=String.valueOf(i);
                  if(zhPosition==i){
                      tip=i+"X";
                  }
              }

              Rect bounds = new Rect();
              mpaint.getTextBounds(tip, 0, tip.length(), bounds);

              canvas.drawText(tip,
                      startX + i * gap ,viewHeight/2+bounds.height()/2,mpaint);

              canvas.drawCircle(startX + i * gap,viewHeight/2, scaleTextSize-5, paint);

            } else {

              // Unlabelled positions get filled dots, with radius 6 at 2, 6, 10 and 14, midway
              // between labels, and radius 4 elsewhere.
              Paint mpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
              mpaint.setColor(scaleTextColor);
              mpaint.setTextSize(50);

              if(i==2){
                  canvas.drawCircle(startX + i * gap,viewHeight/2, 6, mpaint);
              } else if(i==6){
                  canvas.drawCircle(startX + i * gap,viewHeight/2, 6, mpaint);
              } else if(i==10){
                  canvas.drawCircle(startX + i * gap,viewHeight/2, 6, mpaint);
              } else if(i==14){
                  canvas.drawCircle(startX + i * gap,viewHeight/2, 6, mpaint);
              } else {
                  canvas.drawCircle(startX + i * gap,viewHeight/2, 4, mpaint);
              }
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
            // An offset unchanged since the previous poll means scrolling has stopped. The offset
            // is then expressed in gaps, cut to one decimal and turned back into pixels; with gap
            // 50, an offset of 137 gives 2.74, formatted as 2.7, so the view scrolls to 135.
            if (mCurrentX == horizontalScrollView.getScrollX()) {
                try {
                    float mCurrentX1 = (horizontalScrollView.getScrollX()) / (gap * unit);

                        int scrollX = (int) ((Double.parseDouble(df.format(mCurrentX1))) * gap * unit);
                        horizontalScrollView.smoothScrollTo(scrollX, 0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Once the snap is issued, no further poll stays queued.
                mScrollHandler.removeCallbacks(this);
            } else {
                // While scrolling continues, the runnable records the offset and checks again in
                // 50 ms.
                mCurrentX = horizontalScrollView.getScrollX();
                mScrollHandler.postDelayed(this, 50);
            }
        }
    };
    /**
     * US symbols keep the decimal separator a dot, so Double.parseDouble can read the formatted
     * text in any default locale; the pattern keeps one decimal place.
     */
    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

    public void setScaleScroll(float scaleScroll) {
        // A value of 3 with gap 50 scrolls to 150 px.
        int scrollX = (int) (scaleScroll * gap * unit);
        horizontalScrollView.smoothScrollTo(scrollX, 0);
    }

    public void setDefaultScaleValue(float defaultScaleValue) {
        // Subtracting 1 makes value 1 scroll to 0, and value 3 scrolls to 100 px. The no-argument
        // Handler needs a looper on the calling thread, and the scroll runs 100 ms later.
        final int scrollX = (int) ((defaultScaleValue - 1) * gap * unit);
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
        // Returns a constant that does not depend on maxValue.
        return 33f;
    }

    int scrollWidth = 0;
    /**
     * This only stores the index; the highlight changes on the next onDraw, which this method does
     * not request.
     */
    public void setPosition(int tag){
        this.zhPosition=tag;
    }

    /**
     * Returns the same one-character string for 0, 2, 4, 6 and 8, and null for every other value.
     */
    public String checkJX(int j){
        if(j==0 || j==2 || j==4 || j==6 || j==8){
            return "\u2461";
        } else{
        return null;
    }
    }


}
