/*
 * A dialog that shows a server-drawn image code for a phone number and checks what the user types.
 * onCreate calls setupView, which inflates the layout, wires the buttons and image, sizes the
 * window and loads the first image; tapping the image reloads it. Confirm validates the input and
 * sends a request. Its callbacks, VerifyResponseListener and VerifyErrorListener, reach back into
 * listener, activity and loadCode, which is why those are package-private. Closing the dialog in
 * any way also reports onCancel through DismissListener.
 */
package com.fenvenor.instalment.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.SendImageVerCodeRequest;
import com.fenvenor.instalment.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import java.util.HashMap;
import java.util.Map;

public class ImageCodeDialog extends Dialog {

    /**
     * Must be set with setListener before use, since cancel taps, dismissal and a successful check
     * all call it.
     */
    ImageCodeListener listener;
    private EditText codeInput;
    private ImageView codeImage;
    private float widthRatio = 0.8f;//弹窗宽与屏宽的比例
    private float heightRatio = 0.25f;//弹窗高与屏高的比例
    Activity activity;
    private String mobile;

    public ImageCodeDialog(Activity activity, String phone) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.mobile = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    public void setupView(){
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.alert_img_verc_dialog, null);
        setContentView(view);
        codeInput = (EditText)view.findViewById(R.id.et_verc);
        codeImage = (ImageView)view.findViewById(R.id.iv_verc);

        TextView confirm = (TextView)view.findViewById(R.id.confirm);
        TextView cancel = (TextView)view.findViewById(R.id.cancel);
        // Set here, so any close of the dialog reaches listener.onCancel. The cancel button also
        // calls onCancel directly.
        setOnDismissListener(new DismissListener(this));

        confirm.setOnClickListener(new ImageCodeClickListener());
        cancel.setOnClickListener(new ImageCodeClickListener());
        codeImage.setOnClickListener(new ImageCodeClickListener());

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // With the fixed ratios, a 1080 by 1920 screen gives an 864 by 480 px window.
        lp.width = (int) (screenWidth * widthRatio);
        if(heightRatio!=0) {
            lp.height = (int) (screenHeight * heightRatio);
        }
        window.setAttributes(lp);

        loadCode();
    }

    final void loadCode() {
        // With no phone number nothing is requested, and the image view keeps whatever it showed
        // before.
        if(!TextUtils.isEmpty(mobile)) {
            // The number goes into the query string as is.
            String url = AppConfig.baseUrl + "/writeImages?mobile=" + mobile;
            // a new signature each time so the image is not served from cache
            StringSignature signature = new StringSignature("" + System.currentTimeMillis() + Math.random());
            Glide.with(activity).load(url).signature(signature).into(codeImage);
        }
    }

    public void setListener(ImageCodeListener listener){
        this.listener = listener;
    }

    /**
     * An empty code, or one that is not six digits, is stopped here with a toast. The request carries mobile and authCodeName.
     */
    private void submit() {
        String code = getCode();
        if(TextUtils.isEmpty(code)){
            CommonUtils.showToast(activity, "您输入的验证码为空");
        }else if(!code.matches("^[0-9]{6}$")){
            CommonUtils.showToast(activity, "请输入符合格式的验证码");
        }else{
            Map<String ,String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("authCodeName", code);
            // The dialog is passed to both callbacks so they can call loadCode and the listener,
            // and show toasts on its activity.
            SendImageVerCodeRequest request = new SendImageVerCodeRequest(params,new VerifyResponseListener(this),new VerifyErrorListener(this));
            RequestManager.getInstance().add(request);
        }
    }

    public String getCode(){
        // Reads the field set in setupView, so it only works after onCreate has run.
        return codeInput.getText().toString().trim();
    }

    private class ImageCodeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cancel:
                    listener.onCancel();
                    break;
                case R.id.confirm:
                    submit();
                    break;
                case R.id.iv_verc:
                    loadCode();
                    break;
            }
        }
    }

    public interface ImageCodeListener{
        void onConfirm();
        void onCancel();
    }
}
