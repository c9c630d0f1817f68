/*
 * Provides a transparent overlay on which the user places points, lines and boxes over a thermal
 * image by touch, then reads the temperatures under them. onTouch runs on the UI thread, draws
 * live previews on the surface, stores finished shapes in three label-ordered lists and keeps
 * regionBitmap as a white drawing of every stored shape; a press held 500 ms instead opens a
 * dialog that appends a note to a shape's label. A worker thread made by start() wakes every 200
 * ms, maps each shape from view pixels to sensor pixels through xscale and yscale, scans
 * temperature1 or temperature2 for its minimum and maximum, and paints regionAndValueBitmap with
 * shapes, dots and labels before posting it to the surface. regionLock is taken by both threads
 * around the shape lists. setImageSize has to come before measuring and setParentActivity before
 * start(), since onMeasure divides by the image size and the worker reads the activity's screen
 * degree.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalraNia.XthermPower.R;
import com.serenegiant.MyApp;
import com.serenegiant.apply.DensityUtil;
import com.serenegiant.apply.Line;
import com.serenegiant.apply.LineView;
import com.serenegiant.apply.LogUtils;
import com.serenegiant.apply.PointView;
import com.serenegiant.apply.RectView;
import com.serenegiant.apply.SharedPreferencesUtils;
import com.serenegiant.apply.SynchronizedBitmap;
import com.serenegiant.usb.ITemperatureCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SurfaceView and is its own holder callback and touch listener, registered in the
 * constructor. Nothing is drawn through onDraw; all output goes through getHolder().lockCanvas(),
 * from the UI thread during gestures and from the worker thread between them.
 */
