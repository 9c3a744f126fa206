/*
 * A two-button dialog built from a caller-supplied layout and sized as a fraction of the screen.
 * The constructor stores the texts, layout and ratios, and onCreate calls setupView. setupView
 * inflates the layout, fills the title and buttons, and sizes the window. Button taps go to the
 * ConfirmListener set with setListener; the dialog does not dismiss itself on either tap, so the
 * listener decides.
 */
package com.fenvenor.instalment.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvenor.instalment.R;

public class ConfirmDialog extends Dialog {

    private ConfirmListener listener;
    private Activity activity;
    private String title;
    private String confirmText;
    private String cancelText;
    private int layoutId;//布局ID
    private float widthRatio;//弹窗宽与屏宽的比例
    private float heightRatio;//弹窗高与屏高的比例

    public ConfirmDialog(Activity activity, String title, String confirmText, String cancelText, int layoutId, float widthRatio, float heightRatio) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.title=title;
        this.confirmText=confirmText;
        this.cancelText=cancelText;
        this.layoutId=layoutId;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /**
     * Leaves heightRatio at 0, so setupView keeps the window height from the style and only sets
     * the width.
     */
    public ConfirmDialog(Activity activity, String title, String confirmText, String cancelText,int layoutId, float widthRatio) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.title=title;
        this.confirmText=confirmText;
        this.cancelText=cancelText;
        this.layoutId=layoutId;
        this.widthRatio = widthRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    /**
     * The layout must hold views with ids title, confirm and cancel. If any is missing,
     * findViewById returns null and the setText calls throw.
     */
    public void setupView(){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(layoutId, null);
        setContentView(view);
        TextView titleTextView = (TextView)view.findViewById(R.id.title);
        Button confirm = (Button)view.findViewById(R.id.confirm);
        Button cancel = (Button)view.findViewById(R.id.cancel);

        titleTextView.setText(title);
        confirm.setText(confirmText);
        cancel.setText(cancelText);

        confirm.setOnClickListener(new ButtonClickListener());
        cancel.setOnClickListener(new ButtonClickListener());

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // For a 1080 by 1920 screen with ratios 0.8 and 0.3, the window is 864 by 576 px; the int
        // cast truncates.
        lp.width = (int) (screenWidth * widthRatio);
        if(heightRatio!=0) {
            lp.height = (int) (screenHeight * heightRatio);
        }
        window.setAttributes(lp);

    }

    /**
     * Must be set before either button is tapped, since the click handler calls it directly.
     */
    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * One class serves both buttons and tells them apart by view id; taps on other ids do nothing.
     */
    private class ButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.confirm:
                    listener.onConfirm();
                    break;
                case R.id.cancel:
                    listener.onCancel();
                    break;
            }
        }
    }

}
