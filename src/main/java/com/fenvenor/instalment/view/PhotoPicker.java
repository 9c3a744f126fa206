/*
 * Lets an activity get an image from the camera or gallery through a bottom popup. The constructor
 * builds the popup, and takePhoto starts the camera writing into CACHE_DIR. The activity must pass
 * its onActivityResult calls to handleActivityResult on this same instance, because the file name
 * and the caller's request code live in fields. Camera results go straight to the subclass's
 * onImageReady. Gallery results are loaded as bitmaps and written by a BitmapSaveTask thread,
 * which reports through handler.
 */
package com.fenvenor.instalment.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PhotoPicker {

    private final String TAG = getClass().getSimpleName();
    private Activity activity;
    PopupWindow popupWindow;
    private View contentView;
    private TextView pickPhotoButton;
    private TextView takePhotoButton;
    private TextView cancelButton;
    /**
     * Request codes sent to the system, kept apart from the caller's own code, which takePhoto
     * stores in pendingRequestCode.
     */
    private final int requestCamera = 1;
    private final int requestGallery = 2;
    private String tempName;
    private File tempFile;
    private String imagePath;
    int pendingRequestCode;
    private boolean hideTakePhoto;//false:显示拍照

    public final static String CACHE_DIR = Environment.getExternalStorageDirectory().getPath()+"/instalment/image/cache";

    public PhotoPicker(Activity activity){
        this.activity=activity;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_picture_get, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        // A PhotoPickerPopup, so dismiss plays the slide-down animation.
        popupWindow = new PhotoPickerPopup(activity);
        popupWindow.setContentView(contentView);

        takePhotoButton = (TextView) contentView.findViewById(R.id.btn_take_photo);
        if(hideTakePhoto){
            takePhotoButton.setVisibility(View.GONE);
        }

        // Both specs are 0, meaning UNSPECIFIED, so the view reports its natural height, which
        // setHeight uses below.
        contentView.measure(0, 0);
        pickPhotoButton = (TextView) contentView.findViewById(R.id.btn_pick_photo);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        // clickListener is a field initializer, so it is already set here. Field initializers run
        // before the constructor body calls initView.
        cancelButton.setOnClickListener(clickListener);
        pickPhotoButton.setOnClickListener(clickListener);
        takePhotoButton.setOnClickListener(clickListener);

        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(contentView.getMeasuredHeight());
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable, the popup closes on a tap outside it.
        popupWindow.setOutsideTouchable(true);
    }

    private View.OnClickListener clickListener = new PhotoPickerClickListener(this);

    /**
     * The requestCode argument is only remembered and passed back to onImageReady; the camera is
     * always started with requestCamera.
     */
    public void takePhoto(int requestCode) {
        tempName = "";

        File fileDir = new File(CACHE_DIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        tempName = generateFileName();
        tempFile = new File(CACHE_DIR + "/" + tempName);

        CommonUtils.logDebug("fileTemp:" + tempFile.getPath());
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera writes the full picture to this file, so the result intent's data is not read
        // for camera results.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        pendingRequestCode = requestCode;
        activity.startActivityForResult(getImageByCamera, requestCamera);
    }

    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent data) {

        if (requestCode == requestCamera && resultCode == Activity.RESULT_OK) {
            // Rebuilt from tempName, which must still hold the name set by takePhoto on this
            // instance.
            imagePath = CACHE_DIR + "/" + tempName;
            onImageReady(pendingRequestCode, Activity.RESULT_OK, imagePath);
        } else if (requestCode == requestGallery && resultCode == Activity.RESULT_OK) {
            // Loads the whole image as a bitmap. On FileNotFoundException or IOException the error
            // is only logged and photo stays null.
            ContentResolver resolver = activity.getContentResolver();
            // 照片的原始资源地址
            Uri originalUri = data.getData();
            Bitmap photo = null;
            try {
                // 使用ContentProvider通过URI获取原始图片
                photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A picture that did not load is not handed to the save thread, where it would crash.
            if (photo != null) {
                saveBitmap(photo);
            }
        }
    }

    public void saveBitmap(Bitmap bitmap){
        String state = Environment.getExternalStorageState();
        //先判断内存卡状态才存放图片
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Gallery copies go to the external storage root, not to CACHE_DIR. If storage is not
            // mounted, nothing is saved and no message is sent.
            String savePath = Environment.getExternalStorageDirectory() + "/" + generateFileName();
            new Thread(new BitmapSaveTask(this,bitmap, savePath)).start();
        }
    }

    /**
     * Also a field initializer, so it exists before any BitmapSaveTask thread uses it.
     */
    Handler handler = new ImageSaveHandler(this);

    public abstract void onImageReady(int requestCode, int resultCode, String path);

    class PhotoPickerPopup extends PopupWindow{

        public PhotoPickerPopup(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            // Slides the content down by its measured height over 400 ms. This override does not
            // call super.dismiss; the animation listener receives this popup.
            TranslateAnimation ta = new TranslateAnimation(0, 0f, 0, contentView.getMeasuredHeight());
            ta.setDuration(400);
            ta.setAnimationListener(new PopupDismissAnimationListener(this));
            contentView.startAnimation(ta);
        }
    }

    public static String generateFileName(){
        // The name is made of month, day, 12-hour hour, minute and second, so two calls in the
        // same second give the same name.
        return formatTime("MMddhhmmss") + ".jpg";
    }

    public static String formatTime(String pattern){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date());
    }

}
