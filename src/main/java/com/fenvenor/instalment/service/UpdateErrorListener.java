/*
 * Volley error callback for the version check; it only logs, so a failed check shows nothing, even
 * for a manual check with mode 1.
 */
package com.fenvenor.instalment.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvenor.instalment.util.CommonUtils;

class UpdateErrorListener implements Response.ErrorListener{
	final UpdateDialog updateDialog;
	UpdateErrorListener(UpdateDialog updateDialog) {
		super();
		this.updateDialog = updateDialog;
	}
	/***
	 * 版本更新请求错误回调
	 **/
	@Override
	public void onErrorResponse(VolleyError error) {
		CommonUtils.logDebug("carlist" + error.toString());
	}
}
