/*
 * Vertical scroll container that reports each scroll position change to at most one listener,
 * after the framework's own handling, passing new and previous offsets in pixels.
 */
package org.priroria.basemode.basecustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 纵向滚动容器，尺子跟随其滚动；滚动位置变化时通知监听(如 VerRuleViewleft::setScrollerChanaged)
 */
public class MyScrollView extends ScrollView {
    /**
     * Only one listener is held; a later setOnScrollListener call replaces it and null turns
     * reporting off.
     */
    private OnScrollListener listener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
