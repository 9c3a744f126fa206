/*
 * A Button whose three constructors all store the context and set the same fixed verification-code
 * label through initText. The label is therefore set whether the view is built in code or inflated
 * from XML.
 */
package com.fenvenor.instalment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CountDownButton extends Button {

    private boolean counting=false;
    private Context context;

    public CountDownButton(Context context) {
        super(context);
        this.context=context;
        initText();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initText();
    }

    public CountDownButton(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initText();
    }

    private void initText(){
        setText("获取验证码");
    }

}
