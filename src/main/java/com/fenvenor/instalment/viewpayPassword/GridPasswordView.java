/*
 * Builds a row of six equal cells and lays a transparent number EditText of the same height over
 * them, so taps and typing go to the EditText while the cells show progress. Each edit reaches
 * PasswordTextWatcher, which passes the text to onPasswordChanged; that redraws all cells from the
 * text length and reports a six-digit password. When the view is detached, a shorter entry is
 * reported as cancelled. The listener is optional; without one the cells still update.
 */
package com.fenvenor.instalment.viewpayPassword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.util.CommonUtils;

/**
 * Six-cell pay password input. A transparent EditText over the cells takes the digits (at most
 * six); each typed digit shows as a dot in its cell. Reaching six digits reports the password
 * through onPasswordEntered. Leaving the screen with fewer than six digits reports the partial
 * entry through onPasswordCancelled.
 */
public class GridPasswordView extends FrameLayout {

    /**
     * Used as the cell count, the EditText's length limit and the length that counts as complete,
     * so all three change together.
     */
    static final int PASSWORD_LENGTH = 6;

    TextView[] cells = new TextView[PASSWORD_LENGTH];
    EditText input;
    OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        super(context);
        initView(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface OnPasswordChangedListener {
        void onPasswordEntered(String password);

        void onPasswordCancelled(String password);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        // One height for the grid and the EditText keeps the overlay exactly on the cells.
        int cellHeight = CommonUtils.dpToPx(44, context);

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(CommonUtils.dpToPx(1, context), Color.parseColor("#d5d5d5"));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Each cell gets its own drawable made from the shared border's state.
            cell.setBackgroundDrawable(border.getConstantState().newDrawable());
            // Zero width with weight 1 splits the row's width equally among the cells.
            grid.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
            cells[i] = cell;
        }
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));

        // Added after the grid, so it lies on top and takes the touches.
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops a seventh character, and the digits filter drops anything but
        // 0-9, pasted text included.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH),
                DigitsKeyListener.getInstance("0123456789")});
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new PasswordTextWatcher(this));
        addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
    }

    /**
     * Shows one dot per typed digit and reports a complete password.
     */
    void onPasswordChanged(String password) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // For a three-digit text, cells 0 to 2 show a dot and 3 to 5 are cleared, so a
            // deletion empties the last filled cell.
            cells[i].setText(i < password.length() ? "●" : "");
        }
        // Fires on each edit that leaves exactly six digits, so deleting one and typing it again
        // reports the password a second time.
        if (password.length() == PASSWORD_LENGTH && listener != null) {
            listener.onPasswordEntered(password);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        String password = input.getText().toString();
        // Exactly six digits is not reported; an empty entry is reported as an empty string.
        if (password.length() < PASSWORD_LENGTH && listener != null) {
            listener.onPasswordCancelled(password);
        }
        super.onDetachedFromWindow();
    }
}
