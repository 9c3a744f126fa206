/*
 * Fills a row's menu with one delete button whose width is converted from dp to pixels for this
 * context.
 */
package com.fenvenor.instalment.viewswipe;

import android.content.Context;
import android.graphics.Color;

import com.fenvenor.instalment.util.CommonUtils;

/**
 * Gives every row one red "删除" button, 90dp wide, at menu index 0.
 */
public class DefaultSwipeMenuCreator {

    private final Context context;

    public DefaultSwipeMenuCreator(Context context) {
        this.context = context;
    }

    /**
     * Called once per new row layout through createMenu, so every row holds its own menu object.
     */
    void create(SwipeMenu menu) {
        menu.addItem(new SwipeMenuItem("删除", Color.rgb(0xF9, 0x3F, 0x25), CommonUtils.dpToPx(90, context)));
    }
}
