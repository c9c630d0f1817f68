/*
 * Custom View drawing a report header: a title box at the top left, a rule across the screen, a
 * small triangle, and a top-right box labelled pdf or word. Screen width and height are read once
 * at construction, and an orientation listener keeps orientationZ current. onDraw and onTouchEvent
 * both use these three values to place the right box. An ACTION_UP landing in the top-right region
 * calls the listener given to setOnClickListener, which this class keeps for itself.
 */
package com.zalraNia.XthermPower.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalraNia.XthermPower.R;

/**
 * 自定义报表界面Header
 *
 */
public class CustomHeader extends View{
    private Context mContext;
    private int startRawX;
    private int startRawY;
    private int width;
    private int height;
    private AlbumOrientationEventListener mAlbumOrientationEventListener;
    /**
     * Written only by the orientation listener: 0 when the device is turned near 90 or 270
     * degrees, 1 near 0 or 180; stays 1 if the sensor cannot report orientation.
     */
    private int orientationZ = 1;//0为横屏/切换默认1为竖屏
    private Path mPath;
    private Paint mPaint;
    private Canvas mCanvas;
    private OnClickListener mListener;
    private onMoveViewClickListener mViewClick;
    public String titleName = "模板展示";//标题
    /**
     * A value of 1 draws pdf in the right box; any other value draws word.
     */
    public int formatName = 2;//表示确认的格式

