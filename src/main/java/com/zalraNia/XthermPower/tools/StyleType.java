/*
 * Draws fixed-layout report pages onto a Canvas the caller supplies, and returns nothing. Three
 * methods write the same header, a timestamp line and a parameter list at hard-coded pixel
 * positions, and differ only in where the frame bitmap and the text column sit. getStyleModelFour
 * instead draws a bordered form table whose row height dHeight is 8% of the canvas width; it uses
 * getTextDis to centre text in a row and dp2px for one offset. The caller must make the canvas
 * large enough for these absolute coordinates, since nothing is clipped or scaled to fit.
 */
package com.zalraNia.XthermPower.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.ReportData;
import com.zalraNia.XthermPower.bean.SaveData;
import com.serenegiant.encoder.MediaMuxerWrapper;

/**
 * Holds the table geometry and Paint objects used by getStyleModelFour; titlePaint, tableLine and
 * dHeight are rebuilt on every call to that method, so two calls sharing one instance at the same
 * time would overwrite each other's values.
 */
public class StyleType {
    /**
     * Margin in pixels between the canvas edges and the table border; it is also added to
     * distanceTop, so with the default values the table's top line sits at 100 + 40 = 140.
     */
    private float outerMostLineJL = 40;
    private Bitmap bitmap;
    private Paint tableLine;
    private Paint tableCharacters;
    private Paint titlePaint;
    /**
     * Never assigned in this class, so it stays 0 and setStrokeWidth(tableLineW / 2) gives
     * Android's hairline stroke, one pixel wide whatever the canvas scale.
     */
    private float tableLineW;
    /**
     * Serves both as the text size for table cells and as a width unit: 10 * tableTextSize = 200
     * px is the width of the left label column and of the label cell that follows the middle
     * divider.
     */
    private int tableTextSize = 20;
    private int tableLineColor = Color.parseColor("#E51414");
    /**
     * getStyleModelFour draws the whole table grid in this colour, black.
     */
    private int tableTitleNameColor = Color.parseColor("#000000");
    /**
     * Vertical space above the table; the centred title is drawn halfway down the band between the
     * canvas top and distanceTop + outerMostLineJL.
     */
    private int distanceTop=100;
    /**
     * Row height for getStyleModelFour, set from the width on each call; for width 1080 it is
     * (int)(86.4) = 86, so the top of row k is at 140 + 86k.
     */
    private int dHeight;
    /**
     * Full-width layout: a centred title, the frame bitmap stretched into the box (20, 250)-(width
     * - 20, 1000) with no aspect ratio kept, then text lines starting at y = 1100. The canvas must
     * be at least about 1400 px tall for the last line to appear.
     */
    public void getStyleModelOne(Context mContext,Canvas canvas, int width, Bitmap mFrameZ, SaveData saveData,int resFlir,float[] distance,float reflTemp,float ambTemp,float humidity,float emiss,int tempUnit){
        Paint paint_notshow = new Paint();
        paint_notshow.setStrokeWidth(10f);
        paint_notshow.setTextSize(50);
        paint_notshow.setFakeBoldText(true);
        paint_notshow.setColor(Color.BLACK);
        paint_notshow.setTextAlign(Paint.Align.CENTER);
        // The 50 px title is centre-aligned, so x = width / 2 places its middle on the canvas
        // centre; y = 120 is the baseline.
        canvas.drawText(mContext.getResources().getString(R.string.hwReport), width / 2, 120, paint_notshow);

        Paint paint_show = new Paint();
        paint_show.setStrokeWidth(5f);
        paint_show.setTextSize(30);
        paint_show.setFakeBoldText(true);
        paint_show.setColor(Color.BLACK);
        paint_show.setTextAlign(Paint.Align.LEFT);
        // The whole source bitmap is scaled into the destination rect, so a frame whose
        // proportions differ from width - 40 by 750 comes out stretched.
        canvas.drawBitmap(mFrameZ, new Rect(0, 0, mFrameZ.getWidth(), mFrameZ.getHeight()), new Rect(20, 250, width-20, 1000), paint_show);
        // MediaMuxerWrapper.getDateTimeString is read at draw time, so the printed time is when
        // the page was drawn, not when the frame was captured.
        canvas.drawText(mContext.getResources().getString(R.string.time)+ MediaMuxerWrapper.getDateTimeString(), 20, 1100, paint_show);

        Paint paint1 = new Paint();
        paint1.setStrokeWidth(5f);
        paint1.setTextSize(30);
        paint1.setFakeBoldText(true);
        paint1.setColor(Color.BLACK);
        paint1.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mContext.getResources().getString(R.string.parameter), 20, 1140, paint1);