public class FileNormalEditImageView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    private String TAG = "TemperatureView";
    /**
     * Used in two ways: converted with DensityUtil.dp2px for the minimum and maximum dot paints,
     * so dots scale with screen density, and taken as raw pixels for the label text paints.
     */
    private final int STROKE_WIDTH = 8;
    private final int TEXT_SIZE = 40;
    /**
     * Inset in view pixels used when pulling a line end that left the view back inside it; with
     * viewWidth 1000, an end dragged to x 1020 is stored at 995.
     */
    private final int PIXCOUNT = 5;
    //开发人员可根据手指头到底面的距离修改点线框的大小
    private final int POINT_SIZE = 32;
    private final int DOT_RADIUS = 16;
    /**
     * Serves both as the hit radius around shapes, line ends and box corners, and as the least
     * drag in view pixels that counts as a real insert or move; a release nearer than this to the
     * press adds no line or box and re-adds no moved shape.
     */
    private final int TOUCH_TOLERANCE = 48;
    //点线框的最大个数
    private final int POINT_MAX_COUNT = 3;
    /**
     * Cap read by addLine; at the cap a new line drops the oldest instead of growing the list.
     */
    private final int LINE_MAX_COUNT = 3;
    /**
     * Not final because setOperationStatus sets it to 3 for the expert status and to 1 for the
     * easy status; addRectangle compares the list size with it on every add.
     */
    private int RECTANGLE_MAX_COUNT = 3;

    //无模式
    public static int REGION_MODE_NONE = 0;
    //点状模式
    public static int REGION_MODE_POINT = 1;
    //线状模式
    public static int REGION_MODE_LINE = 2;
    //框状模式
    public static int REGION_MODE_RECTANGLE = 3;
    //动作模式-插入
    private static final int ACTION_MODE_INSERT = 0;
    //动作模式-移动
    private static final int ACTION_MODE_MOVE = 1;
    //线的移动类型-整体移动
    private static final int LINE_MOVE_ENTIRE = 0;
    //线的移动类型-端点移动
    private static final int LINE_MOVE_POINT = 1;
    //线的端点-起点或终点
    private static final int LINE_START = 0;
    private static final int LINE_END = 1;
    //框的移动类型-整体、边框、边角移动
    private static final int RECTANGLE_MOVE_ENTIRE = 0;
    private static final int RECTANGLE_MOVE_EDGE = 1;
    private static final int RECTANGLE_MOVE_CORNER = 2;
    //框的移动类型-边框的位置
    private static final int RECTANGLE_LEFT_EDGE = 0;
    private static final int RECTANGLE_TOP_EDGE = 1;
    private static final int RECTANGLE_RIGHT_EDGE = 2;
    private static final int RECTANGLE_BOTTOM_EDGE = 3;
    //框的移动类型-边角移动
    private static final int RECTANGLE_LEFT_TOP_CORNER = 0;
    private static final int RECTANGLE_RIGHT_TOP_CORNER = 1;
    private static final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;
    private static final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;

    //操作状态 简单模式
    public static final int OPERATION_STATUS_EASY = 1;
    //操作状态 专家模式
    public static final int OPERATION_STATUS_PRO = 2;

    /**
     * Stored by setOperationStatus; the box cap is the only behaviour derived from it in this
     * class.
     */
    private int mOperationStatus;

    /**
     * Padded width and height of the view in pixels, set in onMeasure; every bitmap, every
     * full-surface Rect and every clamp to the view edges uses them.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Monitor shared by the touch handler, which holds it while adding and deleting shapes, and
     * the worker, which holds it while it reads all three shape lists and paints
     * regionAndValueBitmap.
     */
    private Object regionLock = new Object();

    /**
     * Created inside the worker's run method, not in the constructor, so touch drawing with
     * whitePait relies on start() having let the worker begin. whitePait draws outlines, bluePaint
     * the minimum dot, redPointPaint the maximum dot and redPaint the two-character labels.
     */
    private Paint whitePait,bluePaint, redPointPaint, redPaint,bluePaint1, painttxtLeft;

    /**
     * Shapes in view pixels. Each list is kept ordered by the digit after the kind letter in its
     * labels, so index 0 holds tag 1; showEditTemp relies on that order to map a tag such as P2 to
     * index 1.
     */
    private ArrayList<PointView> mPontsList = new ArrayList<>();
    private ArrayList<LineView> mLinesList = new ArrayList<>();
    private ArrayList<RectView> mRectangleList = new ArrayList<>();
    /**
     * Rebuilt by the worker on each pass with one entry per shape that produced a reading, boxes
     * first, then lines, then points; drawTemperatureResult turns it into the text summary.
     */
    public ArrayList<TemperatureResult> mTemperatureResult = new ArrayList<>();
    public ArrayList<TemperatureResult> mPointList = new ArrayList<>();
    public ArrayList<TemperatureResult> mLineList = new ArrayList<>();
    public ArrayList<TemperatureResult> mRectList = new ArrayList<>();

    /**
     * Press position and latest or release position in view pixels, shared between the DOWN, MOVE
     * and UP branches of one gesture; every move offset is end minus start.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    //框的移动类型-边框移动
    private int rectangleMoveType;
    /**
     * Which edge was grabbed when rectangleMoveType is RECTANGLE_MOVE_EDGE; chosen on press and
     * read on drag and release.
     */
    private int rectangleMoveEdge;

    //框的移动类型-边角移动
    private int rectangleMoveCorner;

    //当前是点的状态--插入或移动
    private int actionMode;

    //当前被移动的点
    private PointView movingPoint;

    //当前被移动的线
    private LineView movingLine;

    /**
     * Box grabbed on press. It is the list element itself, so the release branch edits its Rect
     * after the box has been deleted from the list and before its replacement is added.
     */
    private RectView movingRectangle;

    //当前是移动整根线还是某个端点
    private int lineMoveType;

    //当前移动的是线的起点还是终点
    private int lineMovePoint;

    /**
     * Loop flag of the worker, set by start() and cleared by pause(); the worker also ends when
     * its thread is interrupted.
     */
    private boolean runflag = false;
    /**
     * Created on the constructing thread's Looper, so the delayed long-press check runs on that
     * thread. onTouch removes every pending item on release, which cancels the check for presses
     * shorter than 500 ms.
     */
    private Handler mHandler = new Handler();

    //线的个数
    private int lineCou = 0;
    //点的个数
    private int pointCou = 0;
    //框的个数
    private int rectCou = 0;

    /**
     * Chooses which branch of onTouch handles gestures: none, point, line or rectangle.
     */
    private int temperatureRegionMode;

    private dlrActionCallBack dlrActionCallBack;

    /**
     * Screen size captured once at construction through ScreenUtils; only the 90 degree hit bands
     * in dealLongClickAction use screenWidth.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    public interface dlrActionCallBack{
        void dlrAction();
    }

    public void setDLRActionCallBack(dlrActionCallBack dlrActionCallBack){
        this.dlrActionCallBack = dlrActionCallBack;
    }

    public FileNormalEditImageView(Context context) {
        this(context, null, 0);
    }

    public FileNormalEditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers this instance for surface and touch events and builds the worker Runnable without
     * starting a thread; start() creates and starts the thread, so the paints and readings exist
     * only after that call.
     */
    public FileNormalEditImageView(final Context context,final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        setOnTouchListener(this);

        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        // Worker body. It first creates the paints, then loops: clear the results, and if any
        // shape exists, compose the overlay from regionBitmap plus readings under regionLock, post
        // it to the surface, then sleep.
        temperatureRunnable = new Runnable() {
            @Override
            public void run() {
                // Thin white stroke for shape outlines; round joins and caps smooth line ends and
                // box corners.
                whitePait = new Paint();
                whitePait.setColor(Color.WHITE);
                whitePait.setStrokeWidth(3f);
                whitePait.setAntiAlias(true);
                whitePait.setStrokeJoin(Paint.Join.ROUND);
                whitePait.setStrokeCap(Paint.Cap.ROUND);

                // Wide stroke with a round cap makes drawDot render a round dot; blue marks each
                // shape's minimum.
                bluePaint = new Paint();
                bluePaint.setStrokeWidth(DensityUtil.dp2px(context,STROKE_WIDTH));
                bluePaint.setColor(Color.BLUE);
                bluePaint.setAntiAlias(true);
                bluePaint.setStrokeJoin(Paint.Join.ROUND);
                bluePaint.setStrokeCap(Paint.Cap.ROUND);

                // Same dot style in red, marking each shape's maximum.
                redPointPaint = new Paint();
                redPointPaint.setStrokeWidth(DensityUtil.dp2px(context,STROKE_WIDTH));
                redPointPaint.setColor(Color.RED);
                redPointPaint.setAntiAlias(true);
                redPointPaint.setStrokeJoin(Paint.Join.ROUND);
                redPointPaint.setStrokeCap(Paint.Cap.ROUND);

                // Label paint; drawText uses only its colour and its 50 px text size.
                redPaint = new Paint();
                redPaint.setStrokeWidth(STROKE_WIDTH);
                redPaint.setTextSize(50);
                redPaint.setColor(Color.RED);

                bluePaint1 = new Paint();
                bluePaint1.setStrokeWidth(STROKE_WIDTH);
                bluePaint1.setTextSize(50);
                bluePaint1.setColor(Color.BLUE);

                painttxtLeft = new Paint(Paint.DITHER_FLAG);
                painttxtLeft.setColor(Color.WHITE);
                painttxtLeft.setStrokeWidth(1.5f);
                painttxtLeft.setStrokeJoin(Paint.Join.ROUND);
                painttxtLeft.setStrokeCap(Paint.Cap.ROUND);
                painttxtLeft.setTextSize(TEXT_SIZE);

                // Tested at the top of each pass, so pause() takes effect only after the current
                // pass and its sleep; stop() also interrupts to cut the sleep short.
                while (!temperatureThread.isInterrupted() && runflag) {

                    PointView pointView = null;
                    LineView lineView = null;
                    RectView rectangleView = null;

                    // Cleared even when no shape exists, so an empty overlay yields an empty
                    // result list.
                    mTemperatureResult.clear();
                    // With no shapes the surface is not repainted and the loop only sleeps, which
                    // leaves whatever clear() last drew on screen.
                    if (mRectangleList.size() != 0 || mLinesList.size() != 0 || mPontsList.size() != 0) {
                        // Held while reading the shape lists and painting the offscreen bitmap, so
                        // touch handlers that add or delete under the same lock cannot change a
                        // list mid-scan; posting to the surface happens after the lock is
                        // released.
                        synchronized (regionLock) {
                            Canvas mainViewCanvas = new Canvas(regionAndValueBitmap);
                            // Clears to fully transparent pixels, then copies the white shape
                            // drawing, so dots and labels from the last pass never linger.
                            mainViewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            mainViewCanvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                            int i = 0;
                            for (i = 0; i < mRectangleList.size(); i++) {
                                rectangleView = mRectangleList.get(i);
                                // Box edges go from view pixels to sensor pixels by dividing by
                                // the scale and truncating: a left edge at 250 with xscale 2.5
                                // becomes column 100.
                                int minX = (int) (rectangleView.getmRect().left / xscale);
                                int minY = (int) (rectangleView.getmRect().top / yscale);
                                int maxX = (int) (rectangleView.getmRect().right / xscale);
                                int maxY = (int) (rectangleView.getmRect().bottom / yscale);

                                //确保温度基准点的起始坐标在图像范围内
                                if (minY <= 0) minY = 0;
                                if (minX <= 0) minX = 0;
                                // maxX and maxY act as exclusive ends of the scan below, so
                                // clamping them to imageWidth and imageHeight keeps the last
                                // column and row inside the array.
                                if (maxX >= imageWidth) maxX = imageWidth;
                                if (maxY >= imageHeight) maxY = imageHeight;

                                // Boxes that cover no whole sensor pixel, start past the image or
                                // end at or before its top-left edge produce no reading and no
                                // result entry.
                                if (maxX <= minX||maxY <= minY) continue;
                                if (minX >= imageWidth||minY >= imageHeight) continue;
                                if (maxX <= 0||maxY <= 0) continue;

                                if (minX > maxX) {
                                    int tmp = minX;
                                    minX = maxX;
                                    maxX = tmp;
                                    tmp = minY;
                                    minY = maxY;
                                    maxY = tmp;
                                }

                                // Both extremes start from the box's top-left sensor pixel, read
                                // from temperature2 when MyApp.isLittleBee is 1 and from
                                // temperature1 otherwise; the same flag picks the array in every
                                // read below, at index row times imageWidth plus column.
                                float maxTemp;
                                float minTemp;
                                if(MyApp.isLittleBee==1) {
                                    maxTemp = temperature2[minY * imageWidth + minX];
                                    minTemp = temperature2[minY * imageWidth + minX];
                                }else{
                                    maxTemp = temperature1[minY * imageWidth + minX];
                                    minTemp = temperature1[minY * imageWidth + minX];
                                }
                                // Positions of the extremes start at that same pixel, so a box of
                                // uniform temperature still gets dot positions.
                                int minCurX = minX;
                                int minCurY = minY;
                                int maxCurX = minX;
                                int maxCurY = minY;
                                float tempValue = 0;
                                // Scans columns minX to maxX - 1 and rows minY to maxY - 1, row by
                                // row inside each column. With <= and >= a tie moves the dot to
                                // the later pixel: readings 30.1, 31.4, 31.4 in scan order leave
                                // the maximum at the third.
                                for (int m = minX; m < maxX; m++) {
                                    for (int n = minY <= maxY ? minY : maxY; n < (minY >= maxY ? minY : maxY); n++) {
                                        if(MyApp.isLittleBee==1) {
                                            tempValue = temperature2[n * imageWidth + m];
                                        }else{
                                            tempValue = temperature1[n * imageWidth + m];
                                        }
                                        if (maxTemp <= tempValue) {
                                            maxCurX = m;
                                            maxCurY = n;
                                            maxTemp = tempValue;
                                        }
                                        if (minTemp >= tempValue) {
                                            minCurX = m;
                                            minCurY = n;
                                            minTemp = tempValue;
                                        }
                                    }
                                }

                                //绘制图形
                                float minPointX = (viewWidth / (float) imageWidth) * minCurX;
                                // Together with the line above, maps the sensor pixel back to view
                                // pixels; viewWidth / imageWidth equals xscale because onMeasure
                                // derives both from the same padded width.
                                float minPointY = (viewHeight / (float) imageHeight) * minCurY;
                                drawDot(mainViewCanvas, bluePaint, minPointX, minPointY);
                                mainViewCanvas.save();
                                // The label is rotated about the box centre by the parent
                                // activity's screen degree so it reads upright in the rotated
                                // layout; save and restore confine the rotation to this label.
                                float degree = mainActivity.getScreenDegree();
                                mainViewCanvas.rotate(degree, (rectangleView.getmRect().left + rectangleView.getmRect().right) / 2, (rectangleView.getmRect().top + rectangleView.getmRect().bottom) / 2);
                                // Draws characters 0 to 2 only, so a label edited to "R1:tank" is
                                // still drawn as R1, while the full label goes into the result.
                                mainViewCanvas.drawText(rectangleView.getmLable(), 0, 2, (rectangleView.getmRect().left + rectangleView.getmRect().right) / 2, (rectangleView.getmRect().top + rectangleView.getmRect().bottom) / 2, redPaint);
                                mainViewCanvas.restore();
                                float maxPointX = (viewWidth / (float) imageWidth) * maxCurX;
                                float maxPointY = (viewHeight / (float) imageHeight) * maxCurY;
                                drawDot(mainViewCanvas, redPointPaint, maxPointX, maxPointY);

                                // The stored average is the midpoint of minimum and maximum, not a
                                // mean over the pixels: extremes 20 and 30 give 25 whatever the
                                // pixels between them hold.
                                mTemperatureResult.add(new TemperatureResult(rectangleView.getmLable(), minTemp, maxTemp, (minTemp + maxTemp) / 2));

                            }

                            for (i = 0; i < mLinesList.size(); i++) {
                                lineView = mLinesList.get(i);

                                // These int locals shadow the float touch fields of the same names
                                // for the rest of this iteration; here they are sensor columns and
                                // rows.
                                int startX = (int) (lineView.getmLine().start.x / xscale);
                                int startY = (int) (lineView.getmLine().start.y / yscale);
                                int endX = (int) (lineView.getmLine().end.x / xscale);
                                int endY = (int) (lineView.getmLine().end.y / yscale);

                                //确保温度基准点的起始坐标在图像范围内
                                if (endY <= 0) endY = 0;
                                // Only the end row is clamped: to 0 from above, and to imageHeight
                                // - 5 once it reaches imageHeight - 4, so with imageHeight 100 a
                                // row of 97 becomes 95.
                                if (endY >= (imageHeight - 4)) endY = (imageHeight - 5);

                                // Bounding box in sensor pixels, used only to skip lines wholly
                                // right of or below the image, or wholly at or before its top-left
                                // edge.
                                int tempStartX = Math.min(startX, endX);
                                int tempEndX = Math.max(startX, endX);
                                int tempStartY = Math.min(startY, endY);
                                int tempEndY = Math.max(startY, endY);

                                if (tempStartX >= imageWidth || tempStartY >= imageHeight) continue;
                                if (tempEndX <= 0 || tempEndY <= 0) continue;

                                // Extremes and their positions are seeded with the end point's
                                // reading, so a line whose samples never beat it reports the end
                                // point.
                                float maxTemperature;
                                float minTemperature;
                                if(MyApp.isLittleBee==1) {
                                    maxTemperature = temperature2[endY * imageWidth + endX];
                                    minTemperature = temperature2[endY * imageWidth + endX];
                                }else{
                                    maxTemperature = temperature1[endY * imageWidth + endX];
                                    minTemperature = temperature1[endY * imageWidth + endX];
                                }
                                int maxCurX = endX;
                                int maxCurY = endY;
                                int minCurX = endX;
                                int minCurY = endY;

                                // Slope of the line in sensor pixels, as rows per column. A
                                // vertical line divides by zero and gives an infinite ratio, so
                                // every row maps back to endX. A horizontal line gives a ratio of
                                // 0 and is walked by column.
                                float ratio = (endY - startY) / (float) (endX - startX);

                                // A steep line is sampled once per row and a shallow one once per
                                // column, so every pixel step along the longer axis is read.
                                boolean shallow = Math.abs(ratio) < 1;
                                // The loop covers the longer axis from its smaller coordinate to
                                // its larger one, both ends included.
                                int stepFrom = shallow ? Math.min(startX, endX) : Math.min(startY, endY);
                                int stepTo = shallow ? Math.max(startX, endX) : Math.max(startY, endY);
                                for (int step = stepFrom; step <= stepTo; step++) {
                                    // Row and column on the line, found by walking back from the
                                    // end point. Example: start (10, 20) and end (50, 30) give
                                    // ratio 0.25, and column 30 maps to row 30 - 20 * 0.25 = 25.
                                    int k = shallow ? endY - Math.round((endX - step) * ratio) : step;
                                    int k_x = shallow ? step : endX - (int) ((endY - k) / ratio);
                                    float temperatureTemp = 0;
                                    if(MyApp.isLittleBee==1) {
                                        temperatureTemp = temperature2[(k * imageWidth) + k_x];
                                    }else{
                                        temperatureTemp = temperature1[(k * imageWidth) + k_x];
                                    }
                                    // Strict comparisons here, so on a tie the first sample found
                                    // keeps the dot, unlike the box scan.
                                    if (maxTemperature < temperatureTemp) {
                                        maxTemperature = temperatureTemp;
                                        maxCurX = k_x;
                                        maxCurY = k;
                                    }
                                    if (minTemperature > temperatureTemp) {
                                        minTemperature = temperatureTemp;
                                        minCurX = k_x;
                                        minCurY = k;
                                    }
                                }

                                mainViewCanvas.save();
                                float degree = mainActivity.getScreenDegree();
                                // The label sits at the midpoint of the two ends converted back to
                                // view pixels, 5 px above it, rotated with the screen degree like
                                // the box labels.
                                mainViewCanvas.rotate(degree, (startX + endX) * xscale / 2, (startY + endY) * yscale / 2 - 5);
                                mainViewCanvas.drawText(lineView.getmLabel(), 0, 2, (startX + endX) * xscale / 2, (startY + endY) * yscale / 2 - 5, redPaint);
                                mainViewCanvas.restore();

                                // Dot positions are sensor pixels times the scale, so they snap to
                                // the sensor grid rather than the exact touch position.
                                drawDot(mainViewCanvas, bluePaint, minCurX * xscale, minCurY * yscale);
                                drawDot(mainViewCanvas, redPointPaint, maxCurX * xscale, maxCurY * yscale);
                                // As for boxes, the reported average is the midpoint of the two
                                // extremes.
                                mTemperatureResult.add(new TemperatureResult(lineView.getmLabel(), minTemperature, maxTemperature, (minTemperature + maxTemperature) / 2));
                            }

                            for (i = 0; i < mPontsList.size(); i++) {
                                pointView = mPontsList.get(i);

                                // Point position to sensor pixel by the same truncating division
                                // as boxes and lines.
                                int x = (int) (pointView.getmPoint().x / xscale);
                                int y = (int) (pointView.getmPoint().y / yscale);

                                //确保温度基准点的起始坐标在图像范围内
                                if (x <= 0) x = 0;
                                // x is held to 0..imageWidth and y to 0..imageHeight - 5; the
                                // tests after this then drop any point that lands on column 0, row
                                // 0 or column imageWidth, so such a point gives no reading.
                                if (x >= imageWidth) x = imageWidth;
                                if (y <= 0) y = 0;
                                if (y >= (imageHeight - 4)) y = (imageHeight - 5);

                                if (x >= imageWidth) continue;
                                if (x <= 0) continue;
                                if (y >= imageHeight) continue;
                                if (y <= 0) continue;

                                // Row-major index, the same layout the box and line scans use.
                                int index = y * imageWidth + x;

                                // A point gets only the blue dot at its sensor pixel scaled back,
                                // and its label 5 px left of and 25 px above it.
                                drawDot(mainViewCanvas, bluePaint, x * xscale, y * yscale);
                                mainViewCanvas.save();
                                float degree = mainActivity.getScreenDegree();
                                mainViewCanvas.rotate(degree, x * xscale - 5, y * yscale - 25);
                                mainViewCanvas.drawText(pointView.getmLabel(), 0, 2, x * xscale - 5, y * yscale - 25, redPaint);
                                mainViewCanvas.restore();
                                // A point's single reading fills minimum, maximum and average
                                // alike.
                                if(MyApp.isLittleBee==1) {
                                    mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature2[index], temperature2[index], temperature2[index]));
                                }else{
                                    mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature1[index], temperature1[index], temperature1[index]));
                                }
                            }
                        }

                        // The surface canvas is taken after leaving regionLock; the finished
                        // regionAndValueBitmap is copied whole onto the cleared surface.
                        Canvas canvas = getHolder().lockCanvas();
                        // When no surface canvas is available the pass ends here and continue
                        // returns straight to the loop test.
                        if (canvas == null) continue;
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                        getHolder().unlockCanvasAndPost(canvas);
                        invalidate();
                    }
                    // A 200 ms pause between passes bounds the refresh to about five times a
                    // second.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Thread.sleep clears the interrupt flag when it throws, so the flag is
                        // set again for the loop test to see and end the worker; this is how
                        // stop() ends the thread promptly.
                        temperatureThread.interrupt();
                    }
                }
            }
        };
    }

    /**
     * Returns the callback that copies each incoming frame into temperature1.
     */
    public ITemperatureCallback getTemperatureCallback() {
        return ahITemperatureCallback;
    }

    /**
     * Sensor readings in row-major order. temperature1 is filled by the callback or replaced by
     * setTemperatureData; temperature2 is replaced by setTemperatureData when MyApp.isLittleBee is
     * 1. Whichever is read must hold at least imageWidth × imageHeight values.
     */
    private float[] temperature1 = new float[110592];
    private float[] temperature2 = new float[49152];
    public int tabNum = 0;

    /**
     * Returns the temperature1 array itself, never temperature2, so callers see later callback
     * copies in it.
     */
    public float[] GetTemperatureData() {
        return temperature1;
    }

    private int imageWidth;
    private int imageHeight;

    /**
     * Sensor image size used for every index and scale; it must be set before the view is
     * measured, because onMeasure divides the view size by these values.
     */
    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /**
     * These getters hand out the lists the worker reads; changes made through them skip the label
     * ordering and cap that the add methods keep.
     */
    public ArrayList<RectView> getRectangle() {
        return this.mRectangleList;
    }

    public ArrayList<LineView> getLine() {
        return this.mLinesList;
    }

    public ArrayList<PointView> getPoint() {
        return this.mPontsList;
    }

    /**
     * Returns a fresh empty list on every call; it is tied to no stored results.
     */
    public ArrayList<TemperatureResult> getPointA() {
        return new ArrayList<TemperatureResult>();
    }

    /**
     * Replaces the list reference outright; neither the label order nor the cap is checked, and
     * regionBitmap is not redrawn until setBitmap next runs.
     */
    public void setRectangle(ArrayList<RectView> arrayList) {
        mRectangleList = arrayList;
    }

    public void setLine(ArrayList<LineView> arrayList) {
        mLinesList = arrayList;
    }

    public void setPoint(ArrayList<PointView> arrayList) {
        mPontsList = arrayList;
    }

    private SynchronizedBitmap syncimage;

    public void setSyncimage(SynchronizedBitmap syncimages) {
        this.syncimage = syncimages;
    }

    /**
     * Switches the gesture branch in onTouch; a value matching none of the four modes makes
     * onTouch return false.
     */
    public void setTemperatureRegionMode(int temperatureRegionMode) {
        this.temperatureRegionMode = temperatureRegionMode;
    }

    //draw temp
    public final ITemperatureCallback ahITemperatureCallback = new ITemperatureCallback() {
        @Override
        public void onReceiveTemperature(float[] temperatures) {
            System.arraycopy(temperatures, 0, temperature1, 0, imageHeight * imageWidth);
        }
    };


    /**
     * Keeps the caller's array itself rather than a copy, in temperature2 when MyApp.isLittleBee
     * is 1 and in temperature1 otherwise; the worker picks its array by the same flag, so later
     * writes by the caller show up in the next pass.
     */
    public void setTemperatureData(float[] data) {
        if(MyApp.isLittleBee==1){
            temperature2 = data;
        }else{
            if (MyApp.deviceName.equals("DX600")){
                temperature1 = new float[327680];
                temperature1 = data;
            }else {
                temperature1 = new float[110592];
                temperature1 = data;
            }
        }
    }

    /**
     * Parent screen set by setParentActivity; the worker, drawTemperatureResult and
     * dealLongClickAction read its screen degree, so it must be set before start() and before any
     * long press.
     */
    private File_AnalysisPic_Activity mainActivity;

    /**
     * The cast throws ClassCastException for any other Activity type.
     */
    public void setParentActivity(Activity activity) {
        this.mainActivity = (File_AnalysisPic_Activity) activity;
    }

    /**
     * A status other than the two constants leaves the cap unchanged. Lowering the cap does not
     * trim boxes already stored; it only changes what the next addRectangle does.
     */
    public void setOperationStatus(int operationStatus) {
        mOperationStatus = operationStatus;

        if (operationStatus == OPERATION_STATUS_PRO) {
            RECTANGLE_MAX_COUNT = 3;
        } else if (operationStatus == OPERATION_STATUS_EASY) {
            RECTANGLE_MAX_COUNT = 1;
        }
    }

    /**
     * Derives the view-to-sensor scale and allocates the bitmaps from the measured size minus
     * padding. Example: a 1000 px wide view with no padding over an image 250 wide gives xscale 4,
     * so touch x 400 maps to column 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //计算View的除去padding的宽高
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int buttom = getPaddingBottom();
        int actualWidth = widthSize - (left + right);
        int actualHeight = heightSize - (top + buttom);
        xscale = actualWidth / (float) imageWidth;
        yscale = actualHeight / (float) imageHeight;
        viewWidth = actualWidth;
        viewHeight = actualHeight;
        // regionBitmap is created here only the first time; after that setBitmap replaces it,
        // allocating at the current viewWidth and viewHeight.
        if (regionBitmap == null) {
            regionBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_4444);
        }
        // The composed overlay is reallocated on every measure pass, so readings painted before
        // are dropped until the worker's next pass.
        regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        //把该View放置在最顶端
        setZOrderOnTop(true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Bitmap regionBitmap;
    private Bitmap regionAndValueBitmap;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A transparent format lets cleared pixels of this surface show what lies beneath it; with
        // setZOrderOnTop in onMeasure the overlay sits above the window's content.
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Runs on the UI thread for every event. It first arms or cancels the long-press timer, then
     * hands the event to the branch for the current region mode; returning true keeps the gesture
     * coming here, false also lets the view's own onTouchEvent see it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // The press coordinates are captured in finals for the delayed Runnable, which
            // receives the press position, not the latest one.
            case MotionEvent.ACTION_DOWN:
                final float clickX = motionEvent.getX();
                final float clickY = motionEvent.getY();
                LogUtils.e("dealLongClickAction->clickX = "+clickX+" clickY = "+clickY);
                // Fires after 500 ms unless a release cancels it first; moving the finger does not
                // cancel it, so a drag lasting longer also runs dealLongClickAction.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealLongClickAction(clickX, clickY);
                    }
                }, 500);
                break;
            case MotionEvent.ACTION_UP:
                // removeCallbacksAndMessages(null) clears every pending item on mHandler, which in
                // this class is only the long-press Runnable.
                mHandler.removeCallbacksAndMessages(null);
                break;
        }

        //框状模式
        if (temperatureRegionMode == REGION_MODE_RECTANGLE) {
            //按下
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_DOWN");
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                // getRectangleView returns the last box whose area grown by TOUCH_TOLERANCE
                // contains the press, or a RectView with an empty Rect. A box added by this
                // handler spans more than TOUCH_TOLERANCE on some axis, so it never equals the
                // empty Rect tested below.
                RectView movingTempRectView = getRectangleView(new Point((int) startX, (int) startY));
                if (movingTempRectView.getmRect().equals(new Rect())) {
                    actionMode = ACTION_MODE_INSERT;
                } else {
                    actionMode = ACTION_MODE_MOVE;
                    // movingRectangle keeps the grabbed box, which the release branch needs after
                    // the box has left the list.
                    movingRectangle = movingTempRectView;
                    // rect is the same Rect object the box holds, so edits to it on release change
                    // movingRectangle too.
                    Rect rect = movingTempRectView.getmRect();

                    //先判断是否点中边角,再判断是否点中边框,否则整体移动
                    if (startX > rect.left - TOUCH_TOLERANCE && startX < rect.left + TOUCH_TOLERANCE
                            && startY > rect.top - TOUCH_TOLERANCE && startY < rect.top + TOUCH_TOLERANCE) {
                        // Corners are tested before edges, each needing both coordinates within
                        // TOUCH_TOLERANCE. Example: box (100, 200, 400, 500) pressed at (130, 180)
                        // lies within 48 of left 100 and top 200, so the left-top corner is
                        // grabbed.
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_TOP_CORNER;
                    } else if (startX > rect.right - TOUCH_TOLERANCE && startX < rect.right + TOUCH_TOLERANCE
                            && startY > rect.top - TOUCH_TOLERANCE && startY < rect.top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_TOP_CORNER;
                    } else if (startX > rect.right - TOUCH_TOLERANCE && startX < rect.right + TOUCH_TOLERANCE
                            && startY > rect.bottom - TOUCH_TOLERANCE && startY < rect.bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_BOTTOM_CORNER;
                    } else if (startX > rect.left - TOUCH_TOLERANCE && startX < rect.left + TOUCH_TOLERANCE
                            && startY > rect.bottom - TOUCH_TOLERANCE && startY < rect.bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_BOTTOM_CORNER;
                    } else if (startX > rect.left - TOUCH_TOLERANCE && startX < rect.left + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_LEFT_EDGE;
                    } else if (startY > rect.top - TOUCH_TOLERANCE && startY < rect.top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_TOP_EDGE;
                    } else if (startX > rect.right - TOUCH_TOLERANCE && startX < rect.right + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_RIGHT_EDGE;
                    } else if (startY > rect.bottom - TOUCH_TOLERANCE && startY < rect.bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_BOTTOM_EDGE;
                    } else {
                        rectangleMoveType = RECTANGLE_MOVE_ENTIRE;
                    }

                    // The box leaves the list on press so the rebuilt regionBitmap and the
                    // worker's passes omit it while it is dragged as a live outline.
                    synchronized (regionLock) {
                        deleteRectangle(movingTempRectView);
                    }
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // Rebuilds regionBitmap from the lists, now without the grabbed box, before it
                    // is copied to the surface.
                    setBitmap();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The unchanged outline is drawn on the surface canvas only, not on
                    // regionBitmap, so the next move event replaces it.
                    drawRectangle(canvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                //移动
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_MOVE");
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                // An insert drag draws a rubber-band box from the press to the finger; nothing is
                // stored until release.
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawRectangle(canvas, whitePait, startX, startY, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);
                } else if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                    // A move drag previews the shifted or resized outline from the unchanged
                    // stored Rect plus the finger's offset; edits are committed only on release.
                    float moveOffsetX = endX - startX;
                    float moveOffsetY = endY - startY;
                    Rect rect = movingRectangle.getmRect();
                    if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                        drawRectangle(canvas, whitePait, rect.left + moveOffsetX, rect.top + moveOffsetY, rect.right + moveOffsetX, rect.bottom + moveOffsetY);
                    }
                    if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                        if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                            drawRectangle(canvas, whitePait, rect.left + moveOffsetX, rect.top, rect.right, rect.bottom);
                        }
                        if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                            drawRectangle(canvas, whitePait, rect.left, rect.top + moveOffsetY, rect.right, rect.bottom);
                        }
                        if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                            drawRectangle(canvas, whitePait, rect.left, rect.top, rect.right + moveOffsetX, rect.bottom);
                        }
                        if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                            drawRectangle(canvas, whitePait, rect.left, rect.top, rect.right, rect.bottom + moveOffsetY);
                        }
                    }
                    if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                        if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                            drawRectangle(canvas, whitePait, rect.left + moveOffsetX, rect.top + moveOffsetY, rect.right, rect.bottom);
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                            drawRectangle(canvas, whitePait, rect.left, rect.top + moveOffsetY, rect.right + moveOffsetX, rect.bottom);
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                            drawRectangle(canvas, whitePait, rect.left, rect.top, rect.right + moveOffsetX, rect.bottom + moveOffsetY);
                        }
                        if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                            drawRectangle(canvas, whitePait, rect.left + moveOffsetX, rect.top, rect.right, rect.bottom + moveOffsetY);
                        }
                    }
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //抬起
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_UP actionMode = " + actionMode);
                // The release position is taken again here because a release can arrive with no
                // move event before it.
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    // A box is stored only when the drag exceeds TOUCH_TOLERANCE on either axis; a
                    // shorter tap just repaints the surface. Left and top are taken as the smaller
                    // values, whatever direction was dragged.
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        int left = (int) Math.min(startX, endX);
                        int right = (int) Math.max(startX, endX);
                        int top = (int) Math.min(startY, endY);
                        int bottom = (int) Math.max(startY, endY);
                        //当前框的个数未达到限定的个数
                        if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
                            // Below the cap the new box is inserted and its outline drawn straight
                            // onto regionBitmap; the raw corners give the same outline as the
                            // normalised Rect.
                            synchronized (regionLock) {
                                addRectangle(new RectView(getRectLabel(), new Rect(left, top, right, bottom)));
                            }
                            drawRectangle(new Canvas(regionBitmap), whitePait, startX, startY, endX, endY);
                        } else {
                            //当前框的个数达到限定个数
                            synchronized (regionLock) {
                                // At the cap addRectangle drops the oldest box and renumbers the
                                // rest, so regionBitmap is rebuilt from the lists instead of drawn
                                // onto. In the easy status, with R1 stored, getRectLabel gives R2
                                // and the new box simply replaces the old one.
                                addRectangle(new RectView(getRectLabel(), new Rect(left, top, right, bottom)));
                            }
                            setBitmap();
                        }
                    }

                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                // The grabbed box was deleted on press and comes back only through one of the
                // addRectangle calls below, which need a drag beyond TOUCH_TOLERANCE. A nearer
                // release leaves it out of the list and out of regionBitmap, which was rebuilt
                // without it on press.
                if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas regionBitmapCanvas = new Canvas(regionBitmap);

                    float moveOffsetX = endX - startX;
                    float moveOffsetY = endY - startY;
                    if (Math.abs(moveOffsetX) > TOUCH_TOLERANCE || Math.abs(moveOffsetY) > TOUCH_TOLERANCE) {
                        Rect rect = movingRectangle.getmRect();
                        if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                            // A whole-box move shifts all four edges by the offset; the new Rect
                            // truncates the float sums to int and keeps the old label, including
                            // any note, so addRectangle puts it back at its label-ordered index.
                            drawRectangle(regionBitmapCanvas, whitePait, rect.left + moveOffsetX, rect.top + moveOffsetY, rect.right + moveOffsetX, rect.bottom + moveOffsetY);
                            synchronized (regionLock) {
                                addRectangle(new RectView(movingRectangle.getmLable(), new Rect((int) (rect.left + moveOffsetX), (int) (rect.top + moveOffsetY), (int) (rect.right + moveOffsetX), (int) (rect.bottom + moveOffsetY))));
                            }
                            updateRectangleView();
                        }
                        if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                            if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                                // Edge and corner moves edit rect in place and swap sides when an
                                // edge passes its opposite. Example: left 100, right 200, left
                                // edge dragged by +150 gives left 250, which swaps to left 200 and
                                // right 250.
                                rect.left = (int) (rect.left + moveOffsetX);
                                if (rect.right < rect.left) {
                                    int left = rect.left;
                                    rect.left = rect.right;
                                    rect.right = left;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                                rect.top = (int) (rect.top + moveOffsetY);
                                if (rect.bottom < rect.top) {
                                    int bottom = rect.bottom;
                                    rect.bottom = rect.top;
                                    rect.top = bottom;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                                rect.right = (int) (rect.right + moveOffsetX);
                                if (rect.right < rect.left) {
                                    int left = rect.left;
                                    rect.left = rect.right;
                                    rect.right = left;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                                rect.bottom = (int) (rect.bottom + moveOffsetY);
                                if (rect.bottom < rect.top) {
                                    int bottom = rect.bottom;
                                    rect.bottom = rect.top;
                                    rect.top = bottom;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                        }
                        if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                            if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                                // A corner moves two edges, each with its own swap, so dragging
                                // the left-top corner past the right-bottom one flips the box on
                                // both axes.
                                rect.left = (int) (rect.left + moveOffsetX);
                                if (rect.right < rect.left) {
                                    int left = rect.left;
                                    rect.left = rect.right;
                                    rect.right = left;
                                }
                                rect.top = (int) (rect.top + moveOffsetY);
                                if (rect.bottom < rect.top) {
                                    int bottom = rect.bottom;
                                    rect.bottom = rect.top;
                                    rect.top = bottom;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                                rect.right = (int) (rect.right + moveOffsetX);
                                if (rect.right < rect.left) {
                                    int left = rect.left;
                                    rect.left = rect.right;
                                    rect.right = left;
                                }
                                rect.top = (int) (rect.top + moveOffsetY);
                                if (rect.bottom < rect.top) {
                                    int bottom = rect.bottom;
                                    rect.bottom = rect.top;
                                    rect.top = bottom;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                                rect.right = (int) (rect.right + moveOffsetX);
                                if (rect.right < rect.left) {
                                    int left = rect.left;
                                    rect.left = rect.right;
                                    rect.right = left;
                                }
                                rect.bottom = (int) (rect.bottom + moveOffsetY);
                                if (rect.bottom < rect.top) {
                                    int bottom = rect.bottom;
                                    rect.bottom = rect.top;
                                    rect.top = bottom;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                                rect.left = (int) (rect.left + moveOffsetX);
                                if (rect.right < rect.left) {
                                    int left = rect.left;
                                    rect.left = rect.right;
                                    rect.right = left;
                                }
                                rect.bottom = (int) (rect.bottom + moveOffsetY);
                                if (rect.bottom < rect.top) {
                                    int bottom = rect.bottom;
                                    rect.bottom = rect.top;
                                    rect.top = bottom;
                                }
                                drawRectangle(regionBitmapCanvas, whitePait, rect.left, rect.top, rect.right, rect.bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(rect.left, rect.top, rect.right, rect.bottom)));
                                }
                                updateRectangleView();
                            }
                        }
                    }

                    updateRectangleView();
                    // The surface shows only regionBitmap, so after release the box appears as
                    // stored, without readings until the worker's next pass.
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            // Release and any other action in rectangle mode end here with false.
            return false;
        }
        //线状模式
        if (temperatureRegionMode == REGION_MODE_LINE) {
            //按下
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                // getLineView returns the last line that passes its distance test, or a LineView
                // whose Line has no start and end, which is how no hit is recognised below.
                LineView movingTempLineView = getLineView(new Point((int) startX, (int) startY));
                if (movingTempLineView.getmLine().start != null && movingTempLineView.getmLine().end != null) {
                    actionMode = ACTION_MODE_MOVE;
                    movingLine = movingTempLineView;

                    // The start is tested before the end, so on a line short enough for both ends
                    // to be within TOUCH_TOLERANCE of the press, the start is grabbed; away from
                    // both ends the whole line moves.
                    if (startX > movingTempLineView.getmLine().start.x - TOUCH_TOLERANCE && startX < movingTempLineView.getmLine().start.x + TOUCH_TOLERANCE
                            && startY > movingTempLineView.getmLine().start.y - TOUCH_TOLERANCE && startY < movingTempLineView.getmLine().start.y + TOUCH_TOLERANCE) {
                        //线的起点
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_START;
                    } else if (startX > movingTempLineView.getmLine().end.x - TOUCH_TOLERANCE && startX < movingTempLineView.getmLine().end.x + TOUCH_TOLERANCE
                            && startY > movingTempLineView.getmLine().end.y - TOUCH_TOLERANCE && startY < movingTempLineView.getmLine().end.y + TOUCH_TOLERANCE) {
                        //线的终点
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_END;
                    } else {
                        lineMoveType = LINE_MOVE_ENTIRE;
                    }

                    // As with boxes, the line leaves the list on press so regionBitmap and the
                    // worker omit it while it is dragged; it returns only through addLine on a
                    // release beyond TOUCH_TOLERANCE.
                    synchronized (regionLock) {
                        deleteLine(movingTempLineView);
                    }
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    //BitMap被什么改变时,需要重新绘制
                    setBitmap();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The unchanged line is drawn on the surface only, so the first move event
                    // replaces it.
                    drawLine(canvas, whitePait, movingTempLineView.getmLine().start.x, movingTempLineView.getmLine().start.y, movingTempLineView.getmLine().end.x, movingTempLineView.getmLine().end.y);
                    getHolder().unlockCanvasAndPost(canvas);
                } else {
                    // A press off every line starts an insert without drawing anything until the
                    // finger moves.
                    actionMode = ACTION_MODE_INSERT;
                }
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                //移动
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The finger is pulled inside the view before previewing: below 0 becomes 0,
                    // and at or past the size becomes size minus PIXCOUNT. The endX and endY
                    // fields keep the clamped values.
                    int clampX;
                    int clampY;
                    if (endX < 0) {
                        clampX = 0;
                        endX = clampX;
                    } else if (endX >= viewWidth) {
                        clampX = viewWidth - PIXCOUNT;
                        endX = clampX;
                    }
                    if (endY < 0) {
                        clampY = 0;
                        endY = clampY;
                    } else if (endY >= viewHeight) {
                        clampY = viewHeight - PIXCOUNT;
                        endY = clampY;
                    }
                    drawLine(canvas, whitePait, startX, startY, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);
                } else if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                    // Preview only: the stored line is unchanged and the offset is applied to
                    // copies of its ends.
                    float moveOffsetX = endX - startX;
                    float moveOffsetY = endY - startY;
                    int minClampTemp = 0;
                    int maxClampTempW = viewWidth - PIXCOUNT;
                    int maxClampTempH = viewHeight - PIXCOUNT;

                    //在移动时,只允许在屏幕范围内移动
                    if (lineMoveType == LINE_MOVE_ENTIRE) {
                        float start_X = movingLine.getmLine().start.x + moveOffsetX;
                        float start_Y = movingLine.getmLine().start.y + moveOffsetY;
                        float end_X = movingLine.getmLine().end.x + moveOffsetX;
                        float end_Y = movingLine.getmLine().end.y + moveOffsetY;
                        // Each end runs through eight edge and corner cases tested in order; the
                        // first match sets some of its coordinates to 0, to the view size or to
                        // the size minus PIXCOUNT, while an end inside the view matches no case
                        // and keeps its value.
                        if (start_X <= minClampTemp && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE1");
                                start_X = minClampTemp;
                                start_Y = minClampTemp;
                        } else if (start_X <= minClampTemp && start_Y > minClampTemp && start_Y <= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE2");
                                start_X = minClampTemp;
                        } else if (start_X <= minClampTemp && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE3");
                                start_X = minClampTemp;
                                start_Y = maxClampTempH;
                        } else if (start_X >= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE4");
                                start_Y = minClampTemp;
                        } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE5");
                                start_X = maxClampTempW;
                                start_Y = maxClampTempH;
                        } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE6");
                                start_Y = maxClampTempH;
                        } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE7");
                                start_Y = minClampTemp;
                        } else if (start_X >= viewWidth && start_Y > minClampTemp && start_Y < viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE8");
                                start_X = maxClampTempW;
                        }

                        if (end_X <= minClampTemp && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE9");
                                end_X = minClampTemp;
                                end_Y = minClampTemp;
                        } else if (end_X <= minClampTemp && end_Y > minClampTemp && end_Y <= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE10");
                                end_X = minClampTemp;
                        } else if (end_X <= minClampTemp && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE11");
                                end_X = minClampTemp;
                                end_Y = maxClampTempH;
                        } else if (end_X >= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE12");
                                end_X = viewWidth;
                                end_Y = minClampTemp;
                        } else if (end_X >= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE13");
                                end_X = maxClampTempW;
                                end_Y = maxClampTempH;
                        } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE14");
                                end_Y = maxClampTempH;
                        } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE15");
                                end_Y = minClampTemp;
                        } else if (end_X >= viewWidth && end_Y > minClampTemp && end_Y < viewHeight) {
                                Log.e(TAG, "LINE_MOVE_ENTIRE16");
                                end_X = maxClampTempW;
                        }

                        // Draws the shifted copy over regionBitmap on the surface.
                        drawLine(canvas, whitePait, start_X, start_Y, end_X, end_Y);
                    } else if (lineMoveType == LINE_MOVE_POINT) {
                        if (lineMovePoint == LINE_START) {
                            //线的起点
                            float start_X = movingLine.getmLine().start.x + moveOffsetX;
                            float start_Y = movingLine.getmLine().start.y + moveOffsetY;
                            // When the start is dragged the end carries no offset, yet it still
                            // passes through the same clamp cases below.
                            float end_X = movingLine.getmLine().end.x;
                            float end_Y = movingLine.getmLine().end.y;
                            if (start_X <= minClampTemp && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_POINT1");
                                start_X = minClampTemp;
                                start_Y = minClampTemp;
                            } else if (start_X <= minClampTemp && start_Y > minClampTemp && start_Y <= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT2");
                                start_X = minClampTemp;
                            } else if (start_X <= minClampTemp && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT3");
                                start_X = minClampTemp;
                                start_Y = maxClampTempH;
                            } else if (start_X >= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_POINT4");
                                start_Y = minClampTemp;
                            } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT5");
                                start_X = maxClampTempW;
                                start_Y = maxClampTempH;
                            } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT6");
                                start_Y = maxClampTempH;
                            } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_POINT7");
                                start_Y = minClampTemp;
                            } else if (start_X >= viewWidth && start_Y > minClampTemp && start_Y < viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT8");
                                start_X = maxClampTempW;
                            }

                            if (end_X <= minClampTemp && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_POINT9");
                                end_X = minClampTemp;
                                end_Y = minClampTemp;
                            } else if (end_X <= minClampTemp && end_Y > minClampTemp && end_Y <= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT10");
                                end_X = minClampTemp;
                            } else if (end_X <= minClampTemp && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT11");
                                end_X = minClampTemp;
                                end_Y = maxClampTempH;
                            } else if (end_X >= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_POINT12");
                            } else if (end_X >= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT13");
                                end_X = maxClampTempW;
                                end_Y = maxClampTempH;
                            } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT14");
                                end_Y = maxClampTempH;
                            } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_MOVE_POINT15");
                                end_Y = minClampTemp;
                            } else if (end_X >= viewWidth && end_Y > minClampTemp && end_Y < viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT16");
                                end_X = maxClampTempW;
                            }

                            drawLine(canvas, whitePait, start_X, start_Y, end_X, end_Y);
                        } else if (lineMovePoint == LINE_END) {
                            //线的终点
                            float start_X = movingLine.getmLine().start.x;
                            float start_Y = movingLine.getmLine().start.y;
                            // Mirror case: only the end carries the offset, and the start still
                            // passes through the clamp cases.
                            float end_X = movingLine.getmLine().end.x + moveOffsetX;
                            float end_Y = movingLine.getmLine().end.y + moveOffsetY;
                            if (start_X <= minClampTemp && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_END1");
                                start_X = minClampTemp;
                                start_Y = minClampTemp;
                            } else if (start_X <= minClampTemp && start_Y > minClampTemp && start_Y <= viewHeight) {
                                Log.e(TAG, "LINE_END2");
                                start_X = minClampTemp;
                            } else if (start_X <= minClampTemp && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_END3");
                                start_X = minClampTemp;
                                start_Y = maxClampTempH;
                            } else if (start_X >= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_END4");
                                start_Y = minClampTemp;
                            } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_END5");
                                start_X = maxClampTempW;
                                start_Y = maxClampTempH;
                            } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "LINE_END6");
                                start_Y = maxClampTempH;
                            } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_END7");
                                start_Y = minClampTemp;
                            } else if (start_X >= viewWidth && start_Y > minClampTemp && start_Y < viewHeight) {
                                Log.e(TAG, "LINE_END8");
                                start_X = maxClampTempW;
                            }

                            if (end_X <= minClampTemp && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_END9");
                                end_X = minClampTemp;
                                end_Y = minClampTemp;
                            } else if (end_X <= minClampTemp && end_Y > minClampTemp && end_Y <= viewHeight) {
                                Log.e(TAG, "LINE_END10");
                                end_X = minClampTemp;
                            } else if (end_X <= minClampTemp && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_END11");
                                end_X = minClampTemp;
                                end_Y = maxClampTempH;
                            } else if (end_X >= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_END12");
                                end_X = minClampTemp;
                            } else if (end_X >= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_END13");
                                end_X = maxClampTempW;
                                end_Y = maxClampTempH;
                            } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "LINE_END14");
                                end_Y = maxClampTempH;
                            } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "LINE_END15");
                                end_Y = minClampTemp;
                            } else if (end_X >= viewWidth && end_Y > minClampTemp && end_Y < viewHeight) {
                                Log.e(TAG, "LINE_END16");
                                end_X = maxClampTempW;
                            }

                            drawLine(canvas, whitePait, start_X, start_Y, end_X, end_Y);
                        }
                    }

                    getHolder().unlockCanvasAndPost(canvas);
                }
                // Every line-mode action other than release returns true from its branch, keeping
                // the gesture routed to this listener.
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //抬起
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    // A new line needs a drag beyond TOUCH_TOLERANCE on either axis; only its end
                    // is clamped into the view, since the press already lies inside it.
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        //将线的终点限制在视图范围内
                        int clampXMax = viewWidth - PIXCOUNT;
                        int clampYMax = viewHeight - PIXCOUNT;
                        int clampYMin = 0;
                        int clampXMin = 0;
                        if (endX < clampXMin) {
                            endX = clampXMin;
                        } else if (endX >= viewWidth) {
                            endX = clampXMax;
                        }
                        if (endY < clampYMin) {
                            endY = clampYMin;
                        } else if (endY >= viewHeight) {
                            endY = clampYMax;
                        }
                        // Point truncates the float positions to whole view pixels.
                        Point origin = new Point((int) startX, (int) startY);
                        Point terminus = new Point((int) endX, (int) endY);
                        //当前线点的个数未达到限定的个数
                        if (mLinesList.size() < LINE_MAX_COUNT) {
                            // Below the cap the line is inserted in label order and drawn straight
                            // onto regionBitmap.
                            synchronized (regionLock) {
                                LineView lineView = new LineView(getLineLabel(), new Line(origin, terminus));
                                addLine(lineView);
                            }
                            drawLine(new Canvas(regionBitmap), whitePait, startX, startY, endX, endY);
                        } else {
                            //当前线点的个数达到限定个数
                            synchronized (regionLock) {
                                LineView lineView = new LineView(getLineLabel(), new Line(origin, terminus));
                                addLine(lineView);
                            }
                            // At the cap addLine dropped the oldest line and renumbered the rest;
                            // with L1, L2 and L3 stored, getLineLabel gave L3, so after the shift
                            // the new line is L3 again, and the drawing is rebuilt from the lists.
                            setBitmap();
                        }
                    }

                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas regionBitmapCanvas = new Canvas(regionBitmap);

                    float moveOffsetX = endX - startX;
                    float moveOffsetY = endY - startY;

                    int maxClampTempW = viewWidth - PIXCOUNT;
                    int maxClampTempH = viewHeight - PIXCOUNT;
                    int minClampTemp = 0;
                    // Beyond TOUCH_TOLERANCE the clamped ends are drawn on regionBitmap and a new
                    // line with the grabbed label is added; a nearer release leaves the line
                    // deleted.
                    if (Math.abs(moveOffsetX) > TOUCH_TOLERANCE || Math.abs(moveOffsetY) > TOUCH_TOLERANCE) {
                        if (lineMoveType == LINE_MOVE_ENTIRE) {
                            float start_X = movingLine.getmLine().start.x + moveOffsetX;
                            float start_Y = movingLine.getmLine().start.y + moveOffsetY;
                            float end_X = movingLine.getmLine().end.x + moveOffsetX;
                            float end_Y = movingLine.getmLine().end.y + moveOffsetY;
                            if (start_X <= minClampTemp && start_Y <= minClampTemp) {
                                Log.e(TAG, "endMovinglineX1");
                                start_X = minClampTemp;
                                start_Y = minClampTemp;
                            } else if (start_X <= minClampTemp && start_Y > minClampTemp && start_Y <= viewHeight) {
                                Log.e(TAG, "endMovinglineX2");
                                start_X = minClampTemp;
                            } else if (start_X <= minClampTemp && start_Y >= viewHeight) {
                                Log.e(TAG, "endMovinglineX3");
                                start_X = minClampTemp;
                                start_Y = maxClampTempH;
                            } else if (start_X >= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "endMovinglineX4");
                                start_Y = minClampTemp;
                            } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "endMovinglineX5");
                                start_X = maxClampTempW;
                                start_Y = maxClampTempH;
                            } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y >= viewHeight) {
                                Log.e(TAG, "endMovinglineX6");
                                start_Y = maxClampTempH;
                            } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y <= minClampTemp) {
                                Log.e(TAG, "endMovinglineX7");
                                start_Y = minClampTemp;
                            } else if (start_X >= viewWidth && start_Y > minClampTemp && start_Y < viewHeight) {
                                Log.e(TAG, "endMovinglineX8");
                                start_X = maxClampTempW;
                            }

                            if (end_X <= minClampTemp && end_Y <= minClampTemp) {
                                Log.e(TAG, "endMovinglineX9");
                                end_X = minClampTemp;
                                end_Y = minClampTemp;
                            } else if (end_X <= minClampTemp && end_Y > minClampTemp && end_Y <= viewHeight) {
                                Log.e(TAG, "endMovinglineX10");
                                end_X = minClampTemp;
                            } else if (end_X <= minClampTemp && end_Y >= viewHeight) {
                                Log.e(TAG, "endMovinglineX11");
                                end_X = minClampTemp;
                                end_Y = maxClampTempH;
                            } else if (end_X >= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "endMovinglineX松手");
                                end_X = viewWidth;
                                end_Y = minClampTemp;
                            } else if (end_X >= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "endMovinglineX12");
                                end_X = maxClampTempW;
                                end_Y = maxClampTempH;
                            } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y >= viewHeight) {
                                Log.e(TAG, "endMovinglineX13");
                                end_Y = maxClampTempH;
                            } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y <= minClampTemp) {
                                Log.e(TAG, "endMovinglineX14");
                                end_Y = minClampTemp;
                            } else if (end_X >= viewWidth && end_Y > minClampTemp && end_Y < viewHeight) {
                                Log.e(TAG, "endMovinglineX15");
                                end_X = maxClampTempW;
                            }

                            drawLine(regionBitmapCanvas, whitePait, start_X, start_Y, end_X, end_Y);
                            synchronized (regionLock) {
                                // The new line keeps the grabbed label, including any note, so
                                // addLine returns it to its index by tag digit.
                                Point origin = new Point((int) start_X, (int) start_Y);
                                Point terminus = new Point((int) end_X, (int) end_Y);
                                addLine(new LineView(movingLine.getmLabel(), new Line(origin, terminus)));

                                updateLineView();
                            }
                        } else if (lineMoveType == LINE_MOVE_POINT) {
                            if (lineMovePoint == LINE_START) {
                                float start_X = movingLine.getmLine().start.x + moveOffsetX;
                                float start_Y = movingLine.getmLine().start.y + moveOffsetY;
                                float end_X = movingLine.getmLine().end.x;
                                float end_Y = movingLine.getmLine().end.y;
                                if (start_X <= minClampTemp && start_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_START1");
                                    start_Y = minClampTemp;
                                    start_X = minClampTemp;
                                } else if (start_X <= minClampTemp && start_Y > minClampTemp && start_Y <= viewHeight) {
                                    Log.e(TAG, "LINE_START2");
                                    start_X = minClampTemp;
                                } else if (start_X <= minClampTemp && start_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_START3");
                                    start_X = minClampTemp;
                                    start_Y = maxClampTempH;
                                } else if (start_X >= viewWidth && start_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_START4");
                                    start_Y = minClampTemp;
                                } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_START5");
                                    start_X = maxClampTempW;
                                    start_Y = maxClampTempH;
                                } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_START6");
                                    start_Y = maxClampTempH;
                                } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_START7");
                                    start_Y = minClampTemp;
                                } else if (start_X >= viewWidth && start_Y > minClampTemp && start_Y < viewHeight) {
                                    Log.e(TAG, "LINE_START8");
                                    start_X = maxClampTempW;
                                }

                                if (end_X <= minClampTemp && end_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_START9");
                                    end_X = minClampTemp;
                                    end_Y = minClampTemp;
                                } else if (end_X <= minClampTemp && end_Y > minClampTemp && end_Y <= viewHeight) {
                                    Log.e(TAG, "LINE_START10");
                                    end_X = minClampTemp;
                                } else if (end_X <= minClampTemp && end_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_START11");
                                    end_X = minClampTemp;
                                    end_Y = maxClampTempH;
                                } else if (end_X >= viewWidth && end_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_START12");
                                } else if (end_X >= viewWidth && end_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_START13");
                                    end_X = maxClampTempW;
                                    end_Y = maxClampTempH;
                                } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_START14");
                                    end_Y = maxClampTempH;
                                } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_START15");
                                    end_Y = minClampTemp;
                                } else if (end_X >= viewWidth && end_Y > minClampTemp && end_Y < viewHeight) {
                                    Log.e(TAG, "LINE_START16");
                                    end_X = maxClampTempW;
                                }
                                drawLine(regionBitmapCanvas, whitePait, start_X, start_Y, end_X, end_Y);
                                synchronized (regionLock) {
                                    Point origin = new Point((int) start_X, (int) start_Y);
                                    Point terminus = new Point((int) end_X, (int) end_Y);
                                    addLine(new LineView(movingLine.getmLabel(), new Line(origin, terminus)));
                                    updateLineView();
                                }
                            } else if (lineMovePoint == LINE_END) {
                                float start_X = movingLine.getmLine().start.x;
                                float start_Y = movingLine.getmLine().start.y;
                                float end_X = movingLine.getmLine().end.x + moveOffsetX;
                                float end_Y = movingLine.getmLine().end.y + moveOffsetY;
                                if (start_X <= minClampTemp && start_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_END111");
                                    start_X = minClampTemp;
                                    start_Y = minClampTemp;
                                } else if (start_X <= minClampTemp && start_Y > minClampTemp && start_Y <= viewHeight) {
                                    Log.e(TAG, "LINE_END112");
                                    start_X = minClampTemp;
                                } else if (start_X <= minClampTemp && start_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_END113");
                                    start_X = minClampTemp;
                                    start_Y = maxClampTempH;
                                } else if (start_X >= viewWidth && start_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_END114");
                                    start_Y = minClampTemp;
                                } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_END115");
                                    start_X = maxClampTempW;
                                    start_Y = maxClampTempH;
                                } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_END116");
                                    start_Y = maxClampTempH;
                                } else if (start_X > minClampTemp && start_X <= viewWidth && start_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_END117");
                                    start_Y = minClampTemp;
                                } else if (start_X >= viewWidth && start_Y > minClampTemp && start_Y < viewHeight) {
                                    Log.e(TAG, "LINE_END118");
                                    start_X = maxClampTempW;
                                }

                                if (end_X <= minClampTemp && end_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_END119");
                                    end_X = minClampTemp;
                                    end_Y = minClampTemp;
                                } else if (end_X <= minClampTemp && end_Y > minClampTemp && end_Y <= viewHeight) {
                                    Log.e(TAG, "LINE_END110");
                                    end_X = minClampTemp;
                                } else if (end_X <= minClampTemp && end_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_END121");
                                    end_X = minClampTemp;
                                    end_Y = maxClampTempH;
                                } else if (end_X >= viewWidth && end_Y <= minClampTemp) {
                                    end_X = maxClampTempW;
                                    end_Y = minClampTemp;
                                } else if (end_X >= viewWidth && end_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_END122");
                                    end_X = maxClampTempW;
                                    end_Y = maxClampTempH;
                                } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y >= viewHeight) {
                                    Log.e(TAG, "LINE_END123");
                                    end_Y = maxClampTempH;
                                } else if (end_X > minClampTemp && end_X <= viewWidth && end_Y <= minClampTemp) {
                                    Log.e(TAG, "LINE_END124");
                                    end_Y = minClampTemp;
                                } else if (end_X >= viewWidth && end_Y > minClampTemp && end_Y < viewHeight) {
                                    Log.e(TAG, "LINE_END125");
                                    end_X = maxClampTempW;
                                }
                                drawLine(regionBitmapCanvas, whitePait, start_X, start_Y, end_X, end_Y);
                                synchronized (regionLock) {
                                    Point origin = new Point((int) start_X, (int) start_Y);
                                    Point terminus = new Point((int) end_X, (int) end_Y);
                                    addLine(new LineView(movingLine.getmLabel(), new Line(origin, terminus)));

                                    updateLineView();
                                }
                            }
                        }
                    }

                    updateLineView();
                    // Shows regionBitmap on the surface; readings return with the worker's next
                    // pass.
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            // Release in line mode ends here with false.
            return false;
        }
        //点状模式
        else if (temperatureRegionMode == REGION_MODE_POINT) {
            //在区域温度摄氏查看时，点的标签被屏幕挡住时，不增加和修改点坐标
            if(motionEvent.getY()<10){
                // A press here starts no drag, so its release is not taken for the end of an
                // earlier one. A point lifted on press is put back where it was if it is released
                // here.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    actionMode = ACTION_MODE_INSERT;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && actionMode == ACTION_MODE_MOVE) {
                    synchronized (regionLock) {
                        addPoint(movingPoint);
                    }
                    setBitmap();
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                // Returning true keeps the gesture with this listener even though nothing was
                // added or previewed.
                return true;
            }
            //按下
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                LogUtils.e("REGION_MODE_POINT->ACTION_DOWN startX = "+startX+" startY = "+startY);
                // getPointView returns a copy carrying the label and Point of the last point
                // within TOUCH_TOLERANCE on both axes, or a PointView at (0, 0) with an empty
                // label when none is near.
                PointView movingTempPointView = getPointView(new Point((int) startX, (int) startY));
                // A press with no point near starts an insert and shows a white crosshair at the
                // press; a press on a point starts a move.
                if (movingTempPointView.getmPoint().equals(new Point())) {
                    LogUtils.e("REGION_MODE_POINT->ACTION_MODE_INSERT");
                    actionMode = ACTION_MODE_INSERT;
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawPoint(canvas, whitePait, startX, startY);
                    getHolder().unlockCanvasAndPost(canvas);
                } else {
                    LogUtils.e("REGION_MODE_POINT->ACTION_MODE_MOVE");
                    actionMode = ACTION_MODE_MOVE;
                    movingPoint = movingTempPointView;
                    // The grabbed point leaves the list, matched by label, so regionBitmap and the
                    // worker omit it while it follows the finger.
                    synchronized (regionLock) {
                        deletePoint(movingPoint);
                    }

                    setBitmap();
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // Shows the point at its stored place until the first move event draws it at
                    // the offset.
                    drawPoint(canvas, whitePait, movingPoint.getmPoint().x, movingPoint.getmPoint().y);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
                //移动
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                // An insert drag moves the preview crosshair to the finger without clamping.
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawPoint(canvas, whitePait, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);
                } else if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                    // The preview follows the stored point plus the drag offset, not the finger
                    // itself, so grabbing a point slightly off-centre keeps that gap.
                    float moveOffsetX = endX - startX;
                    float moveOffsetY = endY - startY;
                    float start_X = movingPoint.getmPoint().x + moveOffsetX;
                    float start_Y = movingPoint.getmPoint().y + moveOffsetY;
                    // These locals shadow the endX and endY fields, which keep the raw finger
                    // position.
                    float endX = 0;
                    float endY = 0;
                    //将点限制在视图范围内
                    if (start_X <= 0 && start_Y <= 0) {
                        // Positions beyond an edge are pulled 5 px inside it: x -12 with y 300
                        // inside the view gives (5, 300).
                        endX = 5;
                        endY = 5;
                    } else if (start_X <= 0 && start_Y > 0 && start_Y <= viewHeight) {
                        endX = 5;
                        endY = start_Y;
                    } else if (start_X <= 0 && start_Y >= viewHeight) {
                        endX = 5;
                        endY = viewHeight - 5;
                    } else if (start_X >= viewWidth && start_Y <= 0) {
                        endX = start_X;
                        endY = 5;
                    } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                        endX = viewWidth - 5;
                        endY = viewHeight - 5;
                    } else if (start_X > 0 && start_X <= viewWidth && start_Y >= viewHeight) {
                        endX = start_X;
                        endY = viewHeight - 5;
                    } else if (start_X > 0 && start_X <= viewWidth && start_Y <= 0) {
                        endX = start_X;
                        endY = 5;
                    } else if (start_X >= viewWidth && start_Y > 0 && start_Y < viewHeight) {
                        endX = viewWidth - 5;
                        endY = start_Y;
                    } else {
                        endX = start_X;
                        endY = start_Y;
                    }

                    drawPoint(canvas, whitePait, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //抬起
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                // Any release of an insert stores a point at the release position, with no
                // tolerance test and no clamping.
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    //点的个数未达到上限时直接添加并绘制到位图上
                    if (mPontsList.size() < POINT_MAX_COUNT) {
                        // Below the cap the point is added in label order and drawn straight onto
                        // regionBitmap.
                        synchronized (regionLock) {
                            addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
                        }
                        drawPoint(new Canvas(regionBitmap), whitePait, endX, endY);
                    } else {
                        //达到上限时由addPoint将集合前移并替换最后一个点，然后重绘位图
                        synchronized (regionLock) {
                            addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
                        }
                        // At the cap addPoint dropped the oldest point and renumbered the rest, so
                        // regionBitmap is rebuilt from the lists.
                        setBitmap();
                    }

                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                } else if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas regionBitmapCanvas = new Canvas(regionBitmap);

                    float moveOffsetX = endX - startX;
                    float moveOffsetY = endY - startY;
                    // The final place is found as in the drag preview, except that a point pushed
                    // past the right edge at the top is also pulled to viewWidth - 5.
                    float start_X = movingPoint.getmPoint().x + moveOffsetX;
                    float start_Y = movingPoint.getmPoint().y + moveOffsetY;
                    float movingPointFinalX = 0;
                    float movingPointFinalY = 0;
                    if (start_X <= 0 && start_Y <= 0) {
                        movingPointFinalX = 5;
                        movingPointFinalY = 5;
                    } else if (start_X <= 0 && start_Y > 0 && start_Y <= viewHeight) {
                        movingPointFinalX = 5;
                        movingPointFinalY = start_Y;
                    } else if (start_X <= 0 && start_Y >= viewHeight) {
                        movingPointFinalX = 5;
                        movingPointFinalY = viewHeight - 5;
                    } else if (start_X >= viewWidth && start_Y <= 0) {
                        movingPointFinalX = viewWidth - 5;
                        movingPointFinalY = 5;
                    } else if (start_X >= viewWidth && start_Y >= viewHeight) {
                        movingPointFinalX = viewWidth - 5;
                        movingPointFinalY = viewHeight - 5;
                    } else if (start_X > 0 && start_X <= viewWidth && start_Y >= viewHeight) {
                        movingPointFinalX = start_X;
                        movingPointFinalY = viewHeight - 5;
                    } else if (start_X > 0 && start_X <= viewWidth && start_Y <= 0) {
                        movingPointFinalX = start_X;
                        movingPointFinalY = 5;
                    } else if (start_X >= viewWidth && start_Y > 0 && start_Y < viewHeight) {
                        movingPointFinalX = viewWidth - 5;
                        movingPointFinalY = start_Y;
                    } else {
                        movingPointFinalX = start_X;
                        movingPointFinalY = start_Y;
                    }

                    // The point is re-added with its label only when the release is beyond
                    // TOUCH_TOLERANCE from the press; a nearer release leaves it deleted, and
                    // regionBitmap, rebuilt on press, already omits it.
                    if (Math.abs(moveOffsetX) > TOUCH_TOLERANCE || Math.abs(moveOffsetY) > TOUCH_TOLERANCE) {
                        drawPoint(regionBitmapCanvas, whitePait, movingPointFinalX, movingPointFinalY);
                        synchronized (regionLock) {
                            addPoint(new PointView(movingPoint.getmLabel(), new Point((int) movingPointFinalX, (int) movingPointFinalY)));
                        }
                    }
                    updatePointView();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            // Release in point mode ends here with false; the other point-mode branches return
            // true.
            return false;
        }
        // With no region mode every event is consumed, so nothing else reacts to touches on the
        // overlay.
        if (temperatureRegionMode == REGION_MODE_NONE) {
            return true;
        }
        return false;
    }

    //添加一个点
    public void addPoint(PointView pointView) {

        // Below the cap, the point is inserted after every point with a lower label digit, so the
        // list stays in label order: "P2" goes to index 1 when P1 is present. New labels from
        // getPointLabel are the lowest free tag.
        if (mPontsList.size() < POINT_MAX_COUNT) {
            // The tag digit is read with Integer.valueOf on the second character, so each label
            // must start with a letter followed by a digit, or a NumberFormatException is thrown.
            int pos = Integer.valueOf(pointView.getmLabel().substring(1,2));
            int index = 0;
            while (index < mPontsList.size() && Integer.valueOf(mPontsList.get(index).getmLabel().substring(1,2)) < pos) {
                index++;
            }
            mPontsList.add(index, pointView);

            LogUtils.e("addPoint: "+pointView.getmPoint().x+";"+pointView.getmPoint().y);
        } else {
            //将数组集合向前移，最后一个位置选作待添加的位置
            for (int i = 0; i < mPontsList.size() - 1; i++) {
                // At the cap each later point moves down one slot and is renumbered, keeping any
                // note after the tag. Example: with P1, P2, P3 and a new P3, old P2 becomes P1 at
                // index 0, old P3 becomes P2 at index 1, and the new point takes index 2; old P1
                // is gone.
                PointView tempLineView = mPontsList.get(i + 1);
                tempLineView.setmLabel("P"+ (i + 1) + tempLineView.getmLabel().substring(2));
                mPontsList.set(i, tempLineView);
            }
            mPontsList.set(mPontsList.size() - 1, pointView);
        }
        // invalidate() asks for a view redraw; the surface itself is repainted by the caller or
        // the worker.
        invalidate();
    }

    //获取点
    public PointView getPointView(Point point) {
        // The no-hit value is a point at (0, 0) with an empty label, which onTouch recognises by
        // its Point. On a hit the copy receives the stored Point object itself, not a new one.
        PointView pointViewTemp = new PointView("", new Point());
        for (PointView pointView : mPontsList) {
            Point tempPoint = pointView.getmPoint();
            // A square hit area of side 2 × TOUCH_TOLERANCE around the touch; the loop does not
            // stop at a hit, so among overlapping points the later one in the list wins.
            if (tempPoint.x > point.x - TOUCH_TOLERANCE && tempPoint.x < point.x + TOUCH_TOLERANCE &&
                    tempPoint.y > point.y - TOUCH_TOLERANCE && tempPoint.y < point.y + TOUCH_TOLERANCE) {
                pointViewTemp.setmLabel(pointView.getmLabel());
                pointViewTemp.setmPoint(tempPoint);
            }
        }

        return pointViewTemp;
    }

    //按标签删除点
    public void deletePoint(PointView pointView) {
        // Removes only the first entry whose whole label, note included, equals the given one; an
        // unknown label removes nothing.
        for (int i = 0; i < mPontsList.size(); i++) {
            if (mPontsList.get(i).getmLabel().equals(pointView.getmLabel())) {
                mPontsList.remove(i);
                break;
            }
        }
        invalidate();
    }

    //删除第一个点，其余点前移并重新编号
    public void deletePoint() {
        // Removes index 0: each later point moves down one slot and is relabelled P1, P2 and so
        // on, which drops any note, and the last slot is removed. The list must hold at least one
        // point, since remove(-1) throws on an empty list.
        for (int i = 0; i < mPontsList.size() - 1; i++) {
            PointView tempLineView = mPontsList.get(i + 1);
            tempLineView.setmLabel("P"+ (i + 1));
            mPontsList.set(i, tempLineView);
        }

        //删除最后一个元素
        mPontsList.remove(mPontsList.size() - 1);
    }

    //添加一根线
    public void addLine(LineView lineView) {
        // Same scheme as addPoint with the L prefix: below the cap, insert after every line with a
        // smaller tag digit; at the cap, shift down, renumber and put the new line last.
        if (mLinesList.size() < LINE_MAX_COUNT) {
            int pos = Integer.valueOf(lineView.getmLabel().substring(1,2));
            int index = 0;
            while (index < mLinesList.size() && Integer.valueOf(mLinesList.get(index).getmLabel().substring(1,2)) < pos) {
                index++;
            }
            mLinesList.add(index, lineView);
        } else {
            //将数组集合向前移，最后一个位置选作待添加的位置
            for (int i = 0; i < mLinesList.size() - 1; i++) {
                LineView tempLineView = mLinesList.get(i + 1);
                tempLineView.setmLabel("L"+ (i + 1) + tempLineView.getmLabel().substring(2));
                mLinesList.set(i, tempLineView);
            }
            mLinesList.set(mLinesList.size() - 1, lineView);
        }
        invalidate();
    }

    //获取线 思路：点到线的距离小于TOUCH_TOLERANCE，且点的x在线的x范围(两端各扩展TOUCH_TOLERANCE)内
    public LineView getLineView(Point point) {
        // On a hit the list element itself is returned, so callers read its Line directly; the
        // no-hit value has a Line with no start and end.
        LineView lineViewTemp = new LineView("", new Line());
        for (int i = 0; i < mLinesList.size(); i++) {
            LineView tempLineView = mLinesList.get(i);
            Point lineStart = tempLineView.getmLine().start;
            Point lineEnd = tempLineView.getmLine().end;
            //点到直线的距离
            double distance = ((lineEnd.y - lineStart.y) * point.x - (lineEnd.x - lineStart.x) * point.y
                    + lineEnd.x * lineStart.y - lineStart.x * lineEnd.y)
                    / Math.sqrt(Math.pow(lineEnd.y - lineStart.y, 2.0) + Math.pow(lineEnd.x - lineStart.x, 2.0));
            // The distance is the signed perpendicular distance to the infinite line through both
            // ends, truncated to int, and the x test limits hits to the segment's span widened by
            // TOUCH_TOLERANCE. Example: line (0, 0) to (100, 0) and touch (50, 30) give (0 − 3000
            // + 0 − 0) / 100 = −30, a hit.
            if (Math.abs((int) distance) < TOUCH_TOLERANCE
                    && point.x > Math.min(lineStart.x, lineEnd.x) - TOUCH_TOLERANCE
                    && point.x < Math.max(lineStart.x, lineEnd.x) + TOUCH_TOLERANCE) {
                // No break: the last line in the list that passes wins.
                lineViewTemp = tempLineView;
            }
        }
        return lineViewTemp;
    }

    //按标签删除线
    public void deleteLine(LineView lineView) {
        // Matches the whole label, note included; the grabbed line from getLineView is the list
        // element, so it matches itself.
        for (int i = 0; i < mLinesList.size(); i++) {
            if (mLinesList.get(i).getmLabel().equals(lineView.getmLabel())) {
                mLinesList.remove(i);
                break;
            }
        }
        invalidate();
    }

    //添加一个矩形框
    public void addRectangle(RectView rectangle) {
        // Same label-ordered insert and shift-at-cap scheme as addPoint with the R prefix, checked
        // against RECTANGLE_MAX_COUNT, which setOperationStatus may have set to 1.
        if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
            int pos = Integer.valueOf(rectangle.getmLable().substring(1,2));
            if(mRectangleList.size()==0){
                mRectangleList.add(rectangle);
            }else{
                int index = 0;
                while (index < mRectangleList.size() && Integer.valueOf(mRectangleList.get(index).getmLable().substring(1,2)) < pos) {
                    index++;
                }
                mRectangleList.add(index, rectangle);
            }
        } else {
            //将数组集合向前移，最后一个位置选作待添加的位置
            for (int i = 0; i < mRectangleList.size() - 1; i++) {
                RectView tempRect = mRectangleList.get(i + 1);
                tempRect.setmLable("R"+ (i + 1) + tempRect.getmLable().substring(2));
                mRectangleList.set(i, tempRect);
            }
            mRectangleList.set(mRectangleList.size() - 1, rectangle);
        }
        invalidate();
    }

    //获取矩形框
    public RectView getRectangleView(Point point) {
        // Returns the last box whose Rect, grown by TOUCH_TOLERANCE on every side, strictly
        // contains the point, as the list element itself; otherwise a RectView with an empty Rect.
        RectView rectangleViewTemp = new RectView("", new Rect());
        for (int i = 0; i < mRectangleList.size(); i++) {
            RectView tempLineView = mRectangleList.get(i);
            //点在边框向外扩展TOUCH_TOLERANCE后的范围内
            if ((tempLineView.getmRect().left - TOUCH_TOLERANCE < point.x)
                    && ((tempLineView.getmRect().right + TOUCH_TOLERANCE) > point.x)
                    && ((tempLineView.getmRect().top - TOUCH_TOLERANCE) < point.y)
                    && ((tempLineView.getmRect().bottom + TOUCH_TOLERANCE) > point.y)) {
                rectangleViewTemp = tempLineView;
            }
        }
        return rectangleViewTemp;
    }

    //按标签删除矩形框
    public void deleteRectangle(RectView rectangle) {
        // Matches the whole label, so the grabbed box matches itself; an unknown label removes
        // nothing.
        for (int i = 0; i < mRectangleList.size(); i++) {
            if (mRectangleList.get(i).getmLable().equals(rectangle.getmLable())) {
                mRectangleList.remove(i);
                break;
            }
        }
        invalidate();
    }

    //在canvas上画点
    private void drawPoint(Canvas canvas, Paint mRegionPaint, float startX, float startY) {
        // A cross of two segments, each 2 × POINT_SIZE long and centred on the point, one
        // horizontal and one vertical.
        canvas.drawLines(new float[]{startX - POINT_SIZE, startY, startX + POINT_SIZE,
                startY, startX, startY - POINT_SIZE, startX, startY + POINT_SIZE}, mRegionPaint);
    }

    //在canvas上画线
    private void drawLine(Canvas canvas, Paint mRegionPaint, float startX, float startY, float endX, float endY) {
        canvas.drawLines(new float[]{startX, startY, endX, endY}, mRegionPaint);
    }

    //在canvas上画矩形
    private void drawRectangle(Canvas canvas, Paint mRegionPaint, float startX, float startY, float endX, float endY) {
        // Four segments given as end-point pairs: top, right, bottom and left edges; passing the
        // corners in either order draws the same outline.
        canvas.drawLines(new float[]{startX, startY, endX, startY, endX, startY, endX, endY, endX, endY,
                startX, endY, startX, endY, startX, startY}, mRegionPaint);
    }

    //在canvas上画点
    private void drawDot(Canvas canvas, Paint mRegionPaint, float startX, float startY) {
        // With the paint's stroke width and round cap this draws a filled dot as wide as the
        // stroke.
        canvas.drawPoint(startX, startY, mRegionPaint);
    }

    //将点,线,框绘制到备份的位图上
    private void setBitmap() {
        // Allocates a fresh transparent bitmap at the current view size, replacing regionBitmap,
        // and draws every stored point, line and box in white; callers use it whenever a shape was
        // removed or shapes were renumbered, since such changes cannot be drawn onto the old
        // bitmap.
        regionBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas regionBitmapCanvas = new Canvas(regionBitmap);
        int i = 0;
        for (i = 0; i < mPontsList.size(); i++) {
            PointView pointView = mPontsList.get(i);
            drawPoint(regionBitmapCanvas, whitePait, pointView.getmPoint().x, pointView.getmPoint().y);
        }
        for (i = 0; i < mLinesList.size(); i++) {
            LineView lineView = mLinesList.get(i);
            drawLine(regionBitmapCanvas, whitePait, lineView.getmLine().start.x, lineView.getmLine().start.y, lineView.getmLine().end.x, lineView.getmLine().end.y);
        }
        for (i = 0; i < mRectangleList.size(); i++) {
            RectView rectangle = mRectangleList.get(i);
            drawRectangle(regionBitmapCanvas, whitePait, rectangle.getmRect().left, rectangle.getmRect().top, rectangle.getmRect().right, rectangle.getmRect().bottom);
        }
    }

    /**
     * Built once in the constructor and reused; each start() wraps it in a new Thread.
     */
    private Runnable temperatureRunnable;
    /**
     * Null until start() runs, so stop() has to come after a start().
     */
    public Thread temperatureThread;

    /**
     * Sets the loop flag before starting so the first test in run passes; the view is also set
     * INVISIBLE here.
     */
    public void start(){
        runflag = true;
        temperatureThread = new Thread(temperatureRunnable);
        setVisibility(INVISIBLE);
        temperatureThread.start();
    }

    /**
     * Only clears the flag; the worker finishes its current pass and sleep, then returns, and a
     * later start() makes a new thread.
     */
    public void pause(){
        runflag = false;
    }

    /**
     * Leaves the surface fully transparent: after the overlay bitmap is drawn, drawPaint with a
     * CLEAR transfer mode wipes every pixel. Exceptions are printed, and the canvas is posted in
     * finally whenever one was obtained.
     */
    public void ClearDraw()
    {
        Canvas canvas = null;  //初始化一个画布

        try
        {
            canvas = getHolder().lockCanvas();    //获得画布对象，开始对画布画画
            if(canvas!=null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                Paint mPaint = new Paint();
                PorterDuffXfermode xMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);//清除上次绘制的图形
                mPaint.setXfermode(xMode);
                canvas.drawPaint(mPaint);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));//重置，SRC为源图像
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (canvas != null)
            {
                getHolder().unlockCanvasAndPost(canvas);//释放画布和更新显示
            }
        }
        postInvalidate();  //重绘画布
    }

    /**
     * Empties all three lists under regionLock, erases both bitmaps, wipes the surface and resets
     * the summary counts, so a long press right afterwards finds no entries; the worker then sees
     * no shapes and stops repainting.
     */
    public void clear(){
        synchronized (regionLock) {
            mPontsList.clear();
            mLinesList.clear();
            mRectangleList.clear();
        }
        if (regionAndValueBitmap != null) {
            LogUtils.e("regionAndValueBitmap.eraseColor");
            regionAndValueBitmap.eraseColor(Color.TRANSPARENT);
        }
        if (regionBitmap != null) {
            LogUtils.e("regionBitmap.eraseColor");
            regionBitmap.eraseColor(Color.TRANSPARENT);
        }
        ClearDraw();
        pointCou = 0;
        lineCou = 0;
        rectCou = 0;
    }

    /**
     * Stops the worker and waits for it: pause() clears the flag, interrupt() breaks a pending
     * sleep, and join() blocks the caller until run returns.
     */
    public void stop(){
        pause();
        temperatureThread.interrupt();
        try {
            temperatureThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public Bitmap getRegionAndValueBitmap() {
        return regionAndValueBitmap;
    }

    private float maxTemperature;

    public float getMaxTemperature() {
        return maxTemperature;
    }

    private float minTemperature;

    public float getMinTemperature() {
        return minTemperature;
    }

    /**
     * One reading per shape for a pass: the shape's label with its minimum, maximum and average as
     * read from the array, which drawTemperatureResult treats as Celsius. As a non-static inner
     * class, each instance holds a reference to the enclosing view.
     */
    public class TemperatureResult {

        private String lable;
        private float minTemperature;
        private float maxTemperature;
        private float averageTemperature;

        public TemperatureResult(String lable, float minTemperature, float maxTemperature, float averageTemperature) {
            this.lable = lable;
            this.minTemperature = minTemperature;
            this.maxTemperature = maxTemperature;
            this.averageTemperature = averageTemperature;
        }

        public float getMinTemperature() {
            return minTemperature;
        }

        public void setMinTemperature(float minTemperature) {
            this.minTemperature = minTemperature;
        }

        public float getMaxTemperature() {
            return maxTemperature;
        }

        public void setMaxTemperature(float maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public float getAverageTemperature() {
            return averageTemperature;
        }

        public void setAverageTemperature(float averageTemperature) {
            this.averageTemperature = averageTemperature;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }
    }

    /**
     * View pixels per sensor pixel on each axis, set by onMeasure; dividing a touch coordinate by
     * it gives a sensor column or row.
     */
    public float xscale = 0;
    public float yscale = 0;

    /**
     * Builds the text summary of mTemperatureResult and draws it on the given canvas in up to
     * three columns, lines, then points, then boxes, each a StaticLayout 300 px wide. It also
     * recounts lineCou, pointCou and rectCou, which dealLongClickAction uses to tell which entry a
     * long press lands on.
     */
    private void drawTemperatureResult(Canvas canvas, List<TemperatureResult> temperatureResultList, Context context) {
        // The unit preference defaults to "1"; "1" shows the values as read in Celsius, "2"
        // converts to Fahrenheit, "3" to Kelvin, and any other value draws nothing.
        String temperatureUnit = SharedPreferencesUtils.getString(context, "temperatureUnit", "1");

        // One decimal and at least one integer digit.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        String strLineTemp = new String();
        String strPointTemp = new String();
        String strRectTemp = new String();
        lineCou = 0;
        pointCou = 0;
        rectCou = 0;
        // Anchor corner and rotation follow the screen degree: 0 puts the summary at (10, 10), 90
        // at the top-right corner with text running downward, 270 at the bottom-left running
        // upward, 180 at the bottom-right upside down.
        int degree = mainActivity.getScreenDegree();
        float vLeft = 10;
        float vTop = 10;
        if (degree == 90) {
            vLeft = viewWidth - 10;
            vTop = 10;
        } else if (degree == 270) {
            vLeft = 10;
            vTop = viewHeight - 10;
        } else if (degree == 180) {
            vLeft = viewWidth - 10;
            vTop = viewHeight - 10;
        }
        if (temperatureUnit.equals("1")) {
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                // Kinds are told apart by the leading letter P, L or R of the label, tested in
                // that order.
                if (temperatureResult.getLable().startsWith("P")) {
                    // A point lists one value, its reading, because its minimum, maximum and
                    // average are equal; lines and boxes list maximum, average and minimum.
                    strPointTemp = strPointTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_label) + decimalFormat.format(temperatureResult.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n";
                    ++pointCou;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    strLineTemp = strLineTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_max) + decimalFormat.format(temperatureResult.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_avg) + decimalFormat.format(temperatureResult.getAverageTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_min) + decimalFormat.format(temperatureResult.getMinTemperature()) + context.getString(R.string.Celsius) + "\n";
                    ++lineCou;
                } else if (temperatureResult.getLable().startsWith("R")) {
                    strRectTemp = strRectTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_max) + decimalFormat.format(temperatureResult.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_avg) + decimalFormat.format(temperatureResult.getAverageTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_min) + decimalFormat.format(temperatureResult.getMinTemperature()) + context.getString(R.string.Celsius) + "\n";
                    ++rectCou;
                }
            }

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(40f);
            // The line column always starts at the anchor, even when it is empty.
            StaticLayout staticLayout1 = new StaticLayout(strLineTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            canvas.save();
            canvas.translate(vLeft, vTop);
            canvas.rotate(degree);
            staticLayout1.draw(canvas);
            canvas.restore();

            StaticLayout staticLayout2 = new StaticLayout(strPointTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            canvas.save();
            // The point column moves 320 px along the rotated row only when lines exist, otherwise
            // it takes the anchor; at degree 0 with lines it starts at x 10 + 320 = 330.
            if (strLineTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else {
                canvas.translate(vLeft, vTop);
            }
            canvas.rotate(degree);
            staticLayout2.draw(canvas);
            canvas.restore();

            StaticLayout staticLayout3 = new StaticLayout(strRectTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            canvas.save();
            // The box column takes the third slot, 640 px along, when both lines and points exist,
            // the second slot when exactly one kind does, and the anchor when neither does. These
            // slots match the bands from 330 and from 650 that dealLongClickAction tests at degree
            // 0.
            if (strLineTemp.length() > 0 && strPointTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 20, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 20);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 20);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 20, vTop);
                }
            } else if (strLineTemp.length() > 0 && strPointTemp.length() == 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else if (strLineTemp.length() == 0 && strPointTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else {
                canvas.translate(vLeft, vTop);
            }
            canvas.rotate(degree);
            staticLayout3.draw(canvas);
            canvas.restore();
        } else if (temperatureUnit.equals("2")) {
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                if (temperatureResult.getLable().startsWith("P")) {
                    // Fahrenheit is 1.8 × Celsius + 32 on each value, so a reading of 25 shows as
                    // 77.0.
                    strPointTemp = strPointTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_label) + decimalFormat.format((1.8 * temperatureResult.getMaxTemperature()) + 32) + context.getString(R.string.Felsius) + "\n";
                    ++pointCou;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    strLineTemp = strLineTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_max) + decimalFormat.format((1.8 * temperatureResult.getMaxTemperature()) + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_avg) + decimalFormat.format((1.8 * temperatureResult.getAverageTemperature()) + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_min) + decimalFormat.format((1.8 * temperatureResult.getMinTemperature()) + 32) + context.getString(R.string.Felsius) + "\n";
                    ++lineCou;
                } else if (temperatureResult.getLable().startsWith("R")) {
                    strRectTemp = strRectTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_max) + decimalFormat.format((1.8 * temperatureResult.getMaxTemperature()) + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_avg) + decimalFormat.format((1.8 * temperatureResult.getAverageTemperature()) + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_min) + decimalFormat.format((1.8 * temperatureResult.getMinTemperature()) + 32) + context.getString(R.string.Felsius) + "\n";
                    ++rectCou;
                }
            }

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(40f);
            // includepad is true in this unit and false in the Celsius branch, so vertical padding
            // of the text differs slightly between units.
            StaticLayout staticLayout1 = new StaticLayout(strLineTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            canvas.translate(vLeft, vTop);
            canvas.rotate(degree);
            staticLayout1.draw(canvas);
            canvas.restore();

            StaticLayout staticLayout2 = new StaticLayout(strPointTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (strLineTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else {
                canvas.translate(vLeft, vTop);
            }
            canvas.rotate(degree);
            staticLayout2.draw(canvas);
            canvas.restore();

            StaticLayout staticLayout3 = new StaticLayout(strRectTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (strLineTemp.length() > 0 && strPointTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 20, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 20);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 20);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 20, vTop);
                }
            } else if (strLineTemp.length() > 0 && strPointTemp.length() == 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else if (strLineTemp.length() == 0 && strPointTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else {
                canvas.translate(vLeft, vTop);
            }
            canvas.rotate(degree);
            staticLayout3.draw(canvas);
            canvas.restore();

        } else if (temperatureUnit.equals("3")) {
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                if (temperatureResult.getLable().startsWith("P")) {
                    // Kelvin adds 273.15 before one-decimal formatting, so a reading of 20 gives
                    // 293.15 before rounding.
                    strPointTemp = strPointTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_label) + decimalFormat.format(temperatureResult.getMaxTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n";
                    ++pointCou;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    strLineTemp = strLineTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_max) + decimalFormat.format(temperatureResult.getMaxTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_avg) + decimalFormat.format(temperatureResult.getAverageTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_min) + decimalFormat.format(temperatureResult.getMinTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n";
                    ++lineCou;
                } else if (temperatureResult.getLable().startsWith("R")) {
                    strRectTemp = strRectTemp + temperatureResult.getLable() + "\n" + context.getString(R.string.temp_max) + decimalFormat.format(temperatureResult.getMaxTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_avg) + decimalFormat.format(temperatureResult.getAverageTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_min) + decimalFormat.format(temperatureResult.getMinTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n";
                    ++rectCou;
                }
            }

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(40f);
            StaticLayout staticLayout1 = new StaticLayout(strLineTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            canvas.translate(vLeft, vTop);
            canvas.rotate(degree);
            staticLayout1.draw(canvas);
            canvas.restore();

            StaticLayout staticLayout2 = new StaticLayout(strPointTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (strLineTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else {
                canvas.translate(vLeft, vTop);
            }
            canvas.rotate(degree);
            staticLayout2.draw(canvas);
            canvas.restore();

            StaticLayout staticLayout3 = new StaticLayout(strRectTemp, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (strLineTemp.length() > 0 && strPointTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 20, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 20);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 20);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 20, vTop);
                }
            } else if (strLineTemp.length() > 0 && strPointTemp.length() == 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else if (strLineTemp.length() == 0 && strPointTemp.length() > 0) {
                if (degree == 0) {
                    canvas.translate(vLeft + 32 * 10, vTop);
                } else if (degree == 90) {
                    canvas.translate(vLeft, vTop + 32 * 10);
                } else if (degree == 270) {
                    canvas.translate(vLeft, vTop - 32 * 10);
                } else if (degree == 180) {
                    canvas.translate(vLeft - 32 * 10, vTop);
                }
            } else {
                canvas.translate(vLeft, vTop);
            }
            canvas.rotate(degree);
            staticLayout3.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Maps a long-press position to the tag of the summary entry under it and opens the edit
     * dialog for that tag. Fixed pixel bands per screen degree follow drawTemperatureResult's
     * columns, and the counts from the last summary decide which kind a column holds and how many
     * entries exist, so a press on a missing entry does nothing. The parameters shadow the touch
     * fields.
     */
    private void dealLongClickAction(float startX,float startY){

        int degree = mainActivity.getScreenDegree();
        LogUtils.e("dealLongClickAction->lineCou = "+ lineCou+ " pointCou = "+pointCou
                +" rectCou = "+rectCou+" degree = "+degree+" startX = "+startX+" startY = "+startY
                +" screenWidth = "+screenWidth+" screenHeight = "+screenHeight+" viewHeight="+viewHeight+" viewWidth="+viewWidth);

        // At 90 degrees the columns are bands of y (below 220, 330 to 540, 650 to 860) and entries
        // count leftward from screenWidth: lines and boxes from screenWidth - 195 in steps of 185
        // px, points from screenWidth - 105 in steps of 95 px.
        if(degree == 90){
            if(startY < 220){
                // The first column holds lines when any exist, otherwise points, otherwise boxes,
                // as the summary places them.
                if(lineCou > 0){
                    if(startX > screenWidth-195){
                        if(lineCou > 0){
                            showEditTemp(mainActivity,"L1");
                        }
                    }else if(startX > screenWidth-380&&startX < screenWidth-195){
                        if(lineCou > 1){
                            showEditTemp(mainActivity,"L2");
                        }
                    }else if(startX > screenWidth-565&&startX < screenWidth-380){
                        if(lineCou > 2){
                            showEditTemp(mainActivity,"L3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startX > screenWidth-105){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startX > screenWidth-200&&startX < screenWidth-105){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startX > screenWidth-295&&startX < screenWidth-200){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startX > screenWidth-195){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startX > screenWidth-380&&startX < screenWidth-195){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startX > screenWidth-565&&startX < screenWidth-380){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startY > 330&&startY < 540){
                // The second column holds boxes when there are no lines, otherwise points when any
                // exist, otherwise boxes.
                if(lineCou == 0){
                    if(startX > screenWidth-195){
                        if(rectCou > 0){
                            showEditTemp(mainActivity,"R1");
                        }
                    }else if(startX > screenWidth-380&&startX < screenWidth-195){
                        if(rectCou > 1){
                            showEditTemp(mainActivity,"R2");
                        }
                    }else if(startX > screenWidth-565&&startX < screenWidth-380){
                        if(rectCou > 2){
                            showEditTemp(mainActivity,"R3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startX > screenWidth-105){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startX > screenWidth-200&&startX < screenWidth-105){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startX > screenWidth-295&&startX < screenWidth-200){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startX > screenWidth-195){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startX > screenWidth-380&&startX < screenWidth-195){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startX > screenWidth-565&&startX < screenWidth-380){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startY > 650&&startY < 860){
                // The third column only ever holds boxes.
                if(startX > screenWidth-195){
                    if(rectCou > 0){
                        showEditTemp(mainActivity,"R1");
                    }
                }else if(startX > screenWidth-380&&startX < screenWidth-195){
                    if(rectCou > 1){
                        showEditTemp(mainActivity,"R2");
                    }
                }else if(startX > screenWidth-565&&startX < screenWidth-380){
                    if(rectCou > 2){
                        showEditTemp(mainActivity,"R3");
                    }
                }
            }
        }else if(degree == 270){
            // At 270 degrees the columns are counted up from viewHeight and entries rightward from
            // x 0: lines and boxes below 195, then up to 380 and 565; points up to 105, then 200
            // and 295.
            if(startY >= viewHeight - 220){
                if(lineCou > 0){
                    if(startX < 195){
                        if(lineCou > 0){
                            showEditTemp(mainActivity,"L1");
                        }
                    }else if(startX >= 195&&startX < 380){
                        if(lineCou > 1){
                            showEditTemp(mainActivity,"L2");
                        }
                    }else if(startX >= 380&&startX < 565){
                        if(lineCou > 2){
                            showEditTemp(mainActivity,"L3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startX <= 105){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startX > 105&&startX < 200){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startX >= 200&&startX < 295){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startX <= 195){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startX > 195&&startX < 380){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startX >= 380&&startX < 565){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startY >= viewHeight - 540&&startY <= viewHeight - 330){
                if(lineCou == 0){
                    if(startX <= 195){
                        if(rectCou > 0){
                            showEditTemp(mainActivity,"R1");
                        }
                    }else if(startX > 195&&startX <= 380){
                        if(rectCou > 1){
                            showEditTemp(mainActivity,"R2");
                        }
                    }else if(startX > 380&&startX <= 565){
                        if(rectCou > 2){
                            showEditTemp(mainActivity,"R3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startX <= 105){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startX > 105&&startX <= 200){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startX > 200&&startX <= 295){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startX <= 195){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startX > 195&&startX <= 380){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startX > 380&&startX <= 565){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startY >= viewHeight - 860&&startY <= viewHeight - 650){
                if(startX <= 195){
                    if(rectCou > 0){
                        showEditTemp(mainActivity,"R1");
                    }
                }else if(startX > 195&&startX <= 380){
                    if(rectCou > 1){
                        showEditTemp(mainActivity,"R2");
                    }
                }else if(startX > 380&&startX <= 565){
                    if(rectCou > 2){
                        showEditTemp(mainActivity,"R3");
                    }
                }
            }
        }else if(degree == 180){
            // At 180 degrees the columns are counted left from viewWidth and entries up from
            // viewHeight: lines and boxes from viewHeight - 210 in steps of 185 px, points from
            // viewHeight - 110 in steps of 95 px.
            if(startX >= viewWidth - 220){
                if(lineCou > 0){
                    if(startY >= viewHeight-210){
                        if(lineCou > 0){
                            showEditTemp(mainActivity,"L1");
                        }
                    }else if(startY >= viewHeight-395&&startY < viewHeight-210){
                        if(lineCou > 1){
                            showEditTemp(mainActivity,"L2");
                        }
                    }else if(startY >= viewHeight-580&&startY < viewHeight-395){
                        if(lineCou > 2){
                            showEditTemp(mainActivity,"L3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startY >= viewHeight-110){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startY >= viewHeight-205&&startY < viewHeight-110){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startY >= viewHeight-300&&startY < viewHeight-205){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startY >= viewHeight-210){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startY >= viewHeight-395&&startY < viewHeight-210){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startY >= viewHeight-580&&startY < viewHeight-395){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startX >= viewWidth-540&&startX <= viewWidth-330){
                if(lineCou == 0){
                    if(startY >= viewHeight-210){
                        if(rectCou > 0){
                            showEditTemp(mainActivity,"R1");
                        }
                    }else if(startY >= viewHeight-395&&startY < viewHeight-210){
                        if(rectCou > 1){
                            showEditTemp(mainActivity,"R2");
                        }
                    }else if(startY >= viewHeight-580&&startY < viewHeight-395){
                        if(rectCou > 2){
                            showEditTemp(mainActivity,"R3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startY >= viewHeight-110){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startY >= viewHeight-205&&startY < viewHeight-110){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startY >= viewHeight-300&&startY < viewHeight-205){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startY >= viewHeight-210){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startY >= viewHeight-395&&startY < viewHeight-210){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startY >= viewHeight-580&&startY < viewHeight-395){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startX >= viewWidth-860){
                if(startX < viewWidth-650){
                    if(startY >= viewHeight-210){
                        if(rectCou > 0){
                            showEditTemp(mainActivity,"R1");
                        }
                    }else if(startY >= viewHeight-395&&startY < viewHeight-210){
                        if(rectCou > 1){
                            showEditTemp(mainActivity,"R2");
                        }
                    }else if(startY >= viewHeight-580&&startY < viewHeight-395){
                        if(rectCou > 2){
                            showEditTemp(mainActivity,"R3");
                        }
                    }
                }
            }
        }else {
            // At 0 degrees the columns are bands of x (below 220, 330 to 540, 650 to 860) and
            // entries run down from the top: lines and boxes below 210, then to 395 and 580;
            // points below 110, then to 205 and 300. A press between bands, such as x 250, opens
            // nothing.
            if(startX < 220){
                if(lineCou > 0){
                    if(startY < 210){
                        if(lineCou > 0){
                            showEditTemp(mainActivity,"L1");
                        }
                    }else if(startY >= 210&&startY < 395){
                        if(lineCou > 1){
                            showEditTemp(mainActivity,"L2");
                        }
                    }else if(startY >= 395&&startY < 580){
                        if(lineCou > 2){
                            showEditTemp(mainActivity,"L3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startY < 110){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startY >= 110&&startY < 205){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startY >= 205&&startY < 300){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startY < 210){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startY >= 210&&startY < 395){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startY >= 395&&startY < 580){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startX > 330&&startX < 540){
                if(lineCou == 0){
                    if(startY < 210){
                        if(rectCou > 0){
                            showEditTemp(mainActivity,"R1");
                        }
                    }else if(startY >= 210&&startY < 395){
                        if(rectCou > 1){
                            showEditTemp(mainActivity,"R2");
                        }
                    }else if(startY >= 395&&startY < 580){
                        if(rectCou > 2){
                            showEditTemp(mainActivity,"R3");
                        }
                    }
                }else {
                    if(pointCou > 0){
                        if(startY < 110){
                            if(pointCou > 0){
                                showEditTemp(mainActivity,"P1");
                            }
                        }else if(startY >= 110&&startY < 205){
                            if(pointCou > 1){
                                showEditTemp(mainActivity,"P2");
                            }
                        }else if(startY >= 205&&startY < 300){
                            if(pointCou > 2){
                                showEditTemp(mainActivity,"P3");
                            }
                        }
                    }else {
                        if(startY < 210){
                            if(rectCou > 0){
                                showEditTemp(mainActivity,"R1");
                            }
                        }else if(startY >= 210&&startY < 395){
                            if(rectCou > 1){
                                showEditTemp(mainActivity,"R2");
                            }
                        }else if(startY >= 395&&startY < 580){
                            if(rectCou > 2){
                                showEditTemp(mainActivity,"R3");
                            }
                        }
                    }
                }
            }else if(startX >= 650&&startX < 860){
                if(startY < 210){
                    if(rectCou > 0){
                        showEditTemp(mainActivity,"R1");
                    }
                }else if(startY >= 210&&startY < 395){
                    if(rectCou > 1){
                        showEditTemp(mainActivity,"R2");
                    }
                }else if(startY >= 395&&startY < 580){
                    if(rectCou > 2){
                        showEditTemp(mainActivity,"R3");
                    }
                }
            }
        }
    }


    /**
     * Shows a centred, cancellable dialog titled with the tag. On OK, non-blank text renames the
     * shape at the index matching the tag's digit to tag + ":" + text; blank text shows a toast
     * and leaves the dialog open. Cancel or a touch outside closes it with nothing changed.
     */
    private void showEditTemp(Context mContext,final String temp){
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_edit_temp, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        final EditText tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_title.setText(temp);
        tv_content.requestFocus();
        tv_content.setSelection(tv_content.getText().length());
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        getResources().getDisplayMetrics();

        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = tv_content.getText().toString().trim();
                // StringUtils.isEmpty is applied to the trimmed text, so input of only spaces
                // counts as empty.
                if(StringUtils.isEmpty(trim)){
                    ToastUtils.showLong(getResources().getString(R.string.radiation_message));
                }else {
                    // Example: tag L2 and text pipe give "L2:pipe". Overlay labels draw only the
                    // first two characters, so the note shows in the summary text, while lookups
                    // by substring(0, 2) and substring(1, 2) still see L2.
                    String laber = temp+":"+trim;
                    // The index is the tag digit minus one, relying on the add methods keeping
                    // each list in label order; the new label appears on the worker's next pass.
                    if(temp.contains("L1")){
                        mLinesList.get(0).setmLabel(laber);
                    }else if(temp.contains("L2")){
                        mLinesList.get(1).setmLabel(laber);
                    }else if(temp.contains("L3")){
                        mLinesList.get(2).setmLabel(laber);
                    }else if(temp.contains("P1")){
                        mPontsList.get(0).setmLabel(laber);
                    }else if(temp.contains("P2")){
                        mPontsList.get(1).setmLabel(laber);
                    }else if(temp.contains("P3")){
                        mPontsList.get(2).setmLabel(laber);
                    }else if(temp.contains("R1")){
                        mRectangleList.get(0).setmLable(laber);
                    }else if(temp.contains("R2")){
                        mRectangleList.get(1).setmLable(laber);
                    }else if(temp.contains("R3")){
                        mRectangleList.get(2).setmLable(laber);
                    }
                    dialog.dismiss();
                }

            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the lowest of L1, L2 and L3 not used by a stored line, comparing only the first two
     * characters so notes are ignored; with L1 and L3 stored it returns L2. When all three are
     * used it returns L3, the slot addLine's shift at the cap frees.
     */
    private String getLineLabel(){

        List<String> labelList = new ArrayList<>();

        for (LineView lineView : mLinesList) {
            labelList.add(lineView.getmLabel().substring(0,2));
            LogUtils.e("REGION_MODE_LINE->ACTION_UP-ACTION_MODE_INSERT lineView.getmLabel = "+lineView.getmLabel());
        }

        if(!labelList.contains("L1")){
            return "L1";
        }else if(!labelList.contains("L2")){
            return "L2";
        }else {
            return "L3";
        }
    }

    /**
     * Same lowest-free-tag search over boxes with the R prefix; with only R1 stored it returns R2.
     */
    private String getRectLabel(){

        List<String> labelList = new ArrayList<>();

        for (RectView reView : mRectangleList) {
            labelList.add(reView.getmLable().substring(0,2));
        }

        if(!labelList.contains("R1")){
            return "R1";
        }else if(!labelList.contains("R2")){
            return "R2";
        }else {
            return "R3";
        }
    }

    /**
     * Same lowest-free-tag search over points with the P prefix; with P2 stored it returns P1,
     * which addPoint then places before P2.
     */
    private String getPointLabel(){

        List<String> labelList = new ArrayList<>();

        for (PointView pointView : mPontsList) {
            labelList.add(pointView.getmLabel().substring(0,2));
        }

        if(!labelList.contains("P1")){
            return "P1";
        }else if(!labelList.contains("P2")){
            return "P2";
        }else {
            return "P3";
        }
    }

    private void updateLineView(){

    }

    private void updateRectangleView(){

    }
    
    private void updatePointView(){

    }
}
