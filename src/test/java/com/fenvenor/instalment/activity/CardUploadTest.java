/*
 * Drives the ID photo upload from the account settings screen from start to finish. A content
 * provider registered under the media store authority answers the app's request for a camera file
 * with a file URI. Each photo slot is filled by writing a small JPEG where the capture intent
 * asked, then returning OK. The upload is checked three ways: on the upload activity, on the photo
 * sizes the test server keeps, and on the account screen once the result is handed back. Uploading
 * must not start until all three slots hold a photo.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.server.ShopServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three ID card photos, taken with the device's camera, uploaded from the account screen. */
public class CardUploadTest extends ShopTestBase {

    /** The device's media store: the system has it register the file a camera is to write. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Builds a Bundle whose EXTRA_STREAM is a file URI made from the path argument, so the app
         * gets back a plain file location for the camera to write. The other overrides answer with
         * null or 0.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * Returning true marks the provider as loaded, so Robolectric keeps it for the authority.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void threePhotosGoToTheServerWhichKeepsThem() throws Exception {
        // Registered before any activity opens, so the upload screen's call on the media store
        // reaches this provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        logIn();
        AccountSettingActivity account = open(AccountSettingActivity.class);
        // The account field is filled asynchronously. Reading the label before it is set would
        // check a stale text.
        waitFor(() -> account.account != null);
        assertEquals("未审核", text(account, R.id.tv_id_img));
        tap(account, R.id.rl_id_img);
        // Peeked, not taken, so the started intent stays queued for next to open the upload screen
        // from. request is kept so the result can be handed back later.
        Intent request = shadowOf(account).peekNextStartedActivityForResult().intent;
        CardUploadActivity upload = next(account, CardUploadActivity.class);
        assertEquals("AccountSettingActivity", request.getStringExtra("type"));

        // Two photos are not enough: the upload button does nothing yet.
        takePhoto(upload, R.id.card_upload_iv_front);
        takePhoto(upload, R.id.card_upload_iv_reverse);
        tap(upload, R.id.tv_card_upload);
        // With only two photos no progress dialog was created, which shows no upload began.
        assertNull(upload.progressDialog);

        takePhoto(upload, R.id.card_upload_iv_head);
        assertEquals("上传成功", toastAfter(() -> tap(upload, R.id.tv_card_upload)));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertTrue(upload.isFinishing());
        Map<String, Integer> photos = server.idPhotoSizes(ShopServer.DEMO_MOBILE);
        // Comparing the key set's text also checks that the server's map keeps the three images in
        // this order.
        assertEquals("[image1, image2, image3]", photos.keySet().toString());
        assertTrue(photos.get("image3") > 0);

        // The account reloads and shows the photos uploaded.
        shadowOf(account).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> "已上传".equals(text(account, R.id.tv_id_img)));
    }

    /** Taps the photo slot; the camera writes its picture where it was asked to and answers OK. */
    private static void takePhoto(CardUploadActivity upload, int slot) throws Exception {
        tap(upload, slot);
        // Taken rather than peeked, so the next takePhoto call finds its own camera intent and not
        // this one.
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output path comes from the EXTRA_OUTPUT URI. With DeviceMediaStore that URI is a
        // file URI, so getPath is a real file path.
        File file = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a 320x200 all-black RGB JPEG, so the file has non-zero size for the server to
        // record.
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }
}