        // The parameter lines are spaced 40 px apart with 30 px text, giving a 10 px gap; adding a
        // line means moving the lines after it.
        canvas.drawText(mContext.getResources().getString(R.string.lensDegree)+ resFlir+"mm", 20, 1180, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.reflectionTemperature)+reflTemp+"\u00b0C", 20, 1220, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.ambientTemperature)+ambTemp+"\u00b0C", 20, 1260, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.humidity)+ humidity+"%", 20, 1300, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.emissivity)+emiss, 20, 1340, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.observationDistance)+tempUnit+"(m)", 20, 1380, paint_show);

    }
    /**
     * Two-column layout: the text column starts a quarter of the way into the left half, and the
     * frame bitmap is stretched into the right half, from width / 2 + 10 to width - 20 and from y
     * = 250 to y = 1000. The text moves up to start at y = 280 so that it sits beside the image.
     */
    public void getStyleModelTwo(Context mContext,Canvas canvas,int width,Bitmap mFrameZ,SaveData saveData,int resFlir,float[] distance,float reflTemp,float ambTemp,float humidity,float emiss,int tempUnit){
        Paint paint_notshow = new Paint();
        paint_notshow.setStrokeWidth(10f);
        paint_notshow.setTextSize(50);
        paint_notshow.setFakeBoldText(true);
        paint_notshow.setColor(Color.BLACK);
        paint_notshow.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mContext.getResources().getString(R.string.hwReport), width / 2, 120, paint_notshow);

        Paint paint_show = new Paint();
        paint_show.setStrokeWidth(5f);
        paint_show.setTextSize(30);
        paint_show.setFakeBoldText(true);
        paint_show.setColor(Color.BLACK);
        paint_show.setTextAlign(Paint.Align.LEFT);
        // width / 2 is integer division before the double multiply, so for width 1080 the x is 540
        // * 0.25 = 135, and for an odd width such as 1081 it is still 135.
        canvas.drawText(mContext.getResources().getString(R.string.time)+ MediaMuxerWrapper.getDateTimeString(), (float) (width / 2 * 0.25), 280, paint_show);

        Paint paint1 = new Paint();
        paint1.setStrokeWidth(5f);
        paint1.setTextSize(30);
        paint1.setFakeBoldText(true);
        paint1.setColor(Color.BLACK);
        paint1.setTextAlign(Paint.Align.LEFT);

        canvas.drawText(mContext.getResources().getString(R.string.parameter), (float) (width / 2 * 0.25), 330, paint1);

        canvas.drawText(mContext.getResources().getString(R.string.lensDegree)+ resFlir+"mm", (float) (width / 2 * 0.25), 370, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.reflectionTemperature)+reflTemp+"\u00b0C", (float) (width / 2 * 0.25), 410, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.ambientTemperature)+ambTemp+"\u00b0C", (float) (width / 2 * 0.25), 450, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.humidity)+ humidity+"%", (float) (width / 2 * 0.25), 490, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.emissivity)+emiss, (float) (width / 2 * 0.25), 530, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.observationDistance)+tempUnit+"(m)", (float) (width / 2 * 0.25), 570, paint_show);

        // Image on the right half
        canvas.drawBitmap(mFrameZ, new Rect(0, 0, mFrameZ.getWidth(), mFrameZ.getHeight()), new Rect(width / 2+10, 250, width -20, 1000), paint_show);

    }
    /**
     * Mirror of getStyleModelTwo: the text column is moved into the right half and the bitmap is
     * stretched into the left half, from 20 to width / 2 - 10.
     */
    public void getStyleModelThree(Context mContext,Canvas canvas,int width,Bitmap mFrameZ,SaveData saveData,int resFlir,float[] distance,float reflTemp,float ambTemp,float humidity,float emiss,int tempUnit){
        Paint paint_notshow = new Paint();
        paint_notshow.setStrokeWidth(10f);
        paint_notshow.setTextSize(50);
        paint_notshow.setFakeBoldText(true);
        paint_notshow.setColor(Color.BLACK);
        paint_notshow.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mContext.getResources().getString(R.string.hwReport), width / 2, 120, paint_notshow);

        Paint paint_show = new Paint();
        paint_show.setStrokeWidth(5f);
        paint_show.setTextSize(30);
        paint_show.setFakeBoldText(true);
        paint_show.setColor(Color.BLACK);
        paint_show.setTextAlign(Paint.Align.LEFT);
        // Same quarter-of-half offset as getStyleModelTwo, plus the half width: for width 1080
        // this gives 540 + 135 = 675.
        canvas.drawText(mContext.getResources().getString(R.string.time)+ MediaMuxerWrapper.getDateTimeString(), (float) (width / 2 + width / 2 * 0.25), 280, paint_show);

        Paint paint1 = new Paint();
        paint1.setStrokeWidth(5f);
        paint1.setTextSize(30);
        paint1.setFakeBoldText(true);
        paint1.setColor(Color.BLACK);
        paint1.setTextAlign(Paint.Align.LEFT);

        canvas.drawText(mContext.getResources().getString(R.string.parameter), (float) (width / 2 + width / 2 * 0.25), 330, paint1);

        canvas.drawText(mContext.getResources().getString(R.string.lensDegree)+ resFlir+"mm", (float) (width / 2 + width / 2 * 0.25), 370, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.reflectionTemperature)+reflTemp+"\u00b0C", (float) (width / 2 + width / 2 * 0.25), 410, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.ambientTemperature)+ambTemp+"\u00b0C", (float) (width / 2 + width / 2 * 0.25), 450, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.humidity)+ humidity+"%", (float) (width / 2 + width / 2 * 0.25), 490, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.emissivity)+emiss, (float) (width / 2 + width / 2 * 0.25), 530, paint_show);
        canvas.drawText(mContext.getResources().getString(R.string.observationDistance)+tempUnit+"(m)", (float) (width / 2 + width / 2 * 0.25), 570, paint_show);

        // Image on the left half
        canvas.drawBitmap(mFrameZ, new Rect(0, 0, mFrameZ.getWidth(), mFrameZ.getHeight()), new Rect(20, 250, width / 2-10, 1000), paint_show);
    }

    // Offset from a row's vertical centre to the text baseline
    private float getTextDis(Paint pText){
        Paint.FontMetrics fontMetrics = pText.getFontMetrics();
        // FontMetrics.top is negative and bottom positive, so this equals -(top + bottom) / 2, the
        // shift that puts the middle of the glyph box on the row centre. For top = -21 and bottom
        // = 5, dis = 13 - 5 = 8, and the box then runs from centre - 13 to centre + 13.
        float dis = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        return dis;
    }

    /**
     * Converts density-independent pixels to device pixels using the context's display metrics and
     * rounds up; at density 2.0, 10 dp gives 20 px, and at 2.625 it gives 26.25, rounded up to 27.
     */
    public int dp2px(final float dip, Context context) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Draws a report form as a grid of dHeight-tall rows. From the top of the table there are
     * seven single-row field rows, then text or image sections spanning rows 7-9, 9-13, 13-16 and
     * 16-19, then a last section that runs to the bottom border. Every position is derived from
     * width, height, outerMostLineJL, distanceTop and tableTextSize. reportData must be non-null
     * and supply both bitmaps, and height must leave room for the bottom border and the footer at
     * height - 90.
     */
    public void getStyleModelFour(Context mContext, Canvas canvas, int width, int height, Bitmap mFrameZ, SaveData saveData,int resFlir,float[] distance,float reflTemp,float ambTemp,float humidity,float emiss,int tempUnit,ReportData reportData) {
         // Rows scale with the width but the table's text size stays 20 px, so on narrow canvases
         // text may crowd the rows; for width 500, dHeight is 40.
         dHeight = (int) (width * 0.08f);

        // Paint for the wrapped paragraph text
        TextPaint textPaint = new TextPaint();
        // Used only by the StaticLayout paragraphs; the single-line cell text uses tablePaint,
        // which is configured separately.
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(tableTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Recreated on each call and stored in the field; its colour comes from the resource
        // colour named black.
        titlePaint = new Paint();
        titlePaint.setStrokeWidth(10f);
        titlePaint.setTextSize(35);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(mContext.getResources().getColor(R.color.black));
        // The title is centred vertically in the 0-140 band at y = 70 + getTextDis. Horizontally
        // it is shifted left by half of 10 dp: at density 3.0, dp2px gives 30, so the title's
        // centre is 15 px left of the middle.
        canvas.drawText("\u7535\u6c14\u8bbe\u5907\u7ea2\u5916\u68c0\u6d4b\u62a5\u544a", width / 2 - dp2px(10, mContext) / 2, (outerMostLineJL + distanceTop) / 2 + getTextDis(titlePaint), titlePaint);

        tableLine = new Paint();

        // Grid lines take tableTitleNameColor; because tableLineW is 0, the stroke set below is a
        // hairline.
        tableLine.setColor(tableTitleNameColor);
        tableLine.setStrokeWidth(tableLineW / 2);
        // Outer border: top, left, right, bottom
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL, width - outerMostLineJL,
                distanceTop + outerMostLineJL, tableLine);
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL, outerMostLineJL,
                height - outerMostLineJL - 50, tableLine);
        canvas.drawLine(width - outerMostLineJL, distanceTop + outerMostLineJL, width - outerMostLineJL,
                height - outerMostLineJL - 50, tableLine);
        // The bottom border is at height - 90, leaving 90 px below it in which the footer row is
        // drawn.
        canvas.drawLine(outerMostLineJL, height - outerMostLineJL - 50, width - outerMostLineJL,
                height - outerMostLineJL - 50, tableLine);
        Paint tablePaint = new Paint();
        tablePaint.setAntiAlias(true);
        tablePaint.setStrokeWidth(1);
        tablePaint.setTextSize(tableTextSize);
        tablePaint.setFakeBoldText(true);
        tablePaint.setTextAlign(Paint.Align.LEFT);
        // Section 1's heading is left-aligned 10 px inside the border and centred in row 0: centre
        // = 140 + dHeight / 2, baseline = centre + getTextDis.
        canvas.drawText("1.\u68c0\u6d4b\u5de5\u51b5\uff1a", outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL, outerMostLineJL + distanceTop + dHeight, width - outerMostLineJL,
                outerMostLineJL + distanceTop + dHeight, tableLine);
        // From here the cell text is centre-aligned, so x values are cell centres; value strings
        // compensate by adding half their measured width.
        tablePaint.setTextAlign(Paint.Align.CENTER);
        int posX = (int) (width / 2 - (10 * tableTextSize + outerMostLineJL)) / 2;
        // The label is centred in the left label column: 40 + 200 / 2 = 140.
        canvas.drawText("\u5355\u4f4d/\u7ad9,\u7ebf", outerMostLineJL + 10 * tableTextSize / 2, outerMostLineJL + distanceTop + dHeight + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // With centre alignment, x = divider + measureText / 2 + 5 makes the text's left edge land
        // 5 px right of the divider at 240, so values read as left-aligned in their cells whatever
        // their length.
        canvas.drawText("******\u7535\u7ad9", outerMostLineJL + 10 * tableTextSize + tablePaint.measureText("******\u7535\u7ad9") / 2+5, outerMostLineJL + distanceTop + dHeight + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // Divider closing the label column at outerMostLineJL + 10 * tableTextSize = 240; each
        // field row that has a left label repeats this divider for its own row span.
        canvas.drawLine(outerMostLineJL + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight, outerMostLineJL + 10 * tableTextSize,
                outerMostLineJL + distanceTop + dHeight * 2, tableLine);
        // The middle divider at width / 2 starts the right-hand label cell, which is also 200 px
        // wide, so its label is centred at width / 2 + 100 and its value starts at width / 2 +
        // 205.
        canvas.drawLine(width / 2, outerMostLineJL + distanceTop + dHeight, width / 2, outerMostLineJL + distanceTop + dHeight * 2, tableLine);
        canvas.drawText("\u4eea\u5668\u7f16\u53f7", width / 2 + 10 * tableTextSize / 2, outerMostLineJL + distanceTop + dHeight + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(width / 2 + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight, width / 2 + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 2, tableLine);
        canvas.drawText("DX300", width / 2 + 10 * tableTextSize + tablePaint.measureText("DX300") / 2+5, outerMostLineJL + distanceTop + dHeight + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // Horizontal row boundaries are at distanceTop + outerMostLineJL + dHeight * k; the
        // section lines further down must use the same k as the rows they close.
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 2, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 2, tableLine);
        canvas.drawText("\u8bbe\u5907\u540d\u79f0(\u7535\u538b\u7b49\u7ea7)", outerMostLineJL + 10 * tableTextSize / 2, outerMostLineJL + distanceTop + dHeight * 2 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawText("Lev3", outerMostLineJL + 10 * tableTextSize + tablePaint.measureText("Lev3") / 2+5, outerMostLineJL + distanceTop + dHeight * 2 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 2, outerMostLineJL + 10 * tableTextSize,
                outerMostLineJL + distanceTop + dHeight * 3, tableLine);
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 3, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 3, tableLine);
        canvas.drawText("\u6d4b\u8bd5\u4eea\u5668", outerMostLineJL + 10 * tableTextSize / 2+5, outerMostLineJL + distanceTop + dHeight * 3 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawText("Lev3", outerMostLineJL + 10 * tableTextSize + tablePaint.measureText("Lev3") / 2+5, outerMostLineJL + distanceTop + dHeight * 3 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 3, outerMostLineJL + 10 * tableTextSize,
                outerMostLineJL + distanceTop + dHeight * 4, tableLine);
        // Rows 3 and 4 split the left half again at width * 3 / 8, computed in int arithmetic; for
        // width 1080 this is 3240 / 8 = 405.
        canvas.drawLine(width * 3 / 8, outerMostLineJL + distanceTop + dHeight * 3, width * 3 / 8, outerMostLineJL + distanceTop + dHeight * 4, tableLine);
        // width * 7 / 16 is the midpoint of the cell between width * 3 / 8 and width / 2: for 1080
        // it is 472, against an exact midpoint of 472.5.
        canvas.drawText("\u56fe\u50cf\u7f16\u53f7", width * 7 / 16, outerMostLineJL + distanceTop + dHeight * 3 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // This value starts 5 px right of the middle divider at width / 2, so it fills the cell up
        // to width / 2 + 200.
        canvas.drawText("photoCode007", width / 2 + tablePaint.measureText("photoCode007") / 2 + 5, outerMostLineJL + distanceTop + dHeight * 3 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(width / 2, outerMostLineJL + distanceTop + dHeight * 3, width / 2, outerMostLineJL + distanceTop + dHeight * 4, tableLine);
        canvas.drawLine(width / 2 + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 3, width / 2 + 10 *
                tableTextSize, outerMostLineJL + distanceTop + dHeight * 4, tableLine);
        // The right-hand label is centred at width * 3 / 4 (810 for 1080), close to the middle of
        // the cell between width / 2 + 200 (740) and width * 13 / 16 (877).
        canvas.drawText("\u8f90\u5c04\u7cfb\u6570", width * 3 / 4, outerMostLineJL + distanceTop + dHeight * 3 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // The value cell begins at width * 13 / 16; the same half-width-plus-5 offset left-aligns
        // the text inside it.
        canvas.drawText("7x", width * 13 / 16 + tablePaint.measureText("7x") / 2 + 5, outerMostLineJL + distanceTop + dHeight * 3 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(width * 13 / 16, outerMostLineJL + distanceTop + dHeight * 3, width * 13 / 16, outerMostLineJL + distanceTop + dHeight * 4, tableLine);
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 4, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 4, tableLine);
        canvas.drawText("\u590d\u5408\u7535\u6d41(\u68c0\u6d4b\u65f6)", outerMostLineJL + 10 * tableTextSize / 2, outerMostLineJL + distanceTop + dHeight * 4 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 4, outerMostLineJL + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 5, tableLine);
        canvas.drawText("50hl", outerMostLineJL + 10 * tableTextSize + tablePaint.measureText("50hl") / 2+5, outerMostLineJL + distanceTop + dHeight * 4 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(width * 3 / 8, outerMostLineJL + distanceTop + dHeight * 4, width * 3 / 8, outerMostLineJL + distanceTop + dHeight * 5, tableLine);
        canvas.drawText("\u989d\u5b9a\u7535\u6d41", width * 7 / 16, outerMostLineJL + distanceTop + dHeight * 4 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(width / 2, outerMostLineJL + distanceTop + dHeight * 4, width / 2, outerMostLineJL + distanceTop + dHeight * 5, tableLine);
        canvas.drawText("100hl", width / 2 + tablePaint.measureText("100hl") / 2+5, outerMostLineJL + distanceTop + dHeight * 4 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(width / 2 + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 4, width / 2 + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 5, tableLine);
        canvas.drawText("\u6d4b\u8bd5\u8ddd\u79bb", width * 3 / 4, outerMostLineJL + distanceTop + dHeight * 4 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(width * 13 / 16, outerMostLineJL + distanceTop + dHeight * 4, width * 13 / 16, outerMostLineJL + distanceTop + dHeight * 5, tableLine);
        canvas.drawText("100hl", width * 13 / 16 + tablePaint.measureText("100hl") / 2+5, outerMostLineJL + distanceTop + dHeight * 4 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 5, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 5, tableLine);
        // The weather row is split into eight equal cells
        float dw = (float) (width - outerMostLineJL * 2) / 8;
        // For width 1080, dw = 1000 / 8 = 125, so the cell boundaries are at 40 + 125k. Labels go
        // in cells 0, 2, 4 and 6, centred at 40 + dw / 2 plus multiples of 2dw, and values go in
        // the odd cells.
        canvas.drawText("\u5929\u6c14", outerMostLineJL + dw / 2, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + dw, outerMostLineJL + distanceTop + dHeight * 5, outerMostLineJL + dw, outerMostLineJL + distanceTop + dHeight * 6, tableLine);
        canvas.drawText("\u6674", outerMostLineJL + dw + tablePaint.measureText("\u6674") / 2+5, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + dw * 2, outerMostLineJL + distanceTop + dHeight * 5, outerMostLineJL + dw * 2, outerMostLineJL + distanceTop + dHeight * 6, tableLine);
        // dw * 5 / 2 is float arithmetic, so this is the exact centre of cell 2: 40 + 312.5 for
        // width 1080.
        canvas.drawText("\u73af\u6e29", outerMostLineJL + dw * 5 / 2, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + dw * 3, outerMostLineJL + distanceTop + dHeight * 5, outerMostLineJL + dw * 3, outerMostLineJL + distanceTop + dHeight * 6, tableLine);
        canvas.drawText("35", outerMostLineJL + dw * 3 + tablePaint.measureText("35") / 2+5, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + dw * 4, outerMostLineJL + distanceTop + dHeight * 5, outerMostLineJL + dw * 4, outerMostLineJL + distanceTop + dHeight * 6, tableLine);
        // Centre of cell 4: 40 + 2.5dw + 2dw = 40 + 4.5dw, which is 602.5 for width 1080.
        canvas.drawText("\u6e7f\u5ea6", outerMostLineJL + dw * 5 / 2 + dw * 2, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + dw * 5, outerMostLineJL + distanceTop + dHeight * 5, outerMostLineJL + dw * 5, outerMostLineJL + distanceTop + dHeight * 6, tableLine);
        canvas.drawText("35", outerMostLineJL + dw * 5 + tablePaint.measureText("35") / 2+5, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + dw * 6, outerMostLineJL + distanceTop + dHeight * 5, outerMostLineJL + dw * 6, outerMostLineJL + distanceTop + dHeight * 6, tableLine);
        canvas.drawText("\u98ce\u901f", outerMostLineJL + dw * 5 / 2 + dw * 4, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + dw * 7, outerMostLineJL + distanceTop + dHeight * 5, outerMostLineJL + dw * 7, outerMostLineJL + distanceTop + dHeight * 6, tableLine);
        canvas.drawText("10l", outerMostLineJL + dw * 7 + tablePaint.measureText("10l") / 2+5, outerMostLineJL + distanceTop + dHeight * 5 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 6, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 6, tableLine);
        canvas.drawText("\u68c0\u6d4b\u65f6\u95f4", outerMostLineJL + 10 * tableTextSize / 2, outerMostLineJL + distanceTop + dHeight * 6 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 6, outerMostLineJL + 10 * tableTextSize, outerMostLineJL + distanceTop + dHeight * 7, tableLine);
        canvas.drawText("2023-03-16 14:29", outerMostLineJL + 10 * tableTextSize + tablePaint.measureText("2023-03-16 14:29") / 2+5, outerMostLineJL + distanceTop + dHeight * 6 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 7, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 7, tableLine);
        // Switches back to left alignment for the numbered section headings; the blocks below
        // repeat the call, so any of them can be moved without depending on this one.
        tablePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("2.\u56fe\u50cf\u5206\u6790\uff1a", outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 7 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // The paragraph wraps at the table's inner width less 5 px (995 px for width 1080), using
        // textPaint with spacing multiplier 1 and no extra spacing. The section's height is not
        // measured: the next line is drawn at a fixed row, whatever number of lines the text wraps
        // into.
        StaticLayout staticLayout = new StaticLayout(
                "\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c",
                textPaint, (int) (width - outerMostLineJL * 2 - 5), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        // StaticLayout draws from its own origin, so the canvas is translated to 10 px inside the
        // border and 20 px below the heading baseline; restore must follow draw, or every later
        // coordinate would be shifted by this offset.
        canvas.save();
        canvas.translate(outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 7 + dHeight / 2 + getTextDis(tablePaint) + 20);
        staticLayout.draw(canvas);
        canvas.restore();
        // Closes section 2, which spans rows 7 to 9; the heading and paragraph share those two
        // rows.
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 9, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 9, tableLine);
        tablePaint.setTextAlign(Paint.Align.LEFT);
        // The 8.8 multiplier puts this heading's centre at 9.3 rows, just under the row-9 line:
        // for dHeight 86 the line is at 914 and the centre at about 940.
        canvas.drawText("\u8bca\u65ad\u8bbe\u5907\u70ed\u56fe\u50cf", outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 8.8f + dHeight / 2 + getTextDis(tablePaint), tablePaint);

        // The bitmaps from reportData are dereferenced directly, so reportData and both bitmaps
        // must be non-null here. Each full bitmap is then stretched into its destination rect
        // without keeping its aspect ratio.
        Rect src=new Rect(0, 0, reportData.getThermalImagingOfDiagnosticEquipment().getWidth(), reportData.getThermalImagingOfDiagnosticEquipment().getHeight());
        // The left image box runs from 30 px inside the border to 30 px left of the middle
        // divider. Its top is 5 px below the heading baseline, and its bottom is 20 px above the
        // row-13 line; for width 1080 that is x from 70 to 510 and bottom at 140 + 1118 - 20 =
        // 1238.
        Rect dstLeft = new Rect((int) (outerMostLineJL + 30), (int) (outerMostLineJL + distanceTop + dHeight * 9 + dHeight / 2 + getTextDis(tablePaint)) + 5, width / 2 - 30, (int) (outerMostLineJL + distanceTop + dHeight * 13) -
                20);
        canvas.drawBitmap(reportData.getThermalImagingOfDiagnosticEquipment(), src, dstLeft, tablePaint);
        // The middle divider for the image section spans rows 9 to 13, between the two image
        // boxes.
        canvas.drawLine(width / 2, outerMostLineJL + distanceTop + dHeight * 9, width / 2, outerMostLineJL + distanceTop + dHeight * 13, tableLine);
        canvas.drawText("\u53ef\u89c1\u5149\u56fe\u50cf\u6216\u540c\u7c7b\u8bbe\u5907\u6b63\u5e38\u70ed\u56fe\u50cf", width / 2 + 10, outerMostLineJL + distanceTop + dHeight * 8.8f + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // Mirror of the left box: from width / 2 + 30 to width - 70, with the same top and bottom,
        // so both images are stretched to identical boxes.
        Rect dstRight=new Rect(width / 2 + 30, (int) (outerMostLineJL + distanceTop + dHeight * 9 + dHeight / 2 + getTextDis(tablePaint)) + 5, (int) (width - outerMostLineJL - 30), (int) (outerMostLineJL + distanceTop + dHeight * 13) -
                20);
        canvas.drawBitmap(reportData.getVisibleLightImage(), new Rect(0, 0, reportData.getVisibleLightImage().getWidth(), reportData.getVisibleLightImage().getHeight()), dstRight, tablePaint);
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 13, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 13, tableLine);
        tablePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("3.\u8bca\u65ad\u5206\u6790\u548c\u7f3a\u9677\u6027\u8d28\uff1a", outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 13 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
         // Section 3 spans three rows, 13 to 16, and is laid out like section 2 with the same
         // width and offset.
         staticLayout = new StaticLayout(
                "\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c",
                textPaint, (int) (width - outerMostLineJL * 2 - 5), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        canvas.save();
        canvas.translate(outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 13 + dHeight / 2 + getTextDis(tablePaint) + 20);
        staticLayout.draw(canvas);
        canvas.restore();
        // Closes section 3; section 4 below also gets three rows.
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 16, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 16, tableLine);
        tablePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("4.\u5efa\u8bae\u5904\u7406\u610f\u89c1\uff1a", outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 16 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
         // Section 4, rows 16 to 19, wraps its text at the same width as the other paragraphs.
         staticLayout = new StaticLayout(
                "\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c",
                textPaint, (int) (width - outerMostLineJL * 2 - 5), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        canvas.save();
        canvas.translate(outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 16 + dHeight / 2 + getTextDis(tablePaint) + 20);
        staticLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(outerMostLineJL, distanceTop + outerMostLineJL + dHeight * 19, width - outerMostLineJL,
                distanceTop + outerMostLineJL + dHeight * 19, tableLine);
        tablePaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("5.\u5907\u6ce8\uff1a", outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 19 + dHeight / 2 + getTextDis(tablePaint), tablePaint);
        // Section 5 has no closing row line of its own; it runs down to the outer bottom border at
        // height - 90, so its space grows with the canvas height.
        staticLayout = new StaticLayout(
                "\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c\u8fd9\u4e2a\u662f\u56fe\u50cf\u5206\u6790\u7684\u7ed3\u679c",
                textPaint, (int) (width - outerMostLineJL * 2 - 5), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        canvas.save();
        canvas.translate(outerMostLineJL + 10, outerMostLineJL + distanceTop + dHeight * 19 + dHeight / 2 + getTextDis(tablePaint) + 20);
        staticLayout.draw(canvas);
        canvas.restore();
        // Footer below the table
        tablePaint.setTextAlign(Paint.Align.LEFT);
        // Footer baselines are dHeight / 2 below the bottom border (43 px for width 1080), outside
        // the table, and are not centred with getTextDis.
        canvas.drawText("\u68c0\u6d4b\u4eba\u5458\uff1a", outerMostLineJL + 10, height - outerMostLineJL - 50 + dHeight / 2, tablePaint);
        // The value starts 5 * tableTextSize = 100 px from the margin, that is 60 px after the
        // left-aligned label begins at 50.
        canvas.drawText("\u5f20**", outerMostLineJL + 5 * tableTextSize, height - outerMostLineJL - 50 + dHeight / 2, tablePaint);
        // The middle label begins 3 * tableTextSize = 60 px before the centre line, and its value
        // begins at width / 2.
        canvas.drawText("\u5ba1\u6838\uff1a", width / 2 - 3 * tableTextSize, height - outerMostLineJL - 50 + dHeight / 2, tablePaint);
        canvas.drawText("007", width / 2, height - outerMostLineJL - 50 + dHeight / 2, tablePaint);
        // The last label is placed 200 px in from the right margin (840 for width 1080); alignment
        // is still LEFT.
        canvas.drawText("\u65e5\u671f\uff1a", width - outerMostLineJL - 10 * tableTextSize, height - outerMostLineJL - 50 + dHeight / 2, tablePaint);
        // With left alignment, the half-width-plus-5 offset places the value's left edge half its
        // measured width plus 5 px right of the label's start.
        canvas.drawText("2023-03-08", width - outerMostLineJL - 10 * tableTextSize + tablePaint.measureText("2023-03-08") / 2+5, height - outerMostLineJL - 50 + dHeight / 2, tablePaint);
    }
}
