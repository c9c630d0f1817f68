/*
 * Sets the spacing and draws the divider lines for a photo grid grouped under date headers. Items
 * whose tab is 0 are headers and get no offsets. For each photo, the code walks itemData backward
 * and forward to find the photo's index inside its date group and the group's size. Column and
 * last row come from those numbers, not from the adapter position. onDraw reuses getItemOffsets to
 * paint the gaps in the builder's colour. setItemData needs the same list the adapter shows,
 * because adapter positions index into it.
 */
package com.zalraNia.XthermPower.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraNia.XthermPower.ablumdb.PhotoBean;

import java.util.List;

/**
 * 带日期标题的网格分割线：标题行（tab 0）不留间隙，图片按所在日期内的序号分列
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    /**
     * While this is null, every item gets zero offsets.
     */
    private List<PhotoBean> itemData;

    private GridItemDecoration(Builder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    public void setItemData(List<PhotoBean> itemData) {
        this.itemData = itemData;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Headers, a missing list and positions outside the list, such as -1 for a view being
        // removed, get no spacing.
        if (itemData == null || position < 0 || position >= itemData.size() || itemData.get(position).getTab() == 0) {
            return;
        }
        // The cast expects the RecyclerView to use a GridLayoutManager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // 本日期内第几张图片，及本日期图片总数
        int index = 0;
        // This counts the photos between this one and the previous header, so index starts at 0.
        for (int i = position - 1; i >= 0 && itemData.get(i).getTab() != 0; i--) {
            index++;
        }
        int count = index + 1;
        for (int i = position + 1; i < itemData.size() && itemData.get(i).getTab() != 0; i++) {
            count++;
        }
        // For 3 spans and a group of 7 photos, index 4 is in row 1 and the last row is (7−1)/3 =
        // 2, so it is not last; index 6 is in row 2, so it is last.
        boolean lastLine = index / spanCount == (count - 1) / spanCount;
        // Photos in the group's last column get no right gap.
        outRect.right = index % spanCount == spanCount - 1 ? 0 : horizontalSpan;
        outRect.bottom = lastLine && !showLastLine ? 0 : verticalSpan;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            offsets.setEmpty();
            getItemOffsets(offsets, child, parent, state);
            // The right strip runs down into the bottom gap so the corner is filled; the second
            // strip covers the gap under the child. Headers have empty offsets, so both rectangles
            // are empty for them.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
        }
    }

    /**
     * Values left unset stay 0, which gives no spacing and a fully transparent colour.
     */
    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(int horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setVerticalSpan(int verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        public Builder setColorResource(int resId) {
            color = ContextCompat.getColor(context, resId);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
