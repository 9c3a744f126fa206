/*
 * Draws a switch from its state alone and changes that state only in performClick and setToggle.
 * Being clickable sends taps through performClick, which flips the state, redraws, tells the
 * toggle listener and then lets View run any click listener. The size defaults to 50 by 30 dp plus
 * padding unless the parent fixes it.
 */
package com.fenvenor.instalment.viewtoggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvenor.instalment.util.CommonUtils;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob at the
 * matching end. A click flips it and reports the new state to the listener; setToggle changes the
 * state without reporting it.
 */
public class ToggleButton extends View {

    /**
     * Read by isToggleOn and isChecked alike.
     */
    private boolean toggleOn;
    private OnToggleChangeListener listener;

    private int onColor = Color.parseColor("#4ebb7f");
    private int offColor = Color.parseColor("#e5e5e5");
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF track = new RectF();

    public ToggleButton(Context context) {
        super(context);
        // Without this, taps would not reach performClick and the switch would not flip.
        setClickable(true);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public interface OnToggleChangeListener {
        void onToggleChanged(boolean on);
    }

    public void setOnToggleChanged(OnToggleChangeListener listener) {
        this.listener = listener;
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public boolean isChecked() {
        return toggleOn;
    }

    @Override
    public boolean performClick() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            // The listener sees the new state; a click listener set on the View runs afterwards,
            // from super.performClick.
            listener.onToggleChanged(toggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default when the parent allows it, and otherwise takes the
        // parent's exact or smaller size.
        int width = resolveSize(CommonUtils.dpToPx(50, getContext()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(CommonUtils.dpToPx(30, getContext()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The switch keeps a 5:3 shape at the start of the view, however wide the view is.
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // At the default 50 by 30 dp the width is min(50, 30 * 5 / 3 = 50) = 50 dp; in a 100 dp
        // wide view it stays 50 dp.
        float width = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), height * 5 / 3);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height makes both track ends full semicircles.
        float radius = height / 2;
        track.set(left, top, left + width, top + height);

        paint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);

        // A 30 dp track gives a 15 dp radius and a 13 dp knob, leaving a 2 dp coloured rim.
        float knobRadius = radius - CommonUtils.dpToPx(2, getContext());
        // The knob's centre sits one radius in from the chosen end, so only the rim shows beyond
        // it.
        float knobX = toggleOn ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, top + radius, knobRadius, paint);
    }
}
