/*
 * Collects three card photos (front, reverse and the head slot) and previews each one. It keeps a
 * downsampled copy of each in cache, and only when all three are present does it enable an upload
 * button that posts to the server. Tapping an image asks the photo picker for a photo under
 * request code 8888, 9999 or 7777. onActivityResult hands every result to the picker, and
 * handlePhotoResult sorts results by those same codes into the matching file and ready flag. The
 * upload request and its listeners receive this activity.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.ImageUtils;
import com.fenvenor.instalment.view.PhotoPicker;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class CardUploadActivity extends Activity implements View.OnClickListener {
    private ImageView frontImage;
    private ImageView reverseImage;
    private ImageView headImage;
    private TextView uploadButton;
    private ImageView leftImage;
    private TextView titleView;
    /**
     * Name of the launching screen, taken from the "type" extra; goBack compares it to decide what
     * to open after closing.
     */
    String type;

    Context context;
    private TextView introView;
    ProgressDialog progressDialog;


    private PhotoPicker imagePicker;
    File frontFile = null;
    File reverseFile = null;
    File headFile = null;
    /**
     * Each ready flag becomes 1 once the matching photo is taken successfully and stays 0 until
     * then; updateSubmitState needs all three at 1.
     */
    int frontReady = 0;
    int reverseReady = 0;
    int headReady = 0;
    private final String boundaryPrefix = "--";
    private final String lineEnd = "\r\n";
    /**
     * The boundary is "apiclient-" plus the creation time in milliseconds, so a clock reading of
     * 123 gives "apiclient-123". contentType embeds it after "multipart/form-data;boundary=".
     */
    private final String boundary = "apiclient-"+System.currentTimeMillis();
    private final String contentType = "multipart/form-data;boundary="+boundary;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleView.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_up_load);
        context = this;
        type = getIntent().getStringExtra("type");
        initViews();
        initPicker();
    }

    private void initPicker() {
        imagePicker = new CardPhotoPicker(this, this);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        frontImage = (ImageView) findViewById(R.id.card_upload_iv_front);
        reverseImage = (ImageView) findViewById(R.id.card_upload_iv_reverse);
        headImage = (ImageView) findViewById(R.id.card_upload_iv_head);
        titleView = (TextView) findViewById(R.id.tvTitle);
        uploadButton = (TextView) findViewById(R.id.tv_card_upload);
        introView = (TextView) findViewById(R.id.tv_card_introduce);
        titleView.setText("上传身份证照片");
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        reverseImage.setOnClickListener(this);
        headImage.setOnClickListener(this);
        // The HTML becomes styled text, so the three grey tips show on separate lines through the
        // br tags.
        Spanned text = Html.fromHtml("<font color='#999999'>请勿使用美颜相机或镜面效果的图片</font><br>"+"<font color='#999999'>手指不要遮挡证件上任何信息</font><br>"+"<font color='#999999'>避免过度曝光或画面昏暗</font>");
        introView.setText(text);
    }

    void handlePhotoResult(int requestCode, int resultCode, String photoPath) {
        Bitmap correctedBitmap = null;
        // Code 8888 is the one onClick passes for the front image, so its result lands in the
        // front slot.
        if (requestCode == 8888) {
            if (resultCode == RESULT_OK) {
                // The file first points at the raw photo for the preview and the ready flag. It is
                // then replaced below by a downsampled copy that ImageUtils writes to cache.
                frontFile = new File(photoPath);
                Glide.with(this).load(new File(photoPath)).centerCrop().into(frontImage);
                frontReady = 1;
                updateSubmitState();

                try {
                    correctedBitmap = decodeSampledBitmap(photoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                frontFile = ImageUtils.saveBitmapToCache(correctedBitmap, context);
            }
            // On cancel, the image is reloaded from photoPath only when a front photo was taken
            // before; otherwise nothing is done.
            if (resultCode == RESULT_CANCELED) {
                if (frontReady == 1) {
                    Glide.with(this).load(new File(photoPath)).centerCrop().into(frontImage);
                }
            }
        }

        // Same flow as the front photo, for code 9999 and the reverse slot.
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK) {
                reverseFile = new File(photoPath);
                Glide.with(this).load(new File(photoPath)).centerCrop().into(reverseImage);
                reverseReady = 1;
                updateSubmitState();

                try {
                    correctedBitmap = decodeSampledBitmap(photoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reverseFile = ImageUtils.saveBitmapToCache(correctedBitmap, context);
            }
            if (resultCode == RESULT_CANCELED) {
                if (reverseReady == 1) {
                    Glide.with(this).load(new File(photoPath)).centerCrop().into(reverseImage);
                }
            }
        }

        // Same flow again, for code 7777 and the head slot.
        if (requestCode == 7777) {
            if (resultCode == RESULT_OK) {
                headFile = new File(photoPath);
                Glide.with(this).load(new File(photoPath)).centerCrop().into(headImage);
                headReady = 1;
                updateSubmitState();
                try {
                    correctedBitmap = decodeSampledBitmap(photoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                headFile = ImageUtils.saveBitmapToCache(correctedBitmap, context);
            }
            if (resultCode == RESULT_CANCELED) {
                if (headReady == 1) {
                    Glide.with(this).load(new File(photoPath)).centerCrop().into(headImage);
                }
            }
        }
    }

    public boolean updateSubmitState() {
        // The upload button gets its click listener only here, once all three flags are 1, so
        // earlier taps on it never reach onClick. The red background marks it as usable, and the
        // true return reports that state.
        if (frontReady == 1 && reverseReady == 1 && headReady == 1) {
            uploadButton.setOnClickListener(this);
            uploadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_red));
            return true;
        }
        return false;
    }


    /**
     * Picks the smaller of the rounded height and width ratios, so neither side shrinks much below
     * the requested size. For example, a 3200 by 1920 image against 640 by 480 gives a width ratio
     * of 5 and a height ratio of 4, so 4 is used and the image decodes to about 800 by 480. An
     * image within both limits keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path) {
        // Decodes in two passes. The first, with inJustDecodeBounds set, only fills outWidth and
        // outHeight without allocating pixels; the second decodes at the computed sample size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 640, 480);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Arriving from PayConfirmActivity opens PaySuccessActivity before this screen closes.
        if (this.type.equals("PayConfirmActivity")) {
            startActivity(new Intent(this, PaySuccessActivity.class));

        } else if (this.type.equals("AccountSettingActivity")) {

        }
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_upload_iv_front:
                try {
                    imagePicker.takePhoto(8888);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.card_upload_iv_reverse:
                try {
                    imagePicker.takePhoto(9999);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.card_upload_iv_head:
                try {
                    imagePicker.takePhoto(7777);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_card_upload:
                MobclickAgent.onEvent(this , "ID_CARD_UPLOAD");
                // When CommonUtils.isFastClick reports a fast click, the tap sends only the
                // analytics event above and starts no upload.
                if(!CommonUtils.isFastClick()){
                    submitCardInfo();
                }
                break;
            case R.id.ivLeft:
                goBack();
                break;
            default:
                break;
        }
    }


    private void submitCardInfo() {
        String url = AppConfig.apiBaseUrl + "/upLoadIdCard.json";
        // The dialog is indeterminate and cancelable, with an empty title, and is kept in the
        // progressDialog field rather than a local.
        progressDialog = ProgressDialog.show(this, "", "正在请求数据,请稍候", true, true);
        CardUploadRequest upLoadRequest = new CardUploadRequest(this, Request.Method.POST, url, new UploadCardResponseListener(this), new UploadCardErrorListener(this));
        RequestManager.getInstance().add(upLoadRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent requestData) {
        // Results are not passed to super; the picker alone interprets them.
        imagePicker.handleActivityResult(requestCode, resultCode, requestData);
    }
}
