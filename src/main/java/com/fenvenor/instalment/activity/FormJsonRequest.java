/*
 * Volley JsonObjectRequest for RaiseLimitsActivity that sends a form-encoded body built from a
 * parameter map, while the reply is still parsed as JSON. getHeaders and getBodyContentType both
 * declare the form type in the request's params encoding. getBody pulls the map through getParams,
 * and encodeParams turns it into bytes. A null or empty map gives a null body.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FormJsonRequest extends JsonObjectRequest {
   final RaiseLimitsActivity activity;
   final Map params;
   
   /**
    * jsonRequest reaches only the parent class; because getBody is overridden, the map alone
    * decides what is sent.
    */
   FormJsonRequest(RaiseLimitsActivity raiseLimitsActivity, int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
      super(method, url, jsonRequest, listener, errorListener);
      this.activity = raiseLimitsActivity;
      this.params = params;
   
   }
   
   public Map<String, String> getHeaders() {
      HashMap headers = new HashMap();
      // Accept asks for a JSON reply, which the parent class parses.
      headers.put("Accept", "application/json");
      headers.put("Content-Type", "application/x-www-form-urlencoded; charset=" + this.getParamsEncoding());
      return headers;
      
   }
   
   public String getBodyContentType() {
      // The body is form-encoded, not JSON, so the stack's own content type matches the header.
      return "application/x-www-form-urlencoded; charset=" + this.getParamsEncoding();
   }
   
   protected Map<String, String> getParams() throws AuthFailureError {
      return this.params;
      
   }
   
   public byte[] getBody() {
      Map params = null;
      try {
         params = this.getParams();
      } catch (AuthFailureError authFailureError) {
         authFailureError.printStackTrace();
      }
      if ((params != null) && (params.size() > 0)) {
         return this.encodeParams(params, this.getParamsEncoding());
      }
      return null;
   
   }
   
   // form-encodes the parameters as key=value& pairs
   private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
      StringBuilder encodedParams = new StringBuilder();
      try {
         // Entries are written in the map's iteration order, each with a trailing '&', so {a=1,
         // b=x y} encodes as "a=1&b=x+y&" (or with the pairs swapped). A null key or value makes
         // URLEncoder throw NullPointerException.
         for (Map.Entry<String, String> entry : params.entrySet()) {
            encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
            encodedParams.append('=');
            encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
            encodedParams.append('&');
         }
   
         return encodedParams.toString().getBytes(paramsEncoding);
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
      }
   }
}
