/*
 * Stacks a strip of menu buttons against the right edge and the row view above it in one
 * FrameLayout. All sliding goes through setOffset, which clamps the offset, shifts the row view
 * and shows the menu only while some of it is uncovered; SwipeMenuListView drives it during a
 * drag, and finishSwipe snaps it when the finger lifts.
 */
package com.fenvenor.instalment.viewswipe;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One list row: the adapter's own row view on top of its menu. Swiping moves the row view left by
 * up to the menu's width and uncovers the menu, which stays invisible while the row is closed.
 */
class SwipeMenuLayout extends FrameLayout {

    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    /**
     * Sum of all button widths, fixed at construction; it is the largest offset.
     */
    private int menuWidth;
    /**
     * Pixels the row view is shifted left, from 0 when closed to menuWidth when open.
     */
    private int offset;
    /**
     * Written by SwipeMenuAdapter on each bind.
     */
    int position;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, SwipeMenuListView listView) {
        super(context);
        this.menu = menu;

        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getTitle());
            itemView.setTextColor(Color.WHITE);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundColor(item.getBackground());
            // The index given is the button's place in the menu list.
            itemView.setOnClickListener(new MenuItemClickListener(listView, this, i));
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        menuView.setVisibility(View.INVISIBLE);
        // Exactly as wide as the menu and pinned to the right edge, so each pixel of offset
        // uncovers one pixel of menu.
        addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));
        // Must follow the menu's addView so the row view is drawn over it, and the width sum
        // because setContentView calls setOffset.
        setContentView(contentView);
    }

    View getContentView() {
        return contentView;
    }

    /**
     * Puts a new row view on top of the menu, replacing the previous one.
     */
    void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Keeps the row view's own height when it set one, otherwise wraps its content.
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Re-applies the current offset so a replacement row view sits at the same slide position
        // as the old one.
        setOffset(offset);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset > 0;
    }

    /**
     * Whether an x coordinate of this row falls on the uncovered part of the menu.
     */
    boolean isOnMenu(float x) {
        // For a 1080 px wide row open by 270 px, x from 810 up is on the menu.
        return offset > 0 && x >= getWidth() - offset;
    }

    /**
     * Moves the row view left by the given distance, kept between closed and fully open.
     */
    void setOffset(int distance) {
        // With a 270 px menu, 300 becomes 270 and -20 becomes 0.
        offset = Math.max(0, Math.min(distance, menuWidth));
        contentView.setTranslationX(-offset);
        menuView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Ends a swipe: past half the menu width the menu opens fully, otherwise it closes.
     */
    void finishSwipe() {
        // Integer halving: with a 271 px menu the threshold is 135, so 136 opens and 135 closes.
        setOffset(offset > menuWidth / 2 ? menuWidth : 0);
    }

    void closeMenu() {
        setOffset(0);
    }
}
