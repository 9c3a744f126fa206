/*
 * Sends a multipart/form-data body, built by hand, with the caller's HTTP method, and returns the
 * reply as a string. When Volley sends, it takes the content type from getBodyContentType and the
 * bytes from getBody. getBody writes each getParams entry as a text part, then each getFiles entry
 * as a file part, then the closing delimiter. Subclasses supply the parts by overriding those two
 * methods, and parseNetworkResponse and deliverResponse carry the reply to the listener.
 */
package com.fenvenor.instalment.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A request whose body is multipart/form-data: one text part per entry of getParams() and one file
 * part per entry of getFiles(). The reply is handed over as UTF-8 text.
 */
public class MultipartRequest extends Request<String> {

    /**
     * Fixed once, when the class loads; the content type header and every delimiter in the body
     * must use this same string.
     */
    private static final String BOUNDARY = "----MultipartRequest" + System.currentTimeMillis();
    /**
     * Multipart headers and delimiters end in CRLF, not a bare newline.
     */
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> listener;

    public MultipartRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The file parts, keyed by form field name. Subclasses override it; by default there are none.
     */
    protected Map<String, MultipartFile> getFiles() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Headers and text values use Volley's params encoding; file bytes are written untouched.
        String encoding = getParamsEncoding();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, which skips the text parts.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is a delimiter line, a disposition line, an empty line, then
                    // the value ended by CRLF.
                    body.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END
                            + entry.getValue() + LINE_END).getBytes(encoding));
                }
            }
            Map<String, MultipartFile> files = getFiles();
            if (files != null) {
                for (Map.Entry<String, MultipartFile> entry : files.entrySet()) {
                    MultipartFile file = entry.getValue();
                    body.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getFileName() + "\"" + LINE_END
                            + "Content-Type: " + file.getMimeType() + LINE_END
                            + LINE_END).getBytes(encoding));
                    // The raw bytes follow the empty line after the part headers.
                    body.write(file.getData());
                    body.write(LINE_END.getBytes(encoding));
                }
            }
            // Two trailing dashes mark the closing delimiter, which ends the last part.
            body.write(("--" + BOUNDARY + "--" + LINE_END).getBytes(encoding));
        } catch (IOException e) {
            // Only getBytes with an unknown encoding name can reach here; writes to a
            // ByteArrayOutputStream throw no IOException.
            throw new RuntimeException("Could not build the multipart body", e);
        }
        return body.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Always decoded as UTF-8, whatever charset the response headers name.
        String parsed = new String(response.data, Charset.forName("UTF-8"));
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    /**
     * One file part: the file name sent to the server, its bytes and its content type.
     */
    public static class MultipartFile {

        private final String fileName;
        private final byte[] data;
        private final String mimeType;

        public MultipartFile(String fileName, byte[] data, String mimeType) {
            this.fileName = fileName;
            this.data = data;
            this.mimeType = mimeType;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getData() {
            return data;
        }

        public String getMimeType() {
            return mimeType;
        }
    }
}
