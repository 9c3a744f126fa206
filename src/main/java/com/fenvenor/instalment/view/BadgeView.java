/*
 * Styles itself in the constructor, then moves the target into a new frame through attachToTarget.
 * After that, setBadgePosition sets the badge's gravity within the frame. Callers set the count
 * with setText and toggle the badge with show and hide.
 */
package com.fenvenor.instalment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvenor.instalment.util.CommonUtils;

/**
 * A small red count badge laid over a target view. The target is moved into a FrameLayout that
 * takes its place, index and layout params in its parent, and the badge sits in that frame at the
 * chosen position. The badge starts hidden; show and hide switch it on and off.
 */
public class BadgeView extends TextView {

    private View target;

    /**
     * The target must already sit in a parent ViewGroup.
     */
    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;

        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        int padding = CommonUtils.dpToPx(4, context);
        setPadding(padding, 0, padding, 0);
        setMinWidth(CommonUtils.dpToPx(16, context));
        setMinHeight(CommonUtils.dpToPx(16, context));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#f23030"));
        // The 8dp radius is half the 16dp minimum size, so one digit gives a circle and longer
        // text a pill.
        background.setCornerRadius(CommonUtils.dpToPx(8, context));
        setBackgroundDrawable(background);
        setVisibility(View.GONE);

        // Must come before setBadgePosition, which casts getLayoutParams to FrameLayout params;
        // those exist only once the badge is in the frame.
        attachToTarget(context);
        setBadgePosition(2);
    }

    private void attachToTarget(Context context) {
        // A target with no parent yet throws NullPointerException here.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // Reused for the frame, so the frame fills the target's old slot, e.g. a weight in a
        // LinearLayout still applies.
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // A view may have only one parent, so the target must leave before the frame can adopt it.
        parent.removeView(target);

        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Positions follow a phone keypad over the target: 1 top left, 2 top centre, 3 top right,
     * 4 to 6 the middle row, 7 bottom left, 8 bottom centre and 9 bottom right.
     */
    public void setBadgePosition(int position) {
        // e.g. position 6 gives row 5/3 = 1 and column 5%3 = 2, so CENTER_VERTICAL|RIGHT; position
        // 10 gives row 3 and column 0, so bottom left.
        int row = (position - 1) / 3;
        int column = (position - 1) % 3;
        int vertical = row == 0 ? Gravity.TOP : (row == 1 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
        int horizontal = column == 0 ? Gravity.LEFT : (column == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = vertical | horizontal;
        // Setting the params again requests a layout, so the new gravity takes effect.
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
