/*
 * An ImageView whose height is capped to keep the width-to-height ratio of a design size, 750 by
 * 520 unless setWH changes it.
 */
package com.fenvenor.instalment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvenor.instalment.util.CommonUtils;

public class BsdImageView extends ImageView{

    private float designWidth = 750f;   //设计图标准尺寸
    private float designHeight = 520f;

    public BsdImageView(Context context) {
        super(context);
    }

    public BsdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BsdImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The new values take effect only at the next measure pass.
     */
    public void setWH(float w,float h){
        designWidth = w;
        designHeight = h;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        CommonUtils.logDebug(widthSize+"====="+heightSize+"====="+heightMode+"==========>"+wm.getDefaultDisplay().getWidth());

        // Measures again with a height limit of widthSize / designWidth * designHeight, replacing
        // the first pass's result. For 1080 px wide and the defaults, 1080 / 750 * 520 = 748.8,
        // cut to 748 px. AT_MOST lets the view measure shorter than that cap.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int)(widthSize / designWidth * designHeight),View.MeasureSpec.AT_MOST));
    }
}
