/*
 * A RecyclerView subclass that adds no behaviour; it has only the XML inflation constructor, so it
 * can be built from a layout but not from code with just a Context.
 */
package com.zalraNia.XthermPower.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 测温结果列表（布局中使用的 RecyclerView）
 */
public class TestRy extends RecyclerView {

    public TestRy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