    public CustomHeader(Context context){
        super(context);
        mContext = context;
        // mContext is assigned first because startCalcWidth hands mContext to the orientation
        // listener.
        startCalcWidth(context);
    }
    public CustomHeader(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        startCalcWidth(context);
    }
    public CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        startCalcWidth(context);
    }

    /**
     * 动态加入自定义按钮,用于初始化canvas
     * @param canvas 传递canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        Paint ps = new Paint(Paint.ANTI_ALIAS_FLAG);
        ps.setStrokeWidth(10);
        ps.setFakeBoldText(true);
        ps.setColor(this.getResources().getColor(R.color.bg));
        ps.setTextAlign(Paint.Align.CENTER);
        // Fixed 200 by 100 pixel title box; the rule and the triangle below both start at its 100
        // pixel bottom edge.
        Rect rectF = new Rect( 0, 0,200, 100);
        canvas.drawRect(rectF, ps);
        ps.setTextSize(40);
        ps.setColor(Color.WHITE);
        //文字居中
        Paint.FontMetrics fontMetrics = ps.getFontMetrics();
        //文字基线在y轴方向的位置
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        //所以baseline的值在（bottom - top）/ 2是整个文字居中的关键
        float baseline1 = rectF.centerY();
        float h_y = baseline1 + baseline;
        canvas.drawText(titleName, rectF.centerX(), h_y, ps);

        //画直线
        Paint mPaint;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(5);
        mPaint.setFakeBoldText(true);
        mPaint.setColor(this.getResources().getColor(R.color.bg));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Width and height were captured once and do not swap, so landscape runs the rule to the
        // larger one; with 1080 by 2340 captured it reaches x 2340, while portrait always uses the
        // stored width.
        if(orientationZ == 0){
            Log.i("wx666", "横屏==0====="+width+"========="+height);
            if(height > width) {
                canvas.drawLine(0, 100, height, 100, mPaint);
            }else{
                canvas.drawLine(0, 100, width, 100, mPaint);
            }
        }else{
            Log.i("wx666", "竖屏====2====="+width+"========="+height);
            canvas.drawLine(0, 100, width, 100, mPaint);
        }

        //画梯形
        Path mPath = new Path();
        mPaint.setStyle(Paint.Style.FILL);
        // Filled right triangle with corners (200,0), (200,100) and (260,100), sloping off the
        // title box's right edge.
        mPath.moveTo(200, 0);
        mPath.lineTo(200, 100);
        mPath.lineTo(260, 100);
        canvas.drawPath(mPath, mPaint);

        //重绘确认模块
        drawRight(canvas,mPaint,mPath);

    }
    /**
     * 重绘确认模块
     * @param canvas 传递canvas
     */
    private void drawRight(Canvas canvas, Paint mPaint,Path mPath){
        Rect rectFe = null;
        mPaint.setTextSize(40);
        //画右矩形
        if(width < height) {
            rectFe = new Rect( width - 170, 0,width, 85);
            canvas.drawRect(rectFe, mPaint);
            mPath.moveTo(width - 170, 0);
            mPath.lineTo(width -230, 0);
            mPath.lineTo(width - 170, 85);
            canvas.drawPath(mPath, mPaint);
        }else{
            rectFe = new Rect( height - 170, 0,height, 85);
            canvas.drawRect(rectFe, mPaint);
            mPath.moveTo(height - 170, 0);
            mPath.lineTo(height -230, 0);
            mPath.lineTo(height - 170, 85);
            canvas.drawPath(mPath, mPaint);
        }
        //添加右矩形字体
        if(rectFe != null){
            mPaint.setColor(Color.WHITE);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            //文字基线在y轴方向的位置
            float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            //所以baseline的值在（bottom - top）/ 2是整个文字居中的关键
            float baseline1 = rectFe.centerY();
            float h_y = baseline1 + baseline;
            // Centred vertically by the same baseline sum as the title, then shifted 15 pixels
            // left of the box centre.
            canvas.drawText(formatName==1?"pdf":"word", rectFe.centerX()-15, h_y, mPaint);
        }else{
            Toast.makeText(mContext,"rectF对象为null",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取屏幕宽高,并监听当前方向
     * @param context  上下文
     */
    public void startCalcWidth(Context context){
        // Metrics are read only here, so later rotation leaves width and height unchanged.
        WindowManager wm = (WindowManager)context. getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics( );
        wm.getDefaultDisplay( ).getMetrics(outMetrics);
        this.width =  outMetrics.widthPixels;
        this.height =  outMetrics.heightPixels;
        //监听方向感应 上下左右调整
        mAlbumOrientationEventListener = new AlbumOrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL);
        // Without orientation support the listener stays disabled and orientationZ keeps its
        // initial 1.
        if (mAlbumOrientationEventListener.canDetectOrientation()){
            mAlbumOrientationEventListener.enable();
        }else {
            Log.d("chengcj1","Can't Detect Orientation");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int startX = (int) event.getX();
        int startY = (int) event.getY();
        int startrawX = (int) event.getRawX();
        int startrawY = (int) event.getRawY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startRawX = startrawX;
                startRawY = startrawY;
                break;
            case MotionEvent.ACTION_UP:
                // Landscape starts the hit region 170 pixels before the larger stored dimension
                // and portrait before the smaller; with 1080 by 2340, a landscape tap needs x
                // above 2170 and y below 85, and a portrait tap needs x above 910.
                if(orientationZ == 0){//横屏
                    if (getLeft() + startX < getRight()) {
                        if (getTop() + startY < getBottom() && getRight() > 0 && getBottom() > 0) {
                            if(width > height){
                                if(Math.abs(startX) > width-170 && Math.abs(startY) < 85){
                                    mListener.onClick(this);
                                }
                            }else{
                                if(Math.abs(startX) > height-170 && Math.abs(startY) < 85){
                                    mListener.onClick(this);
                                }
                            }

                        }
                    }
                }else{//竖屏
                    if (getLeft() + startX < getRight() && getTop() + startY < getBottom() && getRight() > 0 && getBottom() > 0) {
                        if(width > height){
                            if(Math.abs(startX) > height-170 && Math.abs(startY) < 85){
                                mListener.onClick(this);
                            }
                        }else{
                            if(Math.abs(startX) > width-170 && Math.abs(startY) < 85){
                                mListener.onClick(this);
                            }
                        }
                    }
                }
                break;
        }
        // Returning true for every event keeps this view receiving the rest of each gesture, so
        // ACTION_UP arrives after ACTION_DOWN.
        return true;
    }


    /**
     * 重写方法设置OnClickListener
     * @param l
     */
    @Override
    public void setOnClickListener(OnClickListener l){
        // The listener is kept here and not handed to View, so it fires only through the hit tests
        // in onTouchEvent.
        mListener = l;
    }

    public void setOnMoveViewClickListener(onMoveViewClickListener l){
        mViewClick = l;
    }

    public interface onMoveViewClickListener{
        void onClick(float startX, float startY);
    }

    private class AlbumOrientationEventListener extends OrientationEventListener {

        public AlbumOrientationEventListener(Context context) {
            super(context);
        }

        public AlbumOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(final int orientation) {
            if (orientation == ORIENTATION_UNKNOWN){
                return;
            }
            // Rounds the angle to the nearest multiple of 90: 44 gives 0, 46 gives 90, and 330
            // gives 360, which the modulo folds back to 0.
            int cameraRotation = 90 * ((orientation + 45) / 90);
            cameraRotation = cameraRotation % 360;
            if (cameraRotation == 0 || cameraRotation == 180){
                orientationZ = 1;
            }else if (cameraRotation == 270 || cameraRotation == 90){
                orientationZ = 0;
            }
        }
    }



}
