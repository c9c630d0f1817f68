/*
 * Overlays a 3x3 grid on a thermal image and shows the temperature at the centre of each of the
 * nine cells. Frames arrive through ahITemperatureCallback, which either copies them into
 * temperature2 or copies them into a fresh array that replaces temperature1, depending on
 * MyApp.isLittleBee. onMeasure maps each cell centre from view pixels to an image pixel. The
 * thread started by start() reads those nine pixels from the current buffer into the text fields,
 * and drawJGG paints the grid, the dots and the text. setJGGViewSize and setJGGViewPageSize must
 * be called before layout, and start() after it, or every point samples pixel (0,0).
 */
package com.zalraNia.XthermPower.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.serenegiant.MyApp;
import com.serenegiant.usb.ITemperatureCallback;

public class JGGView extends View {


    /**
     * Size of the temperature frame in pixels; imageWidth is the row stride used to index both
     * buffers, and imageHeight minus 4 is the number of rows copied from each frame.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Size of the drawn grid; onMeasure reports exactly these as the view's measured size.
     */
    private int viewWidth;
    private int viewHeight;

    private float xscale = 0;//viewWidth/imageWidth
    private float yscale = 0;//viewHeight/imageHeight

    private int width;
    private int height;

    private WindowManager wm;
    private Context mContext;
    private Canvas mCanvas;
    private Paint wgPaint;
    private Paint spoPaint;
    private Paint tempValuePaint;
    public Thread temperatureThread;
    private boolean runflag = false;
    private int rotate = 0;

    /**
     * Image-pixel coordinates of the nine sample points, named row_column and set in onMeasure
     * from the cell centres; they stay 0 until the view is measured.
     */
    private int one_one_X = 0;
    private int one_one_Y = 0;
    private int one_two_X = 0;
    private int one_two_Y = 0;
    private int one_three_X = 0;
    private int one_three_Y = 0;

    /**
     * Latest formatted readings, written by the sampling thread and read by drawJGG on the UI
     * thread.
     */
    private String one_one_value = "0";
    private String one_two_value = "0";
    private String one_three_value = "0";

    private int two_one_X = 0;
    private int two_one_Y = 0;
    private int two_two_X = 0;
    private int two_two_Y = 0;
    private int two_three_X = 0;
    private int two_three_Y = 0;

    private String two_one_value = "0";
    private String two_two_value = "0";
    private String two_three_value = "0";

    private int three_one_X = 0;
    private int three_one_Y = 0;
    private int three_two_X = 0;
    private int three_two_Y = 0;
    private int three_three_X = 0;
    private int three_three_Y = 0;

    private String three_one_value = "0";
    private String three_two_value = "0";
    private String three_three_value = "0";

    // 显示类型 1 显示九个测温点
    private int showType = 1;

    private Runnable runnable;
    // 全屏测温数组，温度值从下标10开始
    private float[] temperature1 = new float[640 * 512 + 10];
    /**
     * Buffer for the isLittleBee device, sized for a 256x192 frame plus the 10-value header and
     * overwritten in place by each callback.
     */
    private float[] temperature2 = new float[256 * 192 + 10];

    public JGGView(Context context) {
        super(context);
        init();
    }

    public JGGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JGGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets the temperature frame size; onMeasure does not return until at least one of these is
     * non-zero, so call this before the view is laid out.
     */
    public void setJGGViewSize(int w, int h) {
        imageWidth = w;
        imageHeight = h;
    }

    /**
     * The arguments are stored crossed: vHeight becomes viewWidth and vWidth becomes viewHeight,
     * so getWidthSize returns the second argument.
     */
    public void setJGGViewPageSize(int vWidth, int vHeight) {
        viewWidth = vHeight;
        viewHeight = vWidth;
    }

    public ITemperatureCallback getJGGTemperatureCallback() {
        return ahITemperatureCallback;
    }

    /**
     * Returns the array most recently installed by the callback; later non-isLittleBee frames
     * replace the field instead of writing into the array already returned.
     */
    public float[] GetTemperatureData() {
        return temperature1;
    }

