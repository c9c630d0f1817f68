/*
 * Lets the user place up to three points, line segments and rectangles on a thermal image by
 * touch, and reports the coldest and hottest reading inside each. Touch handlers on the UI thread
 * edit three shape lists under regionLock and paint the bare outlines into regionBitmap. A worker
 * thread from start() wakes about every 200 ms and divides shape positions by xscale and yscale to
 * index the frame. It marks the extremes with dots, labels each shape, posts the composite and
 * calls dlrActionCallBack. setImageSize must run before measuring, and setParentActivity and
 * setDLRActionCallBack before start(). A long press over the result text renames a shape.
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
import com.serenegiant.apply.OrientationDetector;
import com.serenegiant.apply.PointView;
import com.serenegiant.apply.RectView;
import com.serenegiant.apply.SharedPreferencesUtils;
import com.serenegiant.apply.SynchronizedBitmap;
import com.serenegiant.usb.ITemperatureCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// 以bitmap为底板进行实际绘画,bitmap和canvas需要重写onMeasure来设置大小
// 使用synchronized来实现对共享数据（bitmap/canvas）的分时访问
public class NormalEditImageView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    private String TAG = "TemperatureView";
    /**
     * Stroke width in two units: the dot paints pass it through DensityUtil.dp2px, while redPaint
     * and bluePaint1 use it as raw pixels, so changing it resizes the min/max dots and the label
     * strokes by different amounts.
     */
    private final int STROKE_WIDTH = 8;
    /**
     * Text size in pixels for painttxtLeft and for the TextPaint behind every result block in
     * drawTemperatureResult; the fixed hit bands in dealLongClickAction do not follow this value,
     * so changing it moves the text away from the bands a long press tests.
     */
    private final int TEXT_SIZE = 40;
    /**
     * Half-length of each arm of the cross drawn by drawPoint: a point at (100,100) gets strokes
     * from x 68 to 132 and from y 68 to 132.
     */
    private final int POINT_SIZE = 32;
    private final int DOT_RADIUS = 16;

    /**
     * Chosen on ACTION_DOWN and read by the ACTION_MOVE and ACTION_UP of the same gesture: INSERT
     * previews and then adds a new shape, MOVE drags a shape the press landed on.
     */
    private static final int ACTION_MODE_INSERT = 0;
    private static final int ACTION_MODE_MOVE = 1;

    /**
     * Pixel slack in view coordinates with two uses: the half-size of the hit box around points,
     * line ends, rectangle corners and edges, and the drag distance a gesture must exceed on some
     * axis before a line or rectangle insert, or any move, is committed.
     */
    private final int TOUCH_TOLERANCE = 48;
    /**
     * Limits enforced by addPoint and addLine: once a list holds three, a new entry pushes out the
     * oldest instead of being refused.
     */
    private final int POINT_MAX_COUNT = 3;
    private final int LINE_MAX_COUNT = 3;
    /**
     * Not final because setOperationStatus switches it between 1 and 3; addRectangle reads it on
     * every call, so lowering it while more rectangles exist sends the next add down the
     * replace-oldest path.
     */
    private int RECTANGLE_MAX_COUNT = 3;

    /**
     * Values for temperatureRegionMode; onTouch compares against them to decide which shape kind a
     * gesture edits, and NONE swallows touches without drawing.
     */
    public  static int REGION_MODE_NONE = 0;
    public static int REGION_MODE_POINT = 1;
    public static int REGION_MODE_LINE = 2;
    public static int REGION_MODE_RECTANGLE = 3;

    /**
     * Passed to setOperationStatus; PRO allows three rectangles and EASY one.
     */
    public static final int OPERATION_STATUS_EASY = 1;
    public static final int OPERATION_STATUS_PRO = 2;

    //point.x/xscale为TemperatureView取得的区域点的坐标
    public float xscale = 0, yscale = 0;
    /**
     * Content size of the view less padding, set in onMeasure; both bitmaps are created at this
     * size and every copy between bitmap and surface uses 0,0,viewWidth,viewHeight as both source
     * and destination rectangle.
     */
    private int viewWidth = 0, viewHeight = 0;
    /**
     * Size of one temperature frame; imageWidth is the row stride, so pixel (col,row) lives at row
     * * imageWidth + col in temperature1 or temperature2.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Guards the three shape lists and regionAndValueBitmap between touch edits on the UI thread
     * and the worker's measuring pass; each add or delete made from onTouch is wrapped in it.
     */
    private Object regionLock = new Object();

    /**
     * Shape lists in view coordinates, kept ordered by the digit in each label (P1, P2, P3 and so
     * on) so index i holds the entry labelled i+1, which showEditTemp relies on when it renames by
     * index.
     */
    private ArrayList<PointView> mPontsList = new ArrayList<PointView>();
    private ArrayList<LineView> mLinesList = new ArrayList<LineView>();
    private ArrayList<RectView> mRectangleList = new ArrayList<RectView>();
    /**
     * Rebuilt by the worker on every pass: cleared at the top of the loop, then one
     * TemperatureResult added per shape that overlaps the image, in rectangle, line, point order.
     */
    public ArrayList<TemperatureResult> mTemperatureResult = new ArrayList<TemperatureResult>();
    public ArrayList<TemperatureResult> mTemperatureResultList = new ArrayList<TemperatureResult>();
    /**
     * Which shape kind onTouch edits; read afresh on every event, so changing it mid-gesture sends
     * the rest of the gesture to a different branch.
     */
    private int temperatureRegionMode;

    /**
     * Set on ACTION_DOWN; the later ACTION_MOVE and ACTION_UP events of the gesture read it, so
     * the mode chosen at the press governs the whole drag.
     */
    private int actionMode;

    /**
     * All paints are built at the start of the worker runnable, so they are null until start() has
     * run; touch drawing uses whitePait and therefore needs start() first.
     */
    private Paint whitePait;
    private Paint bluePaint,bluePaint1;
    private Paint redPaint,redPointPaint;
    private Paint painttxtLeft;
    /**
     * Loop condition of the worker, set by start() and cleared by pause(); the loop also ends when
     * its thread is interrupted.
     */
    private boolean runflag = false;
    /**
     * Replaced by a new Thread on each start(); stop() interrupts and joins whichever thread is
     * held here.
     */
    public Thread temperatureThread;
    /**
     * Created on the constructing thread, so the delayed long-press runnable runs there; onTouch
     * posts to it on ACTION_DOWN and empties it on ACTION_UP.
     */
    private Handler mHandler = new Handler();
    /**
     * Entry counts per kind from the last drawTemperatureResult call; dealLongClickAction only
     * offers keys up to these counts, and clear() zeroes them.
     */
    private int lineCou = 0;
    private int pointCou = 0;
    private int rectCou = 0;
    /**
     * Composite of the outlines plus coldest and hottest dots and labels, redrawn by the worker
     * under regionLock each pass and then copied to the surface; onMeasure replaces it with a
     * blank bitmap.
     */
    private Bitmap regionAndValueBitmap;
    /**
     * Only the white shape outlines. onMeasure creates it once, committed gestures draw onto it
     * incrementally, and setBitmap replaces it with a full redraw when a shape is removed or a
     * limit pushes one out.
     */
    private Bitmap regionBitmap;
    /**
     * The shape caught at ACTION_DOWN in MOVE mode. It has already been removed from its list, so
     * ACTION_UP must add a copy back for the shape to survive the gesture.
     */
    private PointView movingPoint;
    private LineView movingLine;
    private RectView movingRectangle;
    /**
     * Line drag sub-mode from ACTION_DOWN: LINE_MOVE_ENTIRE shifts both ends, LINE_MOVE_POINT
     * shifts only the end named by lineMovePoint.
     */
    private int lineMoveType;
    private int lineMovePoint;
    /**
     * Rectangle drag sub-mode from ACTION_DOWN; rectangleMoveEdge is read only under
     * RECTANGLE_MOVE_EDGE and rectangleMoveCorner only under RECTANGLE_MOVE_CORNER.
     */
    private int rectangleMoveType;
    private int rectangleMoveEdge;
    private int rectangleMoveCorner;
    private static final int LINE_START = 0;
    private static final int LINE_END = 1;
    private static final int LINE_MOVE_ENTIRE = 0;
    private static final int LINE_MOVE_POINT = 1;
    private static final int RECTANGLE_MOVE_ENTIRE = 0;
    private static final int RECTANGLE_TOP_EDGE = 1;
    /**
     * Edge and corner codes reuse the same small numbers, LEFT_EDGE and LEFT_TOP_CORNER both being
     * 0; they never clash because each lives in its own field and is read only after
     * rectangleMoveType picks it.
     */
    private static final int RECTANGLE_LEFT_EDGE = 0;
    private static final int RECTANGLE_RIGHT_EDGE = 2;
    private static final int RECTANGLE_BOTTOM_EDGE = 3;
    private static final int RECTANGLE_MOVE_EDGE = 1;
    private static final int RECTANGLE_MOVE_CORNER = 2;
    private static final int RECTANGLE_LEFT_TOP_CORNER = 0;
    private static final int RECTANGLE_RIGHT_TOP_CORNER = 1;
    private static final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;
    private static final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;
    /**
     * View coordinates of the gesture's ACTION_DOWN (start) and of its latest event (end); every
     * drag offset is end minus start, applied to the shape as it was at the press.
     */
    private float startX, startY, endX, endY;
    /**
     * Last value given to setOperationStatus; only its effect on RECTANGLE_MAX_COUNT is used here.
     */
    private int mOperationStatus;
    /**
     * Supplies getScreenDegree, which turns the labels in the worker and selects the layout in
     * drawTemperatureResult and dealLongClickAction; it must be set through setParentActivity
     * before start().
     */
    private AnalysisPic_Activity mainActivity;
    private float maxTemperature;
    private float minTemperature;
    private static final int PIXCOUNT = 5;
    /**
     * Read once in the constructor; the 90-degree branch of dealLongClickAction measures its hit
     * bands from the right edge of this screen width rather than from the view width.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private OrientationDetector orientationListener;

    /**
     * Frame buffer used when MyApp.isLittleBee is not 1, filled by the callback or replaced by
     * setTemperatureData; temperature2 serves the isLittleBee == 1 case. The worker indexes
     * whichever applies with the current imageWidth, so the frame size given to setImageSize must
     * match the buffer.
     */
    private float[] temperature1 = new float[384 * 288];
    private float[] temperature2 = new float[256 * 192];

    private SynchronizedBitmap syncimage;
    public int tabNum = 0;

    // 接收温度数据，按图像大小复制到temperature1
    public final ITemperatureCallback ahITemperatureCallback = new ITemperatureCallback() {
        @Override
        public void onReceiveTemperature(float[] temperature) {
            // Copies exactly imageHeight * imageWidth values into temperature1, whatever
            // MyApp.isLittleBee says; arraycopy throws if the incoming frame or temperature1 is
            // shorter than that, and a 256 x 192 image needs 49152 values.
            System.arraycopy(temperature, 0, temperature1, 0, imageHeight * imageWidth);
        }
    };

    /**
     * Chains through the two-argument constructor to the three-argument one, which does all setup.
     */
    public NormalEditImageView(Context context) {
        this(context, null);
    }

    /**
     * The worker calls dlrAction on its own thread after every frame it posts and does not check
     * for null, so this must be set before start().
     */
    public void setDLRActionCallBack(dlrActionCallBack dlrActionCallBack) {
        this.dlrActionCallBack = dlrActionCallBack;
    }

    /**
     * Returns the same callback object each time; registering it with a frame source routes frames
     * into temperature1.
     */
    public ITemperatureCallback getTemperatureCallback() {
        return ahITemperatureCallback;
    }

    /**
     * Returns the live temperature1 array itself, not a copy, so callers see later frames and any
     * writes they make reach the worker.
     */
    public float[] GetTemperatureData() {
        return temperature1;
    }

    /**
     * Must run before the view is measured: onMeasure divides the measured size by these values,
     * and zero gives infinite scales. It also sets the row stride and copy length used for every
     * frame.
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Getters hand out the live lists that the worker reads and touches edit, so changes a caller
     * makes show up on the next pass.
     */
    public ArrayList<RectView> getRectangle() {
        return mRectangleList;
    }

    public ArrayList<LineView> getLine() {
        return mLinesList;
    }

    public ArrayList<PointView> getPoint() {
        return mPontsList;
    }

    /**
     * Replaces the list with the caller's own object, which is then edited in place by touches and
     * read by the worker.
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

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    /**
     * Takes effect on the next touch event; an unknown value makes onTouch return false without
     * drawing, while REGION_MODE_NONE consumes the event.
     */
    public void setTemperatureRegionMode(int temperatureRegionMode) {

        this.temperatureRegionMode = temperatureRegionMode;
    }
    public void setTemperatureData(float[] data){
        // Installs the caller's array as the live frame by reference: into temperature2 when
        // MyApp.isLittleBee is 1, otherwise into temperature1, so writes the caller makes later
        // are seen by the worker's next pass.
        if (MyApp.isLittleBee == 1){
            temperature2 = data;
        }else {
            if (MyApp.deviceName.equals("DX600")){
                temperature1 = new float[640*512];
            }else {
                temperature1 = new float[384*288];
            }

            temperature1 = data;
        }

    }

    /**
     * Passes style 0 on to the main constructor.
     */
    public NormalEditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The cast makes this throw ClassCastException for any activity other than
     * AnalysisPic_Activity; the stored activity supplies getScreenDegree to the worker and the
     * long-press code.
     */
    public void setParentActivity(Activity act) {
        this.mainActivity = (AnalysisPic_Activity) act;
    }

    /**
     * PRO allows three rectangles and EASY one; any other value keeps the previous limit.
     * Rectangles already in the list are not removed when the limit drops.
     */
    public void setOperationStatus(int status) {
        this.mOperationStatus = status;

        if (this.mOperationStatus == OPERATION_STATUS_PRO) {
            RECTANGLE_MAX_COUNT = 3;
        } else if (this.mOperationStatus == OPERATION_STATUS_EASY) {
            RECTANGLE_MAX_COUNT = 1;
        }
    }

    /**
     * Registers the view as its own surface callback and touch listener and builds the worker
     * runnable, but starts no thread; start() does that.
     */
    public NormalEditImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        setOnTouchListener(this);

        // Screen size is captured once here, so later rotation does not update it.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        // Worker body: builds the paints, then loops measuring every shape and posting the
        // composite until runflag is cleared or the thread is interrupted.
        runnable = new Runnable() {
            @Override
            public void run() {
                // whitePait outlines shapes and previews in onTouch and setBitmap; the other
                // paints belong to the measuring pass.
                whitePait = new Paint();
                whitePait.setColor(Color.WHITE);
                whitePait.setStrokeWidth(3F);
                whitePait.setAntiAlias(true);
                whitePait.setStrokeJoin(Paint.Join.ROUND);
                whitePait.setStrokeCap(Paint.Cap.ROUND);

                bluePaint = new Paint();
                bluePaint.setStrokeWidth(DensityUtil.dp2px(context, STROKE_WIDTH));
                bluePaint.setColor(Color.BLUE);
                bluePaint.setAntiAlias(true);
                bluePaint.setStrokeJoin(Paint.Join.ROUND);
                bluePaint.setStrokeCap(Paint.Cap.ROUND);

                // Red dots mark the hottest pixel and blue dots the coldest; both use round caps,
                // so drawDot renders a disc as wide as the stroke.
                redPointPaint = new Paint();
                redPointPaint.setStrokeWidth(DensityUtil.dp2px(context, STROKE_WIDTH));
                redPointPaint.setColor(Color.RED);
                redPointPaint.setAntiAlias(true);
                redPointPaint.setStrokeJoin(Paint.Join.ROUND);
                redPointPaint.setStrokeCap(Paint.Cap.ROUND);

                // Used for the two-character shape labels drawn beside each shape, with 50 px
                // text.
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

                // Each pass clears results, measures under regionLock, posts the composite and
                // sleeps about 200 ms, so results refresh roughly five times a second when drawing
                // is quick.
                while (!temperatureThread.isInterrupted() && runflag) {
                    // Emptied at the start of every pass, before regionLock is taken; when no
                    // shapes exist it stays empty.
                    mTemperatureResult.clear();
                    Log.i("Wx6669988", mRectangleList.size() + "------" + mLinesList.size() + "-----------" + mPontsList.size());
                    // With no shapes the pass draws and posts nothing and the callback is not
                    // called, so the surface keeps whatever was last posted, for example the blank
                    // frame from clear().
                    if (mRectangleList.size() != 0 || mLinesList.size() != 0 || mPontsList.size() != 0) {

                        // The lock covers the whole measuring pass, so a touch that adds or
                        // deletes a shape waits until the composite is finished.
                        synchronized (regionLock) {
                            Canvas canvasRegionValue = new Canvas(regionAndValueBitmap);
                            canvasRegionValue.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清空画布
                            // Starts the composite from the outline bitmap so outlines, dots and
                            // labels end up in one frame.
                            canvasRegionValue.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                            for (int i = 0; i < mRectangleList.size(); i++) {
                                RectView rectView = mRectangleList.get(i);

                                // Shapes are stored in view pixels; dividing by the scales gives
                                // image pixels, truncated toward zero. With xscale 3.0 a left edge
                                // at 301 becomes column 100.
                                int left = (int) (rectView.getmRect().left / xscale);
                                int top = (int) (rectView.getmRect().top / yscale);
                                int right = (int) (rectView.getmRect().right / xscale);
                                int bottom = (int) (rectView.getmRect().bottom / yscale);

                                int tempIndex = 0;
                                float yishu = 0;
                                float minTemp;
                                float maxTemp;
                                // Clamps to the image with right and bottom as exclusive bounds:
                                // for a 256 x 192 image a rectangle reaching view x 900 at xscale
                                // 3.0 is cut to right 256, so columns up to 255 are scanned.
                                top = top > 0 ? top : 0;
                                left = left > 0 ? left : 0;
                                right = right < imageWidth ? right : imageWidth;
                                bottom = bottom < imageHeight ? bottom : imageHeight;
                                // Rectangles that end up empty or entirely off the image are
                                // skipped and get no result, so the result list can be shorter
                                // than the shape list.
                                if (right <= left || bottom <= top || left >= imageWidth || top >= imageHeight || right <= 0 || bottom <= 0)
                                    continue;
                                if (left > right) {
                                    int temp = right;
                                    right = left;
                                    left = temp;
                                    int temp1 = bottom;
                                    bottom = top;
                                    top = temp1;
                                }
                                // Both extremes are seeded from the top-left pixel of the clamped
                                // box; the scan below revisits that pixel, so the seed only sets
                                // the starting comparison.
                                if (MyApp.isLittleBee == 1){
                                    maxTemp = temperature2[(top * imageWidth + left)];
                                    minTemp = temperature2[(top * imageWidth + left)];
                                }else {
                                    maxTemp = temperature1[(top * imageWidth + left)];
                                    minTemp = temperature1[(top * imageWidth + left)];
                                }

                                // arrayIndex holds the image column and row of the hottest pixel
                                // and minTempScreenX and minTempScreenY those of the coldest; both
                                // stay in image pixels until multiplied by the scales when drawn.
                                int[] arrayIndex = new int[2];
                                arrayIndex[0] = left;
                                arrayIndex[1] = top;

                                float minTempScreenX = left;
                                float minTempScreenY = top;

                                {
                                    // Scans column by column, each column top to bottom, over the
                                    // half-open box. The <= and >= tests let equal readings move
                                    // the mark, so ties go to the pixel scanned last: in a box
                                    // where every reading is 25.0 both dots end up at column
                                    // right-1, row bottom-1.
                                    for (int srow = left; srow < right; srow++) {
                                        // train_rows and train_rowe are the smaller and larger of
                                        // top and bottom, which fixes the row range for the inner
                                        // loop.
                                        int train_rows = top <= bottom ? top : bottom;
                                        int train_rowe = top <= bottom ? bottom : top;
                                        for (int rows = train_rows; rows < train_rowe; rows++) {
                                            // Row-major index: column 100, row 50 in a 256-wide
                                            // frame reads entry 50 * 256 + 100 = 12900.
                                            tempIndex = (rows * imageWidth + srow);
                                            if (MyApp.isLittleBee == 1){
                                                yishu = temperature2[tempIndex];
                                            }else {
                                                yishu = temperature1[tempIndex];
                                            }

                                            if (maxTemp <= yishu) {
                                                maxTemp = yishu;
                                                arrayIndex[0] = srow;
                                                arrayIndex[1] = rows;
                                            }

                                            if (minTemp >= yishu) {
                                                minTemp = yishu;
                                                minTempScreenY = rows;
                                                minTempScreenX = srow;
                                            }
                                        }
                                    }

                                    // Dots are drawn back in view pixels by multiplying the image
                                    // position by the scales, so they snap to the image grid:
                                    // image column 100 at xscale 3.0 is drawn at view x 300.
                                    drawDot(canvasRegionValue,bluePaint,xscale * minTempScreenX, yscale * minTempScreenY);
                                    canvasRegionValue.save();
                                    // The label is turned by the activity's screen degree about
                                    // the rectangle centre; save and restore keep that rotation
                                    // from affecting later drawing on the composite.
                                    canvasRegionValue.rotate(mainActivity.getScreenDegree(),(rectView.getmRect().left + rectView.getmRect().right) / 2,(rectView.getmRect().top + rectView.getmRect().bottom) / 2);

                                    // drawText with range 0 to 2 paints only the first two
                                    // characters, so a renamed label such as R1:pipe still shows
                                    // as R1 on the image; a label shorter than two characters
                                    // makes this throw.
                                    canvasRegionValue.drawText(rectView.getmLable(), 0, 2, ((rectView.getmRect().left + rectView.getmRect().right) / 2), ((rectView.getmRect().top + rectView.getmRect().bottom) / 2), redPaint);
                                    canvasRegionValue.restore();

                                    drawDot(canvasRegionValue,redPointPaint,xscale * arrayIndex[0], yscale * arrayIndex[1]);

                                    // The average is the midpoint of the extremes, not the mean of
                                    // all pixels: min 20.0 and max 30.0 give 25.0 however the
                                    // readings in between are spread.
                                    mTemperatureResult.add(new TemperatureResult(rectView.getmLable(), minTemp, maxTemp, (minTemp + maxTemp) / 2));
                                }

                            }
                            // 为线段绘制温度
                            for (int i = 0; i < mLinesList.size(); i++) {
                                LineView lineView = mLinesList.get(i);

                                float temperature;

                                // Both ends convert to image pixels by dividing by the scales;
                                // only the end row is then clamped, into 0 to imageHeight - 5.
                                int startPositionX = (int) (lineView.getmLine().start.x / xscale);
                                int startPositionY = (int) (lineView.getmLine().start.y / yscale);
                                int endPositionX = (int) (lineView.getmLine().end.x / xscale);
                                int endPositionY = (int) (lineView.getmLine().end.y / yscale);
                                float maxTemp, minTemp;
                                int min_x, max_x, min_y, max_y;
                                // Example for a 192-row image: an end row of 188 or more becomes
                                // 187, and a negative end row becomes 0.
                                endPositionY = endPositionY <= 0 ? 0 : endPositionY;
                                endPositionY = endPositionY >= imageHeight - 4 ? imageHeight - 5 : endPositionY;
                                // Bounding box of the line in image pixels, used only to skip
                                // lines that lie completely outside the image.
                                min_x = Math.min(startPositionX, endPositionX);
                                max_x = Math.max(startPositionX, endPositionX);
                                min_y = Math.min(startPositionY, endPositionY);
                                max_y = Math.max(startPositionY, endPositionY);
                                if (min_x >= imageWidth || max_x <= 0 || min_y >= imageHeight || max_y <= 0)
                                    continue;
                                // Seeds both extremes from the end pixel, and the four screen
                                // positions below start there too, so when no sample beats it
                                // strictly both dots sit at the end point.
                                if (MyApp.isLittleBee == 1){
                                    maxTemp = temperature2[endPositionY * imageWidth + endPositionX];
                                    minTemp = temperature2[endPositionY * imageWidth + endPositionX];
                                }else {
                                    maxTemp = temperature1[endPositionY * imageWidth + endPositionX];
                                    minTemp = temperature1[endPositionY * imageWidth + endPositionX];
                                }

                                int maxTempScreenX = endPositionX;
                                int minTempScreenX = endPositionX;
                                int maxTempScreenY = endPositionY;
                                int minTempScreenY = endPositionY;
                                int x = 0;

                                // The line is sampled once per pixel along its longer axis, from
                                // the end point back to the start, so (0,50) to (100,52) is read
                                // in all 101 columns.
                                int steps = Math.max(max_x - min_x, max_y - min_y);
                                // Math.max(steps, 1) keeps a zero-length line from dividing by
                                // zero; it then samples only step 0, the end pixel. The strict <
                                // and > tests keep the first sample on ties, so equal readings
                                // leave the mark nearest the end point.
                                for (int step = 0; step <= steps; step++) {
                                    // Walks from the end toward the start with rounding: for end
                                    // (100,52), start (0,50) and 100 steps, step 25 reads row 52 -
                                    // round(2 * 25 / 100) = 51 and column 100 - round(100 * 25 /
                                    // 100) = 75.
                                    int row = endPositionY - Math.round((float) (endPositionY - startPositionY) * step / Math.max(steps, 1));
                                    x = endPositionX - Math.round((float) (endPositionX - startPositionX) * step / Math.max(steps, 1));
                                    if (MyApp.isLittleBee == 1){
                                        temperature = temperature2[(row *imageWidth + x)];
                                    }else {
                                        temperature = temperature1[(row *imageWidth + x)];
                                    }


                                    if (maxTemp < temperature) {
                                        maxTemp = temperature;
                                        maxTempScreenX = x;
                                        maxTempScreenY = row;
                                    }
                                    if (minTemp > temperature) {
                                        minTemp = temperature;
                                        minTempScreenX = x;
                                        minTempScreenY = row;
                                    }
                                }

                                canvasRegionValue.save();
                                float degree = mainActivity.getScreenDegree();
                                // The label goes at the line midpoint, 5 px above it, turned by
                                // the screen degree about that same spot. The midpoint uses the
                                // converted ends, so it follows the clamped end row rather than
                                // the stored one.
                                canvasRegionValue.rotate(degree, ((startPositionX + endPositionX) * xscale / 2), ((startPositionY + endPositionY) * yscale / 2) - 5);

                                canvasRegionValue.drawText(lineView.getmLabel(), 0, 2, ((startPositionX + endPositionX) * xscale / 2), ((startPositionY + endPositionY) * yscale / 2) - 5, redPaint);

                                canvasRegionValue.restore();

                                // Coldest in blue, hottest in red, both converted from image
                                // pixels back to view pixels.
                                drawDot(canvasRegionValue,bluePaint,xscale * minTempScreenX, yscale * minTempScreenY);
                                drawDot(canvasRegionValue,redPointPaint,xscale * maxTempScreenX, yscale * maxTempScreenY);

                                // Same midpoint rule as rectangles: a line reading from 18.0 to
                                // 34.0 gets an average of 26.0.
                                mTemperatureResult.add(new TemperatureResult(lineView.getmLabel(), minTemp, maxTemp, (minTemp + maxTemp) / 2));
                            }
                            // 为点绘制温度
                            for (int i = 0; i < mPontsList.size(); i++) {
                                PointView pointView = mPontsList.get(i);

                                // Converts to image pixels, then pulls x into 0 to imageWidth and
                                // y into 0 to imageHeight - 5; the test after that drops points
                                // whose column is 0 or imageWidth, or whose row is 0, so only
                                // points strictly inside on those sides are measured.
                                int pointPositionX = (int) (pointView.getmPoint().x / xscale);
                                int pointPositionY = (int) (pointView.getmPoint().y / yscale);
                                int tempIndex;
                                pointPositionX = pointPositionX <= 0 ? 0 : pointPositionX;
                                pointPositionX = pointPositionX >= imageWidth ? imageWidth : pointPositionX;
                                pointPositionY = pointPositionY <= 0 ? 0 : pointPositionY;
                                // Example for a 192-row image: a point at image row 190 is
                                // measured at row 187 rather than dropped.
                                pointPositionY = pointPositionY >= imageHeight - 4 ? imageHeight - 5 : pointPositionY;
                                if (pointPositionX >= imageWidth || pointPositionX <= 0 || pointPositionY >= imageHeight || pointPositionY <= 0)
                                    continue;
                                // Row-major index of the sampled pixel; with imageWidth 256 a
                                // point at column 40, row 30 reads entry 30 * 256 + 40 = 7720.
                                tempIndex = (pointPositionY  * imageWidth + pointPositionX);

                                // The dot is drawn at the sampled image pixel scaled back, so it
                                // can sit a few view pixels from the cross the user placed.
                                drawDot(canvasRegionValue,bluePaint,xscale * pointPositionX, yscale * pointPositionY);

                                canvasRegionValue.save();
                                // The label sits 5 px left of and 25 px above the sampled
                                // position, rotated about that anchor.
                                canvasRegionValue.rotate(mainActivity.getScreenDegree(),xscale * pointPositionX - 5, yscale * pointPositionY - 25);
                                canvasRegionValue.drawText(pointView.getmLabel(),0, 2,xscale * pointPositionX - 5, yscale * pointPositionY - 25, redPaint);
                                canvasRegionValue.restore();

                                // A point has one reading, so minimum, maximum and average all
                                // hold the same value.
                                if (MyApp.isLittleBee == 1){
                                    mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature2[tempIndex], temperature2[tempIndex], temperature2[tempIndex]));
                                }else {
                                    mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature1[tempIndex], temperature1[tempIndex], temperature1[tempIndex]));
                                }
                            }

                        }

                        // The surface is locked only after regionLock is released. A null canvas,
                        // returned while the surface does not exist, jumps to the next pass
                        // straight away, skipping both the callback and the 200 ms sleep.
                        Canvas canvasHolder = getHolder().lockCanvas();
                        if (canvasHolder == null) {
                            continue;
                        }
                        canvasHolder.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清空原图像,透明

                        // Copies the finished composite while the surface is locked;
                        // unlockCanvasAndPost then shows it.
                        canvasHolder.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                        getHolder().unlockCanvasAndPost(canvasHolder);
                        // Runs on this worker thread after each posted frame; nothing here checks
                        // it for null, so it must have been set.
                        dlrActionCallBack.dlrAction();
                        invalidate();

                    }

                    // Thread.sleep is static and pauses the worker itself. An interrupt during the
                    // sleep lands in the catch, which sets the interrupt flag again so the while
                    // test sees isInterrupted() and the loop ends; stop() depends on this to
                    // finish its join.
                    try {
                        temperatureThread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        temperatureThread.interrupt();
                    }

                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes straight from the measure specs, less padding: a spec of 800 px with 16
        // px padding on each side leaves 768, which over a 256-pixel-wide image gives xscale 3.0.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        width -= (paddingLeft + paddingRight);
        height -= (paddingTop + paddingBottom);

        // View pixels per image pixel on each axis; shapes are stored in view pixels and divided
        // by these to index the frame. They are zero until the first measure, and infinite if
        // setImageSize has not run.
        xscale = width / (float) imageWidth;
        yscale = height / (float) imageHeight;

        viewWidth = width;
        viewHeight = height;

        Log.i("Wx6669999", xscale + "================2==========" + yscale);
        Log.i("Wx6669999", imageWidth + "================3==========" + imageHeight);

        // The outline bitmap is created only once, so shapes drawn before a re-measure survive it,
        // while the composite is always replaced by a blank one of the new size and stays blank
        // until the next worker pass.
        if (regionBitmap == null)
            regionBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

        regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        //将SurfaceView置于窗口顶层
        this.setZOrderOnTop(true);

        // super.onMeasure records the measured dimensions; the scales above come from the spec
        // sizes and do not depend on it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Together with setZOrderOnTop from onMeasure this lets whatever lies under the view show
        // through the cleared areas of each posted frame.
        SurfaceHolder holder = surfaceHolder;
        //设置SurfaceView为透明
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * Nothing stops the worker here; its null-canvas check covers the time without a surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Long-press detection runs in every mode: ACTION_DOWN posts dealLongClickAction 500 ms
        // later and ACTION_UP removes every pending message from mHandler. ACTION_MOVE does not
        // cancel it, so a drag held longer than 500 ms also opens the rename dialog for whatever
        // text cell lies under the press point.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float clickX = motionEvent.getX();
                float clickY = motionEvent.getY();
                LogUtils.e("dealLongClickAction->clickX = " + clickX + " clickY = " + clickY);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealLongClickAction(clickX, clickY);
                    }
                }, 500);
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacksAndMessages(null);
        }

        // Point mode follows the common pattern: ACTION_DOWN either starts a new preview or picks
        // an existing point and removes it, ACTION_MOVE redraws the preview straight onto the
        // surface over regionBitmap, and ACTION_UP commits into the list and regionBitmap.
        if (temperatureRegionMode == REGION_MODE_POINT) {
            // 忽略靠近顶部边缘的触摸
            if (motionEvent.getY() < 10 && !(motionEvent.getAction() == MotionEvent.ACTION_UP && actionMode == ACTION_MODE_MOVE)) {
                // A press here starts no drag, so its release is not taken for the end of an
                // earlier one.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    actionMode = ACTION_MODE_INSERT;
                }
                // Returning true keeps the gesture coming to this listener, so its later events
                // still arrive here.
                return true;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                LogUtils.e("REGION_MODE_POINT->ACTION_DOWN startX = " + startX + " startY = " + startY);
                // getPointView returns a placeholder whose point is (0,0) when no stored point
                // lies within 48 px on both axes; that zero point is how a miss is told apart from
                // a hit.
                PointView pointView = getPointView(new Point((int) startX, (int) startY));
                if (pointView.getmPoint().equals(new Point())) {
                    LogUtils.e("REGION_MODE_POINT->ACTION_MODE_INSERT");
                    actionMode = ACTION_MODE_INSERT;
                    // The insert preview is drawn straight onto the surface over the outline
                    // bitmap; the worker's next pass overwrites it, and nothing enters the list
                    // until ACTION_UP.
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawPoint(canvas, whitePait, startX, startY);
                    getHolder().unlockCanvasAndPost(canvas);
                } else {
                    LogUtils.e("REGION_MODE_POINT->ACTION_MODE_MOVE");
                    actionMode = ACTION_MODE_MOVE;
                    movingPoint = pointView;
                    // The picked point leaves the list under the lock so the worker stops
                    // measuring it during the drag, and setBitmap then redraws the outlines
                    // without it before the preview cross is shown.
                    synchronized (regionLock) {
                        deletePoint(movingPoint);
                    }
                    setBitmap();
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawPoint(canvas, whitePait, movingPoint.getmPoint().x, movingPoint.getmPoint().y);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // ACTION_MOVE only redraws the preview; the lists are not touched until ACTION_UP.
                endX = motionEvent.getX();
                endY = motionEvent.getY();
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
                    float deltaX, deltaY, pointX, pointY;
                    // The offset is applied to the point as it was at the press, not accumulated
                    // per event, so each move event draws the point at its original place plus the
                    // finger's travel since the press.
                    deltaX = endX - startX;
                    deltaY = endY - startY;
                    pointX = (movingPoint.getmPoint().x + deltaX);
                    pointY = (movingPoint.getmPoint().y + deltaY);

                    // Clamps the preview to 5 px inside the view. Example with viewWidth 768: a
                    // point at x 760 dragged 20 px right gives 780, which with y in range falls to
                    // the last case and becomes 763.
                    if (pointX <= 0 && pointY <= 0) {
                        pointX = 5;
                        pointY = 5;
                    } else if (pointX <= 0 && pointY > 0 && pointY <= viewHeight) {
                        pointX = 5;
                    } else if (pointX <= 0 && pointY >= viewHeight) {
                        pointX = 5;
                        pointY = viewHeight - 5;
                    } else if (pointX >= viewWidth && pointY <= 0) {
                        pointY = 5;
                    } else if (pointX >= viewWidth && pointY >= viewHeight) {
                        pointX = viewWidth - 5;
                        pointY = viewHeight - 5;
                    } else if (pointX > 0 && pointX <= viewWidth && pointY >= viewHeight) {
                        pointY = viewHeight - 5;
                    } else if (pointX > 0 && pointX <= viewWidth && pointY <= 0) {
                        pointY = 5;
                    } else if (pointX >= viewWidth && pointY > 0 && pointY < viewHeight) {
                        pointX = viewWidth - 5;
                    }

                    drawPoint(canvas, whitePait, pointX, pointY);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
            }
            else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                // Point inserts need no minimum drag: a tap adds a point where the finger lifts.
                // Below the limit it is added and drawn onto regionBitmap; at the limit addPoint
                // pushes out the oldest, so the whole outline bitmap is rebuilt instead.
                if (actionMode == ACTION_MODE_INSERT) {

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (mPontsList.size() < POINT_MAX_COUNT) {
                        synchronized (regionLock) {
                            // getPointLabel runs before addPoint and names the smallest free slot;
                            // at the limit it returns P3, which matches the slot addPoint fills
                            // after shifting.
                            addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
                        }
                        // Drawing the new cross on top is enough here because nothing was removed;
                        // the surface is refreshed from regionBitmap just below.
                        Canvas pointCanvas = new Canvas(regionBitmap);
                        drawPoint(pointCanvas, whitePait, endX, endY);
                    } else {
                        synchronized (regionLock) {
                            addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
                        }
                        setBitmap();

                    }
                    // Either way the surface shows the updated outlines at once, without waiting
                    // for the worker.
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                } else if (actionMode == ACTION_MODE_MOVE) {
                    // The release position is clamped the same way as the preview, then kept only
                    // if the finger travelled more than 48 px on some axis. Otherwise nothing is
                    // re-added, and since ACTION_DOWN already removed the point, a short tap on an
                    // existing point deletes it.
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas regionCanvas = new Canvas(regionBitmap);
                    float pointX, pointY;
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    pointX = (movingPoint.getmPoint().x + deltaX);
                    pointY = (movingPoint.getmPoint().y + deltaY);

                    if (pointX <= 0 && pointY <= 0) {
                        pointX = 5;
                        pointY = 5;
                    } else if (pointX <= 0 && pointY > 0 && pointY <= viewHeight) {
                        pointX = 5;
                    } else if (pointX <= 0 && pointY >= viewHeight) {
                        pointX = 5;
                        pointY = viewHeight - 5;
                    } else if (pointX >= viewWidth && pointY <= 0) {
                        pointX = viewWidth - 5;
                        pointY = 5;
                    } else if (pointX >= viewWidth && pointY >= viewHeight) {
                        pointX = viewWidth - 5;
                        pointY = viewHeight - 5;
                    } else if (pointX > 0 && pointX <= viewWidth && pointY >= viewHeight) {
                        pointY = viewHeight - 5;
                    } else if (pointX > 0 && pointX <= viewWidth && pointY <= 0) {
                        pointY = 5;
                    } else if (pointX >= viewWidth && pointY > 0 && pointY < viewHeight) {
                        pointX = viewWidth - 5;
                    }

                    if (Math.abs(deltaX) > TOUCH_TOLERANCE || Math.abs(deltaY) > TOUCH_TOLERANCE) {
                        drawPoint(regionCanvas, whitePait, pointX, pointY);
                        synchronized (regionLock) {
                            // The moved point keeps its label, which also gives addPoint its slot
                            // in the list.
                            addPoint(new PointView(movingPoint.getmLabel(), new Point((int) pointX, (int) pointY)));
                        }

                    }
                    updatePointView();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);


                }

            }
        } else if (temperatureRegionMode == REGION_MODE_LINE) {
            // Line mode follows the same press, preview and commit pattern as points, with the
            // grabbed part of the line decided at the press.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                LineView lineView = getLineView(new Point((int) startX, (int) startY));
                // A null start or end on the returned LineView is treated as a miss; a hit is the
                // stored LineView itself, so movingLine refers to the entry about to be removed.
                if (lineView.getmLine().start == null || lineView.getmLine().end == null) {
                    actionMode = ACTION_MODE_INSERT;

                } else {
                    actionMode = ACTION_MODE_MOVE;
                    movingLine = lineView;
                    // Chooses what the drag moves: within 48 px of the start on both axes drags
                    // the start, else near the end drags the end, else the whole line. The start
                    // is tested first, so on a line shorter than the box the start wins.
                    if (startX > lineView.getmLine().start.x - TOUCH_TOLERANCE && startX < lineView.getmLine().start.x + TOUCH_TOLERANCE && startY > lineView.getmLine().start.y - TOUCH_TOLERANCE && startY < lineView.getmLine().start.y + TOUCH_TOLERANCE) {
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_START;
                    } else if (startX > lineView.getmLine().end.x - TOUCH_TOLERANCE && startX < lineView.getmLine().end.x + TOUCH_TOLERANCE && startY > lineView.getmLine().end.y - TOUCH_TOLERANCE && startY < lineView.getmLine().end.y + TOUCH_TOLERANCE) {
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_END;
                    } else {
                        //LINE_MOVE_ENTIRE
                        lineMoveType = LINE_MOVE_ENTIRE;
                    }
                    // Removing by label under the lock and rebuilding regionBitmap takes the line
                    // out of both measuring and the outline while the white preview stands in for
                    // it.
                    synchronized (regionLock) {
                        deleteLine(lineView);
                    }

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    setBitmap();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The preview shows the line at its old place until the first move event.
                    drawLine(canvas, whitePait, lineView.getmLine().start.x, lineView.getmLine().start.y, lineView.getmLine().end.x, lineView.getmLine().end.y);
                    getHolder().unlockCanvasAndPost(canvas);

                }
                return true;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The insert preview clamps only the moving end: below 0 becomes 0, at or past
                    // the width or height becomes 5 px inside. The start stays where the finger
                    // went down.
                    if (endX < 0) {
                        endX = 0;
                    } else if (endX >= viewWidth) {
                        endX = viewWidth - 5;
                    }

                    if (endY < 0) {
                        endY = 0;
                    } else if (endY >= viewHeight) {
                        endY = viewHeight - 5;
                    }

                    drawLine(canvas, whitePait, startX, startY, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);
                } else if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    float deltaX, deltaY, startPositionX, startPositionY, endPositionX, endPositionY;
                    deltaX = endX - startX;
                    deltaY = endY - startY;
                    // Both ends shift by the same offset, but each is clamped on its own, so
                    // pushing a line against an edge flattens or shortens it: with viewWidth 768,
                    // ends at x 700 and 760 moved 40 px right become 740 and 763.
                    if (lineMoveType == LINE_MOVE_ENTIRE) {
                        startPositionX = movingLine.getmLine().start.x + deltaX;
                        startPositionY = movingLine.getmLine().start.y + deltaY;
                        endPositionX = movingLine.getmLine().end.x + deltaX;
                        endPositionY = movingLine.getmLine().end.y + deltaY;


                        // Clamp chain for one end: off the left becomes 0, off the bottom becomes
                        // viewHeight - 5, and the combined cases handle the corners; each end has
                        // its own chain.
                        if (startPositionX <= 0 && startPositionY <= 0) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE1");
                            startPositionX = 0;
                            startPositionY = 0;
                        } else if (startPositionX <= 0 && startPositionY > 0 && startPositionY <= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE2");
                            startPositionX = 0;
                        } else if (startPositionX <= 0 && startPositionY >= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE3");
                            startPositionX = 0;
                            startPositionY = viewHeight - 5;
                        } else if (startPositionX >= viewWidth && startPositionY <= 0) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE4");
                            startPositionY = 0;
                        } else if (startPositionX >= viewWidth && startPositionY >= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE5");
                            startPositionX = viewWidth - 5;
                            startPositionY = viewHeight - 5;
                        } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY >= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE6");
                            startPositionY = viewHeight - 5;
                        } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY <= 0) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE7");
                            startPositionY = 0;
                        } else if (startPositionX >= viewWidth && startPositionY > 0 && startPositionY < viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE8");
                            startPositionX = viewWidth - 5;
                        }

                        if (endPositionX <= 0 && endPositionY <= 0) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE9");
                            endPositionX = 0;
                            endPositionY = 0;
                        } else if (endPositionX <= 0 && endPositionY > 0 && endPositionY <= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE10");
                            endPositionX = 0;
                        } else if (endPositionX <= 0 && endPositionY >= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE11");
                            endPositionX = 0;
                            endPositionY = viewHeight - 5;
                        } else if (endPositionX >= viewWidth && endPositionY <= 0) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE12");
                            endPositionY = 0;
                            endPositionX = viewWidth;
                        } else if (endPositionX >= viewWidth && endPositionY >= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE13");
                            endPositionX = viewWidth - 5;
                            endPositionY = viewHeight - 5;
                        } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY >= viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE14");
                            endPositionY = viewHeight - 5;
                        } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY <= 0) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE15");
                            endPositionY = 0;
                        } else if (endPositionX >= viewWidth && endPositionY > 0 && endPositionY < viewHeight) {
                            Log.e(TAG, "LINE_MOVE_ENTIRE16");
                            endPositionX = viewWidth - 5;
                        }

                        drawLine(canvas, whitePait, startPositionX, startPositionY, endPositionX, endPositionY);

                    } else if (lineMoveType == LINE_MOVE_POINT) {
                        // Only the grabbed end takes the offset; the other end still passes
                        // through the same clamp chain.
                        if (lineMovePoint == LINE_START) {
                            startPositionX = movingLine.getmLine().start.x + deltaX;
                            startPositionY = movingLine.getmLine().start.y + deltaY;
                            endPositionX = movingLine.getmLine().end.x;
                            endPositionY = movingLine.getmLine().end.y;

                            if (startPositionX <= 0 && startPositionY <= 0) {
                                Log.e(TAG, "LINE_MOVE_POINT1");
                                startPositionX = 0;
                                startPositionY = 0;
                            } else if (startPositionX <= 0 && startPositionY > 0 && startPositionY <= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT2");
                                startPositionX = 0;
                            } else if (startPositionX <= 0 && startPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT3");
                                startPositionX = 0;
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX >= viewWidth && startPositionY <= 0) {
                                Log.e(TAG, "LINE_MOVE_POINT4");
                                startPositionY = 0;
                            } else if (startPositionX >= viewWidth && startPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT5");
                                startPositionX = viewWidth - 5;
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT6");
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY <= 0) {
                                Log.e(TAG, "LINE_MOVE_POINT7");
                                startPositionY = 0;
                            } else if (startPositionX >= viewWidth && startPositionY > 0 && startPositionY < viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT8");
                                startPositionX = viewWidth - 5;
                            }
                            if (endPositionX <= 0 && endPositionY <= 0) {
                                Log.e(TAG, "LINE_MOVE_POINT9");
                                endPositionX = 0;
                                endPositionY = 0;
                            } else if (endPositionX <= 0 && endPositionY > 0 && endPositionY <= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT10");
                                endPositionX = 0;
                            } else if (endPositionX <= 0 && endPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT11");
                                endPositionX = 0;
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX >= viewWidth && endPositionY <= 0) {
                                Log.e(TAG, "LINE_MOVE_POINT12");
                            } else if (endPositionX >= viewWidth && endPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT13");
                                endPositionX = viewWidth - 5;
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT14");
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY <= 0) {
                                Log.e(TAG, "LINE_MOVE_POINT15");
                                endPositionY = 0;
                            } else if (endPositionX >= viewWidth && endPositionY > 0 && endPositionY < viewHeight) {
                                Log.e(TAG, "LINE_MOVE_POINT16");
                                endPositionX = viewWidth - 5;
                            }

                            drawLine(canvas, whitePait, startPositionX, startPositionY, endPositionX, endPositionY);
                        } else if (lineMovePoint == LINE_END) {
                            startPositionX = movingLine.getmLine().start.x;
                            startPositionY = movingLine.getmLine().start.y;
                            endPositionX = movingLine.getmLine().end.x + deltaX;
                            endPositionY = movingLine.getmLine().end.y + deltaY;


                            if (startPositionX <= 0 && startPositionY <= 0) {
                                Log.e(TAG, "LINE_END1");
                                startPositionX = 0;
                                startPositionY = 0;
                            } else if (startPositionX <= 0 && startPositionY > 0 && startPositionY <= viewHeight) {
                                Log.e(TAG, "LINE_END2");
                                startPositionX = 0;
                            } else if (startPositionX <= 0 && startPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_END3");
                                startPositionX = 0;
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX >= viewWidth && startPositionY <= 0) {
                                Log.e(TAG, "LINE_END4");
                                startPositionY = 0;
                            } else if (startPositionX >= viewWidth && startPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_END5");
                                startPositionX = viewWidth - 5;
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_END6");
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY <= 0) {
                                Log.e(TAG, "LINE_END7");
                                startPositionY = 0;
                            } else if (startPositionX >= viewWidth && startPositionY > 0 && startPositionY < viewHeight) {
                                Log.e(TAG, "LINE_END8");
                                startPositionX = viewWidth - 5;
                            }

                            if (endPositionX <= 0 && endPositionY <= 0) {
                                Log.e(TAG, "LINE_END9");
                                endPositionX = 0;
                                endPositionY = 0;
                            } else if (endPositionX <= 0 && endPositionY > 0 && endPositionY <= viewHeight) {
                                Log.e(TAG, "LINE_END10");
                                endPositionX = 0;
                            } else if (endPositionX <= 0 && endPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_END11");
                                endPositionX = 0;
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX >= viewWidth && endPositionY <= 0) {
                                Log.e(TAG, "LINE_END12");
                                endPositionX = 0;
                            } else if (endPositionX >= viewWidth && endPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_END13");
                                endPositionX = viewWidth - 5;
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY >= viewHeight) {
                                Log.e(TAG, "LINE_END14");
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY <= 0) {
                                Log.e(TAG, "LINE_END15");
                                endPositionY = 0;
                            } else if (endPositionX >= viewWidth && endPositionY > 0 && endPositionY < viewHeight) {
                                Log.e(TAG, "LINE_END16");
                                endPositionX = viewWidth - 5;
                            }
                            drawLine(canvas, whitePait, startPositionX, startPositionY, endPositionX, endPositionY);

                        }

                    }
                    getHolder().unlockCanvasAndPost(canvas);
                }
                //end action move
                return true;

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Commits a new line only when the finger travelled more than 48 px on some axis;
                // a shorter gesture just redraws the surface from regionBitmap, leaving no trace
                // of the preview.
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        // The end is clamped as in the preview, then both ends are truncated to
                        // whole view pixels for the stored Line.
                        if (endX < 0) {
                            endX = 0;
                        } else if (endX >= viewWidth) {
                            endX = viewWidth - 5;
                        }

                        if (endY < 0) {
                            endY = 0;
                        } else if (endY >= viewHeight) {
                            endY = viewHeight - 5;
                        }

                        Point pointStart = new Point((int) startX, (int) startY);
                        Point pointEnd = new Point((int) endX, (int) endY);
                        // Below the limit the new line is drawn onto regionBitmap over the others;
                        // at the limit addLine pushes out the oldest, so setBitmap redraws
                        // everything.
                        if (mLinesList.size() < LINE_MAX_COUNT) {
                            synchronized (regionLock) {
                                addLine(new LineView(getLineLabel(), new Line(pointStart, pointEnd)));
                            }
                            Canvas lineCanvas = new Canvas(regionBitmap);
                            drawLine(lineCanvas, whitePait, startX, startY, endX, endY);
                        } else {
                            synchronized (regionLock) {
                                addLine(new LineView(getLineLabel(), new Line(pointStart, pointEnd)));
                            }
                            setBitmap();
                        }
                    }
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                } else if (actionMode == ACTION_MODE_MOVE) {
                    // Same 48 px rule as for points: a shorter release leaves the line deleted,
                    // because ACTION_DOWN already took it out of the list.
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas lineCanvas = new Canvas(regionBitmap);
                    float deltaX, deltaY, startPositionX, startPositionY, endPositionX, endPositionY;
                    deltaX = endX - startX;
                    deltaY = endY - startY;

                    if (Math.abs(deltaX) > TOUCH_TOLERANCE || Math.abs(deltaY) > TOUCH_TOLERANCE) {
                        // The committed position repeats the preview's arithmetic and clamping on
                        // the final offset, so the stored line matches the last preview drawn.
                        if (lineMoveType == LINE_MOVE_ENTIRE) {
                            startPositionX = movingLine.getmLine().start.x + deltaX;
                            startPositionY = movingLine.getmLine().start.y + deltaY;
                            endPositionX = movingLine.getmLine().end.x + deltaX;
                            endPositionY = movingLine.getmLine().end.y + deltaY;

                            if (startPositionX <= 0 && startPositionY <= 0) {
                                Log.e(TAG, "endMovinglineX1");
                                startPositionX = 0;
                                startPositionY = 0;
                            } else if (startPositionX <= 0 && startPositionY > 0 && startPositionY <= viewHeight) {
                                Log.e(TAG, "endMovinglineX2");
                                startPositionX = 0;
                            } else if (startPositionX <= 0 && startPositionY >= viewHeight) {
                                Log.e(TAG, "endMovinglineX3");
                                startPositionX = 0;
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX >= viewWidth && startPositionY <= 0) {
                                Log.e(TAG, "endMovinglineX4");
                                startPositionY = 0;
                            } else if (startPositionX >= viewWidth && startPositionY >= viewHeight) {
                                Log.e(TAG, "endMovinglineX5");
                                startPositionX = viewWidth - 5;
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY >= viewHeight) {
                                Log.e(TAG, "endMovinglineX6");
                                startPositionY = viewHeight - 5;
                            } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY <= 0) {
                                Log.e(TAG, "endMovinglineX7");
                                startPositionY = 0;
                            } else if (startPositionX >= viewWidth && startPositionY > 0 && startPositionY < viewHeight) {
                                Log.e(TAG, "endMovinglineX8");
                                startPositionX = viewWidth - 5;
                            }

                            if (endPositionX <= 0 && endPositionY <= 0) {
                                Log.e(TAG, "endMovinglineX9");
                                endPositionX = 0;
                                endPositionY = 0;
                            } else if (endPositionX <= 0 && endPositionY > 0 && endPositionY <= viewHeight) {
                                Log.e(TAG, "endMovinglineX10");
                                endPositionX = 0;
                            } else if (endPositionX <= 0 && endPositionY >= viewHeight) {
                                Log.e(TAG, "endMovinglineX11");
                                endPositionX = 0;
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX >= viewWidth && endPositionY <= 0) {
                                Log.e(TAG, "endMovinglineX松手");
                                endPositionY = 0;
                                endPositionX = viewWidth;
                            } else if (endPositionX >= viewWidth && endPositionY >= viewHeight) {
                                Log.e(TAG, "endMovinglineX12");
                                endPositionX = viewWidth - 5;
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY >= viewHeight) {
                                Log.e(TAG, "endMovinglineX13");
                                endPositionY = viewHeight - 5;
                            } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY <= 0) {
                                Log.e(TAG, "endMovinglineX14");
                                endPositionY = 0;
                            } else if (endPositionX >= viewWidth && endPositionY > 0 && endPositionY < viewHeight) {
                                Log.e(TAG, "endMovinglineX15");
                                endPositionX = viewWidth - 5;
                            }

                            // The moved line is drawn onto regionBitmap and re-added with its old
                            // label, so it returns to its numbered slot in mLinesList.
                            drawLine(lineCanvas, whitePait, startPositionX, startPositionY, endPositionX, endPositionY);
                            synchronized (regionLock) {
                                Point pointStart = new Point((int) startPositionX, (int) startPositionY);
                                Point pointEnd = new Point((int) endPositionX, (int) endPositionY);
                                addLine(new LineView(movingLine.getmLabel(), new Line(pointStart, pointEnd)));
                                updateLineView();
                            }

                        } else if (lineMoveType == LINE_MOVE_POINT) {
                            if (lineMovePoint == LINE_START) {
                                startPositionX = movingLine.getmLine().start.x + deltaX;
                                startPositionY = movingLine.getmLine().start.y + deltaY;
                                endPositionX = movingLine.getmLine().end.x;
                                endPositionY = movingLine.getmLine().end.y;


                                if (startPositionX <= 0 && startPositionY <= 0) {
                                    Log.e(TAG, "LINE_START1");
                                    startPositionX = 0;
                                    startPositionY = 0;
                                } else if (startPositionX <= 0 && startPositionY > 0 && startPositionY <= viewHeight) {
                                    Log.e(TAG, "LINE_START2");
                                    startPositionX = 0;
                                } else if (startPositionX <= 0 && startPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_START3");
                                    startPositionX = 0;
                                    startPositionY = viewHeight - 5;
                                } else if (startPositionX >= viewWidth && startPositionY <= 0) {
                                    Log.e(TAG, "LINE_START4");
                                    startPositionY = 0;
                                } else if (startPositionX >= viewWidth && startPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_START5");
                                    startPositionX = viewWidth - 5;
                                    startPositionY = viewHeight - 5;
                                } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_START6");
                                    startPositionY = viewHeight - 5;
                                } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY <= 0) {
                                    Log.e(TAG, "LINE_START7");
                                    startPositionY = 0;
                                } else if (startPositionX >= viewWidth && startPositionY > 0 && startPositionY < viewHeight) {
                                    Log.e(TAG, "LINE_START8");
                                    startPositionX = viewWidth - 5;
                                }
                                if (endPositionX <= 0 && endPositionY <= 0) {
                                    Log.e(TAG, "LINE_START9");
                                    endPositionX = 0;
                                    endPositionY = 0;
                                } else if (endPositionX <= 0 && endPositionY > 0 && endPositionY <= viewHeight) {
                                    Log.e(TAG, "LINE_START10");
                                    endPositionX = 0;
                                } else if (endPositionX <= 0 && endPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_START11");
                                    endPositionX = 0;
                                    endPositionY = viewHeight - 5;
                                } else if (endPositionX >= viewWidth && endPositionY <= 0) {
                                    Log.e(TAG, "LINE_START12");
                                } else if (endPositionX >= viewWidth && endPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_START13");
                                    endPositionX = viewWidth - 5;
                                    endPositionY = viewHeight - 5;
                                } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_START14");
                                    endPositionY = viewHeight - 5;
                                } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY <= 0) {
                                    Log.e(TAG, "LINE_START15");
                                    endPositionY = 0;
                                } else if (endPositionX >= viewWidth && endPositionY > 0 && endPositionY < viewHeight) {
                                    Log.e(TAG, "LINE_START16");
                                    endPositionX = viewWidth - 5;
                                }
                                drawLine(lineCanvas, whitePait, startPositionX, startPositionY, endPositionX, endPositionY);
                                synchronized (regionLock) {
                                    Point pointStart = new Point((int) startPositionX, (int) startPositionY);
                                    Point pointEnd = new Point((int) endPositionX, (int) endPositionY);
                                    addLine(new LineView(movingLine.getmLabel(), new Line(pointStart, pointEnd)));
                                    updateLineView();
                                }
                            } else if (lineMovePoint == LINE_END) {
                                startPositionX = movingLine.getmLine().start.x;
                                startPositionY = movingLine.getmLine().start.y;
                                endPositionX = movingLine.getmLine().end.x + deltaX;
                                endPositionY = movingLine.getmLine().end.y + deltaY;

                                if (startPositionX <= 0 && startPositionY <= 0) {
                                    Log.e(TAG, "LINE_END111");
                                    startPositionX = 0;
                                    startPositionY = 0;
                                } else if (startPositionX <= 0 && startPositionY > 0 && startPositionY <= viewHeight) {
                                    Log.e(TAG, "LINE_END112");
                                    startPositionX = 0;
                                } else if (startPositionX <= 0 && startPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_END113");
                                    startPositionX = 0;
                                    startPositionY = viewHeight - 5;
                                } else if (startPositionX >= viewWidth && startPositionY <= 0) {
                                    Log.e(TAG, "LINE_END114");
                                    startPositionY = 0;
                                } else if (startPositionX >= viewWidth && startPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_END115");
                                    startPositionX = viewWidth - 5;
                                    startPositionY = viewHeight - 5;
                                } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_END116");
                                    startPositionY = viewHeight - 5;
                                } else if (startPositionX > 0 && startPositionX <= viewWidth && startPositionY <= 0) {
                                    Log.e(TAG, "LINE_END117");
                                    startPositionY = 0;
                                } else if (startPositionX >= viewWidth && startPositionY > 0 && startPositionY < viewHeight) {
                                    Log.e(TAG, "LINE_END118");
                                    startPositionX = viewWidth - 5;
                                }

                                if (endPositionX <= 0 && endPositionY <= 0) {
                                    Log.e(TAG, "LINE_END119");
                                    endPositionX = 0;
                                    endPositionY = 0;
                                } else if (endPositionX <= 0 && endPositionY > 0 && endPositionY <= viewHeight) {
                                    Log.e(TAG, "LINE_END110");
                                    endPositionX = 0;
                                } else if (endPositionX <= 0 && endPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_END121");
                                    endPositionX = 0;
                                    endPositionY = viewHeight - 5;
                                } else if (endPositionX >= viewWidth && endPositionY <= 0) {
                                    endPositionY = 0;
                                    endPositionX = viewWidth - 5;
                                } else if (endPositionX >= viewWidth && endPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_END122");
                                    endPositionX = viewWidth - 5;
                                    endPositionY = viewHeight - 5;
                                } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY >= viewHeight) {
                                    Log.e(TAG, "LINE_END123");
                                    endPositionY = viewHeight - 5;
                                } else if (endPositionX > 0 && endPositionX <= viewWidth && endPositionY <= 0) {
                                    Log.e(TAG, "LINE_END124");
                                    endPositionY = 0;
                                } else if (endPositionX >= viewWidth && endPositionY > 0 && endPositionY < viewHeight) {
                                    Log.e(TAG, "LINE_END125");
                                    endPositionX = viewWidth - 5;
                                }

                                drawLine(lineCanvas, whitePait, startPositionX, startPositionY, endPositionX, endPositionY);
                                synchronized (regionLock) {
                                    Point pointStart = new Point((int) startPositionX, (int) startPositionY);
                                    Point pointEnd = new Point((int) endPositionX, (int) endPositionY);
                                    addLine(new LineView(movingLine.getmLabel(), new Line(pointStart, pointEnd)));
                                    updateLineView();
                                }
                            }

                        }

                    }
                    updateLineView();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }

            }
        }
        //on draw rectangle

        else if (temperatureRegionMode == REGION_MODE_RECTANGLE) {
            // Rectangle mode: a press inside a rectangle grown by 48 px picks it, and where in
            // that area the press lands decides whether a corner, an edge or the whole rectangle
            // moves.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_DOWN");
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                RectView rectView = getRectangleView(new Point((int) startX, (int) startY));
                // A miss returns a placeholder with an empty Rect, so comparing with new Rect()
                // tells the two apart.
                if (rectView.getmRect().equals(new Rect())) {
                    actionMode = ACTION_MODE_INSERT;

                } else {
                    actionMode = ACTION_MODE_MOVE;
                    movingRectangle = rectView;
                    // Hit order: the four corner boxes first, then the left, top, right and bottom
                    // bands, then the whole rectangle. Example for (100,100,400,300): a press at
                    // (110,200) misses every corner, falls in the left band and drags the left
                    // edge, while (250,200) moves the whole rectangle.
                    if (startX > rectView.getmRect().left - TOUCH_TOLERANCE && startX < rectView.getmRect().left + TOUCH_TOLERANCE && startY > rectView.getmRect().top - TOUCH_TOLERANCE && startY < rectView.getmRect().top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_TOP_CORNER;
                    } else if (startX > rectView.getmRect().right - TOUCH_TOLERANCE && startX < rectView.getmRect().right + TOUCH_TOLERANCE && startY > rectView.getmRect().top - TOUCH_TOLERANCE && startY < rectView.getmRect().top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_TOP_CORNER;
                    } else if (startX > rectView.getmRect().right - TOUCH_TOLERANCE && startX < rectView.getmRect().right + TOUCH_TOLERANCE && startY > rectView.getmRect().bottom - TOUCH_TOLERANCE && startY < rectView.getmRect().bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_BOTTOM_CORNER;
                    } else if (startX > rectView.getmRect().left - TOUCH_TOLERANCE && startX < rectView.getmRect().left + TOUCH_TOLERANCE && startY > rectView.getmRect().bottom - TOUCH_TOLERANCE && startY < rectView.getmRect().bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_BOTTOM_CORNER;
                    } else if (startX > rectView.getmRect().left - TOUCH_TOLERANCE && startX < rectView.getmRect().left + TOUCH_TOLERANCE) {
                        // The edge bands test one axis only; the other axis is already bounded
                        // because getRectangleView found the press inside the grown rectangle.
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_LEFT_EDGE;
                    } else if (startY > rectView.getmRect().top - TOUCH_TOLERANCE && startY < rectView.getmRect().top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_TOP_EDGE;
                    } else if (startX > rectView.getmRect().right - TOUCH_TOLERANCE && startX < rectView.getmRect().right + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_RIGHT_EDGE;
                    } else if (startY > rectView.getmRect().bottom - TOUCH_TOLERANCE && startY < rectView.getmRect().bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_BOTTOM_EDGE;
                    } else {
                        rectangleMoveType = RECTANGLE_MOVE_ENTIRE;
                    }
                    // Removed under the lock and redrawn out of regionBitmap; the white preview
                    // below stands in for it until ACTION_UP.
                    synchronized (regionLock) {
                        deleteRectangle(rectView);
                    }

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    setBitmap();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The rectangle is previewed at its old place until the finger moves.
                    drawRectangle(canvas, whitePait, rectView.getmRect().left, rectView.getmRect().top, rectView.getmRect().right, rectView.getmRect().bottom);
                    getHolder().unlockCanvasAndPost(canvas);

                }
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_MOVE");
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The insert preview uses the raw press and current positions in any order,
                    // unclamped; drawRectangle accepts corners in any order.
                    drawRectangle(canvas, whitePait, startX, startY, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);

                } else if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    float deltaX, deltaY;
                    deltaX = endX - startX;
                    deltaY = endY - startY;

                    // Move previews add the offset to the dragged parts without clamping or
                    // reordering; ACTION_UP does the reordering.
                    if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                        drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + deltaX, movingRectangle.getmRect().top + deltaY, movingRectangle.getmRect().right + deltaX, movingRectangle.getmRect().bottom + deltaY);
                    }
                    if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                        if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + deltaX, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                        }
                        if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top + deltaY, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                        }
                        if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right + deltaX, movingRectangle.getmRect().bottom);
                        }
                        if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom + deltaY);
                        }
                    }

                    if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                        if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + deltaX, movingRectangle.getmRect().top + deltaY, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top + deltaY, movingRectangle.getmRect().right + deltaX, movingRectangle.getmRect().bottom);
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right + deltaX, movingRectangle.getmRect().bottom + deltaY);
                        }
                        if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                            drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + deltaX, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom + deltaY);
                        }
                    }
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_UP actionMode = " + actionMode);
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                if (actionMode == ACTION_MODE_INSERT) {

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // Commits only past the 48 px drag threshold, then orders the corners: a drag
                    // from (400,300) to (100,100) stores Rect(100,100,400,300).
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        int left = (int) Math.min(startX, endX);
                        int right = (int) Math.max(startX, endX);
                        int top = (int) Math.min(startY, endY);
                        int bottom = (int) Math.max(startY, endY);
                        // Below the limit the new outline goes onto regionBitmap; at the limit
                        // addRectangle pushes out the oldest and setBitmap redraws every outline.
                        if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
                            synchronized (regionLock) {
                                addRectangle(new RectView(getRectLabel(), new Rect(left, top, right, bottom)));
                            }
                            drawRectangle(new Canvas(regionBitmap), whitePait, startX, startY, endX, endY);
                        } else {
                            synchronized (regionLock) {
                                addRectangle(new RectView(getRectLabel(), new Rect(left, top, right, bottom)));
                            }
                            setBitmap();
                        }
                    }
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas rectCanvas = new Canvas(regionBitmap);
                    float deltaX, deltaY;
                    deltaX = endX - startX;
                    deltaY = endY - startY;

                    // A release within 48 px on both axes re-adds nothing, so as with points and
                    // lines a short tap on a rectangle removes it.
                    if (Math.abs(deltaX) > TOUCH_TOLERANCE || Math.abs(deltaY) > TOUCH_TOLERANCE) {
                        if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                            // Whole moves build a new Rect from the shifted edges, truncated to
                            // int, and leave movingRectangle unchanged; the shifted rectangle is
                            // not clamped to the view.
                            drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left + deltaX, movingRectangle.getmRect().top + deltaY, movingRectangle.getmRect().right + deltaX, movingRectangle.getmRect().bottom + deltaY);
                            synchronized (regionLock) {
                                addRectangle(new RectView(movingRectangle.getmLable(), new Rect((int) (movingRectangle.getmRect().left + deltaX), (int) (movingRectangle.getmRect().top + deltaY), (int) (movingRectangle.getmRect().right + deltaX), (int) (movingRectangle.getmRect().bottom + deltaY))));
                            }
                            updateRectangleView();
                        }
                        if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                            if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {

                                // Edge and corner moves edit movingRectangle's own Rect, which is
                                // no longer in the list, then add a fresh RectView holding a new
                                // Rect with the same edges. The compound += on an int field
                                // truncates: left 100 plus an offset of 12.7 gives 112.
                                movingRectangle.getmRect().left += deltaX;
                                // If the dragged edge crosses the opposite one, the two are
                                // swapped so the stored Rect stays ordered: left 100, right 400
                                // and an offset of +350 give left 450, which swaps to left 400,
                                // right 450.
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();

                            }
                            if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                                movingRectangle.getmRect().top += deltaY;
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();

                            }
                            if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                                movingRectangle.getmRect().right += deltaX;
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();

                            }
                            if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {

                                movingRectangle.getmRect().bottom += deltaY;
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();

                            }
                        }
                        if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                            if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {

                                // Corner moves apply the horizontal and vertical edge rules one
                                // after the other, each with its own swap, so dragging a corner
                                // past the opposite corner flips the rectangle on both axes.
                                movingRectangle.getmRect().left += deltaX;
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().top += deltaY;
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {

                                movingRectangle.getmRect().right += deltaX;
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().top += deltaY;
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();

                            }
                            if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {

                                movingRectangle.getmRect().right += deltaX;
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().bottom += deltaY;
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();

                            }
                            if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                                movingRectangle.getmRect().left += deltaX;
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().bottom += deltaY;
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(rectCanvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                        }
                    }
                    updateRectangleView();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
        } else if (temperatureRegionMode == REGION_MODE_NONE) {
            return true;
        }
        // Reached by ACTION_UP and other actions such as ACTION_CANCEL in the three drawing modes,
        // since only their ACTION_DOWN and ACTION_MOVE branches return true, and by any event when
        // the mode matches no known value.
        return false;

    }

    /**
     * Below the limit, the label digit picks the slot: "P2" goes to index 1, which keeps the list
     * ordered by label; an index past the end appends instead. At
     * the limit, the oldest point is dropped: the others move down one slot and are renamed with
     * any ":name" suffix kept. Example: [P1, P2, P3:pipe] plus a new point becomes [old P2 as P1,
     * old P3 as P2:pipe, new point]. The new point's own label is not rewritten; getPointLabel
     * gives it P3 in this case.
     */
    public void addPoint(PointView pointView) {
        // substring(1, 2) reads the single character after the letter as the slot number, so
        // labels must start with a letter and a digit or this throws. Math.min turns a slot past
        // the end into an append: P3 into an empty list lands at index 0.
        if (mPontsList.size() < POINT_MAX_COUNT) {
            int position = Integer.valueOf(pointView.getmLabel().substring(1, 2));
            mPontsList.add(Math.min(position - 1, mPontsList.size()), pointView);
            LogUtils.e("addPoint: " + pointView.getmPoint().x + ";" + pointView.getmPoint().y);
        } else {
            for (int i = 0; i < mPontsList.size() - 1; i++) {
                PointView tempPoint = mPontsList.get(i + 1);
                tempPoint.setmLabel("P" + (i + 1) + tempPoint.getmLabel().substring(2));
                mPontsList.set(i, tempPoint);
            }
            mPontsList.set(mPontsList.size() - 1, pointView);
        }
    }

    /**
     * Returns a new placeholder filled from the last stored point within 48 px of the press on
     * both axes; the loop does not stop at the first hit, so among overlapping points the one
     * later in the list wins. On a miss the label is empty and the point is (0,0).
     */
    public PointView getPointView(Point point) {
        PointView pointView;
        pointView = new PointView("", new Point());
        for (PointView pointView1 : mPontsList) {
            Point point1 = pointView1.getmPoint();
            if (point1.x > point.x - TOUCH_TOLERANCE && point1.x < point.x + TOUCH_TOLERANCE && point1.y > point.y - TOUCH_TOLERANCE && point1.y < point.y + TOUCH_TOLERANCE) {
                pointView.setmLabel(pointView1.getmLabel());
                pointView.setmPoint(point1);
            }
        }
        return pointView;
    }

    /**
     * Matches on the whole label, suffix included, and removes only the first match; a label that
     * matches none leaves the list unchanged.
     */
    public void deletePoint(PointView pointView) {
        for (int i = 0; i < mPontsList.size(); i++) {
            if (mPontsList.get(i).getmLabel().equals(pointView.getmLabel())) {
                mPontsList.remove(i);
                break;
            }
        }
    }

    /**
     * Drops the first point, moving each later one down a slot and renaming it by position: [P1,
     * P2, P3:pipe] becomes [old P2 as P1, old P3 as P2]. Unlike addPoint the new labels keep no
     * :name suffix, and the list must not be empty, since remove(-1) would throw.
     */
    public void deletePoint() {
        for (int i = 0; i < mPontsList.size() - 1; i++) {
            PointView tempPoint = mPontsList.get(i + 1);
            tempPoint.setmLabel("P" + (i + 1));
            mPontsList.set(i, tempPoint);
        }
        mPontsList.remove(mPontsList.size() - 1);
    }

    /**
     * Same slotting rules as addPoint with L labels: below the limit the label digit picks the
     * index, at the limit the oldest line is dropped and the rest renamed with any :name suffix
     * kept.
     */
    public void addLine(LineView lineView) {
        if (mLinesList.size() < LINE_MAX_COUNT) {
            int position = Integer.valueOf(lineView.getmLabel().substring(1, 2));
            mLinesList.add(Math.min(position - 1, mLinesList.size()), lineView);
        } else {
            for (int i = 0; i < mLinesList.size() - 1; i++) {
                LineView tempLine = mLinesList.get(i + 1);
                tempLine.setmLabel("L" + (i + 1) + tempLine.getmLabel().substring(2));
                mLinesList.set(i, tempLine);
            }
            mLinesList.set(mLinesList.size() - 1, lineView);
        }
    }

    /**
     * Hit test against the infinite line through the ends: the distance |(y2-y1)x - (x2-x1)y +
     * x2*y1 - x1*y2| / length, truncated to int, must be under 48, and x must lie within 48 px of
     * the segment's x span. For a line from (0,0) to (100,0), a press at (50,30) gives 3000 / 100
     * = 30, a hit. Returns the stored LineView, the last hit in list order.
     */
    public LineView getLineView(Point point) {
        LineView lineView;
        lineView = new LineView("", new Line());
        for (int i = 0; i < mLinesList.size(); i++) {
            LineView tempValue = mLinesList.get(i);
            //求点到两点式直线的距离
            if (Math.abs((int) (((tempValue.getmLine().end.y - tempValue.getmLine().start.y) * point.x - (tempValue.getmLine().end.x - tempValue.getmLine().start.x) * point.y + tempValue.getmLine().end.x * tempValue.getmLine().start.y - tempValue.getmLine().start.x * tempValue.getmLine().end.y) / Math.sqrt(Math.pow((tempValue.getmLine().end.y - tempValue.getmLine().start.y), 2) + Math.pow((tempValue.getmLine().end.x - tempValue.getmLine().start.x), 2)))) < TOUCH_TOLERANCE && point.x > (Math.min(tempValue.getmLine().start.x, tempValue.getmLine().end.x) - TOUCH_TOLERANCE) && point.x < (Math.max(tempValue.getmLine().start.x, tempValue.getmLine().end.x) + TOUCH_TOLERANCE)) {
                lineView = tempValue;
            }
        }
        return lineView;
    }

    /**
     * Removes the first line whose full label equals the given one.
     */
    public void deleteLine(LineView lineView) {
        for (int i = 0; i < mLinesList.size(); i++) {
            if (mLinesList.get(i).getmLabel().equals(lineView.getmLabel())) {
                mLinesList.remove(i);
                break;
            }
        }
    }

    /**
     * Same rules as addPoint with R labels; an empty list takes the new rectangle directly at
     * index 0.
     */
    public void addRectangle(RectView rectView) {
        if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
            int position = Integer.valueOf(rectView.getmLable().substring(1, 2));
            if (mRectangleList.size() == 0) {
                mRectangleList.add(rectView);
            } else {
                mRectangleList.add(Math.min(position - 1, mRectangleList.size()), rectView);
            }
        } else {
            for (int i = 0; i < mRectangleList.size() - 1; i++) {
                RectView tempRect = mRectangleList.get(i + 1);
                tempRect.setmLable("R" + (i + 1) + tempRect.getmLable().substring(2));
                mRectangleList.set(i, tempRect);
            }
            mRectangleList.set(mRectangleList.size() - 1, rectView);
        }
    }

    /**
     * Picks the last stored rectangle whose box, grown by 48 px on every side, contains the press;
     * returns the stored RectView itself, or a placeholder with an empty Rect on a miss.
     */
    public RectView getRectangleView(Point point) {
        RectView rectangleView;
        rectangleView = new RectView("", new Rect());
        for (int i = 0; i < mRectangleList.size(); i++) {
            RectView tempValue = mRectangleList.get(i);
            if ((tempValue.getmRect().left - TOUCH_TOLERANCE) < point.x && (tempValue.getmRect().right + TOUCH_TOLERANCE) > point.x && (tempValue.getmRect().top - TOUCH_TOLERANCE) < point.y && (tempValue.getmRect().bottom + TOUCH_TOLERANCE) > point.y) {
                rectangleView = tempValue;
            }
        }
        return rectangleView;
    }

    /**
     * Removes the first rectangle whose full label equals the given one.
     */
    public void deleteRectangle(RectView rectView) {
        for (int i = 0; i < mRectangleList.size(); i++) {
            if (mRectangleList.get(i).getmLable().equals(rectView.getmLable())) {
                mRectangleList.remove(i);
                break;
            }
        }
    }

    /**
     * Draws a plus sign as two segments of length 2 * POINT_SIZE, centred on (x, y).
     */
    private void drawPoint(Canvas canvas, Paint paint, float x, float y) {
        float points[] = {
                x - POINT_SIZE, y,
                x + POINT_SIZE, y,
                x, y - POINT_SIZE,
                x, y + POINT_SIZE
        };
        canvas.drawLines(points, paint);
    }

    private void drawLine(Canvas canvas, Paint paint, float startX, float startY, float endX, float endY) {
        // drawLines with four values draws a single segment.
        canvas.drawLines(new float[]{startX, startY, endX, endY}, paint);
    }

    /**
     * Draws the outline as four segments, top, right, bottom and left; any corner order works, so
     * unordered drag coordinates can be passed straight in.
     */
    private void drawRectangle(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        canvas.drawLines(new float[]{left, top, right, top, right, top, right, bottom, right, bottom, left, bottom, left, bottom, left, top}, paint);

    }

    /**
     * Canvas.drawPoint uses the paint's stroke width and cap, so the round-capped dot paints give
     * a filled disc rather than a single pixel.
     */
    private void drawDot(Canvas canvas, Paint paint, float startx, float starty) {
        canvas.drawPoint(startx, starty, paint);
    }

    /**
     * Rebuilds the outline bitmap from scratch at view size with every stored point, line and
     * rectangle in white; callers use it after a shape is removed or a limit pushes one out,
     * because drawing on top cannot erase. It replaces the bitmap object, so canvases made on the
     * old one no longer reach it.
     */
    private void setBitmap() {
        regionBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(regionBitmap);
        for (int i = 0; i < mPontsList.size(); i++) {
            PointView tempPoint = mPontsList.get(i);
            drawPoint(canvas, whitePait, tempPoint.getmPoint().x, tempPoint.getmPoint().y);
        }
        for (int i = 0; i < mLinesList.size(); i++) {
            LineView tempLine = mLinesList.get(i);
            drawLine(canvas, whitePait, tempLine.getmLine().start.x, tempLine.getmLine().start.y, tempLine.getmLine().end.x, tempLine.getmLine().end.y);
        }
        for (int i = 0; i < mRectangleList.size(); i++) {
            RectView tempRect = mRectangleList.get(i);
            drawRectangle(canvas, whitePait, tempRect.getmRect().left, tempRect.getmRect().top, tempRect.getmRect().right, tempRect.getmRect().bottom);
        }
    }

    private Runnable runnable;

    /**
     * Sets runflag before the thread starts, so the first loop test passes; each call creates a
     * new thread from the same runnable, and the paints are rebuilt when it begins.
     */
    public void start() {
        runflag = true;
        temperatureThread = new Thread(runnable);
        setVisibility(INVISIBLE);
        temperatureThread.start();
    }

    /**
     * Only clears the flag: the worker exits after its current pass or sleep, and nothing waits
     * for it; stop() adds the interrupt and join.
     */
    public void pause() {
        runflag = false;
    }


    /**
     * Posts a fully transparent frame: the composite is drawn and then wiped by a paint with the
     * CLEAR transfer mode covering the whole canvas. The canvas is unlocked in finally whenever
     * one was obtained, so an exception while drawing does not leave the surface locked.
     */
    public void ClearDraw() {
        Canvas mCanvas = null;
        try {
            mCanvas = getHolder().lockCanvas(); //锁定画布
            if (mCanvas == null) return;
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 清空原图像,透明

            mCanvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

            // 清除画布
            Paint eraserPaint = new Paint();
            // CLEAR sets every pixel under the paint to transparent, undoing the composite drawn
            // just above.
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mCanvas.drawPaint(eraserPaint);
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCanvas != null) {
                getHolder().unlockCanvasAndPost(mCanvas); // 释放画布
                postInvalidate();
            } else {
                postInvalidate();
            }

        }
    }


    /**
     * Empties all three lists under the lock, erases both bitmaps, posts a blank frame and resets
     * the text counters. With the lists empty the worker then posts nothing, so the blank frame
     * stays on screen.
     */
    public void clear() {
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
     * Call only after start(), since it uses temperatureThread. The interrupt wakes the worker
     * from its sleep, its catch block sets the flag again so the loop exits, and join blocks the
     * caller until the thread has ended.
     */
    public void stop() {
        this.pause();
        temperatureThread.interrupt();
        try {
            temperatureThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live composite that the worker keeps redrawing, not a snapshot; it is null
     * before the first measure, and the size log then throws.
     */
    public Bitmap getRegionAndValueBitmap() {
        Log.i("Wx6669999", viewWidth + "------1-------" + viewHeight);
        Log.i("Wx6669999", regionAndValueBitmap.getWidth() + "-------2------" + regionAndValueBitmap.getHeight());
        return regionAndValueBitmap;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    /**
     * One measurement per shape; for points the three readings are equal, and for lines and
     * rectangles the average is the midpoint of minimum and maximum.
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
     * Lays out the latest results as up to three text blocks 300 px wide: lines first, then
     * points, then rectangles, each further block shifted 320 px along the text direction. The
     * temperatureUnit preference picks Celsius (1), Fahrenheit (2, value * 1.8 + 32) or Kelvin (3,
     * value + 273.15); any other value draws nothing. The counters it sets decide which entries
     * dealLongClickAction will open.
     */
    private void drawTemperatureResult(Canvas canvas, List rTemperatureResults, Context context) {
        // The unit defaults to 1, Celsius, when the preference is unset.
        String temperatureUnit = SharedPreferencesUtils.getString(context, "temperatureUnit", "1");
        // One decimal place, so 25.04 shows as 25.0.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        String textRL = new String();
        String textPL = new String();
        String textLL = new String();
        // Counters restart from zero on each call and are counted up while the text is built.
        lineCou = 0;
        pointCou = 0;
        rectCou = 0;
        // Blocks start 10 px in from the corner that is top-left for the device's current
        // orientation: (10,10) at 0 degrees, top-right at 90, bottom-right at 180 and bottom-left
        // at 270; the canvas is then rotated by the same angle so the text runs along that edge.
        float x = 10, y = 10, angle;
        angle = mainActivity.getScreenDegree();
        if (angle == 90) {
            x = viewWidth - 10;
            y = 10;
        } else if (angle == 180) {
            x = viewWidth - 10;
            y = viewHeight - 10;
        } else if (angle == 270) {
            x = 10;
            y = viewHeight - 10;
        }

        if (temperatureUnit.equals("1")) {
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                // Points show a single value, taken from getMaxTemperature since all three
                // readings of a point are equal.
                if (temperatureResult.getLable().startsWith("P")) {

                    textPL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_label) + decimalFormat.format(temperatureResult.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n";

                    pointCou++;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    textLL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_max) + decimalFormat.format(temperatureResult.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n"
                            + context.getString(R.string.temp_avg) + decimalFormat.format(temperatureResult.getAverageTemperature()) + context.getString(R.string.Celsius) + "\n"
                            + context.getString(R.string.temp_min) +  decimalFormat.format(temperatureResult.getMinTemperature()) + context.getString(R.string.Celsius) + "\n";

                    lineCou++;
                } else if (temperatureResult.getLable().startsWith("R")) {

                    textRL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_max) + decimalFormat.format(temperatureResult.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n"
                            + context.getString(R.string.temp_avg) + decimalFormat.format(temperatureResult.getAverageTemperature()) + context.getString(R.string.Celsius) + "\n"
                            + context.getString(R.string.temp_min) + decimalFormat.format(temperatureResult.getMinTemperature()) + context.getString(R.string.Celsius) + "\n";
                    rectCou++;
                }
            }

            // Each block wraps at 300 px; the 320 px column step leaves a 20 px gap between
            // blocks.
            int maxWidth = 300;
            TextPaint textPaintRL = new TextPaint();
            textPaintRL.setColor(Color.WHITE);
            textPaintRL.setStyle(Paint.Style.FILL);
            textPaintRL.setTextSize(TEXT_SIZE);
            StaticLayout layoutRL = new StaticLayout(textLL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F, 0.0F, false);

            canvas.save();
            // The line block always sits at the anchor; with no lines its empty layout draws
            // nothing.
            canvas.translate(x, y);
            canvas.rotate(angle);
            layoutRL.draw(canvas);
            canvas.restore();

            StaticLayout layout = new StaticLayout(textPL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F, 0.0F, false);
            canvas.save();
            // The point block moves one 320 px column along the rotated text direction when a line
            // block exists; for 90 degrees that step is +y, for 180 it is -x and for 270 it is -y.
            if (textLL.length() > 0) {
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else {
                canvas.translate(x, y);
            }
            canvas.rotate(angle);
            layout.draw(canvas);
            canvas.restore();


            StaticLayout layout1 = new StaticLayout(textRL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            canvas.save();
            // Rectangles take the third column when both other blocks exist, the second when
            // exactly one does and the first otherwise; dealLongClickAction mirrors this
            // placement.
            if (textLL.length() > 0 && textPL.length()>0){
                if (angle == 0) {
                    canvas.translate(x+640, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+640);
                } else if (angle == 270) {
                    canvas.translate(x, y-640);
                } else if (angle == 180) {
                    canvas.translate(x-640, y);
                }
            }else if (textLL.length() > 0 && textPL.length()==0){
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else if (textLL.length() == 0 && textPL.length()>0){
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else {
                canvas.translate(x, y);
            }
            canvas.rotate(angle);
            layout1.draw(canvas);
            canvas.restore();
        } else if (temperatureUnit.equals("2")) {
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                if (temperatureResult.getLable().startsWith("P")) {

                    // Fahrenheit example: 25.0 becomes 25 * 1.8 + 32 = 77.0.
                    textPL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_label) + decimalFormat.format(temperatureResult.getMaxTemperature() * 1.8 + 32.0) + context.getString(R.string.Felsius) + "\n";

                    pointCou++;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    textLL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_max) + decimalFormat.format((temperatureResult.getMaxTemperature() * 1.8 + 32.0)) + context.getString(R.string.Felsius) + "\n"
                            + context.getString(R.string.temp_avg) + decimalFormat.format((temperatureResult.getAverageTemperature() * 1.8 + 32.0)) + context.getString(R.string.Felsius) + "\n"
                            + context.getString(R.string.temp_min) + decimalFormat.format((temperatureResult.getMinTemperature() * 1.8 + 32.0)) + context.getString(R.string.Felsius) + "\n";

                    lineCou++;
                } else if (temperatureResult.getLable().startsWith("R")) {

                    textRL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_max) + decimalFormat.format((temperatureResult.getMaxTemperature() * 1.8 + 32.0)) + context.getString(R.string.Felsius) + "\n"
                            + context.getString(R.string.temp_avg) + decimalFormat.format((temperatureResult.getAverageTemperature() * 1.8 + 32.0)) + context.getString(R.string.Felsius) + "\n"
                            + context.getString(R.string.temp_min) + decimalFormat.format((temperatureResult.getMinTemperature() * 1.8 + 32.0)) + context.getString(R.string.Felsius) + "\n";
                    rectCou++;
                }
            }

            int maxWidth = 300;
            TextPaint textPaintRL = new TextPaint();
            textPaintRL.setColor(Color.WHITE);
            textPaintRL.setStyle(Paint.Style.FILL);
            textPaintRL.setTextSize(TEXT_SIZE);
            StaticLayout layoutRL = new StaticLayout(textLL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F, 0.0F, true);

            canvas.save();
            canvas.translate(x, y);
            canvas.rotate(angle);
            layoutRL.draw(canvas);
            canvas.restore();


            StaticLayout layout = new StaticLayout(textPL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F, 0.0F, true);
            canvas.save();
            if (textLL.length() > 0) {
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else {
                canvas.translate(x, y);
            }
            canvas.rotate(angle);
            layout.draw(canvas);
            canvas.restore();


            StaticLayout layout1 = new StaticLayout(textRL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (textLL.length() > 0 && textPL.length()>0){
                if (angle == 0) {
                    canvas.translate(x+640, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+640);
                } else if (angle == 270) {
                    canvas.translate(x, y-640);
                } else if (angle == 180) {
                    canvas.translate(x-640, y);
                }
            }else if (textLL.length() > 0 && textPL.length()==0){
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else if (textLL.length() == 0 && textPL.length()>0){
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else {
                canvas.translate(x, y);
            }
            canvas.rotate(angle);
            layout1.draw(canvas);
            canvas.restore();
        } else if (temperatureUnit.equals("3")) {
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                if (temperatureResult.getLable().startsWith("P")) {

                    // Kelvin adds 273.15 to each reading before formatting to one decimal.
                    textPL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_label) + decimalFormat.format((temperatureResult.getMaxTemperature() + 273.15)) + context.getString(R.string.Kelsius) + "\n";

                    pointCou++;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    textLL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_max) + decimalFormat.format(temperatureResult.getMaxTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n"
                            + context.getString(R.string.temp_avg) + decimalFormat.format((temperatureResult.getAverageTemperature() + 273.15)) + context.getString(R.string.Kelsius) + "\n"
                            + context.getString(R.string.temp_min) + decimalFormat.format((temperatureResult.getMinTemperature() + 273.15)) + context.getString(R.string.Kelsius) + "\n";

                    lineCou++;
                } else if (temperatureResult.getLable().startsWith("R")) {

                    textRL += temperatureResult.getLable() + "\n"
                            + context.getString(R.string.temp_max) + decimalFormat.format((temperatureResult.getMaxTemperature() + 273.15)) + context.getString(R.string.Kelsius) + "\n"
                            + context.getString(R.string.temp_avg) + decimalFormat.format((temperatureResult.getAverageTemperature() + 273.15)) + context.getString(R.string.Kelsius) + "\n"
                            + context.getString(R.string.temp_min) + decimalFormat.format((temperatureResult.getMinTemperature() + 273.15)) + context.getString(R.string.Kelsius) + "\n";
                    rectCou++;
                }
            }

            int maxWidth = 300;
            TextPaint textPaintRL = new TextPaint();
            textPaintRL.setColor(Color.WHITE);
            textPaintRL.setStyle(Paint.Style.FILL);
            textPaintRL.setTextSize(TEXT_SIZE);
            StaticLayout layoutRL = new StaticLayout(textLL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F, 0.0F, true);

            canvas.save();
            canvas.translate(x, y);
            canvas.rotate(angle);
            layoutRL.draw(canvas);
            canvas.restore();


            StaticLayout layout = new StaticLayout(textPL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F, 0.0F, true);
            canvas.save();
            if (textLL.length() > 0) {
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else {
                canvas.translate(x, y);
            }
            canvas.rotate(angle);
            layout.draw(canvas);
            canvas.restore();


            StaticLayout layout1 = new StaticLayout(textRL, textPaintRL, maxWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (textLL.length() > 0 && textPL.length()>0){
                if (angle == 0) {
                    canvas.translate(x+640, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+640);
                } else if (angle == 270) {
                    canvas.translate(x, y-640);
                } else if (angle == 180) {
                    canvas.translate(x-640, y);
                }
            }else if (textLL.length() > 0 && textPL.length()==0){
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if (angle == 270) {
                    canvas.translate(x, y-320);
                } else if (angle == 180) {
                    canvas.translate(x-320, y);
                }
            }else if (textLL.length() == 0 && textPL.length()>0){
                if (angle == 0) {
                    canvas.translate(x+320, y);
                } else if (angle == 90) {
                    canvas.translate(x, y+320);
                } else if(angle==270){
                    canvas.translate(x, y-320);
                } else if(angle==180){
                    canvas.translate(x-320, y);
                }
            }else {
                canvas.translate(x, y);
            }
            canvas.rotate(angle);
            layout1.draw(canvas);
            canvas.restore();

        }
    }
    /**
     * Maps a long press to one label and opens its rename dialog. The press first selects a
     * column, then an entry in it; entry bands sit about 185 px apart for lines and rectangles and
     * 95 px for points. The first column holds lines if any, else points, else rectangles; the
     * second holds points after lines, or rectangles; the third holds rectangles. Keys are offered
     * only up to the counts from the last drawTemperatureResult call.
     */
    private void dealLongClickAction(float clickX, float clickY) {
        float startX = clickX;
        float startY = clickY;

        // The degree is read from the activity on each press, so the hit map follows the current
        // orientation.
        int degree = mainActivity.getScreenDegree();

        LogUtils.e("dealLongClickAction->lineCou = " + lineCou + " pointCou = " + pointCou + " rectCou = " + rectCou
                + " degree = "+ degree + " startX = " + startX + " startY = "+startY
                + " screenWidth = " + screenWidth + " screenHeight = " + screenHeight + " viewHeight="+viewHeight+" viewWidth="+viewWidth);
        // At 90 degrees the columns run down the screen (y under 220, 330 to 540, 650 to 860) and
        // entries are counted leftward from the right screen edge. Example: with lines present, a
        // press at x = screenWidth - 250 and y 100 lies between 195 and 380 from the edge and
        // opens L2 if two lines exist.
        if (degree == 90){
            if (startY < 220) {
                if (lineCou > 0) {
                    if (startX > screenWidth - 195 && lineCou > 0) {
                        //展示l1
                        showEditTemp(mainActivity, "L1");
                    } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && lineCou > 1) {
                        //展示l2
                        showEditTemp(mainActivity, "L2");
                    } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && lineCou > 2) {
                        //展示l3
                        showEditTemp(mainActivity, "L3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startX > screenWidth - 105 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startX > screenWidth - 200 && startX < screenWidth - 105 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startX > screenWidth - 295 && startX < screenWidth - 200 && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startX > screenWidth - 195 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }

            } else if (startY > 330 && startY < 540) {
                if (lineCou == 0) {
                    if (startX > screenWidth - 195 && rectCou > 0) {
                        //展示R1
                        showEditTemp(mainActivity, "R1");
                    } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                        //展示R2
                        showEditTemp(mainActivity, "R2");
                    } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                        //展示R3
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startX > screenWidth - 105 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startX > screenWidth - 200 && startX < screenWidth - 105 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startX > screenWidth - 295 && startX < screenWidth - 200 && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startX > screenWidth - 195 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }
            } else if (startY > 650 && startY < 860) {
                //展示R1 R2 R3
                if (startX > screenWidth - 195 && rectCou > 0) {
                    //展示R1
                    showEditTemp(mainActivity, "R1");
                } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                    //展示R2
                    showEditTemp(mainActivity, "R2");
                } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                    //展示R3
                    showEditTemp(mainActivity, "R3");
                }
            }
        }else if (degree == 270){
            // At 270 degrees the columns are measured up from the bottom of the view (within 220,
            // 330 to 540 and 650 to 860 px of it) and entries rightward from x 0.
            if (startY >= viewHeight - 220) {
                if (lineCou > 0) {
                    if (startX < 195 && lineCou > 0) {
                        //展示l1
                        showEditTemp(mainActivity, "L1");
                    } else if (startX >= 195 && startX < 380 && lineCou > 1) {
                        //展示l2
                        showEditTemp(mainActivity, "L2");
                    } else if (startX >= 380 && startX < 565 && lineCou > 2) {
                        //展示l3
                        showEditTemp(mainActivity, "L3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startX <= 105 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startX > 105 && startX < 200 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startX >= 200 && startX < 295 && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startX <= 195 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startX > 195 && startX < 380 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startX >= 380 && startX < 565 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }

            } else if (startY >= viewHeight - 540 && startY <= viewHeight - 330) {
                if (lineCou == 0) {
                    if (startX <= 195 && rectCou > 0) {
                        //展示R1
                        showEditTemp(mainActivity, "R1");
                    } else if (startX > 195 && startX <= 380 && rectCou > 1) {
                        //展示R2
                        showEditTemp(mainActivity, "R2");
                    } else if (startX > 380 && startX <= 565 && rectCou > 2) {
                        //展示R3
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startX <= 105 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startX > 105 && startX <= 200 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startX > 200 && startX <= 295 && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startX <= 195 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startX > 195 && startX <= 380 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startX > 380 && startX <= 565 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }
            } else if (startY >= viewHeight - 860 && startY <= viewHeight - 650) {
                //展示R1 R2 R3
                if (startX <= 195 && rectCou > 0) {
                    //展示R1
                    showEditTemp(mainActivity, "R1");
                } else if (startX > 195 && startX <= 380 && rectCou > 1) {
                    //展示R2
                    showEditTemp(mainActivity, "R2");
                } else if (startX > 380 && startX <= 565 && rectCou > 2) {
                    //展示R3
                    showEditTemp(mainActivity, "R3");
                }
            }
        }else if (degree == 180){
            // At 180 degrees the columns are measured in from the right edge of the view and
            // entries upward from its bottom edge.
            if (startX >= viewWidth - 220) {
                if (lineCou > 0) {
                    if (startY >= viewHeight - 210 && lineCou > 0) {
                        //展示l1
                        showEditTemp(mainActivity, "L1");
                    } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && lineCou > 1) {
                        //展示l2
                        showEditTemp(mainActivity, "L2");
                    } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && lineCou > 2) {
                        //展示l3
                        showEditTemp(mainActivity, "L3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startY >= viewHeight - 110 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startY >= viewHeight - 205 && startY < viewHeight - 110 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startY >= viewHeight - 300 && startY < viewHeight - 205  && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startY >= viewHeight - 210 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }

            } else if (startX >= viewWidth - 540 && startX <= viewWidth - 330) {
                if (lineCou == 0) {
                    if (startY >= viewHeight - 210 && rectCou > 0) {
                        //展示R1
                        showEditTemp(mainActivity, "R1");
                    } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                        //展示R2
                        showEditTemp(mainActivity, "R2");
                    } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                        //展示R3
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startY >= viewHeight - 110 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startY >= viewHeight - 205  && startY < viewHeight - 110 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startY >= viewHeight - 300  && startY < viewHeight - 205 && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startY >= viewHeight - 210 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }
            } else if (startX >= viewWidth - 860 && startX < viewWidth - 650) {
                //展示R1 R2 R3
                if (startY >= viewHeight - 210 && rectCou > 0) {
                    //展示R1
                    showEditTemp(mainActivity, "R1");
                } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                    //展示R2
                    showEditTemp(mainActivity, "R2");
                } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                    //展示R3
                    showEditTemp(mainActivity, "R3");
                }
            }
        }else {
            // Any other degree is handled like 0: columns by x from the left (under 220, 330 to
            // 540, 650 to 860) and entries by y from the top. Example: with two lines shown, a
            // press at (100, 250) lies in the first column's second band and opens L2.
            if (startX < 220) {
                if (lineCou > 0) {
                    if (startY < 210 && lineCou > 0) {
                        //展示l1
                        showEditTemp(mainActivity, "L1");
                    } else if (startY >= 210 && startY < 395 && lineCou > 1) {
                        //展示l2
                        showEditTemp(mainActivity, "L2");
                    } else if (startY >= 395 && startY < 580 && lineCou > 2) {
                        //展示l3
                        showEditTemp(mainActivity, "L3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startY < 110 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startY >= 110 && startY < 205 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startY >= 205 && startY < 300 && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startY < 210 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }

            } else if (startX > 330 && startX < 540) {
                if (lineCou == 0) {
                    if (startY < 210 && rectCou > 0) {
                        //展示R1
                        showEditTemp(mainActivity, "R1");
                    } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                        //展示R2
                        showEditTemp(mainActivity, "R2");
                    } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                        //展示R3
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startY < 110 && pointCou > 0) {
                            //展示P1
                            showEditTemp(mainActivity, "P1");
                        } else if (startY >= 110 && startY < 205 && pointCou > 1) {
                            //展示P2
                            showEditTemp(mainActivity, "P2");
                        } else if (startY >= 205 && startY < 300 && pointCou > 2) {
                            //展示P3
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startY < 210 && rectCou > 0) {
                            //展示R1
                            showEditTemp(mainActivity, "R1");
                        } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                            //展示R2
                            showEditTemp(mainActivity, "R2");
                        } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                            //展示R3
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }
            } else if (startX >= 650 && startX < 860) {
                //展示R1 R2 R3
                if (startY < 210 && rectCou > 0) {
                    //展示R1
                    showEditTemp(mainActivity, "R1");
                } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                    //展示R2
                    showEditTemp(mainActivity, "R2");
                } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                    //展示R3
                    showEditTemp(mainActivity, "R3");
                }
            }
        }

    }

    /**
     * Shows a centred, cancellable dialog titled with a key such as P2. OK with blank text keeps
     * the dialog open and shows a toast; otherwise the entry at index digit - 1 gets the label
     * key:text and the dialog closes.
     */
    private void showEditTemp(Context context, final String title) {

        // The code needs the inflated layout to contain tv_title, tv_content, tv_ok and tv_cancel.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_temp, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        EditText tv_content = (EditText) view.findViewById(R.id.tv_content);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        // Focuses the text field with the cursor after whatever text the layout presets.
        tv_content.requestFocus();
        tv_content.setSelection(tv_content.getText().length());

        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog在窗体中居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        //显示对话框
        dialog.show();

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so input of only spaces counts as empty.
                String content = tv_content.getText().toString().trim();
                if (StringUtils.isEmpty(content)){
                    ToastUtils.showLong(getResources().getString(R.string.radiation_message));
                }else {
                    // Example: key P2 with text pipe becomes P2:pipe. The first two characters
                    // stay the key, which is all the on-image label shows and all the label
                    // helpers read, and addPoint's substring(2) carries :pipe along when the point
                    // shifts slots.
                    String title1 = title + ":" +content;
                    if (title.contains("L1")) {
                        // Indexing by the key's digit relies on each list staying ordered by
                        // label, which the add methods keep.
                        LineView linesList = mLinesList.get(0);
                        linesList.setmLabel(title1);
                    } else if (title.contains("L2")) {
                        LineView linesList = mLinesList.get(1);
                        linesList.setmLabel(title1);
                    } else if (title.contains("L3")) {
                        LineView linesList = mLinesList.get(2);
                        linesList.setmLabel(title1);
                    } else if (title.contains("P1")) {
                        PointView pointView = mPontsList.get(0);
                        pointView.setmLabel(title1);
                    } else if (title.contains("P2")) {
                        PointView pointView = mPontsList.get(1);
                        pointView.setmLabel(title1);
                    } else if (title.contains("P3")) {
                        PointView pointView = mPontsList.get(2);
                        pointView.setmLabel(title1);
                    } else if (title.contains("R1")) {
                        RectView rectView = mRectangleList.get(0);
                        rectView.setmLable(title1);
                    } else if (title.contains("R2")) {
                        RectView rectView = mRectangleList.get(1);
                        rectView.setmLable(title1);
                    } else if (title.contains("R3")) {
                        RectView rectView = mRectangleList.get(2);
                        rectView.setmLable(title1);
                    }
                    // The dialog closes only on a successful rename; the worker's next pass copies
                    // the new label into its results.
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
     * Collects the two-character keys of existing lines and returns the smallest of L1, L2 and L3
     * not in use; when all three are taken it returns L3, the slot addLine fills after dropping
     * the oldest. Example: keys L1 and L3 in use give L2.
     */
    private String getLineLabel() {
        List<String> arrayList = new ArrayList<String>();
        LineView lineView;
        for (int i = 0; i < mLinesList.size(); i++) {
            lineView = mLinesList.get(i);
            // substring(0, 2) strips any :name suffix so renamed lines still count by their key; a
            // label shorter than two characters would throw.
            arrayList.add(lineView.getmLabel().substring(0, 2));
            LogUtils.e("REGION_MODE_LINE->ACTION_UP-ACTION_MODE_INSERT lineView.getmLabel = " + lineView.getmLabel());
        }
        if (!arrayList.contains("L1")) {
            return "L1";
        } else if (!arrayList.contains("L2")) {
            return "L2";
        } else {
            return "L3";
        }
    }

    /**
     * Same rule as getLineLabel for R1 to R3, falling back to R3 when all are in use.
     */
    private String getRectLabel() {
        List<String> arrayList = new ArrayList<String>();
        RectView rectView;
        for (int i = 0; i < mRectangleList.size(); i++) {
            rectView = mRectangleList.get(i);
            arrayList.add(rectView.getmLable().substring(0, 2));
        }
        if (!arrayList.contains("R1")) {
            return "R1";
        } else if (!arrayList.contains("R2")) {
            return "R2";
        } else {
            return "R3";
        }
    }

    /**
     * Same rule as getLineLabel for P1 to P3, falling back to P3 when all are in use.
     */
    private String getPointLabel() {
        List<String> arrayList = new ArrayList<String>();
        PointView pointView;
        for (int i = 0; i < mPontsList.size(); i++) {
            pointView = mPontsList.get(i);
            arrayList.add(pointView.getmLabel().substring(0, 2));
        }
        if (!arrayList.contains("P1")) {
            return "P1";
        } else if (!arrayList.contains("P2")) {
            return "P2";
        } else {
            return "P3";
        }
    }

    private void updateLineView() {

    }

    private void updatePointView() {

    }

    private void updateRectangleView() {

    }
    /**
     * Notified by the worker thread, not the UI thread, after each frame it posts to the surface.
     */
    public static interface dlrActionCallBack {
        void dlrAction();
    }

    /**
     * Set by setDLRActionCallBack; the worker calls it without a null check.
     */
    private dlrActionCallBack dlrActionCallBack;

}
