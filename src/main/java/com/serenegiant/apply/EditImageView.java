/*
 * Overlays a transparent SurfaceView on a thermal picture, where the user draws a capped number of
 * points, lines and rectangles and sees the temperatures each one covers. Touch events go to
 * onTouch, which picks a branch by the region mode and previews the gesture on the surface. On
 * release it adds, moves or drops shapes in three label-ordered lists while holding regionLock.
 * After start(), a worker thread wakes every 200 ms and takes the same lock. It maps each shape
 * from view to sensor pixels with xscale and yscale, scans the active temperature buffer for
 * minimum and maximum, and composes outlines, dots, labels and a text panel into
 * regionAndValueBitmap before posting it. setImageSize must run before the view is measured, and
 * setParentActivity before start() or any long press, since both ask that activity for the screen
 * rotation.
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
import com.zalraNia.XthermPower.ui.Edit_Production_Report;
import com.serenegiant.MyApp;
import com.serenegiant.usb.ITemperatureCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EditImageView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Tag for the Log.e calls in the line clamping branches; the other log calls in the class pass
	 * their own literal tags or none.
	 */
	private String TAG = "TemperatureView";
	/**
	 * Stroke width in pixels for the label paints, and in dp (through DensityUtil.dp2px) for the
	 * two dot paints, so the dots scale with screen density while the label strokes do not.
	 */
	private final int STROKE_WIDTH = 8;
	private final int TEXT_SIZE = 40;
	/**
	 * Half the arm length of the cross that drawPoint draws, so each point marker spans 64 px
	 * across in view pixels.
	 */
	private final int POINT_SIZE = 32;
	private final int DOT_RADIUS = 16;//温度点半径
	/**
	 * Hit radius in view pixels for picking a shape, corner, edge or line end. It is also the
	 * least drag, in either axis, that counts as a real move or as a new line or rectangle; a
	 * shorter drag is treated as a tap.
	 */
	private final int TOUCH_TOLERANCE = 48;//图形选择有效半径
	/**
	 * Values for temperatureRegionMode that decide which branch of onTouch handles a gesture; with
	 * NONE every touch is consumed and nothing is drawn.
	 */
	public static int REGION_MODE_NONE = 0;
	public static int REGION_MODE_POINT = 1;
	public static int REGION_MODE_LINE = 2;
	public static int REGION_MODE_RECTANGLE = 3;
	/**
	 * Inset in view pixels used when a dragged coordinate is pulled back inside the view; for
	 * example with viewWidth 1080, an x past the right edge becomes 1075 in most clamp branches.
	 */
	private final static int PIXCOUNT = 5;
	/**
	 * Caps on how many shapes each list keeps. Points and lines are fixed at three, and the
	 * rectangle cap is changed by setOperationStatus. When a list is full, adding another drops
	 * the first entry and shifts the rest down.
	 */
	private final int POINT_MAX_COUNT = 3;
	private final int LINE_MAX_COUNT = 3;
	private int RECTANGLE_MAX_COUNT = 3;
	/**
	 * INSERT means the press landed on no shape and a new one is being drawn; MOVE means a stored
	 * shape was picked on press, removed from its list and is being dragged.
	 */
	private static final int ACTION_MODE_INSERT = 0;
	private static final int ACTION_MODE_MOVE = 1;
	private static final int RECTANGLE_MOVE_ENTIRE = 0;//选中框，移动整个矩形
	private static final int RECTANGLE_MOVE_EDGE = 1;//选中框边，移动矩形的某些边
	private static final int RECTANGLE_MOVE_CORNER = 2;//选中框角，移动矩形的某个角
	/**
	 * Which edge or corner of the picked rectangle a drag moves, chosen on press by the
	 * TOUCH_TOLERANCE tests and read again on each move and on release.
	 */
	private static final int RECTANGLE_LEFT_EDGE = 0;
	private static final int RECTANGLE_TOP_EDGE = 1;
	private static final int RECTANGLE_RIGHT_EDGE = 2;
	private static final int RECTANGLE_BOTTOM_EDGE = 3;
	private static final int RECTANGLE_LEFT_TOP_CORNER = 0;
	private static final int RECTANGLE_RIGHT_TOP_CORNER = 1;
	private static final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;
	private static final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;

	private static final int LINE_MOVE_ENTIRE = 0;//选中线段，移动整个线段
	private static final int LINE_MOVE_POINT = 1;//选中线段端点，移动线段某个端点
	/**
	 * Which end of the picked line moves when lineMoveType is LINE_MOVE_POINT.
	 */
	private static final int LINE_START = 0;
	private static final int LINE_END = 1;

	private SynchronizedBitmap syncimage;
	/**
	 * Paints are built at the start of the worker's run, not in the constructor, so they exist
	 * only after start() has run once.
	 */
	private Paint redPaint;
	private Paint whitePait;
	private Paint bluePaint, bluePaint1;
	private Paint redPointPaint;
	private Paint painttxtLeft;
	private float maxTemperature;
	private float minTemperature;

	/**
	 * Content size in pixels set by onMeasure (measured size minus padding); both bitmaps and
	 * every full-view blit use this size.
	 */
	private int viewWidth, viewHeight;
	/**
	 * Sensor frame size from setImageSize; the height includes four rows that the worker never
	 * reads, so scans stop before imageHeight - 4.
	 */
	private int imageWidth, imageHeight;
	/**
	 * Holds the white outlines of every stored shape and nothing else. Touch handling draws into
	 * it or rebuilds it with setBitmap, and the worker copies it as the base of each frame.
	 */
	private Bitmap regionBitmap;
	/**
	 * Frame the worker composes each pass: outlines from regionBitmap plus temperature dots, shape
	 * labels and the result panel. It is what gets posted to the surface and what
	 * getRegionAndValueBitmap hands out.
	 */
	private Bitmap regionAndValueBitmap;
	/**
	 * View coordinates of the press that began the current gesture; moves and releases measure
	 * their offset from here, not from the previous event.
	 */
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	/**
	 * Accepted values for setOperationStatus: EASY allows one rectangle, PRO three.
	 */
	public final static int OPERATION_STATUS_EASY = 1;
	public final static int OPERATION_STATUS_PRO = 2;
	private int mOperationStatus;//区域最大绘制数量限定

	/**
	 * Activity the view belongs to; the worker and dealLongClickAction call its getScreenDegree,
	 * so it must be set before start() or any long press.
	 */
	private Edit_Production_Report mainActivity;
	/**
	 * Created anew by each start(); stop() interrupts and joins it, so stop() needs an earlier
	 * start().
	 */
	public Thread temperatureThread;
	private Runnable runnable;
	/**
	 * Guards the three shape lists: touch handling takes it around each add or delete, the worker
	 * holds it for a whole scan-and-compose pass, and clear() takes it to empty the lists.
	 */
	private Object regionLock = new Object();//线程锁
	/**
	 * addPoint, addLine and addRectangle insert by the number in each label so that index 0 holds
	 * P1, L1 or R1; the edit dialog relies on that order when it looks a shape up by label.
	 */
	private ArrayList<PointView> mPontsList = new ArrayList<PointView>();
	private ArrayList<LineView> mLinesList = new ArrayList<LineView>();
	private ArrayList<RectView> mRectangleList = new ArrayList<RectView>();
	/**
	 * Rebuilt on every worker pass, one entry per shape that falls inside the image. It is public
	 * and filled in place, so a reader sees the worker's live list.
	 */
	public ArrayList<TemperatureResult> mTemperatureResult = new ArrayList<TemperatureResult>();

	/**
	 * Gesture state set on press and read by the move and release branches of onTouch.
	 */
	private int actionMode;
	/**
	 * The shape picked on press. It has already been removed from its list, and the release branch
	 * re-adds a shape under its label.
	 */
	private PointView movingPoint;
	private LineView movingLine;
	private RectView movingRectangle;
	private int lineMoveType;
	private int lineMovePoint;
	private int rectangleMoveType;
	private int rectangleMoveEdge;
	private int rectangleMoveCorner;
	/**
	 * Loop flag of the worker; start() sets it and pause() clears it, and the loop checks it only
	 * between passes.
	 */
	private boolean runflag = false;
	/**
	 * Created on the thread that builds the view, so the long-press runnable posted from onTouch
	 * runs there too; ACTION_UP removes every pending callback.
	 */
	private Handler mHandler = new Handler();//长按区域 点击编辑温度

	/**
	 * Picks which branch of onTouch handles later events; each event checks the mode again, so a
	 * change takes effect on the next event.
	 */
	public void setTemperatureRegionMode(int temperatureRegionMode) {
		this.temperatureRegionMode = temperatureRegionMode;
	}

	private int temperatureRegionMode;
	/**
	 * How many point, line and rectangle entries the last result panel showed;
	 * drawTemperatureResult recounts them each pass and dealLongClickAction uses them to decide
	 * which block sits under a long press.
	 */
	private int lineCou = 0, pointCou = 0, rectCou = 0;// 线 点 矩形 数量
	private OrientationDetector orientationListener;
	/**
	 * Screen size read once at construction; only the 90 degree branch of dealLongClickAction uses
	 * the width.
	 */
	private int screenWidth = 0, screenHeight = 0;

	/**
	 * View pixels per sensor pixel, set by onMeasure. For a 1024 px wide content area over a 256
	 * px wide image, xscale is 4, so view x 402 reads sensor column 100 after truncation.
	 */
	public float xscale = 0, yscale = 0;

	/**
	 * Must be called before the view is measured: onMeasure divides by these values, and the
	 * worker uses them for every index into the temperature buffers.
	 */
	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}

	/**
	 * Adopts the caller's list itself, so later edits here change it and clear() empties it; the
	 * dialog indexes it by label number, so its entries are expected in P1, P2, P3 order.
	 */
	public void setPoint(ArrayList<PointView> pointList) {
		mPontsList = pointList;
	}

	public void setLine(ArrayList<LineView> lineList) {
		mLinesList = lineList;
	}

	public void setRectangle(ArrayList<RectView> rectangleList) {
		mRectangleList = rectangleList;
	}

	/**
	 * Returns the live list, not a copy; the worker iterates the same list under regionLock.
	 */
	public ArrayList<PointView> getPoint() {
		return mPontsList;
	}

	public ArrayList<LineView> getLine() {
		return mLinesList;
	}

	public ArrayList<RectView> getRectangle() {
		return mRectangleList;
	}

	/**
	 * Both buffers hold the grid without the frame header, indexed as y * imageWidth + x, as a
	 * photo file stores it; the active one must hold at least (imageHeight - 4) * imageWidth floats.
	 */
	private float[] temperature1 = new float[384 * 288];
	/**
	 * Read in place of temperature1 whenever MyApp.isLittleBee is 1; only setTemperatureData
	 * replaces it, and the callback never writes it.
	 */
	private float[] temperature2 = new float[256 * 192];


	/**
	 * Handed to the temperature source through getTemperatureCallback; each call refreshes
	 * temperature1 between or during worker passes without taking regionLock.
	 */
	public final ITemperatureCallback ahITemperatureCallback = new ITemperatureCallback() {

		public void onReceiveTemperature(float[] temperature) {
			// Copies the (imageHeight - 4) * imageWidth floats after the 10-float header, the span
			// that any lookup in the worker can reach. Every lookup uses index = y * imageWidth + x
			// with y below imageHeight - 4. For a 256 x 196 image that is 192 * 256 = 49152
			// floats. The copy writes into the current temperature1 array in place, so if
			// setTemperatureData handed in a caller's array, that array is overwritten.
			System.arraycopy(temperature, 10, temperature1, 0, (imageHeight - 4) * imageWidth);
		}
	};

	/**
	 * Chooses the buffer by MyApp.isLittleBee, the same flag the worker tests on every read. If
	 * the flag later changes without a new call, the worker reads the other buffer. The array is
	 * adopted by reference, not copied.
	 */
	public void setTemperatureData(float[] temp) {

		if (MyApp.isLittleBee == 1) {
			temperature2 = temp;
		} else {
			if (MyApp.deviceName.equals("DX600")) {
				temperature1 = new float[640 * 512];

			} else {
				temperature1 = new float[384 * 288];

			}
			temperature1 = temp;
		}
	}

	/**
	 * Returns temperature1 whatever MyApp.isLittleBee says, so with that flag at 1 it is not the
	 * buffer the worker reads.
	 */
	public float[] GetTemperatureData() {
		return temperature1;
	}

	public ITemperatureCallback getTemperatureCallback() {
		return ahITemperatureCallback;
	}

	public EditImageView(Context context) {
		this(context, null);
	}

	public EditImageView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Registers itself for surface and touch callbacks and builds the worker's runnable; no thread
	 * runs until start().
	 */
	public EditImageView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		getHolder().addCallback(this);
		setOnTouchListener(this);
		screenWidth = ScreenUtils.getScreenWidth();
		screenHeight = ScreenUtils.getScreenHeight();
		// Body of the worker thread: one pass every 200 ms while runflag holds, each pass
		// measuring every shape and repainting the surface.
		runnable = new Runnable() {

			public void run() {
				whitePait = new Paint();
				whitePait.setColor(Color.WHITE);
				whitePait.setStrokeWidth(3);
				whitePait.setAntiAlias(true);
				whitePait.setStrokeJoin(Paint.Join.ROUND);
				whitePait.setStrokeCap(Paint.Cap.ROUND);

				bluePaint = new Paint();
				// Dots for minimum (blue) and maximum (red) use a round cap at a dp-scaled width,
				// so drawDot renders each as a filled circle.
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

				redPaint = new Paint();
				// Label paint for the shape names drawn next to each shape; its 50 px text size is
				// fixed, not scaled by density.
				redPaint.setStrokeWidth(STROKE_WIDTH);
				redPaint.setTextSize(50);
				redPaint.setColor(Color.RED);

				bluePaint1 = new Paint();
				bluePaint1.setStrokeWidth(STROKE_WIDTH);
				bluePaint1.setTextSize(50);
				bluePaint1.setColor(Color.BLUE);


				//左侧文本
				painttxtLeft = new Paint(Paint.DITHER_FLAG);
				painttxtLeft.setColor(Color.WHITE);
				painttxtLeft.setStrokeWidth(1.5f);
				painttxtLeft.setStrokeJoin(Paint.Join.ROUND);
				painttxtLeft.setStrokeCap(Paint.Cap.ROUND);
				painttxtLeft.setTextSize(TEXT_SIZE);

				// Exits once the thread is interrupted or pause() clears runflag; a pause takes
				// effect after the current pass and its sleep.
				while (!temperatureThread.isInterrupted() && runflag) {
					// Cleared before the emptiness test, so with no shapes the list stays empty
					// while the surface keeps showing its last frame.
					mTemperatureResult.clear();
					Log.i("Wx6669988", mRectangleList.size() + "------" + mLinesList.size() + "-----------" + mPontsList.size());
					// With all three lists empty, nothing is composed or posted for this pass.
					if (mRectangleList.size() != 0 || mLinesList.size() != 0 || mPontsList.size() != 0) {
						// The whole scan and compose runs under the lock, so onTouch cannot add,
						// remove or reorder shapes while they are being measured.
						synchronized (regionLock) {
							Canvas canvas = new Canvas(regionAndValueBitmap);
							// Cleared to transparent before the outlines are copied, since the
							// same bitmap is reused from pass to pass.
							canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
							for (int i = 0; i < mRectangleList.size(); i++) {
								RectView rectangleView = mRectangleList.get(i);
								// View to sensor pixels: divide by the scale and truncate. With
								// xscale 4, a left edge at view x 402 reads column 100.
								int left = (int) (rectangleView.getmRect().left / xscale);
								int top = (int) (rectangleView.getmRect().top / yscale);
								int right = (int) (rectangleView.getmRect().right / xscale);
								int bottom = (int) (rectangleView.getmRect().bottom / yscale);

								// Clamps into the readable grid: left and top to 0, right to
								// imageWidth and bottom to imageHeight - 4, both exclusive in the
								// scan. With imageHeight 196, a box reaching past the image stops
								// at row 191.
								if (top <= 0) {
									top = 0;
								}
								if (left <= 0) {
									left = 0;
								}
								if (right >= imageWidth) {
									right = imageWidth;
								}
								if (bottom >= imageHeight - 4) {
									bottom = imageHeight - 4;
								}


								// Drops a box that collapsed or lies fully outside the image after
								// clamping. One drawn entirely below the last readable row, for
								// example, ends with top at or past bottom; such a box gets no
								// dots and no result.
								if (right > left && bottom > top && (left < imageWidth) && (top < imageHeight) && right > 0 && bottom > 0) {
									if (left > right) {
										int tempt = right;
										right = left;
										left = tempt;
										tempt = bottom;
										bottom = top;
										top = tempt;
									}
									// Seeds minimum and maximum with the top-left sample so the
									// comparisons start from a real reading.
									int temp = top * imageWidth + left;

									float Tremax;
									float Tremin;
									if (MyApp.isLittleBee == 1) {
										Tremax = temperature2[temp];
										Tremin = Tremax;
									} else {
										Tremax = temperature1[temp];
										Tremin = Tremax;
									}
									int temminx = left, temminy = top, temmaxx = left, temmaxy = top;
									// Column by column, each column top to bottom, over [left,
									// right) by [top, bottom). The <= and >= tests let a later
									// sample with an equal value take over, so among ties the last
									// pixel scanned is reported.
									for (int x = left; x < right; x++) {
										int ts = top;
										int te = bottom;
										if (top > bottom) {
											ts = bottom;
											te = top;
										}
										for (int y = ts; y < te; y++) {
											int tpix = y * imageWidth + x;
											float pointTemp;
											if (MyApp.isLittleBee == 1) {
												pointTemp = temperature2[tpix];
											} else {
												pointTemp = temperature1[tpix];
											}

											if (Tremax <= pointTemp) {
												Tremax = pointTemp;
												temmaxx = x;
												temmaxy = y;
											}

											if (Tremin >= pointTemp) {
												Tremin = pointTemp;
												temminx = x;
												temminy = y;
											}
										}
									}
									// Converts back from sensor to view pixels for the dot, with y
									// using yscale, the same factor used for reading. Example:
									// viewHeight 588 with imageHeight 196 gives a factor of 3, so
									// row 100 lands at y 300.
									float mintemx = (float) viewWidth / imageWidth * temminx;
									float mintemy = temminy * yscale;
									drawDot(canvas, bluePaint, mintemx, mintemy);
									// Rotating by the activity's screen degree about the box
									// centre keeps the label upright for the user; save and
									// restore keep the rotation from leaking into later drawing.
									canvas.save();
									canvas.rotate(mainActivity.getScreenDegree(),
											(rectangleView.getmRect().left + rectangleView.getmRect().right) / 2,
											(rectangleView.getmRect().top + rectangleView.getmRect().bottom) / 2);
									// drawText with the range 0 to 2 draws only the first two
									// characters, so a label edited to "R1:text" still shows as
									// "R1".
									canvas.drawText(rectangleView.getmLable(), 0, 2,
											(rectangleView.getmRect().left + rectangleView.getmRect().right) / 2,
											(rectangleView.getmRect().top + rectangleView.getmRect().bottom) / 2, redPaint);
									canvas.restore();


									//画红点
									float uptemx = (float) viewWidth / imageWidth * temmaxx;
									float uptemy = temmaxy * yscale;
									drawDot(canvas, redPointPaint, uptemx, uptemy);

									// The average is the midpoint of minimum and maximum, not a
									// mean over the pixels: a box ranging 20 to 30 reports 25. The
									// four ints are the clamped sensor bounds, which the
									// constructor stores into the fields named maxX, maxY, minX
									// and minY in that order.
									mTemperatureResult.add(new TemperatureResult(rectangleView.getmLable(),
											Tremin, // 最小值
											Tremax, // 最大温度
											(Tremax + Tremin) / 2,
											left,
											top,
											right,
											bottom));

								}
							}


							for (int i = 0; i < mLinesList.size(); i++) {
								LineView lineView = mLinesList.get(i);
								// Only the rows of the two ends are clamped below; the columns
								// come straight from the view position, and the later test keeps
								// lines whose bounding box still reaches into the image.
								int startx = (int) (lineView.getmLine().start.x / xscale);
								int starty = (int) (lineView.getmLine().start.y / yscale);
								int ex = (int) (lineView.getmLine().end.x / xscale);
								int ey = (int) (lineView.getmLine().end.y / yscale);
								// Both end points' rows are clamped. A row at or past
								// imageHeight - 4 becomes imageHeight - 5, the last row the
								// rectangle scan also reaches; with imageHeight 196, each is at
								// most 191.
								if (ey <= 0) {
									ey = 0;
								}

								if (ey >= imageHeight - 4) {
									ey = imageHeight - 4 - 1;
								}
								if (starty <= 0) {
									starty = 0;
								}
								if (starty >= imageHeight - 4) {
									starty = imageHeight - 4 - 1;
								}

								int sx = Math.min(startx, ex);
								int ax = Math.max(startx, ex);

								int sy = Math.min(starty, ey);
								int ay = Math.max(starty, ey);
								// Bounding box test: the line is measured only if some part of its
								// box overlaps the image's columns and rows.
								if ((sx < imageWidth) && (ax > 0) && (sy < imageHeight) && (ay > 0)) {
									// Seeds minimum and maximum from the end point, which the walk
									// also visits first, at step 0.
									int Dst = ey * imageWidth + ex;
									float Dstmax, Dstmin;
									if (MyApp.isLittleBee == 1) {
										Dstmax = temperature2[Dst];
										Dstmin = temperature2[Dst];
									} else {
										Dstmax = temperature1[Dst];
										Dstmin = temperature1[Dst];
									}
									int mintemx = ex, mintemy = ey, maxtemx = ex, maxtemy = ey;
									// One sample per pixel along the longer axis, from the clamped
									// end back to the clamped start, so a shallow line is read in
									// every column and a steep one in every row. Example: start
									// (10,50) and end (110,60) give 100 steps, and step 50 reads
									// column 60, row 55.
									int steps = Math.max(Math.abs(ex - startx), Math.abs(ey - starty));
									for (int step = 0; step <= steps; step++) {
										// Math.round picks the nearest pixel for each step, and
										// Math.max(steps, 1) keeps a zero-length line from
										// dividing by zero: with steps 0 the loop reads just the
										// end pixel.
										int yt = ey - Math.round((float) (ey - starty) * step / Math.max(steps, 1));
										int yt_x = ex - Math.round((float) (ex - startx) * step / Math.max(steps, 1));
										Dst = yt * imageWidth + yt_x;
										float temper;
										if (MyApp.isLittleBee == 1) {
											temper = temperature2[Dst];
										} else {
											temper = temperature1[Dst];
										}
										// Strict comparisons keep the first occurrence of a tie,
										// counting from the end point toward the start.
										if (Dstmax < temper) {
											// 比较保存最大值坐标
											maxtemx = yt_x;
											maxtemy = yt;
											Dstmax = temper;

										}
										if (Dstmin > temper) {
											mintemx = yt_x;
											mintemy = yt;
											Dstmin = temper;

										}
									}

									// The label sits at the midpoint of the sensor-space ends
									// converted back to view pixels, 5 px above the line, rotated
									// about that spot like the box labels.
									canvas.save();
									canvas.rotate(mainActivity.getScreenDegree(),
											(startx + ex) * xscale / 2,
											(starty + ey) * yscale / 2 - 5);

									canvas.drawText(lineView.getmLabel(), 0, 2,
											((startx + ex) * xscale / 2),
											((starty + ey) * yscale / 2 - 5),
											redPaint);

									canvas.restore();

									// Dots are placed by converting the sensor pixel of each
									// extreme back through xscale and yscale.
									drawDot(canvas, bluePaint, mintemx * xscale, mintemy * yscale);
									drawDot(canvas, redPointPaint, maxtemx * xscale, maxtemy * yscale);


									// Same midpoint average as for boxes; the four ints are the
									// sensor start and end, stored through the same maxX, maxY,
									// minX, minY parameters.
									mTemperatureResult.add(new TemperatureResult(lineView.getmLabel(),
											Dstmin, // 最小值
											Dstmax, // 最大温度
											(Dstmax + Dstmin) / 2, // 平均温度
											startx,
											starty,
											ex, ey));

								}
							}

							// 计算点处的温度
							for (int i = 0; i < mPontsList.size(); i++) {
								PointView pointView = mPontsList.get(i);
								// View to sensor with the same truncation; a point at view x 402
								// with xscale 4 reads column 100.
								int tx = (int) (pointView.getmPoint().x / xscale);
								int ty = (int) (pointView.getmPoint().y / yscale);

								if (tx <= 0) {
									tx = 0;
								}
								if (tx >= imageWidth) {
									tx = imageWidth;
								}
								if (ty <= 0) {
									ty = 0;
								}
								if (ty >= imageHeight - 4) {
									ty = imageHeight - 4 - 1;
								}
								// Requires tx and ty strictly above 0 and tx below imageWidth, so
								// a point that maps to column 0 or row 0, or is clamped to
								// imageWidth, shows no dot and no result. With xscale 4, a point
								// at view x 2 maps to column 0 and is skipped.
								if (tx < imageWidth && tx > 0 && ty < imageHeight && ty > 0) {

									int Point = ty * imageWidth + tx;

									// The blue dot marks the sensor pixel actually read, which can
									// sit up to one sensor pixel left of or above the white cross
									// because of truncation.
									drawDot(canvas, bluePaint, tx * xscale, ty * yscale);

									canvas.save();
									// Label 5 px left of and 25 px above the dot, rotated about
									// its own anchor.
									canvas.rotate(mainActivity.getScreenDegree(),
											tx * xscale - 5,
											ty * yscale - 25);
									canvas.drawText(pointView.getmLabel(), 0, 2, tx * xscale - 5, ty * yscale - 25, redPaint);
									canvas.restore();

									if (MyApp.isLittleBee == 1) {
										// A single reading, so minimum, maximum and average are
										// the same value.
										mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature2[Point], temperature2[Point], temperature2[Point], tx, ty, tx, ty));
									} else {
										mTemperatureResult.add(new TemperatureResult(pointView.getmLabel(), temperature1[Point], temperature1[Point], temperature1[Point], tx, ty, tx, ty));
									}

								}
							}

							// Panel text goes in last, over the shapes, and this call also updates
							// lineCou, pointCou and rectCou for the long-press handler.
							drawTemperatureResult(canvas, mTemperatureResult, context);
						}
						// lockCanvas gives null while the surface is not ready; continue goes back
						// to the loop test without the 200 ms sleep, so the next try comes right
						// away.
						Canvas canvasView = getHolder().lockCanvas();
						if (canvasView == null) {
							continue;
						}
						// Posting happens outside regionLock, from the bitmap the pass just
						// finished.
						canvasView.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						canvasView.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
						getHolder().unlockCanvasAndPost(canvasView);
					}
					// About five passes a second. Thread.sleep clears the interrupt flag when it
					// throws, so the thread interrupts itself again for the loop test to see it
					// and exit.
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
						temperatureThread.interrupt();
					}
				}
			}

		};
	}

	/**
	 * The cast means the activity must be an Edit_Production_Report; any other activity throws
	 * ClassCastException here.
	 */
	public void setParentActivity(Activity parentActivity) {
		this.mainActivity = (Edit_Production_Report) parentActivity;
	}

	public void setSyncimage(SynchronizedBitmap syncimage) {
		this.syncimage = syncimage;
	}

	/**
	 * Only PRO and EASY change the cap; other values keep the previous one. Lowering the cap
	 * removes no stored rectangles, and later adds keep the list at its current size by dropping
	 * the first entry.
	 */
	public void setOperationStatus(int status) {
		mOperationStatus = status;
		if (status == OPERATION_STATUS_PRO) {
			RECTANGLE_MAX_COUNT = 3;
		} else if (status == OPERATION_STATUS_EASY) {
			RECTANGLE_MAX_COUNT = 1;
		}
	}

	@Override

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Derives the scales and content size from the measured spec minus padding: a 1080 px wide
		// spec with no padding over a 256 px wide image gives xscale 4.21875. imageWidth and
		// imageHeight must be set by now, since they are the divisors.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int paddingLeftSize = getPaddingLeft();
		int paddingRightSize = getPaddingRight();
		int paddingTopSize = getPaddingTop();
		int paddingBottomSize = getPaddingBottom();
		int right = widthSize - paddingLeftSize - paddingRightSize;
		int bottom = heightSize - paddingTopSize - paddingBottomSize;
		xscale = (float) right / imageWidth;
		yscale = (float) bottom / imageHeight;
		viewWidth = right;
		viewHeight = bottom;
		Log.i("Wx6669999", xscale + "================2==========" + yscale);
		Log.i("Wx6669999", imageWidth + "================3==========" + imageHeight);
		// regionBitmap is created only when absent, so its outlines survive a later measure while
		// its size stays as first measured; setBitmap later replaces it with an ARGB_8888 bitmap.
		// regionAndValueBitmap is replaced on each measure, since the worker redraws it from
		// scratch every pass.
		if (regionBitmap == null) {
			regionBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

		}
		regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
		// Puts the surface above the window so the overlay shows over the picture beneath;
		// surfaceCreated makes its format transparent so uncovered pixels show through.
		setZOrderOnTop(true);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public void surfaceCreated(final SurfaceHolder arg0) {
		arg0.setFormat(PixelFormat.TRANSPARENT);
	}

	public void surfaceChanged(final SurfaceHolder arg0, final int arg1, final int arg2, final int arg3) {
	}

	public void surfaceDestroyed(final SurfaceHolder arg0) {
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Handles the long press for every mode first, then passes the same event to the branch
		// for temperatureRegionMode. A press schedules dealLongClickAction after 500 ms and only a
		// release cancels it, so a drag lasting longer than 500 ms also fires it.
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				final float clickX = event.getX();
				final float clickY = event.getY();
				LogUtils.e("dealLongClickAction->clickX = " + clickX + " clickY = " + clickY);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dealLongClickAction(clickX, clickY);
					}
				}, 500);

			}
			break;
			case MotionEvent.ACTION_UP: {
				// removeCallbacksAndMessages(null) drops every pending runnable on this handler,
				// not just the one from the last press.
				mHandler.removeCallbacksAndMessages(null);
			}
			break;
		}
		// Rectangle mode: a press picks a box or starts a new one, a move previews on the surface
		// only, and a release writes the result back to the list and to regionBitmap.
		if (temperatureRegionMode == REGION_MODE_RECTANGLE) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				LogUtils.e("REGION_MODE_RECTANGLE->ACTION_DOWN");
				startX = event.getX();
				startY = event.getY();
				// getRectangleView returns a RectView holding an empty Rect when no box is within
				// TOUCH_TOLERANCE, which is what the equals test detects.
				RectView rectangleView = getRectangleView(new Point((int) startX, (int) startY));
				//选中某个矩形进行操作
				if (!rectangleView.getmRect().equals(new Rect())) {
					actionMode = ACTION_MODE_MOVE;
					movingRectangle = rectangleView;
					// Corners are tested before edges, and edges before the whole box, each within
					// 48 px. For a box (100,100)-(300,300), a press at (120,130) picks the
					// top-left corner, (110,200) the left edge and (200,200) the whole box.
					if (((startX > rectangleView.getmRect().left - TOUCH_TOLERANCE) && startX < rectangleView.getmRect().left + TOUCH_TOLERANCE) && ((startY > rectangleView.getmRect().top - TOUCH_TOLERANCE) && (startY < rectangleView.getmRect().top + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_CORNER;
						rectangleMoveCorner = RECTANGLE_LEFT_TOP_CORNER;//左上角
					} else if (((startX > rectangleView.getmRect().right - TOUCH_TOLERANCE) && startX < rectangleView.getmRect().right + TOUCH_TOLERANCE) && ((startY > rectangleView.getmRect().top - TOUCH_TOLERANCE) && (startY < rectangleView.getmRect().top + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_CORNER;
						rectangleMoveCorner = RECTANGLE_RIGHT_TOP_CORNER;//右上角
					} else if (((startX > rectangleView.getmRect().right - TOUCH_TOLERANCE) && startX < rectangleView.getmRect().right + TOUCH_TOLERANCE) && ((startY > rectangleView.getmRect().bottom - TOUCH_TOLERANCE) && (startY < rectangleView.getmRect().bottom + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_CORNER;
						rectangleMoveCorner = RECTANGLE_RIGHT_BOTTOM_CORNER;//右下角
					} else if (((startX > rectangleView.getmRect().left - TOUCH_TOLERANCE) && startX < rectangleView.getmRect().left + TOUCH_TOLERANCE) && ((startY > rectangleView.getmRect().bottom - TOUCH_TOLERANCE) && (startY < rectangleView.getmRect().bottom + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_CORNER;
						rectangleMoveCorner = RECTANGLE_LEFT_BOTTOM_CORNER;//左下角
					} else if (((startX > rectangleView.getmRect().left - TOUCH_TOLERANCE) && (startX < rectangleView.getmRect().left + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_EDGE;
						rectangleMoveEdge = RECTANGLE_LEFT_EDGE;//左边框
					} else if (((startY > rectangleView.getmRect().top - TOUCH_TOLERANCE) && (startY < rectangleView.getmRect().top + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_EDGE;
						rectangleMoveEdge = RECTANGLE_TOP_EDGE;//上边框
					} else if (((startX > rectangleView.getmRect().right - TOUCH_TOLERANCE) && (startX < rectangleView.getmRect().right + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_EDGE;
						rectangleMoveEdge = RECTANGLE_RIGHT_EDGE;//右边框
					} else if (((startY > rectangleView.getmRect().bottom - TOUCH_TOLERANCE) && (startY < rectangleView.getmRect().bottom + TOUCH_TOLERANCE)))
					{
						rectangleMoveType = RECTANGLE_MOVE_EDGE;
						rectangleMoveEdge = RECTANGLE_BOTTOM_EDGE;//下边框
					} else {
						rectangleMoveType = RECTANGLE_MOVE_ENTIRE;//移动整个框
					}
					// The box leaves the list for the drag, so the worker stops measuring it and
					// setBitmap redraws the outlines without it; until release it is shown in
					// white on the surface only.
					synchronized (regionLock) {
						deleteRectangle(rectangleView);
					}
					// Drawn straight to the surface; nothing here touches regionAndValueBitmap, so
					// a worker pass that runs while shapes remain posts its own frame over this
					// preview.
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					setBitmap();
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					drawRectangle(canvas, whitePait, rectangleView.getmRect().left, rectangleView.getmRect().top, rectangleView.getmRect().right, rectangleView.getmRect().bottom);
					getHolder().unlockCanvasAndPost(canvas);
				} else {
					actionMode = ACTION_MODE_INSERT;
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				LogUtils.e("REGION_MODE_RECTANGLE->ACTION_MOVE");
				endX = event.getX();
				endY = event.getY();
				// New-box preview: the stored outlines plus a white box from the press to the
				// finger, drawn only on the surface.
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
					// Offsets are taken from the press and applied to the picked box's stored
					// bounds each time, so previews do not drift across events.
					float diffX = endX - startX;
					float diffY = endY - startY;
					//moving whole rectangle
					if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
						drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + diffX, movingRectangle.getmRect().top + diffY, movingRectangle.getmRect().right + diffX, movingRectangle.getmRect().bottom + diffY);
					}
					//moving edge
					if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
						if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + diffX, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
						}
						if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top + diffY, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
						}
						if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right + diffX, movingRectangle.getmRect().bottom);
						}
						if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom + diffY);
						}
					}
					//moving corner
					if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
						if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + diffX, movingRectangle.getmRect().top + diffY, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
						}
						if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top + diffY, movingRectangle.getmRect().right + diffX, movingRectangle.getmRect().bottom);
						}
						if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right + diffX, movingRectangle.getmRect().bottom + diffY);
						}
						if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
							drawRectangle(canvas, whitePait, movingRectangle.getmRect().left + diffX, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom + diffY);
						}
					}
					getHolder().unlockCanvasAndPost(canvas);
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				LogUtils.e("REGION_MODE_RECTANGLE->ACTION_UP actionMode = " + actionMode);
				endX = event.getX();
				endY = event.getY();
				if (actionMode == ACTION_MODE_INSERT) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// Only drags past 48 px in x or y make a box. The corners are sorted, so a box
					// dragged up or left still has left below right and top below bottom.
					if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
						int startx = (int) Math.min(startX, endX);
						int ax = (int) Math.max(startX, endX);
						int starty = (int) Math.min(startY, endY);
						int ay = (int) Math.max(startY, endY);

						// Below the cap, the new box is added and drawn onto regionBitmap alone.
						// At the cap, addRectangle drops the first box and relabels the rest, so
						// regionBitmap is rebuilt from the list with setBitmap instead.
						if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
							synchronized (regionLock) {
								// getRectLabel hands out the lowest free number. With R1, R2 and
								// R3 all present it gives R3, and addRectangle shifts R2 to R1 and
								// R3 to R2 before storing the new box as R3.
								addRectangle(new RectView(getRectLabel(), new Rect(startx, starty, ax, ay)));
							}
							// Drawing from the unsorted corners gives the same four segments as
							// the sorted Rect.
							drawRectangle(new Canvas(regionBitmap), whitePait, startX, startY, endX, endY);
						} else {
							synchronized (regionLock) {
								addRectangle(new RectView(getRectLabel(), new Rect(startx, starty, ax, ay)));
							}
							setBitmap();
						}
					}
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					getHolder().unlockCanvasAndPost(canvas);
				}
				// Commit of a drag on a picked box. The drag must pass 48 px on some axis before a
				// box is re-added under its old label; after a shorter drag this branch adds
				// nothing back to the list.
				if (actionMode == ACTION_MODE_MOVE) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Canvas canvas1 = new Canvas(regionBitmap);
					float diffX = endX - startX;
					float diffY = endY - startY;
					//必须是有移动动作，而不是点击动作
					if (Math.abs(diffX) > TOUCH_TOLERANCE || Math.abs(diffY) > TOUCH_TOLERANCE) {
						// Moving the whole box builds a new Rect from the offset bounds and leaves
						// the picked box's Rect as it was.
						if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
							drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left + diffX, movingRectangle.getmRect().top + diffY, movingRectangle.getmRect().right + diffX, movingRectangle.getmRect().bottom + diffY);
							synchronized (regionLock) {
								addRectangle(new RectView(movingRectangle.getmLable(),
										new Rect((int) (movingRectangle.getmRect().left + diffX),
												(int) (movingRectangle.getmRect().top + diffY),
												(int) (movingRectangle.getmRect().right + diffX),
												(int) (movingRectangle.getmRect().bottom + diffY))));
							}
							updateRectangleView();
						}
						if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
							if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
								// Edge and corner drags change the picked box's Rect in place. The
								// compound assignment truncates the float offset: left 100 plus
								// 60.7 becomes 160. If the moved side crosses its opposite, the
								// two are swapped: left 100, right 150 and an offset of +80 give
								// left 150, right 180.
								movingRectangle.getmRect().left += diffX;
								if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
									int tempt = movingRectangle.getmRect().left;
									movingRectangle.getmRect().left = movingRectangle.getmRect().right;
									movingRectangle.getmRect().right = tempt;
								}
								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									// A fresh Rect is stored so the listed box does not share its
									// bounds object with movingRectangle.
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
							if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
								movingRectangle.getmRect().top += diffY;
								if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
									int tempt = movingRectangle.getmRect().bottom;
									movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
									movingRectangle.getmRect().top = tempt;
								}
								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
							if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
								movingRectangle.getmRect().right += diffX;
								if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
									int tempt = movingRectangle.getmRect().left;
									movingRectangle.getmRect().left = movingRectangle.getmRect().right;
									movingRectangle.getmRect().right = tempt;
								}
								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
							if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
								movingRectangle.getmRect().bottom += diffY;
								if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
									int tempt = movingRectangle.getmRect().bottom;
									movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
									movingRectangle.getmRect().top = tempt;
								}

								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
						}
						// Corner drags apply the same move-and-swap to one horizontal and one
						// vertical side.
						if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
							if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
								movingRectangle.getmRect().left += diffX;
								if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
									int tempt = movingRectangle.getmRect().left;
									movingRectangle.getmRect().left = movingRectangle.getmRect().right;
									movingRectangle.getmRect().right = tempt;
								}

								movingRectangle.getmRect().top += diffY;
								if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
									int tempt = movingRectangle.getmRect().bottom;
									movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
									movingRectangle.getmRect().top = tempt;
								}
								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
							if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
								movingRectangle.getmRect().right += diffX;
								if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
									int tempt = movingRectangle.getmRect().left;
									movingRectangle.getmRect().left = movingRectangle.getmRect().right;
									movingRectangle.getmRect().right = tempt;
								}

								movingRectangle.getmRect().top += diffY;
								if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
									int tempt = movingRectangle.getmRect().bottom;
									movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
									movingRectangle.getmRect().top = tempt;
								}
								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
							//右下角控制框
							if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
								movingRectangle.getmRect().right += diffX;
								if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
									int tempt = movingRectangle.getmRect().left;
									movingRectangle.getmRect().left = movingRectangle.getmRect().right;
									movingRectangle.getmRect().right = tempt;
								}

								movingRectangle.getmRect().bottom += diffY;
								if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
									int tempt = movingRectangle.getmRect().bottom;
									movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
									movingRectangle.getmRect().top = tempt;
								}


								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
							if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
								movingRectangle.getmRect().left += diffX;
								if (movingRectangle.getmRect().right < movingRectangle.getmRect().left) {
									int tempt = movingRectangle.getmRect().left;
									movingRectangle.getmRect().left = movingRectangle.getmRect().right;
									movingRectangle.getmRect().right = tempt;
								}

								movingRectangle.getmRect().bottom += diffY;
								if (movingRectangle.getmRect().bottom < movingRectangle.getmRect().top) {
									int tempt = movingRectangle.getmRect().bottom;
									movingRectangle.getmRect().bottom = movingRectangle.getmRect().top;
									movingRectangle.getmRect().top = tempt;
								}


								drawRectangle(canvas1, whitePait, movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom);
								synchronized (regionLock) {
									addRectangle(new RectView(movingRectangle.getmLable(), new Rect(movingRectangle.getmRect().left, movingRectangle.getmRect().top, movingRectangle.getmRect().right, movingRectangle.getmRect().bottom)));
								}
								updateRectangleView();
							}
						}
					}
					updateRectangleView();
					// Shows the updated outlines at once; temperatures for the moved box arrive
					// with the next worker pass.
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					getHolder().unlockCanvasAndPost(canvas);
				}
			}
			// Only a release reaches this return; presses and moves return true from their own
			// branches.
			return false;
		} else if (temperatureRegionMode == REGION_MODE_LINE) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startX = event.getX();
				startY = event.getY();
				// A press hits a line when getLineView finds one within 48 px; the empty LineView
				// it returns otherwise has null ends, which the test below detects.
				LineView lineView = getLineView(new Point((int) startX, (int) startY));
				//选中某条线段进行操作
				if (lineView.getmLine().start != null && lineView.getmLine().end != null) {
					actionMode = ACTION_MODE_MOVE;
					movingLine = lineView;
					//判断是否选中线段端点
					if (((startX > lineView.getmLine().start.x - TOUCH_TOLERANCE) && startX < lineView.getmLine().start.x + TOUCH_TOLERANCE) && ((startY > lineView.getmLine().start.y - TOUCH_TOLERANCE) && (startY < lineView.getmLine().start.y + TOUCH_TOLERANCE))) {
						lineMoveType = LINE_MOVE_POINT;
						lineMovePoint = LINE_START;
					} else if (((startX > lineView.getmLine().end.x - TOUCH_TOLERANCE) && startX < lineView.getmLine().end.x + TOUCH_TOLERANCE) && ((startY > lineView.getmLine().end.y - TOUCH_TOLERANCE) && (startY < lineView.getmLine().end.y + TOUCH_TOLERANCE))) {
						lineMoveType = LINE_MOVE_POINT;
						lineMovePoint = LINE_END;
					} else {
						lineMoveType = LINE_MOVE_ENTIRE;
					}
					synchronized (regionLock) {
						deleteLine(lineView);
					}
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					setBitmap();
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					drawLine(canvas, whitePait, lineView.getmLine().start.x, lineView.getmLine().start.y, lineView.getmLine().end.x, lineView.getmLine().end.y);
					getHolder().unlockCanvasAndPost(canvas);
				} else {
					actionMode = ACTION_MODE_INSERT;
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				endX = event.getX();
				endY = event.getY();
				if (actionMode == ACTION_MODE_INSERT) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					// The preview end stays inside the view: below 0 becomes 0, and at or past the
					// far edge becomes 5 px in; with viewHeight 800, a y of 820 becomes 795.
					if (endX < 0) {
						endX = 0;
					} else if (endX >= viewWidth) {
						endX = viewWidth - PIXCOUNT;
					}

					if (endY < 0) {
						endY = 0;
					} else if (endY >= viewHeight) {
						endY = viewHeight - PIXCOUNT;
					}
					drawLine(canvas, whitePait, startX, startY, endX, endY);
					getHolder().unlockCanvasAndPost(canvas);
				} else if (actionMode == ACTION_MODE_MOVE) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					float diffX = endX - startX;
					float diffY = endY - startY;
					// A whole-line drag offsets both ends by the same amount, then clamps each
					// with the eight-way chain below.
					if (lineMoveType == LINE_MOVE_ENTIRE) {
						float startPointX = movingLine.getmLine().start.x + diffX;
						float startPointY = movingLine.getmLine().start.y + diffY;
						float endPointX = movingLine.getmLine().end.x + diffX;
						float endPointY = movingLine.getmLine().end.y + diffY;
						// Each branch of the chain covers one region outside the view (a corner or
						// a side) and assigns only the coordinates it names; an end already inside
						// the view matches no branch and is kept. An end at (-30, 400) in an 800
						// px tall view becomes (0, 400).
						if (startPointX <= 0 && startPointY <= 0) {
							Log.e(TAG, "LINE_MOVE_ENTIRE1");
							startPointX = 0;
							startPointY = 0;
						} else if (startPointX <= 0 && startPointY > 0 && startPointY <= viewHeight) {
							Log.e(TAG, "LINE_MOVE_ENTIRE2");
							startPointX = 0;
						} else if (startPointX <= 0 && startPointY >= viewHeight) {
							startPointX = 0;
							startPointY = viewHeight - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE3");
						} else if (startPointX >= viewWidth && startPointY <= 0) {
							startPointY = 0;
							Log.e(TAG, "LINE_MOVE_ENTIRE4");
						} else if (startPointX >= viewWidth && startPointY >= viewHeight) {
							// Past the bottom-right, both coordinates come back 5 px inside:
							// (1100, 900) in a 1080 by 800 view gives (1075, 795).
							startPointX = viewWidth - PIXCOUNT;
							startPointY = viewHeight - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE5");
						} else if (startPointX > 0 && startPointX <= viewWidth && startPointY >= viewHeight) {
							startPointY = viewHeight - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE6");
						} else if (startPointX > 0 && startPointX <= viewWidth && startPointY <= 0) {
							startPointY = 0;
							Log.e(TAG, "LINE_MOVE_ENTIRE7");
						} else if (startPointX >= viewWidth && startPointY > 0 && startPointY < viewHeight) {
							startPointX = viewWidth - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE8");
						}
						if (endPointX <= 0 && endPointY <= 0) {
							Log.e(TAG, "LINE_MOVE_ENTIRE9");
							endPointX = 0;
							endPointY = 0;
						} else if (endPointX <= 0 && endPointY > 0 && endPointY <= viewHeight) {
							Log.e(TAG, "LINE_MOVE_ENTIRE10");
							endPointX = 0;
						} else if (endPointX <= 0 && endPointY >= viewHeight) {
							endPointX = 0;
							endPointY = viewHeight - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE11");
						} else if (endPointX >= viewWidth && endPointY <= 0) {
							endPointX = viewWidth;
							endPointY = 0;
							Log.e(TAG, "LINE_MOVE_ENTIRE12");
						} else if (endPointX >= viewWidth && endPointY >= viewHeight) {
							endPointX = viewWidth - PIXCOUNT;
							endPointY = viewHeight - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE13");
						} else if (endPointX > 0 && endPointX <= viewWidth && endPointY >= viewHeight) {
							endPointY = viewHeight - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE14");
						} else if (endPointX > 0 && endPointX <= viewWidth && endPointY <= 0) {
							endPointY = 0;
							Log.e(TAG, "LINE_MOVE_ENTIRE15");
						} else if (endPointX >= viewWidth && endPointY > 0 && endPointY < viewHeight) {
							endPointX = viewWidth - PIXCOUNT;
							Log.e(TAG, "LINE_MOVE_ENTIRE16");
						}
						// Preview only; the line list stays unchanged until release.
						drawLine(canvas, whitePait, startPointX, startPointY, endPointX, endPointY);
					} else if (lineMoveType == LINE_MOVE_POINT) {
						// An end-point drag offsets only the picked end; the fixed end still goes
						// through the chain, and if it lies inside the view it matches no branch.
						if (lineMovePoint == LINE_START) {
							float startPointX = movingLine.getmLine().start.x + diffX;
							float startPointY = movingLine.getmLine().start.y + diffY;
							float endPointX = movingLine.getmLine().end.x;
							float endPointY = movingLine.getmLine().end.y;
							if (startPointX <= 0 && startPointY <= 0) {
								Log.e(TAG, "LINE_MOVE_POINT1");
								startPointX = 0;
								startPointY = 0;
							} else if (startPointX <= 0 && startPointY > 0 && startPointY <= viewHeight) {
								Log.e(TAG, "LINE_MOVE_POINT2");
								startPointX = 0;
							} else if (startPointX <= 0 && startPointY >= viewHeight) {
								startPointX = 0;
								startPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT3");
							} else if (startPointX >= viewWidth && startPointY <= 0) {
								startPointY = 0;
								Log.e(TAG, "LINE_MOVE_POINT4");
							} else if (startPointX >= viewWidth && startPointY >= viewHeight) {
								startPointX = viewWidth - PIXCOUNT;
								startPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT5");
							} else if (startPointX > 0 && startPointX <= viewWidth && startPointY >= viewHeight) {
								startPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT6");
							} else if (startPointX > 0 && startPointX <= viewWidth && startPointY <= 0) {
								startPointY = 0;
								Log.e(TAG, "LINE_MOVE_POINT7");
							} else if (startPointX >= viewWidth && startPointY > 0 && startPointY < viewHeight) {
								startPointX = viewWidth - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT8");
							}
							if (endPointX <= 0 && endPointY <= 0) {
								Log.e(TAG, "LINE_MOVE_POINT9");
								endPointX = 0;
								endPointY = 0;
							} else if (endPointX <= 0 && endPointY > 0 && endPointY <= viewHeight) {
								Log.e(TAG, "LINE_MOVE_POINT10");
								endPointX = 0;
							} else if (endPointX <= 0 && endPointY >= viewHeight) {
								endPointX = 0;
								endPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT11");
							} else if (endPointX >= viewWidth && endPointY <= 0) {
								Log.e(TAG, "LINE_MOVE_POINT12");
							} else if (endPointX >= viewWidth && endPointY >= viewHeight) {
								endPointX = viewWidth - PIXCOUNT;
								endPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT13");
							} else if (endPointX > 0 && endPointX <= viewWidth && endPointY >= viewHeight) {
								endPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT14");
							} else if (endPointX > 0 && endPointX <= viewWidth && endPointY <= 0) {
								endPointY = 0;
								Log.e(TAG, "LINE_MOVE_POINT15");
							} else if (endPointX >= viewWidth && endPointY > 0 && endPointY < viewHeight) {
								endPointX = viewWidth - PIXCOUNT;
								Log.e(TAG, "LINE_MOVE_POINT16");
							}
							drawLine(canvas, whitePait, startPointX, startPointY, endPointX, endPointY);
						} else if (lineMovePoint == LINE_END) {
							float startPointX = movingLine.getmLine().start.x;
							float startPointY = movingLine.getmLine().start.y;
							float endPointX = movingLine.getmLine().end.x + diffX;
							float endPointY = movingLine.getmLine().end.y + diffY;
							if (startPointX <= 0 && startPointY <= 0) {
								Log.e(TAG, "LINE_END1");
								startPointX = 0;
								startPointY = 0;
							} else if (startPointX <= 0 && startPointY > 0 && startPointY <= viewHeight) {
								Log.e(TAG, "LINE_END2");
								startPointX = 0;
							} else if (startPointX <= 0 && startPointY >= viewHeight) {
								startPointX = 0;
								startPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_END3");
							} else if (startPointX >= viewWidth && startPointY <= 0) {
								startPointY = 0;
								Log.e(TAG, "LINE_END4");
							} else if (startPointX >= viewWidth && startPointY >= viewHeight) {
								startPointX = viewWidth - PIXCOUNT;
								startPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_END5");
							} else if (startPointX > 0 && startPointX <= viewWidth && startPointY >= viewHeight) {
								startPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_END6");
							} else if (startPointX > 0 && startPointX <= viewWidth && startPointY <= 0) {
								startPointY = 0;
								Log.e(TAG, "LINE_END7");
							} else if (startPointX >= viewWidth && startPointY > 0 && startPointY < viewHeight) {
								startPointX = viewWidth - PIXCOUNT;
								Log.e(TAG, "LINE_END8");
							}
							if (endPointX <= 0 && endPointY <= 0) {
								Log.e(TAG, "LINE_END9");
								endPointX = 0;
								endPointY = 0;
							} else if (endPointX <= 0 && endPointY > 0 && endPointY <= viewHeight) {
								Log.e(TAG, "LINE_END10");
								endPointX = 0;
							} else if (endPointX <= 0 && endPointY >= viewHeight) {
								endPointX = 0;
								endPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_END11");
							} else if (endPointX >= viewWidth && endPointY <= 0) {
								endPointX = 0;
								Log.e(TAG, "LINE_END12");
							} else if (endPointX >= viewWidth && endPointY >= viewHeight) {
								endPointX = viewWidth - PIXCOUNT;
								endPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_END13");
							} else if (endPointX > 0 && endPointX <= viewWidth && endPointY >= viewHeight) {
								endPointY = viewHeight - PIXCOUNT;
								Log.e(TAG, "LINE_END14");
							} else if (endPointX > 0 && endPointX <= viewWidth && endPointY <= 0) {
								endPointY = 0;
								Log.e(TAG, "LINE_END15");
							} else if (endPointX >= viewWidth && endPointY > 0 && endPointY < viewHeight) {
								endPointX = viewWidth - PIXCOUNT;
								Log.e(TAG, "LINE_END16");
							}
							drawLine(canvas, whitePait, startPointX, startPointY, endPointX, endPointY);
						}
					}
					getHolder().unlockCanvasAndPost(canvas);
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				endX = event.getX();
				endY = event.getY();
				if (actionMode == ACTION_MODE_INSERT) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// Same 48 px rule as for boxes. Only the end is clamped; the start is where
					// the press landed on the view.
					if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
						if (endX < 0) {
							endX = 0;
						} else if (endX >= viewWidth) {
							endX = viewWidth - PIXCOUNT;
						}

						if (endY < 0) {
							endY = 0;
						} else if (endY >= viewHeight) {
							endY = viewHeight - PIXCOUNT;
						}
						// Ends are stored as int Points, truncating the float touch position.
						Point start_point = new Point((int) startX, (int) startY);
						Point end_point = new Point((int) endX, (int) endY);

						// Below the cap, the line is drawn onto regionBitmap alone; at the cap,
						// addLine drops L1 and shifts the rest, so the outlines are rebuilt from
						// the list.
						if (mLinesList.size() < LINE_MAX_COUNT) {
							synchronized (regionLock) {
								addLine(new LineView(getLineLabel(), new Line(start_point, end_point)));
							}
							drawLine(new Canvas(regionBitmap), whitePait, startX, startY, endX, endY);
						} else {
							synchronized (regionLock) {
								addLine(new LineView(getLineLabel(), new Line(start_point, end_point)));
							}
							setBitmap();
						}
					}
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					getHolder().unlockCanvasAndPost(canvas);
				}
				// Commit of a drag on a picked line; as with boxes, the line goes back into the
				// list only when the drag passed 48 px.
				if (actionMode == ACTION_MODE_MOVE) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Canvas canvas1 = new Canvas(regionBitmap);
					float diffX = endX - startX;
					float diffY = endY - startY;
					//必须是有移动动作，而不是点击动作
					if (Math.abs(diffX) > TOUCH_TOLERANCE || Math.abs(diffY) > TOUCH_TOLERANCE) {
						if (lineMoveType == LINE_MOVE_ENTIRE) {
							// ua, ub, ux and uy are the raw offset ends; a, b, x and y are their
							// clamped copies, which are what get drawn and stored.
							float ua = movingLine.getmLine().start.x + diffX;
							float ub = movingLine.getmLine().start.y + diffY;
							float a = ua;
							float b = ub;
							float ux = movingLine.getmLine().end.x + diffX;
							float uy = movingLine.getmLine().end.y + diffY;
							float x = ux;
							float y = uy;
							if (a <= 0 && b <= 0) {
								Log.e(TAG, "endMovinglineX1");
								a = 0;
								b = 0;
							} else if (a <= 0 && b > 0 && b <= viewHeight) {
								Log.e(TAG, "endMovinglineX2");
								a = 0;
							} else if (a <= 0 && b >= viewHeight) {
								a = 0;
								b = viewHeight - PIXCOUNT;
								Log.e(TAG, "endMovinglineX3");
							} else if (a >= viewWidth && b <= 0) {
								a = viewWidth - PIXCOUNT;
								b = 0;
								Log.e(TAG, "endMovinglineX4");
							} else if (a >= viewWidth && b >= viewHeight) {
								a = viewWidth - PIXCOUNT;
								b = viewHeight - PIXCOUNT;
								Log.e(TAG, "endMovinglineX5");
							} else if (a > 0 && a <= viewWidth && b >= viewHeight) {
								b = viewHeight - PIXCOUNT;
								Log.e(TAG, "endMovinglineX6");
							} else if (a > 0 && a <= viewWidth && b <= 0) {
								b = 0;
								Log.e(TAG, "endMovinglineX7");
							} else if (a >= viewWidth && b > 0 && b < viewHeight) {
								a = viewWidth - PIXCOUNT;
								Log.e(TAG, "endMovinglineX8");
							}
							if (x <= 0 && y <= 0) {
								Log.e(TAG, "endMovinglineX9");
								x = 0;
								y = 0;
							} else if (x <= 0 && y > 0 && y <= viewHeight) {
								Log.e(TAG, "endMovinglineX10");
								x = 0;
							} else if (x <= 0 && y >= viewHeight) {
								x = 0;
								y = viewHeight - PIXCOUNT;
								Log.e(TAG, "endMovinglineX11");
							} else if (x >= viewWidth && y <= 0) {
								x = viewWidth;
								y = 0;
								Log.e(TAG, "endMovinglineX松手");
							} else if (x >= viewWidth && y >= viewHeight) {
								x = viewWidth - PIXCOUNT;
								y = viewHeight - PIXCOUNT;
								Log.e(TAG, "endMovinglineX12");
							} else if (x > 0 && x <= viewWidth && y >= viewHeight) {
								y = viewHeight - PIXCOUNT;
								Log.e(TAG, "endMovinglineX13");
							} else if (x > 0 && x <= viewWidth && y <= 0) {
								y = 0;
								Log.e(TAG, "endMovinglineX14");
							} else if (x >= viewWidth && y > 0 && y < viewHeight) {
								x = viewWidth - PIXCOUNT;
								Log.e(TAG, "endMovinglineX15");
							}
							// The committed line is drawn onto regionBitmap and re-added under its
							// old label, which addLine uses to put it back at the same index.
							drawLine(canvas1, whitePait, a, b, x, y);
							synchronized (regionLock) {
								Point start_point = new Point((int) a, (int) b);
								Point end_point = new Point((int) x, (int) y);
								addLine(new LineView(movingLine.getmLabel(), new Line(start_point, end_point)));
								updateLineView();
							}
						} else if (lineMoveType == LINE_MOVE_POINT) {
							if (lineMovePoint == LINE_START) {
								float ua = movingLine.getmLine().start.x + diffX;
								float ub = movingLine.getmLine().start.y + diffY;
								float ux = movingLine.getmLine().end.x;
								float uy = movingLine.getmLine().end.y;
								float a = ua;
								float b = ub;
								float x = ux;
								float y = uy;
								if (a <= 0 && b <= 0) {
									Log.e(TAG, "LINE_START1");
									a = 0;
									b = 0;
								} else if (a <= 0 && b > 0 && b <= viewHeight) {
									Log.e(TAG, "LINE_START2");
									a = 0;
								} else if (a <= 0 && b >= viewHeight) {
									a = 0;
									b = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_START3");
								} else if (a >= viewWidth && b <= 0) {
									b = 0;
									Log.e(TAG, "LINE_START4");
								} else if (a >= viewWidth && b >= viewHeight) {
									a = viewWidth - PIXCOUNT;
									b = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_START5");
								} else if (a > 0 && a <= viewWidth && b >= viewHeight) {
									b = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_START6");
								} else if (a > 0 && a <= viewWidth && b <= 0) {
									b = 0;
									Log.e(TAG, "LINE_START7");
								} else if (a >= viewWidth && b > 0 && b < viewHeight) {
									a = viewWidth - PIXCOUNT;
									Log.e(TAG, "LINE_START8");
								}
								if (x <= 0 && y <= 0) {
									Log.e(TAG, "LINE_START9");
									x = 0;
									y = 0;
								} else if (x <= 0 && y > 0 && y <= viewHeight) {
									Log.e(TAG, "LINE_START10");
									x = 0;
								} else if (x <= 0 && y >= viewHeight) {
									x = 0;
									y = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_START11");
								} else if (x >= viewWidth && y <= 0) {
									Log.e(TAG, "LINE_START12");
								} else if (x >= viewWidth && y >= viewHeight) {
									x = viewWidth - PIXCOUNT;
									y = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_START13");
								} else if (x > 0 && x <= viewWidth && y >= viewHeight) {
									y = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_START14");
								} else if (x > 0 && x <= viewWidth && y <= 0) {
									y = 0;
									Log.e(TAG, "LINE_START15");
								} else if (x >= viewWidth && y > 0 && y < viewHeight) {
									x = viewWidth - PIXCOUNT;
									Log.e(TAG, "LINE_START16");
								}
								drawLine(canvas1, whitePait, a, b, x, y);
								synchronized (regionLock) {
									Point start_point = new Point((int) a, (int) b);
									Point end_point = new Point((int) x, (int) y);
									addLine(new LineView(movingLine.getmLabel(), new Line(start_point, end_point)));
									updateLineView();
								}
							} else if (lineMovePoint == LINE_END) {
								float ua = movingLine.getmLine().start.x;
								float ub = movingLine.getmLine().start.y;
								float ux = movingLine.getmLine().end.x + diffX;
								float uy = movingLine.getmLine().end.y + diffY;
								float a = ua;
								float b = ub;
								float x = ux;
								float y = uy;
								if (a <= 0 && b <= 0) {
									Log.e(TAG, "LINE_END111");
									a = 0;
									b = 0;
								} else if (a <= 0 && b > 0 && b <= viewHeight) {
									Log.e(TAG, "LINE_END112");
									a = 0;
								} else if (a <= 0 && b >= viewHeight) {
									a = 0;
									b = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_END113");
								} else if (a >= viewWidth && b <= 0) {
									b = 0;
									Log.e(TAG, "LINE_END114");
								} else if (a >= viewWidth && b >= viewHeight) {
									a = viewWidth - PIXCOUNT;
									b = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_END115");
								} else if (a > 0 && a <= viewWidth && b >= viewHeight) {
									b = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_END116");
								} else if (a > 0 && a <= viewWidth && b <= 0) {
									b = 0;
									Log.e(TAG, "LINE_END117");
								} else if (a >= viewWidth && b > 0 && b < viewHeight) {
									a = viewWidth - PIXCOUNT;
									Log.e(TAG, "LINE_END118");
								}
								if (x <= 0 && y <= 0) {
									Log.e(TAG, "LINE_END119");
									x = 0;
									y = 0;
								} else if (x <= 0 && y > 0 && y <= viewHeight) {
									Log.e(TAG, "LINE_END110");
									x = 0;
								} else if (x <= 0 && y >= viewHeight) {
									x = 0;
									y = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_END121");
								} else if (x >= viewWidth && y <= 0) {
									x = viewWidth - PIXCOUNT;
									y = 0;
								} else if (x >= viewWidth && y >= viewHeight) {
									x = viewWidth - PIXCOUNT;
									y = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_END122");
								} else if (x > 0 && x <= viewWidth && y >= viewHeight) {
									y = viewHeight - PIXCOUNT;
									Log.e(TAG, "LINE_END123");
								} else if (x > 0 && x <= viewWidth && y <= 0) {
									y = 0;
									Log.e(TAG, "LINE_END124");
								} else if (x >= viewWidth && y > 0 && y < viewHeight) {
									x = viewWidth - PIXCOUNT;
									Log.e(TAG, "LINE_END125");
								}
								drawLine(canvas1, whitePait, a, b, x, y);
								synchronized (regionLock) {
									Point start_point = new Point((int) a, (int) b);
									Point end_point = new Point((int) x, (int) y);
									addLine(new LineView(movingLine.getmLabel(), new Line(start_point, end_point)));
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
			return false;
		} else if (temperatureRegionMode == REGION_MODE_POINT) {
			// In point mode, a touch in the top 10 px is consumed and ignored, except the release
			// that ends a point drag.
			if (event.getY() < 10 && !(event.getAction() == MotionEvent.ACTION_UP && actionMode == ACTION_MODE_MOVE)) {
				// A press here starts no drag, so its release is not taken for the end of an
				// earlier one.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					actionMode = ACTION_MODE_INSERT;
				}
				return true;
			}
			// Point mode: a press on an existing cross picks it for a drag; otherwise it starts a
			// new point that follows the finger until release.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startX = event.getX();
				startY = event.getY();
				LogUtils.e("REGION_MODE_POINT->ACTION_DOWN startX = " + startX + " startY = " + startY);
				// getPointView returns a PointView at the origin when nothing lies within 48 px,
				// which the equals test reads as no hit.
				PointView pointView = getPointView(new Point((int) startX, (int) startY));
				//选中某个点进行操作
				if (!pointView.getmPoint().equals(new Point())) {
					LogUtils.e("REGION_MODE_POINT->ACTION_MODE_MOVE");
					actionMode = ACTION_MODE_MOVE;
					movingPoint = pointView;
					// The point leaves the list for the drag, and setBitmap rebuilds the outlines
					// without it before the white cross is drawn at its old place on the surface.
					synchronized (regionLock) {
						deletePoint(pointView);
					}
					setBitmap();
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					drawPoint(canvas, whitePait, movingPoint.getmPoint().x, movingPoint.getmPoint().y);
					getHolder().unlockCanvasAndPost(canvas);
				} else {
					LogUtils.e("REGION_MODE_POINT->ACTION_MODE_INSERT");
					actionMode = ACTION_MODE_INSERT;
					// Preview cross at the press; nothing is stored until release.
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					drawPoint(canvas, whitePait, startX, startY);
					getHolder().unlockCanvasAndPost(canvas);
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				endX = event.getX();
				endY = event.getY();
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
					// Point drags are clamped 5 px inside the edges, where lines may sit at 0:
					// with viewHeight 800, a dragged y of 820 is shown at 795 and a y of -10 at 5.
					float diffX = endX - startX;
					float diffY = endY - startY;
					float a = movingPoint.getmPoint().x + diffX;
					float b = movingPoint.getmPoint().y + diffY;
					float x = a;
					float y = b;
					if (a <= 0 && b <= 0) {
						y = PIXCOUNT;
						x = PIXCOUNT;
					} else if (a <= 0 && b > 0 && b <= viewHeight) {
						x = PIXCOUNT;
						y = b;
					} else if (a <= 0 && b >= viewHeight) {
						x = PIXCOUNT;
						y = viewHeight - PIXCOUNT;
					} else if (a >= viewWidth && b <= 0) {
						x = a;
						y = PIXCOUNT;
					} else if (a >= viewWidth && b >= viewHeight) {
						x = viewWidth - PIXCOUNT;
						y = viewHeight - PIXCOUNT;
					} else if (a > 0 && a <= viewWidth && b >= viewHeight) {
						y = viewHeight - PIXCOUNT;
						x = a;
					} else if (a > 0 && a <= viewWidth && b <= 0) {
						y = PIXCOUNT;
						x = a;
					} else if (a >= viewWidth && b > 0 && b < viewHeight) {
						x = viewWidth - PIXCOUNT;
						y = b;
					}
					drawPoint(canvas, whitePait, x, y);
					getHolder().unlockCanvasAndPost(canvas);
				}
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				endX = event.getX();
				endY = event.getY();
				// A new point is stored wherever the finger lifts, however far it moved; there is
				// no 48 px test as for boxes and lines.
				if (actionMode == ACTION_MODE_INSERT) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// Below the cap, only the new cross is drawn onto regionBitmap; at the cap,
					// addPoint drops P1 and shifts the rest, so the outlines are rebuilt.
					if (mPontsList.size() < POINT_MAX_COUNT) {
						synchronized (regionLock) {
							addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
						}
						drawPoint(new Canvas(regionBitmap), whitePait, endX, endY);
					} else {
						synchronized (regionLock) {
							addPoint(new PointView(getPointLabel(), new Point((int) endX, (int) endY)));
						}
						setBitmap();
					}
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					getHolder().unlockCanvasAndPost(canvas);
				} else if (actionMode == ACTION_MODE_MOVE) {
					Canvas canvas = getHolder().lockCanvas();
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					Canvas canvas1 = new Canvas(regionBitmap);
					float diffX = endX - startX;
					float diffY = endY - startY;
					// Offsets from the press are applied to the picked point's stored position,
					// then clamped inside the view before storing.
					float a = movingPoint.getmPoint().x + diffX;
					float b = movingPoint.getmPoint().y + diffY;
					float x = a;
					float y = b;
					if (a <= 0 && b <= 0) {
						x = PIXCOUNT;
						y = PIXCOUNT;
					} else if (a <= 0 && b > 0 && b <= viewHeight) {
						x = PIXCOUNT;
						y = b;
					} else if (a <= 0 && b >= viewHeight) {
						x = PIXCOUNT;
						y = viewHeight - PIXCOUNT;
					} else if (a >= viewWidth && b <= 0) {
						x = viewWidth - PIXCOUNT;
						y = PIXCOUNT;
					} else if (a >= viewWidth && b >= viewHeight) {
						x = viewWidth - PIXCOUNT;
						y = viewHeight - PIXCOUNT;
					} else if (a > 0 && a <= viewWidth && b >= viewHeight) {
						y = viewHeight - PIXCOUNT;
						x = a;
					} else if (a > 0 && a <= viewWidth && b <= 0) {
						y = PIXCOUNT;
						x = a;
					} else if (a >= viewWidth && b > 0 && b < viewHeight) {
						x = viewWidth - PIXCOUNT;
						y = b;
					}

					// The moved point is stored under its old label only when the drag passed 48
					// px in x or y.
					if (Math.abs(diffX) > TOUCH_TOLERANCE || Math.abs(diffY) > TOUCH_TOLERANCE) {
						drawPoint(canvas1, whitePait, x, y);
						synchronized (regionLock) {
							addPoint(new PointView(movingPoint.getmLabel(), new Point((int) x, (int) y)));
						}
					}
					updatePointView();
					canvas.drawBitmap(regionBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
					getHolder().unlockCanvasAndPost(canvas);
				}
			}
			return false;
		} else if (temperatureRegionMode == REGION_MODE_NONE) {
			return true;
		}
		// Any other mode value leaves the event unhandled.
		return false;
	}

	public void addPoint(PointView point) {
		// Below the cap, the label decides the slot; the label's second character must be a digit,
		// or Integer.valueOf throws before anything is added.
		if (mPontsList.size() < POINT_MAX_COUNT) {
			// Keeps the list ordered by label number, so index n holds "P(n+1)" and the dialog can
			// index by label. The digit after "P" is the insert position, so "P2" goes to index 1.
			// Example: [P1, P3] plus a new P2 gives [P1, P2, P3]. An index past the end appends
			// instead.
			int index = Integer.valueOf(point.getmLabel().substring(1, 2));
			mPontsList.add(Math.min(index - 1, mPontsList.size()), point);
			LogUtils.e("addPoint: " + point.getmPoint().x + ";" + point.getmPoint().y);
		} else {
			// At the cap, the first point is dropped: each later point moves down one slot and is
			// renamed to match, keeping any text after the two-character name, and the new point
			// takes the last slot. [P1, P2, P3] plus a new P3 gives old P2 as P1, old P3 as P2 and
			// the new point as P3.
			for (int i = 0; i < mPontsList.size() - 1; i++) {
				PointView pointView = mPontsList.get(i + 1);
				pointView.setmLabel("P" + (i + 1) + pointView.getmLabel().substring(2));
				mPontsList.set(i, pointView);
			}
			mPontsList.set(mPontsList.size() - 1, point);
		}
	}

	public PointView getPointView(Point point) {
		// Returns a fresh PointView copying the label and Point of the last listed point within 48
		// px of the touch on both axes, so where crosses overlap the later one wins; with no hit,
		// it keeps the empty label and the origin point.
		PointView pointView = new PointView("", new Point());
		for (PointView tempView : mPontsList) {
			Point tempPoint = tempView.getmPoint();
			if (tempPoint.x > point.x - TOUCH_TOLERANCE && tempPoint.x < point.x + TOUCH_TOLERANCE && tempPoint.y > point.y - TOUCH_TOLERANCE && tempPoint.y < point.y + TOUCH_TOLERANCE) {
				pointView.setmLabel(tempView.getmLabel());
				pointView.setmPoint(tempPoint);
			}
		}
		return pointView;
	}

	//删除指定的点标
	public void deletePoint(PointView point_view) {
		// Matches by full label, so a label edited to "P1:text" must be passed with that text;
		// only the first match is removed.
		for (int i = 0; i < mPontsList.size(); i++) {
			if (mPontsList.get(i).getmLabel().equals(point_view.getmLabel())) {
				mPontsList.remove(i);
				break;
			}
		}
	}

	//删除第一个点标，其余点标前移
	public void deletePoint() {
		// Renames each shifted point to the bare "P" plus number, dropping any text after the
		// name, unlike the shift in addPoint. The list must not be empty, since the final remove
		// would then use index -1.
		for (int i = 0; i < mPontsList.size() - 1; i++) {
			PointView pointView = mPontsList.get(i + 1);
			pointView.setmLabel("P" + (i + 1));
			mPontsList.set(i, pointView);
		}
		mPontsList.remove(mPontsList.size() - 1);
	}

	public void addLine(LineView line) {
		// Same slot and shift rules as addPoint, with L labels.
		if (mLinesList.size() < LINE_MAX_COUNT) {
			int index = Integer.valueOf(line.getmLabel().substring(1, 2));
			mLinesList.add(Math.min(index - 1, mLinesList.size()), line);
		} else {
			for (int i = 0; i < mLinesList.size() - 1; i++) {
				LineView lineView = mLinesList.get(i + 1);
				lineView.setmLabel("L" + (i + 1) + lineView.getmLabel().substring(2));
				mLinesList.set(i, lineView);
			}
			mLinesList.set(mLinesList.size() - 1, line);
		}
	}

	//点到线段所在直线的距离小于阈值，且横坐标在线段范围内
	public LineView getLineView(Point point) {
		// The distance is |(y2 - y1) * x0 - (x2 - x1) * y0 + x2 * y1 - y2 * x1| divided by the
		// line length, truncated to int. For a line from (0,0) to (100,0), a press at (50,30) is
		// 30 px away and hits, while (50,60) misses. Only x is range-checked, widened by 48 px on
		// each side, and the last matching line wins.
		LineView lineView = new LineView("", new Line());
		//线与线之间可能会有重叠
		for (int i = 0; i < mLinesList.size(); i++) {
			LineView tempView = mLinesList.get(i);
			int num = Math.abs((int) (((tempView.getmLine().end.y - tempView.getmLine().start.y) * point.x - (tempView.getmLine().end.x - tempView.getmLine().start.x) * point.y + tempView.getmLine().end.x * tempView.getmLine().start.y - tempView.getmLine().start.x * tempView.getmLine().end.y) / Math.sqrt(Math.pow(tempView.getmLine().end.y - tempView.getmLine().start.y, 2) + Math.pow(tempView.getmLine().end.x - tempView.getmLine().start.x, 2))));
			if (num < TOUCH_TOLERANCE && point.x > Math.min(tempView.getmLine().start.x, tempView.getmLine().end.x) - TOUCH_TOLERANCE && point.x < Math.max(tempView.getmLine().start.x, tempView.getmLine().end.x) + TOUCH_TOLERANCE) {
				lineView = tempView;
			}
		}
		return lineView;
	}

	//删除指定的线标
	public void deleteLine(LineView line) {
		// Matches by full label and removes only the first match.
		for (int i = 0; i < mLinesList.size(); i++) {
			if (mLinesList.get(i).getmLabel().equals(line.getmLabel())) {
				mLinesList.remove(i);
				break;
			}
		}
	}

	public void addRectangle(RectView rect) {
		// Same slot and shift rules as addPoint, with R labels.
		if (mRectangleList.size() < RECTANGLE_MAX_COUNT) {
			int index = Integer.valueOf(rect.getmLable().substring(1, 2));
			// An empty list takes the rectangle at index 0 whatever its number, and an index past
			// the end appends, so "R2" moved back into an empty list does not throw.
			if (mRectangleList.size() == 0) {
				mRectangleList.add(rect);
			} else {
				mRectangleList.add(Math.min(index - 1, mRectangleList.size()), rect);
			}
		} else {
			for (int i = 0; i < mRectangleList.size() - 1; i++) {
				RectView rectangleView = mRectangleList.get(i + 1);
				rectangleView.setmLable("R" + (i + 1) + rectangleView.getmLable().substring(2));
				mRectangleList.set(i, rectangleView);
			}
			mRectangleList.set(mRectangleList.size() - 1, rect);
		}
	}

	public RectView getRectangleView(Point point) {
		// Returns the listed box itself, not a copy, for the last box whose bounds, grown by 48 px
		// on each side, contain the press; with no hit, it returns a new RectView with an empty
		// Rect and an empty label.
		RectView rectView = new RectView("", new Rect());
		for (int i = 0; i < mRectangleList.size(); i++) {
			RectView tempView = mRectangleList.get(i);
			if (tempView.getmRect().left - TOUCH_TOLERANCE < point.x && tempView.getmRect().right + TOUCH_TOLERANCE > point.x && tempView.getmRect().top - TOUCH_TOLERANCE < point.y && tempView.getmRect().bottom + TOUCH_TOLERANCE > point.y) {
				rectView = tempView;
			}
		}
		return rectView;
	}

	//删除指定的矩阵框标
	public void deleteRectangle(RectView rect) {
		for (int i = 0; i < mRectangleList.size(); i++) {
			if (mRectangleList.get(i).getmLable().equals(rect.getmLable())) {
				mRectangleList.remove(i);
				break;
			}
		}
	}

	private void drawPoint(Canvas canvas, Paint paint, float pointX, float pointY) {
		// Two strokes, horizontal then vertical, each 2 * POINT_SIZE long and centred on the
		// point.
		canvas.drawLines(new float[]{pointX - POINT_SIZE, pointY, pointX + POINT_SIZE, pointY, pointX, pointY - POINT_SIZE, pointX, pointY + POINT_SIZE}, paint);
	}

	private void drawLine(Canvas canvas, Paint paint, float startX, float startY, float endX, float endY) {
		canvas.drawLines(new float[]{startX, startY, endX, endY}, paint);
	}

	private void drawRectangle(Canvas canvas, Paint paint, float startX, float startY, float endX, float endY) {
		// drawLines takes the coordinates four at a time, one segment each: top, right, bottom and
		// left sides. This works for corners given in any order, so callers can pass unsorted drag
		// positions.
		canvas.drawLines(new float[]{startX, startY, endX, startY, endX, startY, endX, endY, endX, endY, startX, endY, startX, endY, startX, startY}, paint);
	}

	private void drawDot(Canvas canvas, Paint Paint, float DotX, float DotY) {
		// With the round cap set on both dot paints, drawPoint paints a filled circle whose
		// diameter is the paint's stroke width.
		canvas.drawPoint(DotX, DotY, Paint);
	}

	private void setBitmap() {
		// Rebuilds the outlines from the three lists on a new ARGB_8888 bitmap, replacing the
		// previous one. Needed after any change that reorders or drops stored shapes, since
		// incremental drawing cannot erase an outline.
		regionBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(regionBitmap);
		for (int i = 0; i < mPontsList.size(); i++) {
			PointView pointView = mPontsList.get(i);
			drawPoint(canvas, whitePait, pointView.getmPoint().x, pointView.getmPoint().y);
		}
		for (int i = 0; i < mLinesList.size(); i++) {
			LineView lineView = mLinesList.get(i);
			drawLine(canvas, whitePait, lineView.getmLine().start.x, lineView.getmLine().start.y, lineView.getmLine().end.x, lineView.getmLine().end.y);
		}
		for (int i = 0; i < mRectangleList.size(); i++) {
			RectView rectangleView = mRectangleList.get(i);
			drawRectangle(canvas, whitePait, rectangleView.getmRect().left, rectangleView.getmRect().top, rectangleView.getmRect().right, rectangleView.getmRect().bottom);
		}
	}

	/**
	 * 启动线程
	 */
	public void start() {
		// Each call builds a new thread on the same runnable, which also rebuilds the paints on
		// entry; the view itself is set INVISIBLE here.
		runflag = true;
		temperatureThread = new Thread(runnable);
		setVisibility(View.INVISIBLE);
		temperatureThread.start();
	}

	/**
	 * 暂停线程
	 */
	public void pause() {
		// Clears the flag only; the worker leaves its loop after the current pass and sleep, and
		// the thread then ends, so running again needs start().
		runflag = false;
	}

	public void ClearDraw() {
		// Blits the last composed frame, then paints the whole canvas with a CLEAR transfer mode,
		// so the posted frame ends fully transparent. The canvas is posted in finally only when it
		// was locked, even if drawing throws.
		Canvas tempCanvas = null;
		try {
			tempCanvas = getHolder().lockCanvas();
			if (tempCanvas != null) {
				tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				tempCanvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
				Paint mPaint = new Paint();
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				tempCanvas.drawPaint(mPaint);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tempCanvas != null) {
				getHolder().unlockCanvasAndPost(tempCanvas);
			}
		}
		postInvalidate();
	}

	/**
	 * 清除所有点标记
	 */
	public void clear() {
		// Empties the lists under the lock; when setPoint, setLine or setRectangle handed in
		// lists, those lists are emptied too.
		synchronized (regionLock) {
			mPontsList.clear();
			mLinesList.clear();
			mRectangleList.clear();
			mTemperatureResult.clear();
		}
		// Both bitmaps are erased, so neither the next frame nor the bitmap from
		// getRegionAndValueBitmap shows old shapes.
		if (regionAndValueBitmap != null) {
			LogUtils.e("regionAndValueBitmap.eraseColor");
			regionAndValueBitmap.eraseColor(Color.TRANSPARENT);
		}
		if (regionBitmap != null) {
			LogUtils.e("regionBitmap.eraseColor");
			regionBitmap.eraseColor(Color.TRANSPARENT);
		}
		ClearDraw();
		// Panel counts are reset, so a long press finds no block until the worker draws one again.
		pointCou = lineCou = rectCou = 0;
	}

	public void stop() {
		// Needs an earlier start(): with no thread yet, temperatureThread is null. join() blocks
		// the caller until the worker has left its loop.
		pause();
		temperatureThread.interrupt();
		try {
			temperatureThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public Bitmap getRegionAndValueBitmap() {

		// The lock covers only the read of the reference; the bitmap is not copied, so the worker
		// may draw into it after this returns.
		synchronized (regionLock) {
			Log.i("Wx6669999", viewWidth + "------1-------" + viewHeight);
			Log.i("Wx6669999", regionAndValueBitmap.getWidth() + "-------2------" + regionAndValueBitmap.getHeight());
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
	 * 画框区域结果文字
	 *
	 * @param canvas
	 * @param mTemperatureResult2
	 */
	private void drawTemperatureResult(Canvas canvas, List<TemperatureResult> mTemperatureResult2, Context context) {
		// Unit preference: "1" Celsius, "2" Fahrenheit and "3" Kelvin, defaulting to "1"; any
		// other stored value draws no panel and leaves all three counts at zero.
		String showKind = SharedPreferencesUtils.getString(context, "temperatureUnit", "1");
		// One decimal place: 36.66 shows as 36.7.
		DecimalFormat df = new DecimalFormat("0.0");
		// Three blocks are built as separate strings so each can be placed on its own; the counts
		// are reset here and recounted on every pass.
		String linestring = new String();
		String Pointstring = new String();
		String Rectangstring = new String();
		lineCou = 0;
		pointCou = 0;
		rectCou = 0;
		// Panel anchor per rotation: 0 degrees at (10,10), 90 at the top-right, 180 at the
		// bottom-right and 270 at the bottom-left, each 10 px in. The canvas is rotated about the
		// anchor so the text runs along the rotated screen.
		float xx = 10;
		float yy = 10;
		int degree = mainActivity.getScreenDegree();
		if (degree == 90) {
			xx = viewWidth - 10;
		} else if (degree == 270) {
			xx = 10;
			yy = viewHeight - 10;
		} else if (degree == 180) {
			xx = viewWidth - 10;
			yy = viewHeight - 10;
		}
		if (showKind.equals("1"))
		{
			// Each result goes to one of three text blocks; points show one line with their value,
			// while lines and boxes show maximum, average and minimum.
			for (TemperatureResult tr:mTemperatureResult2
			) {
				// The kind is told by the label's first letter, checked in the order P, L, R.
				if (tr.getLable().startsWith("P")) {
					Pointstring += tr.getLable() + "\n" + context.getString(R.string.temp_label) + df.format(tr.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n";
					pointCou++;
				} else if (tr.getLable().startsWith("L")) {
					linestring += tr.getLable() + "\n" + context.getString(R.string.temp_max) + df.format(tr.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_avg) + df.format(tr.getAverageTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_min) + df.format(tr.getMinTemperature()) + context.getString(R.string.Celsius) + "\n";
					lineCou++;
				} else if (tr.getLable().startsWith("R")) {
					Rectangstring += tr.getLable() + "\n" + context.getString(R.string.temp_max) + df.format(tr.getMaxTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_avg) + df.format(tr.getAverageTemperature()) + context.getString(R.string.Celsius) + "\n" + context.getString(R.string.temp_min) + df.format(tr.getMinTemperature()) + context.getString(R.string.Celsius) + "\n";
					rectCou++;
				}
			}

			TextPaint textPaint = new TextPaint();

			textPaint.setColor(Color.WHITE);
			textPaint.setStyle(Paint.Style.FILL);//设置文字填充风格

			textPaint.setTextSize(TEXT_SIZE);
			// Blocks are laid out 300 px wide, wrapping longer lines, and drawn at 320 px steps
			// along the rotated x axis.
			StaticLayout linestaticLabel = new StaticLayout(linestring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			canvas.save();
			canvas.translate(xx, yy);
			canvas.rotate(degree);
			linestaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转


			// Points follow lines: one step over from the anchor when a line block exists, and at
			// the anchor otherwise.
			StaticLayout pointstaticLabel = new StaticLayout(Pointstring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			canvas.save();
			if (linestring.length() > 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else {
				canvas.translate(xx, yy);
			}
			canvas.rotate(degree);
			pointstaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转


			StaticLayout rectStaticLabel = new StaticLayout(Rectangstring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			canvas.save();

			// Boxes take the next free step: two steps when both line and point blocks exist, one
			// when just one does, and the anchor when neither does. With degree 0 and lines and
			// points present, boxes start at x 650.
			if (linestring.length() > 0 && Pointstring.length() > 0) {

				if (degree == 0) {
					canvas.translate(xx + 640, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 640);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 640);
				} else if (degree == 180) {
					canvas.translate(xx - 640, yy);
				}
			} else if (linestring.length() > 0 && Pointstring.length() == 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else if (linestring.length() == 0 && Pointstring.length() > 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else {
				canvas.translate(xx, yy);
			}
			canvas.rotate(degree);
			rectStaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转
		}
		else if (showKind.equals("2"))
		{
			for (TemperatureResult tr : mTemperatureResult2
			) {
				if (tr.getLable().startsWith("P")) {
					// Fahrenheit is derived as C * 1.8 + 32, so 25 C shows as 77.0.
					Pointstring += tr.getLable() + "\n" + context.getString(R.string.temp_label) + df.format(tr.getMaxTemperature() * 1.8 + 32) + context.getString(R.string.Felsius) + "\n";
					pointCou++;
				} else if (tr.getLable().startsWith("L")) {
					linestring += tr.getLable() + "\n" + context.getString(R.string.temp_max) + df.format(tr.getMaxTemperature() * 1.8 + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_avg) + df.format(tr.getAverageTemperature() * 1.8 + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_min) + df.format(tr.getMinTemperature() * 1.8 + 32) + context.getString(R.string.Felsius) + "\n";
					lineCou++;
				} else if (tr.getLable().startsWith("R")) {
					Rectangstring += tr.getLable() + "\n" + context.getString(R.string.temp_max) + df.format(tr.getMaxTemperature() * 1.8 + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_avg) + df.format(tr.getAverageTemperature() * 1.8 + 32) + context.getString(R.string.Felsius) + "\n" + context.getString(R.string.temp_min) + df.format(tr.getMinTemperature() * 1.8 + 32) + context.getString(R.string.Felsius) + "\n";
					rectCou++;
				}
			}

			TextPaint textPaint = new TextPaint();

			textPaint.setColor(Color.WHITE);
			textPaint.setStyle(Paint.Style.FILL);//设置文字填充风格

			textPaint.setTextSize(TEXT_SIZE);
			// Same layout as the Celsius branch; the last StaticLayout argument here is true,
			// which adds font padding to each block's height.
			StaticLayout linestaticLabel = new StaticLayout(linestring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			canvas.save();
			canvas.translate(xx, yy);
			canvas.rotate(degree);
			linestaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转


			StaticLayout pointstaticLabel = new StaticLayout(Pointstring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			canvas.save();
			if (linestring.length() > 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else {
				canvas.translate(xx, yy);
			}
			canvas.rotate(degree);
			pointstaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转


			StaticLayout rectStaticLabel = new StaticLayout(Rectangstring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			canvas.save();

			if (linestring.length() > 0 && Pointstring.length() > 0) {

				if (degree == 0) {
					canvas.translate(xx + 640, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 640);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 640);
				} else if (degree == 180) {
					canvas.translate(xx - 640, yy);
				}
			} else if (linestring.length() > 0 && Pointstring.length() == 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else if (linestring.length() == 0 && Pointstring.length() > 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else {
				canvas.translate(xx, yy);
			}
			canvas.rotate(degree);
			rectStaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转
		}
		else if (showKind.equals("3"))
		{
			for (TemperatureResult tr:mTemperatureResult2
			) {
				if (tr.getLable().startsWith("P")) {
					// Kelvin is derived by adding 273.15 to the Celsius value.
					Pointstring += tr.getLable() + "\n" + context.getString(R.string.temp_label) + df.format(tr.getMaxTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n";
					pointCou++;
				} else if (tr.getLable().startsWith("L")) {
					linestring += tr.getLable() + "\n" + context.getString(R.string.temp_max) + df.format(tr.getMaxTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_avg) + df.format(tr.getAverageTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_min) + df.format(tr.getMinTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n";
					lineCou++;
				} else if (tr.getLable().startsWith("R")) {
					Rectangstring += tr.getLable() + "\n" + context.getString(R.string.temp_max) + df.format(tr.getMaxTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_avg) + df.format(tr.getAverageTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n" + context.getString(R.string.temp_min) + df.format(tr.getMinTemperature() + 273.15) + context.getString(R.string.Kelsius) + "\n";
					rectCou++;
				}
			}

			TextPaint textPaint = new TextPaint();

			textPaint.setColor(Color.WHITE);
			textPaint.setStyle(Paint.Style.FILL);//设置文字填充风格

			textPaint.setTextSize(TEXT_SIZE);
			StaticLayout linestaticLabel = new StaticLayout(linestring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			canvas.save();
			canvas.translate(xx, yy);
			canvas.rotate(degree);
			linestaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转


			StaticLayout pointstaticLabel = new StaticLayout(Pointstring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			canvas.save();
			if (linestring.length() > 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else {
				canvas.translate(xx, yy);
			}
			canvas.rotate(degree);
			pointstaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转


			StaticLayout rectStaticLabel = new StaticLayout(Rectangstring, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			canvas.save();

			if (linestring.length() > 0 && Pointstring.length() > 0) {

				if (degree == 0) {
					canvas.translate(xx + 640, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 640);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 640);
				} else if (degree == 180) {
					canvas.translate(xx - 640, yy);
				}
			} else if (linestring.length() > 0 && Pointstring.length() == 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else if (linestring.length() == 0 && Pointstring.length() > 0) {
				if (degree == 0) {
					canvas.translate(xx + 320, yy);
				} else if (degree == 90) {
					canvas.translate(xx, yy + 320);
				} else if (degree == 270) {
					canvas.translate(xx, yy - 320);
				} else if (degree == 180) {
					canvas.translate(xx - 320, yy);
				}
			} else {
				canvas.translate(xx, yy);
			}
			canvas.rotate(degree);
			rectStaticLabel.draw(canvas);
			canvas.restore();//不加这个图片会跟着旋转
		}
	}

	/**
	 * Holds one shape's measurement for the panel. The constructor fills the label, the
	 * temperatures and the four position ints; the four String fields stay null unless their
	 * setters are called.
	 */
	public class TemperatureResult {
		private String lable;

		private float minTemperature;
		private float maxTemperature;
		private float averageTemperature;

		private int maxX;
		private int maxY;
		private int minX;
		private int minY;
		private String standardDeviation;
		private String numberOfSamples;
		private String temperatureDifference;
		private String faultResults;

		public int getMaxX() {
			return maxX;
		}

		public void setMaxX(int maxX) {
			this.maxX = maxX;
		}

		public int getMaxY() {
			return maxY;
		}

		public void setMaxY(int maxY) {
			this.maxY = maxY;
		}

		public int getMinX() {
			return minX;
		}

		public void setMinX(int minX) {
			this.minX = minX;
		}

		public int getMinY() {
			return minY;
		}

		public void setMinY(int minY) {
			this.minY = minY;
		}

		public String getStandardDeviation() {
			return standardDeviation;
		}

		public void setStandardDeviation(String standardDeviation) {
			this.standardDeviation = standardDeviation;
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

		public String getNumberOfSamples() {
			return numberOfSamples;
		}

		public void setNumberOfSamples(String numberOfSamples) {
			this.numberOfSamples = numberOfSamples;
		}

		public String getTemperatureDifference() {
			return temperatureDifference;
		}

		public void setTemperatureDifference(String temperatureDifference) {
			this.temperatureDifference = temperatureDifference;
		}

		public String getFaultResults() {
			return faultResults;
		}

		public void setFaultResults(String faultResults) {
			this.faultResults = faultResults;
		}

		/**
		 * Argument order is min, max, average, then four ints stored as maxX, maxY, minX and minY;
		 * the callers here pass box bounds, line ends, or the point twice.
		 */
		public TemperatureResult(String label, float min_temperature, float max_temperature, float average_temperature, int maxx, int maxy, int minx, int miny) {
			this.lable = label;
			this.minTemperature = min_temperature;
			this.maxTemperature = max_temperature;
			this.averageTemperature = average_temperature;
			this.maxX = maxx;
			this.maxY = maxy;
			this.minX = minx;
			this.minY = miny;
		}
	}

	private void dealLongClickAction(float clickX, float clickY) {
		// Maps a long press to a result block label and opens the edit dialog. The bands follow
		// the panel layout: columns 320 px apart for the line, point and box blocks, and rows
		// about 185 px tall per line or box entry and 95 px per point entry, counted from the
		// panel's anchor corner for the current rotation.
		int degree = mainActivity.getScreenDegree();
		String lable = "";
		LogUtils.e("dealLongClickAction->lineCou = " + lineCou + " pointCou = " + pointCou + " rectCou = " + rectCou + " degree = " + degree + " startX = " + clickX + " startY = " + clickY + " screenWidth = " + screenWidth + " screenHeight = " + screenHeight + " viewHeight=" + viewHeight + " viewWidth=" + viewWidth);
		// At 90 degrees the panel runs down the right edge, so columns are bands of y and entries
		// are counted leftward from screenWidth.
		if (degree == 90) {
			// First column: whichever block was drawn first, which is lines when any exist, else
			// points, else boxes.
			if (clickY < 220) {
				if (lineCou > 0) {
					if (clickX > screenWidth - 195 && lineCou > 0) {
						lable = "L1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 380 && clickX < screenWidth - 195 && lineCou > 1) {
						lable = "L2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 565 && clickX < screenWidth - 380 && lineCou > 2) {
						lable = "L3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickX > screenWidth - 105 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 200 && clickX < screenWidth - 105 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 295 && clickX < screenWidth - 200 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickX > screenWidth - 195 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 380 && clickX < screenWidth - 195 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 565 && clickX < screenWidth - 380 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickY > 330 && clickY < 540) {
				if (lineCou == 0) {
					if (clickX > screenWidth - 195 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 380 && clickX < screenWidth - 195 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 565 && clickX < screenWidth - 380 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickX > screenWidth - 105 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 200 && clickX < screenWidth - 105 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 295 && clickX < screenWidth - 200 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickX > screenWidth - 195 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 380 && clickX < screenWidth - 195 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > screenWidth - 565 && clickX < screenWidth - 380 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickY > 650 && clickY < 860) {
				if (clickX > screenWidth - 195 && rectCou > 0) {
					lable = "R1";
					showEditTemp(mainActivity, lable);
				} else if (clickX > screenWidth - 380 && clickX < screenWidth - 195 && rectCou > 1) {
					lable = "R2";
					showEditTemp(mainActivity, lable);
				} else if (clickX > screenWidth - 565 && clickX < screenWidth - 380 && rectCou > 2) {
					lable = "R3";
					showEditTemp(mainActivity, lable);
				}
			}
		} else if (degree == 270) {
			// At 270 degrees the panel grows up from the bottom-left, so columns are bands
			// measured from viewHeight and entries count rightward from x 0.
			if (clickY >= viewHeight - 220) {
				if (lineCou > 0) {
					if (clickX < 195 && lineCou > 0) {
						lable = "L1";
						showEditTemp(mainActivity, lable);
					} else if (clickX >= 195 && clickX < 380 && lineCou > 1) {
						lable = "L2";
						showEditTemp(mainActivity, lable);
					} else if (clickX >= 380 && clickX < 565 && lineCou > 2) {
						lable = "L3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickX <= 105 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 105 && clickX < 200 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickX >= 200 && clickX < 295 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickX <= 195 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 195 && clickX < 380 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickX >= 380 && clickX < 565 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickY >= viewHeight - 540 && clickY <= viewHeight - 330) {
				if (lineCou == 0) {
					if (clickX <= 195 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 195 && clickX <= 380 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 380 && clickX <= 565 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickX <= 105 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 105 && clickX <= 200 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 200 && clickX <= 295 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickX <= 195 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 195 && clickX <= 380 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 380 && clickX <= 565 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickY >= viewHeight - 860) {
				if (clickY <= viewHeight - 650) {
					if (clickX <= 195 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 195 && clickX <= 380 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickX > 380 && clickX <= 565 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			}
		} else if (degree == 180) {
			// At 180 degrees, columns are x bands from the right edge and entries count upward
			// from the bottom.
			if (clickX >= viewWidth - 220) {
				if (lineCou > 0) {
					if (clickY >= viewHeight - 210 && lineCou > 0) {
						lable = "L1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 395 && clickY < viewHeight - 210 && lineCou > 1) {
						lable = "L2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 580 && clickY < viewHeight - 395 && lineCou > 2) {
						lable = "L3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickY >= viewHeight - 110 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 205 && clickY < viewHeight - 110 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 300 && clickY < viewHeight - 205 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickY >= viewHeight - 210 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 395 && clickY < viewHeight - 210 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 580 && clickY < viewHeight - 395 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickX >= viewWidth - 540 && clickX <= viewWidth - 330) {
				if (lineCou == 0) {
					if (clickY >= viewHeight - 210 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 395 && clickY < viewHeight - 210 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 580 && clickY < viewHeight - 395 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickY >= viewHeight - 110 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 205 && clickY < viewHeight - 110 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 300 && clickY < viewHeight - 205 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickY >= viewHeight - 210 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 395 && clickY < viewHeight - 210 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 580 && clickY < viewHeight - 395 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickX >= viewWidth - 860) {
				if (clickX < viewWidth - 650) {
					if (clickY >= viewHeight - 210 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 395 && clickY < viewHeight - 210 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= viewHeight - 580 && clickY < viewHeight - 395 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			}
		} else {
			// Any other rotation is treated as unrotated: columns are x bands starting at 0, 330
			// and 650, and entries run down from the top. With no lines, one point and two boxes,
			// a press at (100, 50) opens P1 and one at (400, 250) opens R2.
			if (clickX < 220) {
				if (lineCou > 0) {
					if (clickY < 210 && lineCou > 0) {
						lable = "L1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 210 && clickY < 395 && lineCou > 1) {
						lable = "L2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 395 && clickY < 580 && lineCou > 2) {
						lable = "L3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickY < 110 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 110 && clickY < 205 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 205 && clickY < 300 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickY < 210 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 210 && clickY < 395 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 395 && clickY < 580 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickX > 330 && clickX < 540) {
				if (lineCou == 0) {
					if (clickY < 210 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 210 && clickY < 395 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 395 && clickY < 580 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				} else if (pointCou > 0) {
					if (clickY < 110 && pointCou > 0) {
						lable = "P1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 110 && clickY < 205 && pointCou > 1) {
						lable = "P2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 205 && clickY < 300 && pointCou > 2) {
						lable = "P3";
						showEditTemp(mainActivity, lable);
					}
				} else {
					if (clickY < 210 && rectCou > 0) {
						lable = "R1";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 210 && clickY < 395 && rectCou > 1) {
						lable = "R2";
						showEditTemp(mainActivity, lable);
					} else if (clickY >= 395 && clickY < 580 && rectCou > 2) {
						lable = "R3";
						showEditTemp(mainActivity, lable);
					}
				}
			} else if (clickX >= 650 && clickX < 860) {
				if (clickY < 210 && rectCou > 0) {
					lable = "R1";
					showEditTemp(mainActivity, lable);
				} else if (clickY >= 210 && clickY < 395 && rectCou > 1) {
					lable = "R2";
					showEditTemp(mainActivity, lable);
				} else if (clickY >= 395 && clickY < 580 && rectCou > 2) {
					lable = "R3";
					showEditTemp(mainActivity, lable);
				}
			}
		}
	}

	private void showEditTemp(Context context, final String lable) {
		// Dialog for the picked block: the title shows the bare label, and on OK non-empty trimmed
		// text is appended as "label:text" to the matching shape.
		final Dialog dialogExit = new Dialog(context, R.style.ActionSheetDialogStyle);
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_edit_temp, null);
		TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
		final EditText tv_content = (EditText) contentView.findViewById(R.id.tv_content);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		//设置内容
		tv_title.setText(lable);
		tv_content.requestFocus();
		// Puts the cursor after whatever text the layout pre-fills.
		tv_content.setSelection(tv_content.getText().length());
		dialogExit.setContentView(contentView);
		Window dialogWindow = dialogExit.getWindow();
		// Centred, and dismissed by back or by a touch outside as well as by the buttons.
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		getResources().getDisplayMetrics();
		dialogWindow.setAttributes(lp);
		dialogExit.setCanceledOnTouchOutside(true);
		dialogExit.setCancelable(true);
		dialogExit.show();
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or blank input only shows a toast and leaves the dialog open.
				String temp = tv_content.getText().toString().trim();
				if (StringUtils.isEmpty(temp)) {
					ToastUtils.showLong(getResources().getString(R.string.radiation_message));
				} else {
					String label = lable + ":" + temp;
					// The shape is found by list position from the label number, so L2 is at index
					// 1, as long as the list keeps label order. The new name keeps the
					// two-character prefix, so the label drawn on the image still reads L2 and
					// later shifts keep the text.
					if (lable.contains("L1")) {
						mLinesList.get(0).setmLabel(label);
					} else if (lable.contains("L2")) {
						mLinesList.get(1).setmLabel(label);
					} else if (lable.contains("L3")) {
						mLinesList.get(2).setmLabel(label);
					} else if (lable.contains("P1")) {
						mPontsList.get(0).setmLabel(label);
					} else if (lable.contains("P2")) {
						mPontsList.get(1).setmLabel(label);
					} else if (lable.contains("P3")) {
						mPontsList.get(2).setmLabel(label);
					} else if (lable.contains("R1")) {
						mRectangleList.get(0).setmLable(label);
					} else if (lable.contains("R2")) {
						mRectangleList.get(1).setmLable(label);
					} else if (lable.contains("R3")) {
						mRectangleList.get(2).setmLable(label);
					}
					dialogExit.dismiss();
				}
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogExit.dismiss();
			}
		});
	}

	private String getLineLabel() {
		// Collects the two-character prefixes, ignoring any ":text", and returns the lowest free
		// number. With L1 and L3 listed it returns L2; with all three it returns L3, and addLine
		// then treats the add as one to a full list.
		List<String> tempLabel = new ArrayList<>();
		for (final LineView lineView : mLinesList) {
			tempLabel.add(lineView.getmLabel().substring(0, 2));
			LogUtils.e("REGION_MODE_LINE->ACTION_UP-ACTION_MODE_INSERT lineView.getmLabel = " + lineView.getmLabel());
		}
		if (!tempLabel.contains("L1")) {
			return "L1";
		} else if (!tempLabel.contains("L2")) {
			return "L2";
		} else {
			return "L3";
		}
	}

	private String getRectLabel() {
		// Same rule as getLineLabel, for R labels.
		List<String> tempLabel = new ArrayList<>();
		for (final RectView rectView : mRectangleList) {
			tempLabel.add(rectView.getmLable().substring(0, 2));
		}
		if (!tempLabel.contains("R1")) {
			return "R1";
		} else if (!tempLabel.contains("R2")) {
			return "R2";
		} else {
			return "R3";
		}
	}

	private String getPointLabel() {
		// Same rule as getLineLabel, for P labels.
		List<String> tempLabel = new ArrayList<>();
		for (final PointView pointView : mPontsList) {
			tempLabel.add(pointView.getmLabel().substring(0, 2));
		}
		if (!tempLabel.contains("P1")) {
			return "P1";
		} else if (!tempLabel.contains("P2")) {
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
}