    public final ITemperatureCallback ahITemperatureCallback = new ITemperatureCallback() {
        /**
         * 数据回调
         * 此函数内仅仅简单地拷贝数据
         *
         * @param ahTdata 全屏测温数组
         */

        @Override
        public void onReceiveTemperature(final float[] ahTdata) {
            // Fills the buffer that the sampling loop reads for this device (temperature2 when
            // isLittleBee is 1).
            serTemperatureFromCallback(ahTdata);
        }
    };

    /**
     * Copies (imageHeight - 4) * imageWidth + 10 floats, the header plus every row but the last
     * four; with a 256-wide, 196-high image that is 192 * 256 + 10 = 49162, exactly the length of
     * temperature2.
     */
    public void serTemperatureFromCallback(final float[] mTemperature) {
        if (MyApp.isLittleBee == 1) {
            System.arraycopy(mTemperature, 0, temperature2, 0, (imageHeight - 4) * imageWidth + 10);
        } else {
            // The new array is filled completely before it is assigned to temperature1, so the
            // field is only ever pointed at a finished copy; its size follows the device, 640x512
            // for DX600 and 384x288 otherwise, plus the header.
            float[] buf;
            if (MyApp.deviceName.equals("DX600")) {
                buf = new float[640 * 512 + 10];
            } else {
                buf = new float[384 * 288 + 10];
            }
            System.arraycopy(mTemperature, 0, buf, 0, (imageHeight - 4) * imageWidth + 10);
            temperature1 = buf;
        }

    }

