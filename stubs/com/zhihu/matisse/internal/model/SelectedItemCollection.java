/*
 * Stand-in for the forked Matisse picker's SelectedItemCollection (not served by any registry):
 * the constructor and onCreate(Bundle), keeping the selected item paths of the bundle.
 */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";
    private final Context mContext;
    private ArrayList<String> mItems = new ArrayList<>();

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    public void onCreate(Bundle bundle) {
        if (bundle != null && bundle.getStringArrayList(STATE_SELECTION) != null) {
            mItems = bundle.getStringArrayList(STATE_SELECTION);
        }
    }
}
