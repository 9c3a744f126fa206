/*
 * Shows the OnekeyShare panel for a ShareInfo and supplies a local fallback image. Loading the
 * class starts a background thread that writes the app logo to a file and then publishes its path
 * in imagePath. share reads that path, so a call made before the thread finishes, or after it
 * failed, uses imgUrl instead.
 */
package com.fenvenor.instalment.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.ShareInfo;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtils {

    private static boolean initialized = false;
    /**
     * Declared volatile so the path set by the background thread is visible to share running on
     * other threads.
     */
    private static volatile String imagePath;

    static {
        // 分享时使用的默认图片需要先保存到本地
        new Thread(new ShareImageInitializer()).start();
    }

    /**
     * 打开系统中的分享面板
     *
     * @param context
     * @param info     分享的数据 info.title分享标题
     *                            info.content分享主题文案
     *                            info.imgUrl分享图片地址
     *                            info.jumpUrl分享跳转地址
     * @param callback 分享成功后回调
     */
    public static void share(Context context, ShareInfo info,ShareCallback callback) {
        if(context == null || info == null){
            return;
        }

        // 必须
        String title = info.getTitle();
        // A missing title ends the call silently, before the SDK is initialized.
        if (title == null) {
            return;
        }

        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        // Wrapping the callback here means only successful shares notify the caller.
        oks.setCallback(new ShareListenerAdapter(callback));
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);


        String imgUrl = info.getImgUrl();
        String url = info.getJumpUrl();
        oks.setText(info.getContent());
        // 没有图片地址时使用本地默认图片
        if (imgUrl == null && imagePath!= null) {
            // The local file is used only when no image URL is given and the background write has
            // finished; otherwise setImageUrl receives imgUrl, which may be null.
            oks.setImagePath(imagePath);
        } else {
            oks.setImageUrl(imgUrl);
        }
        // Without a jump URL neither the link nor the title link is set.
        if (url != null) {
            oks.setUrl(url);
            oks.setTitleUrl(url);
        }

        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("http://www.shop.example");

        oks.show(context);
    }

    static void prepareShareImage(Context context) {
        try {
            String path;
            // Prefers external storage when it is mounted and present; otherwise uses the app's
            // internal files directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())&&Environment.getExternalStorageDirectory().exists())
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/elephant";
            else
                path = context.getFilesDir().getAbsolutePath() + "/elephant";
            File imageFile = new File(path);
            // An existing file is reused as is, so the logo is written only when no file is found
            // at the path.
            if (!imageFile.exists()) {
                imageFile.createNewFile();
                // 保存默认的分享图片到imagePath
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.logo);
                FileOutputStream fos = new FileOutputStream(imageFile);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
            // Published only once the file is written.
            imagePath = path;
        } catch (Throwable e) {
            // Any failure, including in decoding or writing, clears imagePath, so share falls back
            // to imgUrl.
            e.printStackTrace();
            imagePath = null;
        }
    }

    public interface ShareCallback {
        void onSuccess();
    }
}