    /**
     * Called by each constructor, before any size is set; it creates the three paints and the
     * sampling Runnable, while the thread itself is only created in start().
     */
    public void init() {

        Log.i("Wx6396391", "555566666-------------------" + viewWidth + "-----------" + viewHeight);

        wgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //设置抗锯齿的画笔
        wgPaint.setStyle(Paint.Style.FILL);
        wgPaint.setColor(Color.WHITE);
        wgPaint.setStrokeWidth(2);

        // A 20-pixel stroke with round caps makes drawPoint render each sample point as a green
        // dot about 20 pixels across.
        spoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        spoPaint.setColor(Color.GREEN);
        spoPaint.setStrokeWidth(20);
        spoPaint.setStrokeCap(Paint.Cap.ROUND);

        tempValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //设置抗锯齿的画笔
        tempValuePaint.setStyle(Paint.Style.FILL);
        tempValuePaint.setColor(Color.BLUE);
        tempValuePaint.setStrokeWidth(1);
        tempValuePaint.setTextSize(35);

        runnable = new Runnable() {
            @Override
            public void run() {


                // Runs until stop() clears runflag. Each pass reads the nine sample pixels,
                // formats them to one decimal and requests a redraw with postInvalidate, because
                // this runs off the UI thread, then waits 100 ms (frames come about 10 a second).
                while (runflag) {
                    // 计算温度
                    float ftemperature = 0;
                    //*小蜜蜂设备
                    if (MyApp.isLittleBee == 1) {
                        // Sample index is row * imageWidth + column + 10, skipping the header; for
                        // imageWidth 256 and point (42, 32) that is 32 * 256 + 42 + 10 = 8244.
                        ftemperature = temperature2[one_one_Y * imageWidth + one_one_X + 10];
                        one_one_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature2[one_two_Y * imageWidth + one_two_X + 10];
                        one_two_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature2[one_three_Y * imageWidth + one_three_X + 10];
                        one_three_value = String.format("%.1f", ftemperature);

                        ftemperature = temperature2[two_one_Y * imageWidth + two_one_X + 10];
                        two_one_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature2[two_two_Y * imageWidth + two_two_X + 10];
                        two_two_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature2[two_three_Y * imageWidth + two_three_X + 10];
                        two_three_value = String.format("%.1f", ftemperature);

                        ftemperature = temperature2[three_one_Y * imageWidth + three_one_X + 10];
                        three_one_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature2[three_two_Y * imageWidth + three_two_X + 10];
                        three_two_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature2[three_three_Y * imageWidth + three_three_X + 10];
                        three_three_value = String.format("%.1f", ftemperature);
                    } else {
                        // Same nine lookups on temperature1, the array most recently installed by
                        // the callback.
                        ftemperature = temperature1[one_one_Y * imageWidth + one_one_X + 10];
                        one_one_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature1[one_two_Y * imageWidth + one_two_X + 10];
                        one_two_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature1[one_three_Y * imageWidth + one_three_X + 10];
                        one_three_value = String.format("%.1f", ftemperature);

                        ftemperature = temperature1[two_one_Y * imageWidth + two_one_X + 10];
                        two_one_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature1[two_two_Y * imageWidth + two_two_X + 10];
                        two_two_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature1[two_three_Y * imageWidth + two_three_X + 10];
                        two_three_value = String.format("%.1f", ftemperature);

                        ftemperature = temperature1[three_one_Y * imageWidth + three_one_X + 10];
                        three_one_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature1[three_two_Y * imageWidth + three_two_X + 10];
                        three_two_value = String.format("%.1f", ftemperature);
                        ftemperature = temperature1[three_three_Y * imageWidth + three_three_X + 10];
                        three_three_value = String.format("%.1f", ftemperature);
                    }
                    postInvalidate();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt from stop() arrives here during the sleep and ends the
                        // thread at once instead of at the next runflag check.
                        break;
                    }
                }
            }
        };
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        // Drawing reads only the cached strings, so a redraw never touches the temperature
        // buffers.
        drawJGG(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("Wx6396391", "5555-------------------" + viewWidth + "-----------" + viewHeight);


        // Integer division happens before the float conversion: viewWidth 1000 gives Hgap 333, not
        // 333.33.
        float Hgap = viewWidth / 3;
        float Vgap = viewHeight / 3;

        // Repeats until either image dimension is non-zero; when setJGGViewSize has already run,
        // it exits after the first pass.
        while (true) {
            // Scale is view pixels per image pixel. Example: viewWidth 960 and imageWidth 256 give
            // xscale 3.75 and Hgap 320, so the column centres 160, 480 and 800 map to image
            // columns 42, 128 and 213 after truncation.
            xscale = (float) viewWidth / imageWidth;
            yscale = (float) viewHeight / imageHeight;

            one_one_X = (int) ((Hgap / 2) / xscale);
            one_one_Y = (int) ((Vgap / 2) / yscale);
            one_two_X = (int) ((Hgap * 1.5f) / xscale);
            one_two_Y = (int) ((Vgap / 2) / yscale);
            one_three_X = (int) ((Hgap * 2.5f) / xscale);
            one_three_Y = (int) ((Vgap / 2) / yscale);

            two_one_X = (int) ((Hgap / 2) / xscale);
            two_one_Y = (int) ((Vgap * 1.5f) / yscale);
            two_two_X = (int) ((Hgap * 1.5f) / xscale);
            two_two_Y = (int) ((Vgap * 1.5f) / yscale);
            two_three_X = (int) ((Hgap * 2.5f) / xscale);
            two_three_Y = (int) ((Vgap * 1.5f) / yscale);

            three_one_X = (int) ((Hgap / 2) / xscale);
            three_one_Y = (int) ((Vgap * 2.5f) / yscale);
            three_two_X = (int) ((Hgap * 1.5f) / xscale);
            three_two_Y = (int) ((Vgap * 2.5f) / yscale);
            three_three_X = (int) ((Hgap * 2.5f) / xscale);
            three_three_Y = (int) ((Vgap * 2.5f) / yscale);


            if (imageWidth != 0 || imageHeight != 0) {
                Log.i("Wx6396391", "3333----------" + viewWidth + "-----------" + viewHeight);
                break;
            }
        }

        Log.i("Wx6396391", "1111-------------------" + imageWidth + "---------" + imageHeight + "-----------" + viewWidth + "-----------" + viewHeight);
        Log.i("Wx6396391", "2222-------------------" + xscale + "---------" + yscale + "-----------" + Hgap + "-----------" + Vgap);

        // The view measures to viewWidth by viewHeight whatever the parent offers.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Two horizontal lines at Vgap and 2*Vgap and two vertical ones at Hgap and 2*Hgap split the
     * view into nine equal cells; the dots sit at the same cell centres (0.5, 1.5 and 2.5 gaps)
     * that onMeasure mapped to image pixels, so each number shows the temperature under its dot.
     */
    public void drawJGG(Canvas canvas) {

        // 横向的9宫格线
        float Hgap = viewWidth / 3;
        // 纵向的9宫格线
        float Vgap = viewHeight / 3;

        canvas.drawLine(0, Vgap, viewWidth, Vgap, wgPaint);
        canvas.drawLine(0, Vgap * 2, viewWidth, Vgap * 2, wgPaint);
        canvas.drawLine(Hgap, 0, Hgap, viewHeight, wgPaint);
        canvas.drawLine(Hgap * 2, 0, Hgap * 2, viewHeight, wgPaint);
        // 显示类型为1时绘制测温点和温度值
        if (showType == 1) {

            canvas.drawPoint(Hgap / 2, Vgap / 2, spoPaint);
            canvas.drawPoint(Hgap * 1.5f, Vgap / 2, spoPaint);
            canvas.drawPoint(Hgap * 2.5f, Vgap / 2, spoPaint);

            canvas.drawPoint(Hgap / 2, Vgap * 1.5f, spoPaint);
            canvas.drawPoint(Hgap * 1.5f, Vgap * 1.5f, spoPaint);
            canvas.drawPoint(Hgap * 2.5f, Vgap * 1.5f, spoPaint);

            canvas.drawPoint(Hgap / 2, Vgap * 2.5f, spoPaint);
            canvas.drawPoint(Hgap * 1.5f, Vgap * 2.5f, spoPaint);
            canvas.drawPoint(Hgap * 2.5f, Vgap * 2.5f, spoPaint);

            // Each reading starts 20 pixels right of its dot, with its baseline on the dot's
            // centre line.
            canvas.drawText(one_one_value, Hgap / 2 + 20, Vgap / 2, tempValuePaint);
            canvas.drawText(one_two_value, Hgap * 1.5f + 20, Vgap / 2, tempValuePaint);
            canvas.drawText(one_three_value, Hgap * 2.5f + 20, Vgap / 2, tempValuePaint);

            canvas.drawText(two_one_value, Hgap / 2 + 20, Vgap * 1.5f, tempValuePaint);
            canvas.drawText(two_two_value, Hgap * 1.5f + 20, Vgap * 1.5f, tempValuePaint);
            canvas.drawText(two_three_value, Hgap * 2.5f + 20, Vgap * 1.5f, tempValuePaint);

            canvas.drawText(three_one_value, Hgap / 2 + 20, Vgap * 2.5f, tempValuePaint);
            canvas.drawText(three_two_value, Hgap * 1.5f + 20, Vgap * 2.5f, tempValuePaint);
            canvas.drawText(three_three_value, Hgap * 2.5f + 20, Vgap * 2.5f, tempValuePaint);

        }

    }


    public void setContext(Context ctx) {
        mContext = ctx;
    }

    /**
     * runflag is set before the thread starts so the loop's first check passes; each call creates
     * a new Thread from the same Runnable.
     */
    public void start() {
        runflag = true;
        temperatureThread = new Thread(runnable);
        temperatureThread.start();
    }

    /**
     * Clearing runflag ends the loop; the interrupt cuts its wait short.
     */
    public void stop() {
        runflag = false;
        // Clearing the reference lets the next start() create a fresh thread; a stop without a
        // prior start only clears runflag.
        if (temperatureThread != null) {
            temperatureThread.interrupt();
            temperatureThread = null;
        }
    }

    public void setRotate(int mRotate) {
        rotate = mRotate;
    }

    public int getWidthSize() {
        return viewWidth;
    }

    public int getHeightSize() {
        return viewHeight;
    }

    /**
     * Only 1 draws the dots and readings; any other value leaves just the grid lines, while the
     * sampling thread keeps running.
     */
    public void setType(int mType) {
        showType = mType;
    }

}
