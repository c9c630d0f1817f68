/*
 * Lets the user place up to three points, lines and rectangles over a thermal image and shows each
 * region's lowest, highest and midpoint temperature on a transparent SurfaceView. onTouch adds,
 * drags and reshapes regions in view pixels, keeps them in three tag-ordered lists and paints
 * their white outlines into regionBitmap, taking regionLock around each add and delete. A worker
 * thread started by start() wakes every 200 ms and holds regionLock while it maps each region into
 * the float frame copied in by the temperature callback. It finds each region's extreme pixels,
 * composes outlines, dots, tags and a text panel into regionAndValueBitmap, then posts that bitmap
 * to the surface. A 500 ms long press on the panel opens a dialog that names a region.
 * setImageSize must come before the first measure, setParentActivity before any region is drawn,
 * and start() before editing, because the paints are only made once the worker thread runs.
 */
package com.serenegiant.apply;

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
import com.zalraNia.XthermPower.ui.MainActivity;
import com.serenegiant.MyApp;
import com.serenegiant.usb.ITemperatureCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TemperatureView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    private String TAG = "TemperatureView";

    /**
     * The region mode, set through setTemperatureRegionMode, picks the branch of onTouch that
     * runs. POINT, LINE and RECTANGLE each edit their own list, and NONE consumes touches without
     * editing anything.
     */
    public static int REGION_MODE_NONE = 0;
    public static int REGION_MODE_LINE = 2;
    public static int REGION_MODE_POINT = 1;
    public static int REGION_MODE_RECTANGLE = 3;
    /**
     * actionMode is set on each DOWN and read by the MOVE and UP that follow. INSERT previews and
     * then commits a new shape, while MOVE drags a shape that DOWN lifted out of its list.
     */
    private static final int ACTION_MODE_INSERT = 0;
    private static final int ACTION_MODE_MOVE = 1;
    /**
     * setOperationStatus maps these two statuses to the rectangle limit: 3 for PRO and 1 for EASY.
     */
    public static final int OPERATION_STATUS_EASY = 1;
    public static final int OPERATION_STATUS_PRO = 2;
    /**
     * For the dot paints this value is converted from dp with DensityUtil, so the dots scale with
     * screen density. The tag paints use it as raw pixels.
     */
    private final int STROKE_WIDTH = 8;
    /**
     * Text size of painttxtLeft only; the result panel builds its own TextPaint at size 40.
     */
    private final int TEXT_SIZE = 40;
    /**
     * Half the arm length of the cross drawn by drawPoint, so each arm spans 64 px through the
     * centre.
     */
    private final int POINT_SIZE = 32;
    private final int DOT_RADIUS = 16;
    /**
     * Distance in view pixels used by every hit test on stored shapes. It is also the minimum
     * drag, in either axis, before an insert or move of a line or rectangle, or a move of a point,
     * is committed.
     */
    private final int TOUCH_TOLERANCE = 48;
    /**
     * Pixel offset that lifts line and point tags off the shape they name; for points it is used
     * five times over vertically.
     */
    private final int PIXCOUNT = 5;
    /**
     * The label helpers only produce digits 1 to 3, and the add methods order entries by label
     * digit, so a higher limit also needs more labels.
     */
    private final int POINT_MAX_COUNT = 3;
    private final int LINE_MAX_COUNT = 3;
    /**
     * Not final because setOperationStatus sets it to 1 or 3. addRectangle and the rectangle
     * insert branch in onTouch read it on each call.
     */
    private int RECTANGLE_MAX_COUNT = 3;
    /**
     * Which endpoint of movingLine a drag changes when lineMoveType is LINE_MOVE_POINT.
     */
    private final int LINE_START = 0;
    private final int LINE_END = 1;
    /**
     * Set on DOWN in line mode: POINT when the press is within TOUCH_TOLERANCE of an endpoint,
     * ENTIRE otherwise.
     */
    private final int LINE_MOVE_ENTIRE = 0;
    private final int LINE_MOVE_POINT = 1;
    /**
     * Rectangle drags are classified on DOWN into ENTIRE, EDGE or CORNER. The edge and corner
     * codes below record which side or corner the MOVE and UP branches shift.
     */
    private final int RECTANGLE_MOVE_ENTIRE = 0;
    private final int RECTANGLE_MOVE_EDGE = 1;
    private final int RECTANGLE_MOVE_CORNER = 2;
    private final int RECTANGLE_LEFT_EDGE = 0;
    private final int RECTANGLE_TOP_EDGE = 1;
    private final int RECTANGLE_RIGHT_EDGE = 2;
    private final int RECTANGLE_BOTTOM_EDGE = 3;
    private final int RECTANGLE_LEFT_TOP_CORNER = 0;
    private final int RECTANGLE_RIGHT_TOP_CORNER = 1;
    private final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;
    private final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;

    /**
     * View pixels per image pixel, set in onMeasure from the padded size. With an 800 px wide view
     * and imageWidth 200, xscale is 4, and view x 120 maps to image column 30.
     */
    private float xscale = 0.0f;
    private float yscale = 0.0f;
    /**
     * Drawable size after padding. It is also the size of both bitmaps and the bound used to clamp
     * dragged lines and points.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Touch code and clear() take this lock around their add, delete and clear calls. The worker
     * holds it for a whole scan-and-draw pass, so those changes wait for the pass to end.
     */
    private Object regionLock = new Object();

    /**
     * regionBitmap holds only the white outlines of stored shapes and is redrawn by touch code.
     * regionAndValueBitmap is rebuilt by the worker each pass from regionBitmap plus dots, tags
     * and the result panel, and it is the bitmap the worker posts.
     */
    private Bitmap regionBitmap, regionAndValueBitmap;

    /**
     * These paints are created inside the worker's run method, so they stay null until start() has
     * launched the thread. The touch previews draw with whitePait and therefore need start()
     * first.
     */
    private Paint whitePait;
    private Paint bluePaint;
    private Paint redPaint;
    private Paint bluePaint1;
    private Paint redPointPaint;
    private Paint painttxtLeft;

    /**
     * Each list is kept in label order, but a removed entry leaves a gap, so index i need not hold
     * digit i + 1. addX inserts before the first entry with a higher digit, and showEditTemp
     * renames by tag.
     */
    private ArrayList<PointView> mPontsList = new ArrayList<PointView>();
    private ArrayList<LineView> mLinesList = new ArrayList<>();
    private ArrayList<RectView> mRectangleList = new ArrayList<>();
    /**
     * Rebuilt on every pass in the order rectangles, lines, points. drawTemperatureResult and
     * getDisplayedTag both read it.
     */
    private ArrayList<TemperatureResult> mTemperatureResult = new ArrayList<>();

    private byte[] temperature;

    /**
     * The worker calls getScreenDegree on it for every region it draws and again for the panel, so
     * setParentActivity must run before the first region is drawn.
     */
    private MainActivity mainActivity;

    /**
     * Cleared by pause(). The worker checks it at the top of each pass and leaves its loop once it
     * is false.
     */
    private boolean runflag = false;

    private OrientationDetector orientationListener;

    /**
     * Bound to the looper of the thread that constructed the view, so the long-press runnable runs
     * there. onTouch removes every pending callback on UP.
     */
    private Handler mHandler = new Handler();

    /**
     * Read at the start of every onTouch call to choose the editing branch.
     */
    private int temperatureRegionMode;
    /**
     * Counts of line, point and rectangle entries written into the panel on the last pass.
     * dealLongClickAction uses them to ignore presses on slots that hold no entry.
     */
    private int lineCou = 0;
    private int pointCou = 0;
    private int rectCou = 0;

    private int mOperationStatus;

    /**
     * Read once in the constructor. Of the two, only screenWidth is used for hit zones, and only
     * in the 90-degree long-press branch.
     */
    private int screenWidth = 0, screenHeight = 0;

    private float minTemperature, maxTemperature;

    /**
     * Replaced by each start(); stop() interrupts it and joins it.
     */
    public Thread temperatureThread;
    private Runnable runnable;

    /**
     * Must be called before the first measure. onMeasure divides by these values, and the worker
     * bounds and indexes its scans by them.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Returns the live list the worker scans, not a copy.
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
     * Replaces the list the worker reads; the next cycle uses the new one. The list must already
     * be in label order, because later inserts place entries by label digit.
     */
    public void setRectangle(ArrayList<RectView> mRectangleList) {
        this.mRectangleList = mRectangleList;
    }

    public void setLine(ArrayList<LineView> mLinesList) {
        this.mLinesList = mLinesList;
    }

    public void setPoint(ArrayList<PointView> mPontsList) {
        this.mPontsList = mPontsList;
    }

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    private SynchronizedBitmap syncimage;

    /**
     * Takes effect on the next touch event. Shapes already stored stay in their lists whatever the
     * mode.
     */
    public void setTemperatureRegionMode(int regionMode) {
        temperatureRegionMode = regionMode;
    }

    public void setTemperature(byte[] bytes) {
        this.temperature = bytes;
    }

    private int imageWidth, imageHeight;
    /**
     * startX and startY hold the press in view pixels; endX and endY hold the latest move or the
     * release. The drag delta is their difference.
     */
    private float startX, startY, endX, endY;

    /**
     * Drag classification from the last DOWN, read by the MOVE and UP branches of the same mode.
     */
    private int rectangleMoveType;
    private int rectangleMoveEdge;
    private int rectangleMoveCorner;
    private int actionMode;
    private int lineMoveType;
    private int lineMovePoint;

    /**
     * The shape lifted by DOWN in move mode. It has already been deleted from its list, and UP
     * adds a new entry with its label only if the drag was long enough.
     */
    private RectView movingRectangle;
    private LineView movingLine;
    private PointView movingPoint;

    public TemperatureView(Context context) {
        this(context, null);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers the view as its own surface callback and touch listener, and prepares the worker
     * body. No thread starts until start() is called.
     */
    public TemperatureView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        setOnTouchListener(this);

        // Screen size from ScreenUtils is read once here; nothing in this class updates it later.
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();

        // 周期性计算各区域温度并绘制到界面
        runnable = new Runnable() {
            // Each run first builds the paints, then loops until it is interrupted or paused.
            // Under regionLock it recomputes every region's readings and composes
            // regionAndValueBitmap, then it posts that bitmap to the surface and sleeps 200 ms.
            @Override
            public void run() {

                whitePait = new Paint();
                whitePait.setColor(Color.WHITE);
                whitePait.setStrokeWidth(3);
                whitePait.setAntiAlias(true);
                whitePait.setStrokeJoin(Paint.Join.ROUND);
                whitePait.setStrokeCap(Paint.Cap.ROUND);

                bluePaint = new Paint();
                bluePaint.setStrokeWidth(DensityUtil.dp2px(context, STROKE_WIDTH));
                bluePaint.setColor(Color.BLUE);
                bluePaint.setAntiAlias(true);
                bluePaint.setStrokeJoin(Paint.Join.ROUND);
                bluePaint.setStrokeCap(Paint.Cap.ROUND);

                redPointPaint = new Paint();
                redPointPaint.setStrokeWidth(DensityUtil.dp2px(context, STROKE_WIDTH));
                redPointPaint.setColor(Color.RED);
                redPointPaint.setAntiAlias(true);
                redPointPaint.setStrokeJoin(Paint.Join.ROUND);
                redPointPaint.setStrokeCap(Paint.Cap.ROUND);

                // redPaint draws the two-character tags; its colour and 50 px text size decide how
                // they look.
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

                // The loop has two exits: an interrupt from stop(), seen here or re-raised after
                // sleep, and runflag cleared by pause().
                while (true) {
                    if (temperatureThread.isInterrupted()) {
                        break;
                    }
                    if (!runflag) {
                        break;
                    }
                    // With no shapes at all this pass only sleeps, and the worker leaves whatever
                    // the surface last showed unchanged.
                    if (mRectangleList.size() != 0 || mLinesList.size() != 0 || mPontsList.size() != 0) {
                        // The lock covers the result list and all three shape lists for the whole
                        // scan, so touch adds and deletes wait until the frame is composed. The
                        // surface post below happens outside the lock.
                        synchronized (regionLock) {
                            mTemperatureResult.clear();
                            Canvas canvas = null;
                            // A new Canvas over the shared output bitmap. The bitmap is cleared
                            // and then seeded with the outlines, so each frame starts from the
                            // current regionBitmap.
                            canvas = new Canvas(regionAndValueBitmap);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                            int left, top, right, bottom;
                            int colIndex, rowIndex, rowIndexBegin, rowIndexEnd;

                            int maxIndex, minIndex, tempIndexINT;
                            float maxValue, minValue, tempValueFLOAT;
                            // Rectangles come first. Each is mapped to image pixels, clamped,
                            // scanned for its extreme pixels, marked with a blue minimum dot and a
                            // red maximum dot, tagged and recorded.
                            for (int rectIndex = 0; rectIndex < mRectangleList.size(); rectIndex++) {
                                RectView rectView = mRectangleList.get(rectIndex);
                                // View coordinates become image pixels by dividing by the scale
                                // and truncating; with xscale 4, a left edge at view x 122 gives
                                // column 30.
                                left = (int) (rectView.getmRect().left / xscale);
                                top = (int) (rectView.getmRect().top / yscale);
                                right = (int) (rectView.getmRect().right / xscale);
                                bottom = (int) (rectView.getmRect().bottom / yscale);


                                // These clamps keep the scan inside the copied grid. bottom may
                                // reach at most imageHeight - 4, and because the row loop stops
                                // before bottom, the last row read is imageHeight - 5.
                                if (top <= 0) {
                                    top = 0;
                                }
                                if (left <= 0) {
                                    left = 0;
                                }
                                if (right >= imageWidth) {
                                    right = imageWidth;
                                }
                                if (bottom >= (imageHeight - 4)) {
                                    bottom = imageHeight - 4;
                                }
                                // An empty rectangle, or one fully outside the grid, is skipped
                                // and produces no result entry, so it also drops out of the panel.
                                if (right <= left || bottom <= top || left >= imageWidth || top >= imageHeight || right <= 0 || bottom <= 0) {
                                    continue;
                                }

                                if (left > right) {
                                    colIndex = left;
                                    left = right;
                                    right = colIndex;
                                    rowIndex = top;
                                    top = bottom;
                                    bottom = rowIndex;
                                }
                                // Pixel (col, row) lives at col + row * imageWidth + 10, because
                                // the temperature arrays carry ten leading entries before the
                                // grid. With imageWidth 100, column 5 of row 3 is index 315.
                                maxIndex = left + top * imageWidth + 10;
                                minIndex = maxIndex;

                                // MyApp.isLittleBee chooses which of the two arrays is read. The
                                // callback fills the same array under the same test.
                                if (MyApp.isLittleBee == 1) {
                                    maxValue = temperature2[maxIndex];
                                    minValue = temperature2[minIndex];
                                } else {
                                    maxValue = temperature1[maxIndex];
                                    minValue = temperature1[minIndex];
                                }
                                // Positions start at the top-left pixel, which also seeds both
                                // extremes, so a scan that finds nothing hotter or colder reports
                                // that pixel.
                                int maxcol = left;
                                int maxrow = top;
                                int mincol = left;
                                int minrow = top;
                                // Columns left to right - 1 and rows top to bottom - 1 are read.
                                // The comparisons use <= and >=, so among equal extremes the last
                                // one scanned, the rightmost column and then the lowest row, keeps
                                // the position.
                                for (colIndex = left; colIndex < right; colIndex++) {
                                    rowIndexBegin = top;
                                    rowIndexEnd = bottom;
                                    if (rowIndexBegin > rowIndexEnd) {
                                        rowIndexBegin = bottom;
                                        rowIndexEnd = top;
                                    }
                                    for (rowIndex = rowIndexBegin; rowIndex < rowIndexEnd; rowIndex++) {
                                        tempIndexINT = colIndex + rowIndex * imageWidth + 10;

                                        if (MyApp.isLittleBee == 1) {
                                            tempValueFLOAT = temperature2[tempIndexINT];
                                        } else {
                                            tempValueFLOAT = temperature1[tempIndexINT];
                                        }
                                        if (maxValue <= tempValueFLOAT) {
                                            maxValue = tempValueFLOAT;
                                            maxcol = colIndex;
                                            maxrow = rowIndex;
                                        }
                                        if (minValue >= tempValueFLOAT) {
                                            minValue = tempValueFLOAT;
                                            mincol = colIndex;
                                            minrow = rowIndex;
                                        }
                                    }
                                }

                                // 蓝色最小温度点
                                float X1 = (float) viewWidth / imageWidth * mincol;
                                // Image pixels go back to view pixels by multiplying by view size
                                // over image size. Vertically the divisor is imageHeight - 4, the
                                // copied row count.
                                float Y1 = (float) viewHeight / (imageHeight - 4) * minrow;
                                drawDot(canvas, bluePaint, X1, Y1);

                                // The tag is drawn at the rectangle centre and rotated about that
                                // centre by the activity's screen degree, so it turns with the
                                // screen orientation. save and restore keep the rotation off later
                                // drawing.
                                canvas.save();
                                canvas.rotate(mainActivity.getScreenDegree(), (rectView.getmRect().left + rectView.getmRect().right) / 2, (rectView.getmRect().top + rectView.getmRect().bottom) / 2);
                                // Only characters 0 to 2 are drawn, the tag such as R1, so a name
                                // added after the colon by the edit dialog does not appear in the
                                // image.
                                canvas.drawText(rectView.getmLable(), 0, 2, (rectView.getmRect().left + rectView.getmRect().right) / 2, (rectView.getmRect().top + rectView.getmRect().bottom) / 2, redPaint);
                                canvas.restore();

                                // 红色最大温度点
                                float X2 = (float) viewWidth / imageWidth * maxcol;
                                float Y2 = (float) viewHeight / (imageHeight - 4) * maxrow;

                                // 画出最大值
                                drawDot(canvas, redPointPaint, X2, Y2);

                                // The stored average is the midpoint of min and max, not a mean
                                // over pixels: min 20.0 and max 30.0 give 25.0 whatever the pixels
                                // in between hold.
                                mTemperatureResult.add(new TemperatureResult(rectView.getmLable(), minValue, maxValue, (maxValue + minValue) / 2));

                            }

                            // Lines are read as samples along the segment between their endpoints,
                            // not as a band of pixels.
                            for (int i = 0; i < mLinesList.size(); i++) {
                                LineView lineView = mLinesList.get(i);
                                // Both endpoints go from view to image pixels. Only the Y values
                                // are clamped below.
                                int lineStartX = (int) (lineView.getmLine().start.x / xscale);
                                int lineStartY = (int) (lineView.getmLine().start.y / yscale);
                                int lineEndX = (int) (lineView.getmLine().end.x / xscale);
                                int lineEndY = (int) (lineView.getmLine().end.y / yscale);

                                // The end row is clamped to the last copied row, imageHeight - 5,
                                // because it seeds the scan, and the start row because the scan
                                // reaches it.
                                if (lineEndY <= 0) {
                                    lineEndY = 0;
                                }
                                if (lineEndY >= (imageHeight - 4)) {
                                    lineEndY = imageHeight - 4 - 1;
                                }
                                if (lineStartY >= (imageHeight - 4)) {
                                    lineStartY = imageHeight - 4 - 1;
                                }

                                // The sorted bounds serve only the outside test. The sampling
                                // below uses the raw endpoints, so it runs from the end point to
                                // the start point.
                                int lineStartXTmp = Math.min(lineStartX, lineEndX);
                                int lineEndXTmp = Math.max(lineStartX, lineEndX);
                                int lineStartYTmp = Math.min(lineStartY, lineEndY);
                                int lineEndYTmp = Math.max(lineStartY, lineEndY);
                                // A segment whose sorted bounds lie wholly outside the grid is
                                // skipped and gives no result entry.
                                if (lineStartXTmp >= imageWidth || lineEndXTmp <= 0 || lineStartYTmp >= imageHeight || lineEndYTmp <= 0) {
                                    continue;
                                }

                                float nowTemperature, max_temperature, min_temperature;

                                int nowRow, max_row, min_row;
                                int nowCol, max_col, min_col;

                                // 以终点温度作为初始的最大、最小值
                                if (MyApp.isLittleBee == 1) {
                                    // The end pixel seeds both extremes and their positions, and
                                    // the sampling's first step reads that same pixel again.
                                    max_temperature = temperature2[lineEndX + lineEndY * imageWidth + 10];
                                    min_temperature = temperature2[lineEndX + lineEndY * imageWidth + 10];
                                } else {
                                    max_temperature = temperature1[lineEndX + lineEndY * imageWidth + 10];
                                    min_temperature = temperature1[lineEndX + lineEndY * imageWidth + 10];
                                }

                                max_row = lineEndY;
                                max_col = lineEndX;
                                min_row = lineEndY;
                                min_col = lineEndX;

                                // 逐行沿线段取样
                                int steps = Math.max(lineEndXTmp - lineStartXTmp, lineEndYTmp - lineStartYTmp);
                                // Example: end (10, 4) and start (2, 0) give steps = max(8, 4) =
                                // 8, and step 4 samples column 10 - round(8 * 4 / 8) = 6 and row 4
                                // - round(4 * 4 / 8) = 2. When both ends fall on one pixel, steps
                                // is 0, Math.max(steps, 1) avoids a division by zero, and one
                                // sample is taken.
                                for (int step = 0; step <= steps; step++) {
                                    // One sample per pixel along the longer axis, stepping from
                                    // the end point to the start point, so shallow lines are
                                    // sampled in every column and steep lines in every row.
                                    nowRow = lineEndY - Math.round((float) (lineEndY - lineStartY) * step / Math.max(steps, 1));
                                    nowCol = lineEndX - Math.round((float) (lineEndX - lineStartX) * step / Math.max(steps, 1));

                                    if (MyApp.isLittleBee == 1) {
                                        nowTemperature = temperature2[nowCol + nowRow * imageWidth + 10];
                                    } else {
                                        nowTemperature = temperature1[nowCol + nowRow * imageWidth + 10];
                                    }
                                    // Strict comparisons keep the first extreme met when several
                                    // samples tie, which is the one nearest the end point.
                                    if (max_temperature < nowTemperature) {
                                        max_temperature = nowTemperature;
                                        max_row = nowRow;
                                        max_col = nowCol;
                                    }
                                    if (min_temperature > nowTemperature) {
                                        min_temperature = nowTemperature;
                                        min_row = nowRow;
                                        min_col = nowCol;
                                    }
                                }
                                // 绘制文字标签
                                canvas.save();
                                // The tag sits at the segment midpoint mapped back with xscale and
                                // yscale, raised by PIXCOUNT, and rotated about that spot with the
                                // screen.
                                canvas.rotate(mainActivity.getScreenDegree(), (lineStartX + lineEndX) * xscale / 2, (lineStartY + lineEndY) * yscale / 2 - PIXCOUNT);
                                canvas.drawText(lineView.getmLabel(), 0, 2, (lineStartX + lineEndX) * xscale / 2, (lineStartY + lineEndY) * yscale / 2 - PIXCOUNT, redPaint);
                                canvas.restore();
                                // 画蓝点
                                drawDot(canvas, bluePaint, min_col * xscale, min_row * yscale);
                                // 画红点
                                drawDot(canvas, redPointPaint, max_col * xscale, max_row * yscale);
                                // Like a rectangle, a line records its min, its max and their
                                // midpoint as its average.
                                mTemperatureResult.add(new TemperatureResult(lineView.getmLabel(), min_temperature, max_temperature, (min_temperature + max_temperature) / 2));
                            }


                            int pointCol;
                            int pointRow;
                            // A point reads a single pixel and records it as min, max and average
                            // alike.
                            for (int i = 0; i < mPontsList.size(); i++) {
                                PointView pointView = mPontsList.get(i);
                                // Truncating division maps the view position to a pixel; with
                                // yscale 4, view y 203 gives row 50.
                                pointCol = (int) (pointView.getmPoint().x / xscale);
                                pointRow = (int) (pointView.getmPoint().y / yscale);

                                // Column and row are clamped first. The test below then drops any
                                // point on column 0, row 0 or column imageWidth, so a point
                                // clamped to the left, top or right border is skipped, while one
                                // clamped to the bottom stays at row imageHeight - 5.
                                if (pointCol <= 0) {
                                    pointCol = 0;
                                }
                                if (pointCol >= imageWidth) {
                                    pointCol = imageWidth;
                                }
                                if (pointRow <= 0) {
                                    pointRow = 0;
                                }
                                if (pointRow >= (imageHeight - 4)) {
                                    pointRow = (imageHeight - 4) - 1;
                                }
                                if (pointCol >= imageWidth || pointCol <= 0 || pointRow >= imageHeight || pointRow <= 0) {
                                    continue;
                                }

                                // Same layout as the rectangle index: col + row * imageWidth + 10.
                                int nowTemperatureindex = pointCol + pointRow * imageWidth + 10;
                                // 画蓝色点
                                drawDot(canvas, bluePaint, pointCol * xscale, pointRow * yscale);

                                // The tag is placed up and to the left of the cross, 5 px left and
                                // 25 px up, and rotated about that spot.
                                canvas.save();
                                canvas.rotate(mainActivity.getScreenDegree(), pointCol * xscale - PIXCOUNT, pointRow * yscale - PIXCOUNT * 5);
                                canvas.drawText(pointView.getmLabel(), 0, 2, pointCol * xscale - PIXCOUNT, pointRow * yscale - PIXCOUNT * 5, redPaint);
                                canvas.restore();

                                if (MyApp.isLittleBee == 1) {
                                    mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature2[nowTemperatureindex], temperature2[nowTemperatureindex], temperature2[nowTemperatureindex]));
                                } else {
                                    mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature1[nowTemperatureindex], temperature1[nowTemperatureindex], temperature1[nowTemperatureindex]));
                                }

                            }

                            // The panel is drawn last so it lies over the outlines, dots and tags.
                            // It also resets and refills the entry counts that long press uses.
                            drawTemperatureResult(canvas, mTemperatureResult, context);

                        }
                        // Posting happens outside regionLock. If no surface canvas is available,
                        // the pass jumps straight to the next loop without sleeping, so the worker
                        // retries at once.
                        Canvas canvas = getHolder().lockCanvas();
                        if (canvas == null) {
                            continue;
                        }
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // Copies the composed bitmap pixel for pixel onto the cleared surface.
                        canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                        getHolder().unlockCanvasAndPost(canvas);

                    }

                    // Thread.sleep is static and pauses the calling thread, which here is the
                    // worker itself.
                    try {
                        temperatureThread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // sleep clears the interrupt flag when it throws, so the flag is set again
                        // for the isInterrupted check at the top of the loop, which then ends the
                        // loop.
                        temperatureThread.interrupt();
                    }
                }
            }
        };


    }

    /**
     * Returns the callback below, which copies each received frame into this view's arrays.
     */
    public ITemperatureCallback getTemperatureCallback() {
        return ahITemperatureCallback;
    }

    private float[] temperature1 = new float[110602];
    private float[] temperature2 = new float[49162];
    private float[] temperature3 = new float[330250];


    /**
     * Returns the live array for the current MyApp.isLittleBee setting, not a copy, so its
     * contents change as frames arrive.
     */
    public float[] GetTemperatureData() {
        if (MyApp.isLittleBee == 1) {
            return temperature2;
        } else {
            return temperature1;
        }
    }

    /**
     * Copies the first (imageHeight - 4) * imageWidth + 10 values of a frame; with imageWidth 100
     * and imageHeight 104 that is 10010 floats. System.arraycopy throws if the source is shorter
     * than that.
     */
    public void serTemperatureFromCallback(float[] temperatureData) {
        if (MyApp.isLittleBee == 1) {
            System.arraycopy(temperatureData, 0, temperature2, 0, (imageHeight - 4) * imageWidth + 10);
        } else {
            // On this path a new array is allocated for every frame, sized by MyApp.deviceName,
            // and the field is replaced. The worker reads whichever array the field holds at the
            // moment it indexes.
            if (MyApp.deviceName.equals("DX600")) {
                temperature1 = new float[327690];
            } else {
                temperature1 = new float[110602];
            }
            System.arraycopy(temperatureData, 0, temperature1, 0, (imageHeight - 4) * imageWidth + 10);
        }

    }

    /**
     * Does the same copy as serTemperatureFromCallback for frames delivered through
     * ITemperatureCallback. It runs on the caller's thread and does not take regionLock.
     */
    public final ITemperatureCallback ahITemperatureCallback = new ITemperatureCallback() {
        @Override
        public void onReceiveTemperature(float[] temperatureData) {
            Log.i("Wx6666655555", "温度数据------------" + temperatureData.length);

            if (MyApp.isLittleBee == 1) {
                System.arraycopy(temperatureData, 0, temperature2, 0, (imageHeight - 4) * imageWidth + 10);
            } else {
                if (MyApp.deviceName.equals("DX600")) {
                    temperature1 = new float[327690];
                } else {
                    temperature1 = new float[110602];
                }
                System.arraycopy(temperatureData, 0, temperature1, 0, (imageHeight - 4) * imageWidth + 10);
            }
        }
    };

    /**
     * The cast throws ClassCastException for any other Activity type; the view needs
     * getScreenDegree from MainActivity.
     */
    public void setParentActivity(Activity parentActivity) {
        this.mainActivity = (MainActivity) parentActivity;
    }

    /**
     * Other values keep the current limit. Lowering the limit does not trim rectangles already
     * stored; addRectangle then takes its full-list path.
     */
    public void setOperationStatus(int mOperationStatus) {
        this.mOperationStatus = mOperationStatus;
        if (mOperationStatus == OPERATION_STATUS_PRO) {
            RECTANGLE_MAX_COUNT = 3;
        } else if (mOperationStatus == OPERATION_STATUS_EASY) {
            RECTANGLE_MAX_COUNT = 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Works out the drawable size after padding, derives the scales from it, and allocates the
        // two bitmaps on the first measure. The measured dimensions themselves come from
        // super.onMeasure.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int iconViewWidth;
        int iconViewHeight;
        iconViewWidth = getPaddingLeft() + getPaddingRight();
        iconViewHeight = getPaddingTop() + getPaddingBottom();
        width -= iconViewWidth;
        height -= iconViewHeight;

        // Example: a 900 px measured width with no padding and imageWidth 300 gives xscale 3.
        this.xscale = (float) width / imageWidth;
        this.yscale = (float) height / imageHeight;
        viewWidth = width;
        viewHeight = height;

        Log.i("wx99999", width + "---------原始长宽---------" + height);
        Log.i("wx99999", viewWidth + "---------长宽---------" + viewHeight);


        // The bitmaps are created only on the first measure, in ARGB_4444. setBitmap later
        // replaces regionBitmap with an ARGB_8888 one.
        if (regionBitmap == null) {
            regionBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        }
        if (regionAndValueBitmap == null) {
            regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        }

        // Places the surface above the window content, so the overlay is drawn over whatever lies
        // beneath this view.
        this.setZOrderOnTop(true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A translucent format lets cleared pixels show what lies beneath the surface.
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * One reading for one region on one pass: its label, its minimum, its maximum, and the
     * midpoint stored as the average.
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
     * Every event first feeds the long-press timer, then the branch for the current region mode
     * edits shapes. DOWN and MOVE return true so that later events of the gesture keep arriving.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("TemperatureViewWuXian", event.getAction()+"----------");
        // A press schedules the long-press check and a release cancels it. A move does not cancel
        // it, so a drag held for 500 ms also runs the check.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The coordinates are copied into final locals because the delayed runnable reads
                // them after this call has returned.
                final float clickX = event.getX();
                final float clickY = event.getY();
                LogUtils.e("dealLongClickAction->clickX = " + clickX + " clickY = " + clickY);
                // 长按 500ms 后处理
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dealLongClickAction(clickX, clickY);
                    }
                }, 500);
                break;

            case MotionEvent.ACTION_UP:
                // Removes every callback and message on mHandler, which in this class carries only
                // the long-press runnable.
                mHandler.removeCallbacksAndMessages(null);
                break;

        }

        // Rectangle mode: DOWN lifts a rectangle or starts a new one, MOVE previews it on the live
        // surface, and UP commits it to the list and to regionBitmap.
        if (temperatureRegionMode == REGION_MODE_RECTANGLE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_DOWN");
                startX = event.getX();
                startY = event.getY();
                // Hit test with each rectangle grown by TOUCH_TOLERANCE on every side. A miss
                // returns a RectView holding an empty Rect.
                RectView rectangleView = getRectangleView(new Point((int) startX, (int) startY));
                if (rectangleView.getmRect().equals(new Rect())) {
                    actionMode = ACTION_MODE_INSERT;
                } else {
                    actionMode = ACTION_MODE_MOVE;
                    movingRectangle = rectangleView;
                    // Corners are tested before edges, each as a 96 px square about the corner.
                    // For a rectangle with left 100 and top 100, a press at (130, 90) picks the
                    // left-top corner. A press at (130, 300), away from top and bottom, picks the
                    // left edge. A press far from every side moves the whole rectangle.
                    if (startX > movingRectangle.getmRect().left - TOUCH_TOLERANCE && startX < movingRectangle.getmRect().left + TOUCH_TOLERANCE && startY > movingRectangle.getmRect().top - TOUCH_TOLERANCE && startY < movingRectangle.getmRect().top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_TOP_CORNER;
                    } else if (startX > movingRectangle.getmRect().right - TOUCH_TOLERANCE && startX < movingRectangle.getmRect().right + TOUCH_TOLERANCE && startY > movingRectangle.getmRect().top - TOUCH_TOLERANCE && startY < movingRectangle.getmRect().top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_TOP_CORNER;
                    } else if (startX > movingRectangle.getmRect().right - TOUCH_TOLERANCE && startX < movingRectangle.getmRect().right + TOUCH_TOLERANCE && startY > movingRectangle.getmRect().bottom - TOUCH_TOLERANCE && startY < movingRectangle.getmRect().bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_BOTTOM_CORNER;
                    } else if (startX > movingRectangle.getmRect().left - TOUCH_TOLERANCE && startX < movingRectangle.getmRect().left + TOUCH_TOLERANCE && startY > movingRectangle.getmRect().bottom - TOUCH_TOLERANCE && startY < movingRectangle.getmRect().bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_BOTTOM_CORNER;
                    } else if (startX > movingRectangle.getmRect().left - TOUCH_TOLERANCE && startX < movingRectangle.getmRect().left + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_LEFT_EDGE;
                    } else if (startY > movingRectangle.getmRect().top - TOUCH_TOLERANCE && startY < movingRectangle.getmRect().top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_TOP_EDGE;
                    } else if (startX > movingRectangle.getmRect().right - TOUCH_TOLERANCE && startX < movingRectangle.getmRect().right + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_RIGHT_EDGE;
                    } else if (startY > movingRectangle.getmRect().bottom - TOUCH_TOLERANCE && startY < movingRectangle.getmRect().bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_BOTTOM_EDGE;
                    } else {
                        rectangleMoveType = RECTANGLE_MOVE_ENTIRE;
                    }

                    // The lifted rectangle leaves the list, so the worker stops measuring it until
                    // UP adds it back.
                    synchronized (regionLock) {
                        deleteRectangle(rectangleView);
                    }

                    // Redraws the surface from a rebuilt regionBitmap, which no longer holds the
                    // lifted rectangle, then draws that rectangle in white as the drag preview.
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    setBitmap();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawRectangle(canvas, whitePait, rectangleView.getmRect().left, rectangleView.getmRect().top, rectangleView.getmRect().right, rectangleView.getmRect().bottom);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Log.i("TemperatureViewWuXian", actionMode+"actionMode--------1");
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_MOVE");
                endX = event.getX();
                endY = event.getY();
                // A new rectangle is previewed from the press to the current finger position, over
                // the stored outlines.
                if (actionMode == ACTION_MODE_INSERT) {

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawRectangle(canvas, whitePait, startX, startY, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图

                } else if (actionMode == ACTION_MODE_MOVE) {

                    // 画出矩形过程，此时还未存入ArrayList
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // 画出已经存储好的控件
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                    // Offsets are measured from the press. Only the sides chosen on DOWN move in
                    // the preview, and nothing is stored until UP.
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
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
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtils.e("REGION_MODE_RECTANGLE->ACTION_UP actionMode = " + actionMode);
                endX = event.getX();
                endY = event.getY();
                // A new rectangle is stored only if the drag exceeded TOUCH_TOLERANCE in either
                // axis; a shorter drag just redraws the stored outlines.
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        // The corners are sorted so the Rect has left <= right and top <= bottom,
                        // whichever way the drag went.
                        int left = (int) Math.min(startX, endX);
                        int right = (int) Math.max(startX, endX);
                        int top = (int) Math.min(startY, endY);
                        int bottom = (int) Math.max(startY, endY);


                        // Below the limit, the new outline is drawn onto regionBitmap in place. At
                        // the limit, addRectangle drops the first entry and relabels the rest, so
                        // the bitmap is rebuilt from the list instead.
                        if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
                            synchronized (regionLock) {
                                // getRectLabel picks the lowest free tag, and addRectangle places
                                // the entry by that tag's digit.
                                addRectangle(new RectView(getRectLabel(), new Rect(left, top, right, bottom)));
                            }
                            Canvas canvas_bitmap = new Canvas(regionBitmap);              // 获得新的画布
                            drawRectangle(canvas_bitmap, whitePait, startX, startY, endX, endY);    // 绘制图形
                        } else {
                            synchronized (regionLock) {
                                addRectangle(new RectView(getRectLabel(), new Rect(left, top, right, bottom)));
                            }
                            setBitmap();
                        }
                    }
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }

                // Move commit: the rectangle removed on DOWN is re-added with its label and new
                // bounds only when the drag passed TOUCH_TOLERANCE. Otherwise it stays removed,
                // and the outlines rebuilt on DOWN no longer show it.
                if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas canvas_bitmap = new Canvas(regionBitmap);
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    if (Math.abs(deltaX) > TOUCH_TOLERANCE || Math.abs(deltaY) > TOUCH_TOLERANCE) {
                        // The whole rectangle is shifted by the drag with its bounds truncated to
                        // int, so its size is unchanged.
                        if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                            drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left + deltaX, movingRectangle.getmRect().top + deltaY, movingRectangle.getmRect().right + deltaX, movingRectangle.getmRect().bottom + deltaY);
                            synchronized (regionLock) {
                                addRectangle(new RectView(movingRectangle.getmLable(), new Rect((int) (movingRectangle.getmRect().left + deltaX), (int) (movingRectangle.getmRect().top + deltaY), (int) (movingRectangle.getmRect().right + deltaX), (int) (movingRectangle.getmRect().bottom + deltaY))));
                            }
                            updateRectangleView();
                        }
                        if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                            if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                                // Edge and corner moves change the lifted Rect itself and swap two
                                // sides if they cross. Left 100 and right 200 with the left edge
                                // dragged +150 gives left 250, which swaps to left 200 and right
                                // 250.
                                movingRectangle.getmRect().left = (int) (movingRectangle.getmRect().left + deltaX);
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                                movingRectangle.getmRect().top = (int) (movingRectangle.getmRect().top + deltaY);

                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                                movingRectangle.getmRect().right = (int) (movingRectangle.getmRect().right + deltaX);
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                                movingRectangle.getmRect().bottom = (int) (movingRectangle.getmRect().bottom + deltaY);

                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                        }
                        // A corner move applies the same shift and swap to one horizontal side and
                        // one vertical side.
                        if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                            if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                                movingRectangle.getmRect().left = (int) (movingRectangle.getmRect().left + deltaX);
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().top = (int) (movingRectangle.getmRect().top + deltaY);
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                                movingRectangle.getmRect().right = (int) (movingRectangle.getmRect().right + deltaX);
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().top = (int) (movingRectangle.getmRect().top + deltaY);
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                                movingRectangle.getmRect().right = (int) (movingRectangle.getmRect().right + deltaX);
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().bottom = (int) (movingRectangle.getmRect().bottom + deltaY);
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                            if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                                movingRectangle.getmRect().left = (int) (movingRectangle.getmRect().left + deltaX);
                                if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
                                    int temp = movingRectangle.getmRect().left;
                                    movingRectangle.getmRect().left = movingRectangle.getmRect().right;
                                    movingRectangle.getmRect().right = temp;
                                }
                                movingRectangle.getmRect().bottom = (int) (movingRectangle.getmRect().bottom + deltaY);
                                if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
                                    int temp = movingRectangle.getmRect().bottom;
                                    movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
                                    movingRectangle.getmRect().top = temp;
                                }
                                drawRectangle(canvas_bitmap, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
                                synchronized (regionLock) {
                                    addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
                                }
                                updateRectangleView();
                            }
                        }
                    }
                    updateRectangleView();
                    // The surface shows regionBitmap, which by now holds any committed outline.
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }
                // UP reports the event as not handled; the gesture is over either way.
                return false;
            }
            return false;
        } else if (temperatureRegionMode == REGION_MODE_LINE) {
            // Line mode follows the same lift, preview and commit pattern as rectangles, with
            // endpoint drags in place of edges.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
                // getLineView returns the stored LineView nearest the press within tolerance, or
                // one whose Line has no endpoints.
                LineView lineView = getLineView(new Point((int) startX, (int) startY));
                if (lineView.getmLine().start == null || lineView.getmLine().end == null) {
                    actionMode = ACTION_MODE_INSERT;

                } else {
                    actionMode = ACTION_MODE_MOVE;
                    movingLine = lineView;
                    // The start point is tested first, each endpoint as a 96 px square. A press
                    // near neither endpoint moves the whole line.
                    if (startX > movingLine.getmLine().start.x - TOUCH_TOLERANCE && startX < movingLine.getmLine().start.x + TOUCH_TOLERANCE && startY > movingLine.getmLine().start.y - TOUCH_TOLERANCE && startY < movingLine.getmLine().start.y + TOUCH_TOLERANCE) {
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_START;
                    } else if (startX > movingLine.getmLine().end.x - TOUCH_TOLERANCE && startX < movingLine.getmLine().end.x + TOUCH_TOLERANCE && startY > movingLine.getmLine().end.y - TOUCH_TOLERANCE && startY < movingLine.getmLine().end.y + TOUCH_TOLERANCE) {
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_END;
                    } else {
                        lineMoveType = LINE_MOVE_ENTIRE;
                    }
                }
                // Only a hit lifts the line out of the list and shows it in white over the rebuilt
                // outlines. An insert shows nothing until the first move.
                if (actionMode == ACTION_MODE_MOVE) {
                    synchronized (regionLock) {
                        deleteLine(lineView);
                    }

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    setBitmap();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight),
                            new Rect(0, 0, viewWidth, viewHeight), null);
                    drawLine(canvas, whitePait, lineView.getmLine().start.x, lineView.getmLine().start.y, lineView.getmLine().end.x, lineView.getmLine().end.y);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图

                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                endX = event.getX();
                endY = event.getY();
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    // The free end is kept inside the view. Past the far edge it goes to size - 5,
                    // so with viewWidth 800 an x of 820 becomes 795.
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
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图

                } else if (actionMode == ACTION_MODE_MOVE) {

                    // 画出线条过程，此时还未存入ArrayList
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // 画出已经存储好的控件
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    // Whole-line drag: both endpoints shift by the delta, and each is then pulled
                    // back inside the view case by case.
                    if (lineMoveType == LINE_MOVE_ENTIRE) {

                        float startX1 = movingLine.getmLine().start.x + deltaX;
                        float startY1 = movingLine.getmLine().start.y + deltaY;
                        float endX1 = movingLine.getmLine().end.x + deltaX;
                        float endY1 = movingLine.getmLine().end.y + deltaY;

                        // The eight cases test each outside combination of x and y in turn. For
                        // example, an endpoint at x -20 and y 300 in a 600 px tall view matches
                        // the left-side case and becomes (0, 300).
                        if (startX1 <= 0 && startY1 <= 0) {
                            //超过左上角
                            startX1 = 0;
                            startY1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE1");
                        } else if (startX1 <= 0 && startY1 > 0 && startY1 <= viewHeight) {
                            startX1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE2");

                        } else if (startX1 <= 0 && startY1 >= viewHeight) {
                            startX1 = 0;
                            startY1 = viewHeight - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE3");

                        } else if (startX1 >= viewWidth && startY1 <= 0) {
                            startY1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE4");

                        } else if (startX1 >= viewWidth && startY1 >= viewHeight) {
                            startX1 = viewWidth - 5;
                            startY1 = viewHeight - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE5");

                        } else if (startX1 > 0 && startX1 <= viewWidth && startY1 >= viewHeight) {
                            startY1 = viewHeight - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE6");

                        } else if (startX1 > 0 && startX1 <= viewWidth && startY1 <= 0) {
                            startY1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE7");

                        } else if (startX1 >= viewWidth && startY1 > 0 && startY1 < viewHeight) {
                            startX1 = viewWidth - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE8");

                        }

                        if (endX1 <= 0 && endY1 <= 0) {
                            //超过左上角
                            endX1 = 0;
                            endY1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE9");

                        } else if (endX1 <= 0 && endY1 > 0 && endY1 <= viewHeight) {
                            endX1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE10");

                        } else if (endX1 <= 0 && endY1 >= viewHeight) {
                            endX1 = 0;
                            endY1 = viewHeight - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE11");

                        } else if (endX1 >= viewWidth && endY1 <= 0) {
                            endX1 = viewWidth;
                            endY1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE12");

                        } else if (endX1 >= viewWidth && endY1 >= viewHeight) {
                            endX1 = viewWidth - 5;
                            endY1 = viewHeight - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE13");

                        } else if (endX1 > 0 && endX1 <= viewWidth && endY1 >= viewHeight) {
                            endY1 = viewHeight - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE14");

                        } else if (endX1 > 0 && endX1 <= viewWidth && endY1 <= 0) {
                            endY1 = 0;
                            Log.e(TAG, "LINE_MOVE_ENTIRE15");

                        } else if (endX1 >= viewWidth && endY1 > 0 && endY1 < viewHeight) {
                            endX1 = viewWidth - 5;
                            Log.e(TAG, "LINE_MOVE_ENTIRE16");

                        }
                        drawLine(canvas, whitePait, startX1, startY1, endX1, endY1);
                    }
                    // Endpoint drag: only the chosen endpoint shifts, and both endpoints pass
                    // through the same bounds cases.
                    if (lineMoveType == LINE_MOVE_POINT) {
                        if (lineMovePoint == LINE_START) {

                            float startX1 = movingLine.getmLine().start.x + deltaX;
                            float startY1 = movingLine.getmLine().start.y + deltaY;
                            float endX1 = movingLine.getmLine().end.x;
                            float endY1 = movingLine.getmLine().end.y;

                            if (startX1 <= 0 && startY1 <= 0) {
                                //超过左上角
                                startX1 = 0;
                                startY1 = 0;
                                Log.e(TAG, "LINE_MOVE_POINT1");

                            } else if (startX1 <= 0 && startY1 > 0 && startY1 <= viewHeight) {
                                startX1 = 0;
                                Log.e(TAG, "LINE_MOVE_POINT2");

                            } else if (startX1 <= 0 && startY1 >= viewHeight) {
                                startX1 = 0;
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_MOVE_POINT3");

                            } else if (startX1 >= viewWidth && startY1 <= 0) {
                                startY1 = 0;
                                Log.e(TAG, "LINE_MOVE_POINT4");

                            } else if (startX1 >= viewWidth && startY1 >= viewHeight) {
                                startX1 = viewWidth - 5;
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_MOVE_POINT5");

                            } else if (startX1 > 0 && startX1 <= viewWidth && startY1 >= viewHeight) {
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_MOVE_POINT6");

                            } else if (startX1 > 0 && startX1 <= viewWidth && startY1 <= 0) {
                                startY1 = 0;
                                Log.e(TAG, "LINE_MOVE_POINT7");

                            } else if (startX1 >= viewWidth && startY1 > 0 && startY1 < viewHeight) {
                                startX1 = viewWidth - 5;
                                Log.e(TAG, "LINE_MOVE_POINT8");

                            }

                            if (endX1 <= 0 && endY1 <= 0) {
                                //超过左上角
                                endX1 = 0;
                                endY1 = 0;
                                Log.e(TAG, "LINE_MOVE_POINT9");

                            } else if (endX1 <= 0 && endY1 > 0 && endY1 <= viewHeight) {
                                endX1 = 0;
                                Log.e(TAG, "LINE_MOVE_POINT10");

                            } else if (endX1 <= 0 && endY1 >= viewHeight) {
                                endX1 = 0;
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_MOVE_POINT11");

                            } else if (endX1 >= viewWidth && endY1 <= 0) {
                                Log.e(TAG, "LINE_MOVE_POINT12");

                            } else if (endX1 >= viewWidth && endY1 >= viewHeight) {
                                endX1 = viewWidth - 5;
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_MOVE_POINT13");

                            } else if (endX1 > 0 && endX1 <= viewWidth && endY1 >= viewHeight) {
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_MOVE_POINT14");

                            } else if (endX1 > 0 && endX1 <= viewWidth && endY1 <= 0) {
                                endY1 = 0;
                                Log.e(TAG, "LINE_MOVE_POINT15");

                            } else if (endX1 >= viewWidth && endY1 > 0 && endY1 < viewHeight) {
                                endX1 = viewWidth - 5;
                                Log.e(TAG, "LINE_MOVE_POINT16");

                            }

                            drawLine(canvas, whitePait, startX1, startY1, endX1, endY1);

                        } else if (lineMovePoint == LINE_END) {

                            float startX1 = movingLine.getmLine().start.x;
                            float startY1 = movingLine.getmLine().start.y;
                            float endX1 = movingLine.getmLine().end.x + deltaX;
                            float endY1 = movingLine.getmLine().end.y + deltaY;

                            if (startX1 <= 0 && startY1 <= 0) {
                                //超过左上角
                                startX1 = 0;
                                startY1 = 0;
                                Log.e(TAG, "LINE_END1");

                            } else if (startX1 <= 0 && startY1 > 0 && startY1 <= viewHeight) {
                                startX1 = 0;
                                Log.e(TAG, "LINE_END2");

                            } else if (startX1 <= 0 && startY1 >= viewHeight) {
                                startX1 = 0;
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_END3");

                            } else if (startX1 >= viewWidth && startY1 <= 0) {
                                startY1 = 0;
                                Log.e(TAG, "LINE_END4");

                            } else if (startX1 >= viewWidth && startY1 >= viewHeight) {
                                startX1 = viewWidth - 5;
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_END5");

                            } else if (startX1 > 0 && startX1 <= viewWidth && startY1 >= viewHeight) {
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_END6");

                            } else if (startX1 > 0 && startX1 <= viewWidth && startY1 <= 0) {
                                startY1 = 0;
                                Log.e(TAG, "LINE_END7");

                            } else if (startX1 >= viewWidth && startY1 > 0 && startY1 < viewHeight) {
                                startX1 = viewWidth - 5;
                                Log.e(TAG, "LINE_END8");

                            }
                            if (endX1 <= 0 && endY1 <= 0) {
                                //超过左上角
                                endX1 = 0;
                                endY1 = 0;
                                Log.e(TAG, "LINE_END9");

                            } else if (endX1 <= 0 && endY1 > 0 && endY1 <= viewHeight) {
                                endX1 = 0;
                                Log.e(TAG, "LINE_END10");

                            } else if (endX1 <= 0 && endY1 >= viewHeight) {
                                endX1 = 0;
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_END11");
                            } else if (endX1 >= viewWidth && endY1 <= 0) {
                                endX1 = 0;
                                Log.e(TAG, "LINE_END12");

                            } else if (endX1 >= viewWidth && endY1 >= viewHeight) {
                                endX1 = viewWidth - 5;
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_END13");

                            } else if (endX1 > 0 && endX1 <= viewWidth && endY1 >= viewHeight) {
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "LINE_END14");

                            } else if (endX1 > 0 && endX1 <= viewWidth && endY1 <= 0) {
                                endY1 = 0;
                                Log.e(TAG, "LINE_END15");

                            } else if (endX1 >= viewWidth && endY1 > 0 && endY1 < viewHeight) {
                                endX1 = viewWidth - 5;
                                Log.e(TAG, "LINE_END16");

                            }

                            drawLine(canvas, whitePait, startX1, startY1, endX1, endY1);

                        }

                    }
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                endX = event.getX();
                endY = event.getY();
                // Insert commit: like a rectangle, the line is stored only if the drag exceeded
                // TOUCH_TOLERANCE in either axis, and only its end is clamped.
                if (actionMode == ACTION_MODE_INSERT) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        // With viewHeight 600, a release at y 612 is stored as 595, and one at y
                        // -8 as 0.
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
                        Point startPoint = new Point((int) startX, (int) startY);
                        Point endPoint = new Point((int) endX, (int) endY);
                        // Below LINE_MAX_COUNT, the new line is drawn onto regionBitmap in place.
                        // At the limit, addLine drops the first entry, so regionBitmap is rebuilt.
                        if (mLinesList.size() < LINE_MAX_COUNT) {
                            synchronized (regionLock) {
                                addLine(new LineView(getLineLabel(), new Line(startPoint, endPoint)));
                            }
                            Canvas canvas_Line = new Canvas(regionBitmap);              // 获得新的画布
                            drawLine(canvas_Line, whitePait, startX, startY, endX, endY);    // 绘制图形
                        } else {
                            synchronized (regionLock) {
                                addLine(new LineView(getLineLabel(), new Line(startPoint, endPoint)));
                            }
                            setBitmap();
                        }

                    }
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }

                // Move commit: the lifted line is re-added under its label only for a drag beyond
                // TOUCH_TOLERANCE; a shorter drag leaves it removed.
                if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas canvas_bitmap = new Canvas(regionBitmap);
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    if (Math.abs(deltaX) > TOUCH_TOLERANCE || Math.abs(deltaY) > TOUCH_TOLERANCE) {
                        if (lineMoveType == LINE_MOVE_ENTIRE) {

                            float startX1 = movingLine.getmLine().start.x + deltaX;
                            float startY1 = movingLine.getmLine().start.y + deltaY;
                            float endX1 = movingLine.getmLine().end.x + deltaX;
                            float endY1 = movingLine.getmLine().end.y + deltaY;

                            if (startX1 <= 0 && startY1 <= 0) {
                                //超过左上角
                                startX1 = 0;
                                startY1 = 0;
                                Log.e(TAG, "endMovinglineX1");

                            } else if (startX1 <= 0 && startY1 > 0 && startY1 <= viewHeight) {
                                startX1 = 0;
                                Log.e(TAG, "endMovinglineX2");

                            } else if (startX1 <= 0 && startY1 >= viewHeight) {
                                startX1 = 0;
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "endMovinglineX3");

                            } else if (startX1 >= viewWidth && startY1 <= 0) {
                                startY1 = 0;
                                Log.e(TAG, "endMovinglineX4");

                            } else if (startX1 >= viewWidth && startY1 >= viewHeight) {
                                startX1 = viewWidth - 5;
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "endMovinglineX5");

                            } else if (startX1 > 0 && startX1 <= viewWidth && startY1 >= viewHeight) {
                                startY1 = viewHeight - 5;
                                Log.e(TAG, "endMovinglineX6");

                            } else if (startX1 > 0 && startX1 <= viewWidth && startY1 <= 0) {
                                startY1 = 0;
                                Log.e(TAG, "endMovinglineX7");

                            } else if (startX1 >= viewWidth && startY1 > 0 && startY1 < viewHeight) {
                                startX1 = viewWidth - 5;
                                Log.e(TAG, "endMovinglineX8");

                            }


                            if (endX1 <= 0 && endY1 <= 0) {
                                //超过左上角
                                endX1 = 0;
                                endY1 = 0;
                                Log.e(TAG, "endMovinglineX9");

                            } else if (endX1 <= 0 && endY1 > 0 && endY1 <= viewHeight) {
                                endX1 = 0;
                                Log.e(TAG, "endMovinglineX10");

                            } else if (endX1 <= 0 && endY1 >= viewHeight) {
                                endX1 = 0;
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "endMovinglineX11");

                            } else if (endX1 >= viewWidth && endY1 <= 0) {
                                endX1 = viewWidth;
                                endY1 = 0;
                                Log.e(TAG, "endMovinglineX松手");

                            } else if (endX1 >= viewWidth && endY1 >= viewHeight) {
                                endX1 = viewWidth - 5;
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "endMovinglineX12");

                            } else if (endX1 > 0 && endX1 <= viewWidth && endY1 >= viewHeight) {
                                endY1 = viewHeight - 5;
                                Log.e(TAG, "endMovinglineX13");

                            } else if (endX1 > 0 && endX1 <= viewWidth && endY1 <= 0) {
                                endY1 = 0;
                                Log.e(TAG, "endMovinglineX14");

                            } else if (endX1 >= viewWidth && endY1 > 0 && endY1 < viewHeight) {
                                endX1 = viewWidth - 5;
                                Log.e(TAG, "endMovinglineX15");

                            }

                            // The clamped line is drawn onto regionBitmap before it is stored, and
                            // the stored endpoints are truncated to whole view pixels.
                            drawLine(canvas_bitmap, whitePait, startX1, startY1, endX1, endY1);
                            synchronized (regionLock) {
                                Point startPoint1 = new Point((int) startX1, (int) startY1);
                                Point endPoint1 = new Point((int) endX1, (int) endY1);
                                addLine(new LineView(movingLine.getmLabel(), new Line(startPoint1, endPoint1)));
                            }
                            updateLineView();
                        }
                        if (lineMoveType == LINE_MOVE_POINT) {
                            if (lineMovePoint == LINE_START) {

                                float startX1 = movingLine.getmLine().start.x + deltaX;
                                float startY1 = movingLine.getmLine().start.y + deltaY;
                                float endX1 = movingLine.getmLine().end.x;
                                float endY1 = movingLine.getmLine().end.y;

                                if (startX1 <= 0 && startY1 <= 0) {
                                    //超过左上角
                                    startX1 = 0;
                                    startY1 = 0;
                                    Log.e(TAG, "LINE_START1");

                                } else if (startX1 <= 0 && startY1 > 0 && startY1 <= viewHeight) {
                                    startX1 = 0;
                                    Log.e(TAG, "LINE_START2");

                                } else if (startX1 <= 0 && startY1 >= viewHeight) {
                                    startX1 = 0;
                                    startY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_START3");

                                } else if (startX1 >= viewWidth && startY1 <= 0) {
                                    startY1 = 0;
                                    Log.e(TAG, "LINE_START4");

                                } else if (startX1 >= viewWidth && startY1 >= viewHeight) {
                                    startX1 = viewWidth - 5;
                                    startY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_START5");

                                } else if (startX1 > 0 && startX1 <= viewWidth && startY1 >= viewHeight) {
                                    startY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_START6");

                                } else if (startX1 > 0 && startX1 <= viewWidth && startY1 <= 0) {
                                    startY1 = 0;
                                    Log.e(TAG, "LINE_START7");

                                } else if (startX1 >= viewWidth && startY1 > 0 && startY1 < viewHeight) {
                                    startX1 = viewWidth - 5;
                                    Log.e(TAG, "LINE_START8");

                                }

                                if (endX1 <= 0 && endY1 <= 0) {
                                    //超过左上角
                                    endX1 = 0;
                                    endY1 = 0;
                                    Log.e(TAG, "LINE_START9");

                                } else if (endX1 <= 0 && endY1 > 0 && endY1 <= viewHeight) {
                                    endX1 = 0;
                                    Log.e(TAG, "LINE_START10");

                                } else if (endX1 <= 0 && endY1 >= viewHeight) {
                                    endX1 = 0;
                                    endY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_START11");

                                } else if (endX1 >= viewWidth && endY1 <= 0) {
                                    Log.e(TAG, "LINE_START12");

                                } else if (endX1 >= viewWidth && endY1 >= viewHeight) {
                                    endX1 = viewWidth - 5;
                                    endY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_START13");

                                } else if (endX1 > 0 && endX1 <= viewWidth && endY1 >= viewHeight) {
                                    endY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_START14");

                                } else if (endX1 > 0 && endX1 <= viewWidth && endY1 <= 0) {
                                    endY1 = 0;
                                    Log.e(TAG, "LINE_START15");

                                } else if (endX1 >= viewWidth && endY1 > 0 && endY1 < viewHeight) {
                                    endX1 = viewWidth - 5;
                                    Log.e(TAG, "LINE_START16");

                                }


                                drawLine(canvas_bitmap, whitePait, startX1, startY1, endX1, endY1);
                                synchronized (regionLock) {
                                    Point startPoint1 = new Point((int) startX1, (int) startY1);
                                    Point endPoint1 = new Point((int) endX1, (int) endY1);
                                    addLine(new LineView(movingLine.getmLabel(), new Line(startPoint1, endPoint1)));
                                }
                                updateLineView();
                            } else if (lineMovePoint == LINE_END) {

                                float startX1 = movingLine.getmLine().start.x;
                                float startY1 = movingLine.getmLine().start.y;
                                float endX1 = movingLine.getmLine().end.x + deltaX;
                                float endY1 = movingLine.getmLine().end.y + deltaY;


                                if (startX1 <= 0 && startY1 <= 0) {
                                    //超过左上角
                                    startX1 = 0;
                                    startY1 = 0;
                                    Log.e(TAG, "LINE_END111");

                                } else if (startX1 <= 0 && startY1 > 0 && startY1 <= viewHeight) {
                                    startX1 = 0;
                                    Log.e(TAG, "LINE_END112");

                                } else if (startX1 <= 0 && startY1 >= viewHeight) {
                                    startX1 = 0;
                                    startY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_END113");

                                } else if (startX1 >= viewWidth && startY1 <= 0) {
                                    startY1 = 0;
                                    Log.e(TAG, "LINE_END114");

                                } else if (startX1 >= viewWidth && startY1 >= viewHeight) {
                                    startX1 = viewWidth - 5;
                                    startY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_END115");

                                } else if (startX1 > 0 && startX1 <= viewWidth && startY1 >= viewHeight) {
                                    startY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_END116");

                                } else if (startX1 > 0 && startX1 <= viewWidth && startY1 <= 0) {
                                    startY1 = 0;
                                    Log.e(TAG, "LINE_END117");

                                } else if (startX1 >= viewWidth && startY1 > 0 && startY1 < viewHeight) {
                                    startX1 = viewWidth - 5;
                                    Log.e(TAG, "LINE_END118");

                                }


                                if (endX1 <= 0 && endY1 <= 0) {
                                    //超过左上角
                                    endX1 = 0;
                                    endY1 = 0;
                                    Log.e(TAG, "LINE_END119");

                                } else if (endX1 <= 0 && endY1 > 0 && endY1 <= viewHeight) {
                                    endX1 = 0;
                                    Log.e(TAG, "LINE_END110");

                                } else if (endX1 <= 0 && endY1 >= viewHeight) {
                                    endX1 = 0;
                                    endY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_END121");

                                } else if (endX1 >= viewWidth && endY1 <= 0) {
                                    endX1 = viewWidth - 5;
                                    endY1 = 0;

                                } else if (endX1 >= viewWidth && endY1 >= viewHeight) {
                                    endX1 = viewWidth - 5;
                                    endY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_END122");

                                } else if (endX1 > 0 && endX1 <= viewWidth && endY1 >= viewHeight) {
                                    endY1 = viewHeight - 5;
                                    Log.e(TAG, "LINE_END123");

                                } else if (endX1 > 0 && endX1 <= viewWidth && endY1 <= 0) {
                                    endY1 = 0;
                                    Log.e(TAG, "LINE_END124");

                                } else if (endX1 >= viewWidth && endY1 > 0 && endY1 < viewHeight) {
                                    endX1 = viewWidth - 5;
                                    Log.e(TAG, "LINE_END125");

                                }
                                drawLine(canvas_bitmap, whitePait, startX1, startY1, endX1, endY1);
                                synchronized (regionLock) {
                                    Point startPoint1 = new Point((int) startX1, (int) startY1);
                                    Point endPoint1 = new Point((int) endX1, (int) endY1);
                                    addLine(new LineView(movingLine.getmLabel(), new Line(startPoint1, endPoint1)));
                                }
                                updateLineView();
                            }
                        }
                    }

                    updateLineView();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }
            }
            // Every line-mode UP, and any other action in this mode, returns false.
            return false;
        } else if (temperatureRegionMode == REGION_MODE_POINT) {
            // Touches in the top 10 px are consumed without editing, except the release that ends
            // a drag of a stored point. The long-press timer above has already been scheduled for
            // them.
            if (event.getY() < 10 && !(event.getAction() == MotionEvent.ACTION_UP && actionMode == ACTION_MODE_MOVE)) {
                // A press here starts no drag, so its release is not taken for the end of an
                // earlier one.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionMode = ACTION_MODE_INSERT;
                }
                return true;
            }

            // Point mode: a press away from stored points previews a new cross at once, and a
            // press on a stored point lifts it for dragging.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();

                LogUtils.e("REGION_MODE_POINT->ACTION_DOWN startX = " + startX + " startY = " + startY);

                // getPointView fills a new PointView with the label and point of the last stored
                // point within tolerance. On a miss it leaves an empty label and (0, 0).
                PointView pointView = getPointView(new Point((int) startX, (int) startY));
                if (pointView.getmPoint().equals(new Point())) {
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
                    movingPoint = pointView;
                    synchronized (regionLock) {
                        deletePoint(pointView);
                    }
                    // Rebuilds the outlines without the lifted point before that point is drawn as
                    // the white preview.
                    setBitmap();

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawPoint(canvas, whitePait, movingPoint.getmPoint().x, movingPoint.getmPoint().y);
                    getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                endX = event.getX();
                endY = event.getY();
                // An insert preview follows the finger, not the press position.
                if (actionMode == ACTION_MODE_INSERT) {

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    drawPoint(canvas, whitePait, endX, endY);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图

                } else if (actionMode == ACTION_MODE_MOVE) {

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);

                    // The lifted point's preview is its stored position plus the drag delta,
                    // pulled back inside the view.
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    float pointX = movingPoint.getmPoint().x + deltaX;
                    float pointY = movingPoint.getmPoint().y + deltaY;

                    // Points are held 5 px inside the view edges. With viewHeight 600, a drag to
                    // (-10, 200) shows at (5, 200) and a drag to (300, 640) at (300, 595).
                    if (pointX <= 0 && pointY <= 0) {
                        //超过左上角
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
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                endX = event.getX();
                endY = event.getY();
                // Insert commit stores the release position with no distance check, so a single
                // tap creates a point.
                if (actionMode == ACTION_MODE_INSERT) {

                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    // Below POINT_MAX_COUNT, the cross is drawn onto regionBitmap in place. At the
                    // limit, addPoint drops the first point and relabels the rest, so the bitmap
                    // is rebuilt.
                    if (mPontsList.size() < POINT_MAX_COUNT) {
                        synchronized (regionLock) {
                            addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
                        }
                        Canvas canvas_bitmap = new Canvas(regionBitmap);              // 获得新的画布
                        drawPoint(canvas_bitmap, whitePait, endX, endY);    // 绘制图形
                    } else {
                        synchronized (regionLock) {
                            addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
                        }
                        setBitmap();
                    }
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图

                } else if (actionMode == ACTION_MODE_MOVE) {
                    Canvas canvas = getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas canvas_bitmap = new Canvas(regionBitmap);
                    float deltaX = endX - startX;
                    float deltaY = endY - startY;
                    // The committed position is clamped the same way as the preview.
                    float pointX = movingPoint.getmPoint().x + deltaX;
                    float pointY = movingPoint.getmPoint().y + deltaY;
                    if (pointX <= 0 && pointY <= 0) {
                        //超过左上角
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
                    // Only a drag beyond TOUCH_TOLERANCE re-adds the point under its old label; a
                    // tap on a stored point leaves it removed.
                    if (Math.abs(deltaX) > TOUCH_TOLERANCE || Math.abs(deltaY) > TOUCH_TOLERANCE) {

                        drawPoint(canvas_bitmap, whitePait, pointX, pointY);

                        synchronized (regionLock) {
                            addPoint(new PointView(movingPoint.getmLabel(), new Point((int) (pointX), (int) (pointY))));
                        }
                    }
                    updatePointView();
                    canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);  //更新视图
                }
            }
            return false;
        } else if (temperatureRegionMode == REGION_MODE_NONE) {

            // Every event is consumed in this mode, so the gesture's UP still reaches this
            // listener and cancels the long-press timer posted above.
            return true;
        }
        // Any other mode value leaves events unconsumed.
        return false;

    }

    /**
     * Below the limit, inserts before the first entry with a higher label digit, keeping label
     * order. Integer.valueOf throws NumberFormatException when the second character is not a digit.
     */
    public void addPoint(PointView point) {
        if (mPontsList.size() < POINT_MAX_COUNT) {
            // The digit after the tag letter orders the list: label P2:name gives 2, and the loop
            // below stops at the first entry whose digit is larger.
            int num = Integer.valueOf(point.getmLabel().substring(1, 2));
            int index = 0;
            // Example: with [P1, P3] and a new P2, index stops at 1 and the list becomes [P1, P2,
            // P3].
            while (index < mPontsList.size() && Integer.valueOf(mPontsList.get(index).getmLabel().substring(1, 2)) < num) {
                index++;
            }
            mPontsList.add(index, point);
            LogUtils.e("addPoint: " + point.getmPoint().x + ";" + point.getmPoint().y);

        } else {
            // 已满时整体前移，新点放在末尾
            for (int i = 0; i < mPontsList.size() - 1; i++) {
                // Each later entry moves down one slot and gets its digit rewritten, keeping any
                // name after the tag. A full [P1, P2:a, P3] becomes [P1:a, P2, new], and the old
                // P1 is overwritten. The new point, which getPointLabel tags P3 when all three
                // tags are taken, fills the last slot.
                PointView pointView = mPontsList.get(i + 1);
                pointView.setmLabel("P" + (i + 1) + pointView.getmLabel().substring(2));
                mPontsList.set(i, pointView);
            }
            mPontsList.set(mPontsList.size() - 1, point);
        }
    }

    /**
     * Hit test for points: a square extending TOUCH_TOLERANCE on each side of the press. The last
     * matching point in the list wins.
     */
    public PointView getPointView(Point point) {
        PointView pointViewRet = new PointView("", new Point());

        for (PointView pointView : mPontsList) {
            Point p = pointView.getmPoint();
            if (p.x > point.x - TOUCH_TOLERANCE && p.x < point.x + TOUCH_TOLERANCE && p.y > point.y - TOUCH_TOLERANCE && p.y < point.y + TOUCH_TOLERANCE) {
                // The returned PointView is new, but it shares the stored Point object.
                pointViewRet.setmLabel(pointView.getmLabel());
                pointViewRet.setmPoint(p);
            }

        }
        return pointViewRet;
    }

    /**
     * Removes the first entry whose whole label, name included, equals the given one. Nothing
     * happens when no entry matches.
     */
    public void deletePoint(PointView point) {
        for (int i = 0; i < mPontsList.size(); i++) {
            if (mPontsList.get(i).getmLabel().equals(point.getmLabel())) {
                mPontsList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first point by moving each later point down one slot and dropping the last. The
     * moved points are relabelled P1, P2 and so on, which drops any name after the tag.
     */
    public void deletePoint() {
        for (int i = 0; i < mPontsList.size() - 1; i++) {
            PointView pointView1 = mPontsList.get(i + 1);
            pointView1.setmLabel("P" + (i + 1));
            mPontsList.set(i, pointView1);

        }
        // On an empty list this calls remove(-1), which throws IndexOutOfBoundsException.
        mPontsList.remove(mPontsList.size() - 1);
    }

    /**
     * Same ordered insertion and full-list rotation as addPoint, with L tags.
     */
    public void addLine(LineView line) {
        if (mLinesList.size() < LINE_MAX_COUNT) {

            int num = Integer.valueOf(line.getmLabel().substring(1, 2));
            int index = 0;
            while (index < mLinesList.size() && Integer.valueOf(mLinesList.get(index).getmLabel().substring(1, 2)) < num) {
                index++;
            }
            mLinesList.add(index, line);
        } else {
            for (int i = 0; i < mLinesList.size() - 1; i++) {
                LineView lineView = mLinesList.get(i + 1);
                lineView.setmLabel("L" + (i + 1) + lineView.getmLabel().substring(2));
                mLinesList.set(i, lineView);
            }
            mLinesList.set(mLinesList.size() - 1, line);
        }
    }

    /**
     * Finds the stored line nearest a press. The perpendicular distance to the infinite line
     * through the endpoints must be under TOUCH_TOLERANCE, and the press x must lie within the
     * endpoints' x range widened by the tolerance.
     */
    public LineView getLineView(Point point) {
        LineView lineViewRet = new LineView("", new Line());

        for (int i = 0; i < mLinesList.size(); i++) {
            LineView line = mLinesList.get(i);

            // 触点到直线的距离
            int delta = (int) (((line.getmLine().end.y - line.getmLine().start.y) * point.x - (line.getmLine().end.x - line.getmLine().start.x) * point.y + line.getmLine().end.x * line.getmLine().start.y - line.getmLine().start.x * line.getmLine().end.y) / Math.sqrt(Math.pow(line.getmLine().end.y - line.getmLine().start.y, 2) + Math.pow(line.getmLine().end.x - line.getmLine().start.x, 2)));
            // Example: for a line from (0, 0) to (100, 0) and a press at (50, 30), the numerator
            // is -100 * 30 = -3000 and the length is 100, so delta is -30 and the press hits. A
            // zero-length line gives 0 / 0, which casts to a delta of 0.
            if (Math.abs(delta) < TOUCH_TOLERANCE && point.x > Math.min(line.getmLine().start.x, line.getmLine().end.x) - TOUCH_TOLERANCE && point.x < Math.max(line.getmLine().start.x, line.getmLine().end.x) + TOUCH_TOLERANCE) {
                // The stored object itself is returned, and the last matching line in the list
                // wins.
                lineViewRet = line;
            }
        }
        return lineViewRet;
    }

    /**
     * Removes the first line whose full label equals the given one.
     */
    public void deleteLine(LineView line) {
        for (int i = 0; i < mLinesList.size(); i++) {
            if (mLinesList.get(i).getmLabel().equals(line.getmLabel())) {
                mLinesList.remove(i);
                break;
            }
        }
    }

    /**
     * Same ordering rule as addPoint, limited by RECTANGLE_MAX_COUNT. The empty-list branch gives
     * the same result as the general one.
     */
    public void addRectangle(RectView recdtangle) {
        if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
            int num = Integer.valueOf(recdtangle.getmLable().substring(1, 2));
            if (mRectangleList.size() == 0) {
                mRectangleList.add(recdtangle);
            } else {
                int index = 0;
                while (index < mRectangleList.size() && Integer.valueOf(mRectangleList.get(index).getmLable().substring(1, 2)) < num) {
                    index++;
                }
                mRectangleList.add(index, recdtangle);

            }
        } else {
            // At the limit, the rotation matches addPoint with R tags. With RECTANGLE_MAX_COUNT 1
            // the loop does nothing, and the single rectangle is simply replaced.
            for (int i = 0; i < mRectangleList.size() - 1; i++) {
                RectView rect = mRectangleList.get(i + 1);
                rect.setmLable("R" + (i + 1) + rect.getmLable().substring(2));
                mRectangleList.set(i, rect);
            }
            mRectangleList.set(mRectangleList.size() - 1, recdtangle);
        }
    }

    /**
     * Hit test on each rectangle grown by TOUCH_TOLERANCE. It returns the stored object of the
     * last match, or a RectView with an empty Rect.
     */
    public RectView getRectangleView(Point point) {
        RectView rectangleViewRet = new RectView("", new Rect());
        for (int i = 0; i < mRectangleList.size(); i++) {
            RectView rect = mRectangleList.get(i);
            if (rect.getmRect().left - TOUCH_TOLERANCE < point.x && rect.getmRect().right + TOUCH_TOLERANCE > point.x && rect.getmRect().top - TOUCH_TOLERANCE < point.y && rect.getmRect().bottom + TOUCH_TOLERANCE > point.y) {
                rectangleViewRet = rect;
            }
        }
        return rectangleViewRet;
    }

    /**
     * Removes the first rectangle whose full label equals the given one.
     */
    public void deleteRectangle(RectView rect) {
        for (int i = 0; i < mRectangleList.size(); i++) {
            if (mRectangleList.get(i).getmLable().equals(rect.getmLable())) {
                mRectangleList.remove(i);
                break;
            }
        }
    }

    /**
     * A cross: one horizontal and one vertical segment, each 2 * POINT_SIZE long and centred on
     * (x, y).
     */
    private void drawPoint(Canvas canvas, Paint paint, float x, float y) {
        float[] pts = {x - POINT_SIZE, y, x + POINT_SIZE, y, x, y - POINT_SIZE, x, y + POINT_SIZE};
        canvas.drawLines(pts, paint);
    }

    private void drawLine(Canvas canvas, Paint paint, float startX, float startY, float endX, float endY) {
        float ptsLine[] = {startX, startY, endX, endY};
        canvas.drawLines(ptsLine, paint);
    }

    /**
     * Sixteen coordinates form four segments, top, right, bottom and left, so the outline closes
     * without needing a Path.
     */
    private void drawRectangle(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        float ptsRectangle[] = {left, top, right, top, right, top, right, bottom, right, bottom, left, bottom, left, bottom, left, top};
        canvas.drawLines(ptsRectangle, paint);
    }

    /**
     * With a round-capped paint, the point is drawn as a round dot whose diameter is the stroke
     * width.
     */
    private void drawDot(Canvas canvas, Paint paint, float pointX, float pointY) {
        canvas.drawPoint(pointX, pointY, paint);
    }

    /**
     * Rebuilds the outline layer from the three lists. It is called after a shape is lifted and
     * after a full list drops an entry, because an outline already drawn into the bitmap cannot be
     * erased on its own.
     */
    private void setBitmap() {
        // A fresh, transparent ARGB_8888 bitmap replaces the old one on every call, and the worker
        // picks it up on its next pass.
        regionBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas_bitmap = new Canvas(regionBitmap);
        for (int j = 0; j < mPontsList.size(); j++) {
            PointView pointView = mPontsList.get(j);
            drawPoint(canvas_bitmap, whitePait, pointView.getmPoint().x, pointView.getmPoint().y);
        }

        for (int j = 0; j < mLinesList.size(); j++) {
            LineView lineView = mLinesList.get(j);
            drawLine(canvas_bitmap, whitePait, lineView.getmLine().start.x, lineView.getmLine().start.y, lineView.getmLine().end.x, lineView.getmLine().end.y);
        }

        for (int j = 0; j < mRectangleList.size(); j++) {
            RectView recdtangleView = mRectangleList.get(j);
            drawRectangle(canvas_bitmap, whitePait, recdtangleView.getmRect().left, recdtangleView.getmRect().top, recdtangleView.getmRect().right, recdtangleView.getmRect().bottom);
        }
    }

    /**
     * Each call sets runflag and starts a new worker thread over the same runnable, so the paints
     * are recreated on every start.
     */
    public void start() {
        runflag = true;
        temperatureThread = new Thread(runnable);
        setVisibility(View.INVISIBLE);
        temperatureThread.start();
    }

    /**
     * Only clears runflag; the worker leaves after its current pass or sleep, and nothing waits
     * for it.
     */
    public void pause() {
        runflag = false;
    }

    /**
     * Clears the surface: the composed bitmap is drawn and then painted over with a CLEAR paint,
     * so the posted frame is fully transparent.
     */
    public void ClearDraw() {

        Canvas canvas = null;

        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
        // postInvalidate requests a redraw and may be called from any thread.
        postInvalidate(); //重绘
    }

    /**
     * Removes every shape, erases both bitmaps and the surface, and zeroes the panel counts so
     * that long presses match nothing.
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
     * Pauses, interrupts and waits for the worker to end; the calling thread blocks until the
     * worker leaves its loop.
     */
    public void stop() {
        pause();
        if (temperatureThread != null) {
            // The interrupt cuts short the 200 ms sleep, and the loop then exits on its
            // interrupted check.
            temperatureThread.interrupt();
            try {
                temperatureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Waits for any running pass to finish, then returns the bitmap itself. The worker keeps
     * drawing into the same object on later passes.
     */
    public Bitmap getRegionAndValueBitmap() {
        synchronized (regionLock) {
            return regionAndValueBitmap;
        }
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }


    /**
     * Writes the readings as up to three text blocks, for lines, points, then rectangles, anchored
     * at the corner that matches the screen degree. It also counts the entries of each kind for
     * dealLongClickAction.
     */
    private void drawTemperatureResult(Canvas canvas, List<TemperatureResult> list, Context context) {
        String labelMax = context.getString(R.string.temp_max);
        String labelMin = context.getString(R.string.temp_min);
        String labelAvg = context.getString(R.string.temp_avg);
        String labelTemp = context.getString(R.string.temp_label);
        // The unit comes from the temperatureUnit preference and defaults to "1". Values other
        // than "1", "2" and "3" draw no text.
        String dic = SharedPreferencesUtils.getString(context, "temperatureUnit", "1");
        // One decimal place, so 36.64 is shown as 36.6.
        DecimalFormat df = new DecimalFormat("0.0");

        String temperatureLineLlabel = new String();
        String temperaturePointlLabel = new String();
        String temperatureRectlLabel = new String();
        // The counts restart on each pass so they describe the panel being drawn now.
        lineCou = 0;
        pointCou = 0;
        rectCou = 0;
        // Anchor corner per degree: 0 uses (10, 10), 90 uses (viewWidth - 10, 10), 180 uses
        // (viewWidth - 10, viewHeight - 10), and 270 uses (10, viewHeight - 10). The canvas is
        // then rotated by the degree so the text runs away from that corner.
        int degree = mainActivity.getScreenDegree();
        float startX = 10, startY = 10;
        if (degree == 90) {
            startX = viewWidth - 10;
            startY = 10;
        } else if (degree == 270) {
            startX = 10;
            startY = viewHeight - 10;
        } else if (degree == 180) {
            startX = viewWidth - 10;
            startY = viewHeight - 10;
        }
        if (dic.equals("1")) {//摄氏度
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                // Each result is classified by the first character of its label, the tag, in the
                // order P, L, R, so a name entered after the colon does not affect it.
                if (temperatureResult.getLable().startsWith("P")) {
                    // A point shows only its maximum, which equals its single reading.
                    temperaturePointlLabel = temperaturePointlLabel
                            + temperatureResult.getLable() + "\n"
                            + labelTemp
                            + df.format(temperatureResult.getMaxTemperature())
                            + context.getString(R.string.Celsius) + "\n";
                    pointCou++;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    // Line and rectangle entries each take four text lines: the tag or name, then
                    // the maximum, the average and the minimum.
                    temperatureLineLlabel = temperatureLineLlabel
                            + temperatureResult.getLable() + "\n"
                            + labelMax
                            + df.format(temperatureResult.getMaxTemperature())
                            + context.getString(R.string.Celsius) + "\n"
                            + labelAvg
                            + df.format(temperatureResult.getAverageTemperature())
                            + context.getString(R.string.Celsius) + "\n"
                            + labelMin
                            + df.format(temperatureResult.getMinTemperature())
                            + context.getString(R.string.Celsius) + "\n";
                    lineCou++;
                } else if (temperatureResult.getLable().startsWith("R")) {
                    temperatureRectlLabel = temperatureRectlLabel
                            + temperatureResult.getLable() + "\n"
                            + labelMax
                            + df.format(temperatureResult.getMaxTemperature())
                            + context.getString(R.string.Celsius) + "\n"
                            + labelAvg
                            + df.format(temperatureResult.getAverageTemperature())
                            + context.getString(R.string.Celsius) + "\n"
                            + labelMin
                            + df.format(temperatureResult.getMinTemperature())
                            + context.getString(R.string.Celsius) + "\n";
                    rectCou++;
                }
            }

            // White fill at 40 px, used for all three blocks.
            TextPaint Tpt = new TextPaint();
            Tpt.setColor(Color.WHITE);
            Tpt.setStyle(Paint.Style.FILL);
            Tpt.setTextSize(40);


            // Each block wraps at 300 px. Later blocks are shifted 320 px along the rotated x axis
            // for every non-empty block before them.
            StaticLayout lineItext = new StaticLayout(temperatureLineLlabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            canvas.save();
            canvas.translate(startX, startY);
            canvas.rotate(degree);
            lineItext.draw(canvas);

            canvas.restore();
            StaticLayout pointItext = new StaticLayout(temperaturePointlLabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

            canvas.save();
            // The point block moves one slot when a line block exists. At 90 degrees the slot step
            // is along +y, at 270 along -y, and at 180 along -x.
            if (temperatureLineLlabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else {
                canvas.translate(startX, startY);
            }
            canvas.rotate(degree);
            pointItext.draw(canvas);

            canvas.restore();
            StaticLayout rectItext = new StaticLayout(temperatureRectlLabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

            canvas.save();
            // The rectangle block moves two slots when both earlier blocks are non-empty, one slot
            // when exactly one is, and none otherwise.
            if (temperatureLineLlabel.length() > 0 && temperaturePointlLabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320 * 2, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320 * 2);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320 * 2);
                } else if (degree == 180) {
                    canvas.translate(startX - 320 * 2, startY);
                }
            } else if (temperatureLineLlabel.length() > 0 && temperaturePointlLabel.length() == 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else if (temperatureLineLlabel.length() == 0 && temperaturePointlLabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else {
                canvas.translate(startX, startY);
            }
            canvas.rotate(degree);
            rectItext.draw(canvas);
            canvas.restore();
        } else if (dic.equals("2")) {//华氏度
            // Fahrenheit is C * 1.8 + 32, so 30.0 gives 86.0.
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                if (temperatureResult.getLable().startsWith("P")) {
                    temperaturePointlLabel = temperaturePointlLabel
                            + temperatureResult.getLable() + "\n"
                            + labelTemp
                            + df.format(temperatureResult.getMaxTemperature()
                            * 1.8 + 32) + context.getString(R.string.Felsius)
                            + "\n";
                    pointCou++;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    temperatureLineLlabel = temperatureLineLlabel
                            + temperatureResult.getLable() + "\n"
                            + labelMax
                            + df.format(temperatureResult.getMaxTemperature()
                            * 1.8 + 32) + context.getString(R.string.Felsius)
                            + "\n"
                            + labelAvg
                            + df.format(temperatureResult
                            .getAverageTemperature() * 1.8 + 32)
                            + context.getString(R.string.Felsius) + "\n"
                            + labelMin
                            + df.format(temperatureResult.getMinTemperature()
                            * 1.8 + 32) + context.getString(R.string.Felsius)
                            + "\n";
                    lineCou++;
                } else if (temperatureResult.getLable().startsWith("R")) {
                    temperatureRectlLabel = temperatureRectlLabel
                            + temperatureResult.getLable() + "\n"
                            + labelMax
                            + df.format(temperatureResult.getMaxTemperature()
                            * 1.8 + 32) + context.getString(R.string.Felsius)
                            + "\n"
                            + labelAvg
                            + df.format(temperatureResult
                            .getAverageTemperature() * 1.8 + 32)
                            + context.getString(R.string.Felsius) + "\n"
                            + labelMin
                            + df.format(temperatureResult.getMinTemperature()
                            * 1.8 + 32) + context.getString(R.string.Felsius)
                            + "\n";
                    rectCou++;
                }
            }
            TextPaint Tpt = new TextPaint();
            Tpt.setColor(Color.WHITE);
            Tpt.setStyle(Paint.Style.FILL);
            Tpt.setTextSize(40);

            // The Fahrenheit and Kelvin blocks pass includepad true to StaticLayout, which adds
            // font padding at top and bottom; the Celsius blocks pass false.
            StaticLayout lineItext = new StaticLayout(temperatureLineLlabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            canvas.translate(startX, startY);
            canvas.rotate(degree);
            lineItext.draw(canvas);
            canvas.restore();

            StaticLayout pointItext = new StaticLayout(temperaturePointlLabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (temperatureLineLlabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else {
                canvas.translate(startX, startY);
            }
            canvas.rotate(degree);
            pointItext.draw(canvas);
            canvas.restore();
            StaticLayout rectItext = new StaticLayout(temperatureRectlLabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (temperatureLineLlabel.length() > 0 && temperaturePointlLabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320 * 2, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320 * 2);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320 * 2);
                } else if (degree == 180) {
                    canvas.translate(startX - 320 * 2, startY);
                }
            } else if (temperatureLineLlabel.length() > 0 && temperaturePointlLabel.length() == 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else if (temperatureLineLlabel.length() == 0 && temperaturePointlLabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else {
                canvas.translate(startX, startY);
            }
            canvas.rotate(degree);
            rectItext.draw(canvas);
            canvas.restore();
        } else if (dic.equals("3")) {//开尔文
            // Kelvin adds 273.15, so 26.85 gives 300.0.
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                if (temperatureResult.getLable().startsWith("P")) {
                    temperaturePointlLabel = temperaturePointlLabel
                            + temperatureResult.getLable() + "\n"
                            + labelTemp
                            + df.format(temperatureResult.getMaxTemperature()
                            + 273.15) + context.getString(R.string.Kelsius)
                            + "\n";
                    pointCou++;
                } else if (temperatureResult.getLable().startsWith("L")) {
                    temperatureLineLlabel = temperatureLineLlabel
                            + temperatureResult.getLable() + "\n"
                            + labelMax
                            + df.format(temperatureResult.getMaxTemperature()
                            + 273.15) + context.getString(R.string.Kelsius)
                            + "\n"
                            + labelAvg
                            + df.format(temperatureResult
                            .getAverageTemperature() + 273.15)
                            + context.getString(R.string.Kelsius) + "\n"
                            + labelMin
                            + df.format(temperatureResult.getMinTemperature()
                            + 273.15) + context.getString(R.string.Kelsius)
                            + "\n";
                    lineCou++;
                } else if (temperatureResult.getLable().startsWith("R")) {
                    temperatureRectlLabel = temperatureRectlLabel
                            + temperatureResult.getLable() + "\n"
                            + labelMax
                            + df.format(temperatureResult.getMaxTemperature()
                            + 273.15) + context.getString(R.string.Kelsius)
                            + "\n"
                            + labelAvg
                            + df.format(temperatureResult
                            .getAverageTemperature() + 273.15)
                            + context.getString(R.string.Kelsius) + "\n"
                            + labelMin
                            + df.format(temperatureResult.getMinTemperature()
                            + 273.15) + context.getString(R.string.Kelsius)
                            + "\n";
                    rectCou++;
                }
            }
            TextPaint Tpt = new TextPaint();
            Tpt.setColor(Color.WHITE);
            Tpt.setStyle(Paint.Style.FILL);
            Tpt.setTextSize(40);

            StaticLayout lineItext = new StaticLayout(temperatureLineLlabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            canvas.translate(startX, startY);
            canvas.rotate(degree);
            lineItext.draw(canvas);
            canvas.restore();
            StaticLayout pointItext = new StaticLayout(temperaturePointlLabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (temperatureLineLlabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else {
                canvas.translate(startX, startY);
            }
            canvas.rotate(degree);
            pointItext.draw(canvas);
            canvas.restore();
            StaticLayout rectItext = new StaticLayout(temperatureRectlLabel, Tpt, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            if (temperatureLineLlabel.length() > 0 && temperaturePointlLabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320 * 2, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320 * 2);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320 * 2);
                } else if (degree == 180) {
                    canvas.translate(startX - 320 * 2, startY);
                }
            } else if (temperatureLineLlabel.length() > 0 && temperaturePointlLabel.length() == 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else if (temperatureLineLlabel.length() == 0 && temperaturePointlLabel.length() > 0) {
                if (degree == 0) {
                    canvas.translate(startX + 320, startY);
                } else if (degree == 90) {
                    canvas.translate(startX, startY + 320);
                } else if (degree == 270) {
                    canvas.translate(startX, startY - 320);
                } else if (degree == 180) {
                    canvas.translate(startX - 320, startY);
                }
            } else {
                canvas.translate(startX, startY);
            }
            canvas.rotate(degree);
            rectItext.draw(canvas);
            canvas.restore();
        }
    }

    // 长按结果文字区域时，根据屏幕方向判断点中的标签并弹出编辑框
    private void dealLongClickAction(float startX, float startY) {
        // The hit zones mirror the panel layout for each degree. A panel band picks the block,
        // then a 185 px step for line and rectangle entries, or a 95 px step for point entries,
        // picks the entry. The entry counts from the last pass reject empty slots.
        int degree = mainActivity.getScreenDegree();
        Log.i("TemperatureViewWuXian", degree+"--------degree");

        LogUtils.e("dealLongClickAction->lineCou = " + lineCou + " pointCou = " + pointCou + " rectCou = " + rectCou + " degree = " + degree + " startX = " + startX + " startY = " + startY + " screenWidth = " + screenWidth + " screenHeight = " + screenHeight + " viewHeight=" + viewHeight + " viewWidth=" + viewWidth);

        // At 90 degrees, panel bands stack downward from the top, and entries run leftward from
        // the right edge, measured against screenWidth.
        if (degree == 90) {

            // First band: the line block if any lines were shown, otherwise the point block,
            // otherwise the rectangle block, matching the drawing order.
            if (startY < 220) {
                if (lineCou > 0) {
                    if (startX > screenWidth - 195 && lineCou > 0) {
                        showEditTemp(mainActivity, "L1");
                    } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && lineCou > 1) {
                        showEditTemp(mainActivity, "L2");
                    } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && lineCou > 2) {
                        showEditTemp(mainActivity, "L3");
                    }
                } else if (pointCou > 0) {
                    if (startX > screenWidth - 105 && pointCou > 0) {
                        showEditTemp(mainActivity, "P1");
                    } else if (startX > screenWidth - 200 && startX < screenWidth - 105 && pointCou > 1) {
                        showEditTemp(mainActivity, "P2");
                    } else if (startX > screenWidth - 295 && startX < screenWidth - 200 && pointCou > 2) {
                        showEditTemp(mainActivity, "P3");
                    }

                } else {
                    if (startX > screenWidth - 195 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                }
            } else if (startY > 330 && startY < 540) {
                // Second band: without lines, the rectangle block is taken to sit here. With
                // lines, it is the point block, or the rectangle block when no points were shown.
                if (lineCou == 0) {
                    if (startX > screenWidth - 195 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startX > screenWidth - 105 && pointCou > 0) {
                            showEditTemp(mainActivity, "P1");
                        } else if (startX > screenWidth - 200 && startX < screenWidth - 105 && pointCou > 1) {
                            showEditTemp(mainActivity, "P2");
                        } else if (startX > screenWidth - 295 && startX < screenWidth - 200 && pointCou > 2) {
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startX > screenWidth - 195 && rectCou > 0) {
                            showEditTemp(mainActivity, "R1");
                        } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                            showEditTemp(mainActivity, "R2");
                        } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }

            } else if (startY > 650 && startY < 860) {
                // The third band only ever holds rectangles.
                if (startX > screenWidth - 195 && rectCou > 0) {
                    showEditTemp(mainActivity, "R1");
                } else if (startX > screenWidth - 380 && startX < screenWidth - 195 && rectCou > 1) {
                    showEditTemp(mainActivity, "R2");
                } else if (startX > screenWidth - 565 && startX < screenWidth - 380 && rectCou > 2) {
                    showEditTemp(mainActivity, "R3");
                }
            }
        } else if (degree == 270) {
            // At 270 degrees, bands are measured up from the bottom of the view, and entries run
            // rightward from the left edge.
            if (startY >= viewHeight - 220) {
                if (lineCou > 0) {
                    if (startX < 195 && lineCou > 0) {
                        showEditTemp(mainActivity, "L1");
                    } else if (startX >= 195 && startX < 380 && lineCou > 1) {
                        showEditTemp(mainActivity, "L2");
                    } else if (startX >= 380 && startX < 565 && lineCou > 2) {
                        showEditTemp(mainActivity, "L3");
                    }
                } else if (pointCou > 0) {
                    if (startX <= 105 && pointCou > 0) {
                        showEditTemp(mainActivity, "P1");
                    } else if (startX > 105 && startX < 200 && pointCou > 1) {
                        showEditTemp(mainActivity, "P2");
                    } else if (startX >= 200 && startX < 295 && pointCou > 2) {
                        showEditTemp(mainActivity, "P3");
                    }

                } else {
                    if (startX <= 195 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startX > 195 && startX < 380 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startX >= 380 && startX < 565 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                }
            } else if (startY >= viewHeight - 540 && startY <= viewHeight - 330) {
                if (lineCou == 0) {
                    if (startX <= 195 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startX > 195 && startX <= 380 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startX > 380 && startX <= 565 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startX <= 105 && pointCou > 0) {
                            showEditTemp(mainActivity, "P1");
                        } else if (startX > 105 && startX <= 200 && pointCou > 1) {
                            showEditTemp(mainActivity, "P2");
                        } else if (startX > 200 && startX <= 295 && pointCou > 2) {
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startX <= 195 && rectCou > 0) {
                            showEditTemp(mainActivity, "R1");
                        } else if (startX > 195 && startX <= 380 && rectCou > 1) {
                            showEditTemp(mainActivity, "R2");
                        } else if (startX > 380 && startX <= 565 && rectCou > 2) {
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }
            } else if (startY >= viewHeight - 860) {
                if (startY <= viewHeight - 650) {
                    if (startX <= 195 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startX > 195 && startX <= 380 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startX > 380 && startX <= 565 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                }
            }

        } else if (degree == 180) {
            // At 180 degrees, bands are measured in from the right edge, and entries run upward
            // from the bottom.
            if (startX >= viewWidth - 220) {
                if (lineCou > 0) {
                    if (startY >= viewHeight - 210 && lineCou > 0) {
                        showEditTemp(mainActivity, "L1");
                    } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && lineCou > 1) {
                        showEditTemp(mainActivity, "L2");
                    } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && lineCou > 2) {
                        showEditTemp(mainActivity, "L3");
                    }
                } else if (pointCou > 0) {
                    if (startY >= viewHeight - 110 && pointCou > 0) {
                        showEditTemp(mainActivity, "P1");
                    } else if (startY >= viewHeight - 205 && startY < viewHeight - 110 && pointCou > 1) {
                        showEditTemp(mainActivity, "P2");
                    } else if (startY >= viewHeight - 300 && startY < viewHeight - 205 && pointCou > 2) {
                        showEditTemp(mainActivity, "P3");
                    }
                } else {
                    if (startY >= viewHeight - 210 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                }

            } else if (startX >= viewWidth - 540 && startX <= viewWidth - 330) {
                if (lineCou == 0) {
                    if (startY >= viewHeight - 210 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startY >= viewHeight - 110 && pointCou > 0) {
                            showEditTemp(mainActivity, "P1");
                        } else if (startY >= viewHeight - 205 && startY < viewHeight - 110 && pointCou > 1) {
                            showEditTemp(mainActivity, "P2");
                        } else if (startY >= viewHeight - 300 && startY < viewHeight - 205 && pointCou > 2) {
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startY >= viewHeight - 210 && rectCou > 0) {
                            showEditTemp(mainActivity, "R1");
                        } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                            showEditTemp(mainActivity, "R2");
                        } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }

            } else if (startX >= viewWidth - 860) {
                if (startX < viewWidth - 650) {
                    if (startY >= viewHeight - 210 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startY >= viewHeight - 395 && startY < viewHeight - 210 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startY >= viewHeight - 580 && startY < viewHeight - 395 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                }

            }

        } else {
            // Any other degree uses the upright layout: bands run across x from the left, and
            // entries run down y from the top.
            if (startX < 220) {
                if (lineCou > 0) {
                    // Example: with two lines shown, a press at (100, 300) falls in the first band
                    // and the second 185 px slot, so the band name L2 is passed on.
                    if (startY < 210 && lineCou > 0) {
                        showEditTemp(mainActivity, "L1");
                    } else if (startY >= 210 && startY < 395 && lineCou > 1) {
                        showEditTemp(mainActivity, "L2");
                    } else if (startY >= 395 && startY < 580 && lineCou > 2) {
                        showEditTemp(mainActivity, "L3");
                    }
                } else if (pointCou > 0) {
                    if (startY < 110 && pointCou > 0) {
                        showEditTemp(mainActivity, "P1");
                    } else if (startY >= 110 && startY < 205 && pointCou > 1) {
                        showEditTemp(mainActivity, "P2");
                    } else if (startY >= 205 && startY < 300 && pointCou > 2) {
                        showEditTemp(mainActivity, "P3");
                    }

                } else {
                    if (startY < 210 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                }
            } else if (startX > 330 && startX < 540) {
                // The second band spans 330 to 540 px, matching the 320 px offset of the second
                // block.
                if (lineCou == 0) {
                    if (startY < 210 && rectCou > 0) {
                        showEditTemp(mainActivity, "R1");
                    } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                        showEditTemp(mainActivity, "R2");
                    } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                        showEditTemp(mainActivity, "R3");
                    }
                } else {
                    if (pointCou > 0) {
                        if (startY < 110 && pointCou > 0) {
                            showEditTemp(mainActivity, "P1");
                        } else if (startY >= 110 && startY < 205 && pointCou > 1) {
                            showEditTemp(mainActivity, "P2");
                        } else if (startY >= 205 && startY < 300 && pointCou > 2) {
                            showEditTemp(mainActivity, "P3");
                        }
                    } else {
                        if (startY < 210 && rectCou > 0) {
                            showEditTemp(mainActivity, "R1");
                        } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                            showEditTemp(mainActivity, "R2");
                        } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                            showEditTemp(mainActivity, "R3");
                        }
                    }
                }

            } else if (startX >= 650 && startX < 860) {
                if (startY < 210 && rectCou > 0) {
                    showEditTemp(mainActivity, "R1");
                } else if (startY >= 210 && startY < 395 && rectCou > 1) {
                    showEditTemp(mainActivity, "R2");
                } else if (startY >= 395 && startY < 580 && rectCou > 2) {
                    showEditTemp(mainActivity, "R3");
                }
            }
        }
    }


    /**
     * Shows a centred dialog titled with the tag shown in the pressed slot. On OK with non-empty
     * text, it renames that region to tag:text; cancel, back or a touch outside just dismisses it.
     */
    private void showEditTemp(Context context, final String title) {

        final Dialog dialog;
        final EditText tv_content;
        TextView tv_title;
        TextView tv_ok;
        TextView tv_cancel;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);

        View dialog1 = inflater.inflate(R.layout.layout_edit_temp, null);

        tv_title = (TextView) dialog1.findViewById(R.id.tv_title);
        tv_content = (EditText) dialog1.findViewById(R.id.tv_content);
        tv_ok = (TextView) dialog1.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) dialog1.findViewById(R.id.tv_cancel);
        // The band name from the long press becomes the tag actually shown in that slot, so a gap
        // left by a removed entry does not lead to renaming the wrong region.
        final String tag = getDisplayedTag(title);
        tv_title.setText(tag);

        tv_content.requestFocus();
        tv_content.setSelection(tv_content.getText().length());

        dialog.setContentView(dialog1);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getResources().getDisplayMetrics();
        dialogWindow.setAttributes(lp);


        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The OK listener runs on the UI thread and renames entries without taking regionLock, so
        // the worker shows the new name on a later pass.
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String content = tv_content.getText().toString().trim();
                // Blank or whitespace-only text shows a toast and keeps the dialog open.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showLong(getResources().getString(R.string.radiation_message));
                } else {
                    // The tag stays first so that ordering, tag drawing and the label helpers
                    // still find it: entering kitchen for P2 stores P2:kitchen.
                    content = tag + ":" + content;

                    // The entry whose tag matches the displayed tag is renamed, wherever it sits
                    // in its list. If it was removed before OK is pressed, nothing changes.
                    if (tag.startsWith("L")) {
                        for (LineView lineView : mLinesList) {
                            if (lineView.getmLabel().startsWith(tag)) {
                                lineView.setmLabel(content);
                            }
                        }
                    } else if (tag.startsWith("P")) {
                        for (PointView pointView : mPontsList) {
                            if (pointView.getmLabel().startsWith(tag)) {
                                pointView.setmLabel(content);
                            }
                        }
                    } else if (tag.startsWith("R")) {
                        for (RectView rectView : mRectangleList) {
                            if (rectView.getmLable().startsWith(tag)) {
                                rectView.setmLable(content);
                            }
                        }
                    }
                    dialog.dismiss();
                }
            }
        });

        // Cancel leaves every label unchanged.
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the tag of the entry shown in the band named by title, for example "P3" for the
     * second point band when P1 is missing. Falls back to title when no such entry is shown.
     */
    private String getDisplayedTag(String title) {
        // The digit of title is the 1-based slot within its band. Results of the same kind are
        // counted in list order until that slot is reached.
        int band = Integer.valueOf(title.substring(1, 2));
        // The lock keeps the worker from clearing and refilling the result list during the walk.
        synchronized (regionLock) {
            for (TemperatureResult temperatureResult : mTemperatureResult) {
                if (temperatureResult.getLable().startsWith(title.substring(0, 1))) {
                    band--;
                    if (band == 0) {
                        // Only the two-character tag is returned, without any name.
                        return temperatureResult.getLable().substring(0, 2);
                    }
                }
            }
        }
        // When fewer entries of that kind were shown than the slot number, the band name itself is
        // returned.
        return title;
    }

    /**
     * Returns the lowest of L1 and L2 that is not in use, otherwise L3. When all three are taken,
     * the L3 it returns matches the last slot that addLine's full path writes to.
     */
    private String getLineLabel() {

        List<String> labelList = new ArrayList<>();
        for (LineView lineView : mLinesList) {
            labelList.add(lineView.getmLabel().substring(0, 2));
            LogUtils.e("REGION_MODE_LINE->ACTION_UP-ACTION_MODE_INSERT lineView.getmLabel = " + lineView.getmLabel());

        }
        // Tags are compared by their first two characters, so a renamed entry L1:name still counts
        // as using L1.
        if (!labelList.contains("L1")) {
            return "L1";
        } else if (!labelList.contains("L2")) {
            return "L2";
        } else {
            return "L3";
        }
    }

    /**
     * Same lowest-free-tag rule, with R tags.
     */
    private String getRectLabel() {
        List<String> labelList = new ArrayList<>();
        for (RectView rectView : mRectangleList) {
            labelList.add(rectView.getmLable().substring(0, 2));
        }
        if (!labelList.contains("R1")) {
            return "R1";
        } else if (!labelList.contains("R2")) {
            return "R2";
        } else {
            return "R3";
        }
    }

    /**
     * Same lowest-free-tag rule, with P tags.
     */
    private String getPointLabel() {
        List<String> labelList = new ArrayList<>();
        for (PointView pointView : mPontsList) {
            labelList.add(pointView.getmLabel().substring(0, 2));
        }
        if (!labelList.contains("P1")) {
            return "P1";
        } else if (!labelList.contains("P2")) {
            return "P2";
        } else {
            return "P3";
        }
    }

    private void updateRectangleView() {
    }

    private void updateLineView() {
    }

    private void updatePointView() {
    }
}
