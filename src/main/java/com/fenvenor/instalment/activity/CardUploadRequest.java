/*
 * Builds the multipart upload for CardUploadActivity. The login token from CartPrefs goes as a
 * form field. The three image files held on the activity (frontFile, reverseFile, headFile) go as
 * JPEG parts named image1 to image3. Both maps are rebuilt on each call from the activity's
 * current fields.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.network.MultipartRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

class CardUploadRequest extends MultipartRequest {

    final CardUploadActivity activity;

    CardUploadRequest(CardUploadActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("token", CartPrefs.getToken(activity));
        return param;
    }

    @Override
    protected Map<String, MultipartRequest.MultipartFile> getFiles() {
        Map<String, MultipartRequest.MultipartFile> params = new HashMap<String, MultipartRequest.MultipartFile>();

        // All three reads share one try block, so if one file fails to read, the parts after it
        // are skipped and the map is returned with only the parts read before the failure.
        try {
            params.put("image1", new MultipartRequest.MultipartFile("image1.jpg", ImageUtils.readFileBytes
                    (activity.frontFile), "image/jpeg"));
            params.put("image2", new MultipartRequest.MultipartFile("image2.jpg", ImageUtils.readFileBytes
                    (activity.reverseFile), "image/jpeg"));
            params.put("image3", new MultipartRequest.MultipartFile("image3.jpg", ImageUtils.readFileBytes
                    (activity.headFile), "image/jpeg"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }
}
