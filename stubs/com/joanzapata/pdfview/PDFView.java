/*
 * Stand-in for the PDF viewer library's PDFView (a renderer, not served by any registry).
 * It opens the file or asset, counts its pages, reports them through the listeners and pages
 * on a horizontal (or vertical) swipe. It draws no page content: only the page number.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage = 1;
    private boolean swipeVertical;
    private boolean swipeEnabled = true;
    private float downX, downY;
    private OnPageChangeListener onPageChangeListener;
    private OnDrawListener onDrawListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows page {@code page} (1-based) and tells the page listener. */
    public void jumpTo(int page) {
        if (pageCount == 0) return;
        currentPage = Math.max(1, Math.min(pageCount, page));
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, pageCount);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float d = swipeVertical ? event.getY() - downY : event.getX() - downX;
            if (Math.abs(d) > getResources().getDisplayMetrics().density * 48) jumpTo(currentPage + (d < 0 ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        if (pageCount > 0) canvas.drawText(currentPage + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        if (onDrawListener != null) onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
    }

    /**
     * Counts pages by matching "/Type /Page" in the raw bytes, not through the library's PDF
     * renderer.
     */
    static int countPages(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        Matcher m = PAGE.matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
        int count = 0;
        while (m.find()) count++;
        return count;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage = 1;
        private OnPageChangeListener pageChange;
        private OnLoadCompleteListener loadComplete;
        private OnDrawListener draw;
        private boolean vertical;
        private boolean swipe = true;

        Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) { defaultPage = page; return this; }
        public Configurator onPageChange(OnPageChangeListener l) { pageChange = l; return this; }
        public Configurator onLoad(OnLoadCompleteListener l) { loadComplete = l; return this; }
        public Configurator onDraw(OnDrawListener l) { draw = l; return this; }
        /**
         * Ignores its argument in this stub; in the library, turning it on draws a minimap.
         */
        public Configurator showMinimap(boolean show) { return this; }
        public Configurator swipeVertical(boolean v) { vertical = v; return this; }
        public Configurator enableSwipe(boolean e) { swipe = e; return this; }

        public void load() {
            try (InputStream in = source.open()) {
                pageCount = countPages(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot open the PDF", e);
            }
            onPageChangeListener = pageChange;
            onDrawListener = draw;
            swipeVertical = vertical;
            swipeEnabled = swipe;
            if (loadComplete != null) loadComplete.loadComplete(pageCount);
            jumpTo(defaultPage);
        }
    }
}
