/*
 * Lets a list sit inside a scrolling parent by measuring every row and taking their summed height,
 * so the list itself never has anything to scroll. Only the height spec is replaced; the width is
 * measured as passed in.
 */
package com.fenvenor.instalment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows and takes their full height, so it can sit inside a
 * ScrollView without scrolling on its own.
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec this large makes ListView add up the heights of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The parent's own height spec is dropped here, so an exact height given to this view does
        // not limit it.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
