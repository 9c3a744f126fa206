/*
 * Handles the forced-update dialog's action button, whose label ProgressReceiver switches to
 * "立即安装" once the download reaches 100%. With that label, a click installs the downloaded APK.
 * Otherwise it registers a fresh ProgressReceiver and starts APKTOupdateDownService, and the
 * button stays disabled until the receiver re-enables it on error or completion.
 */
package com.fenvenor.instalment.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.SystemUtils;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
	InstallClickListener(UpdateDialog updateDialog) {
		super();
		this.updateDialog = updateDialog;
	}

	final UpdateDialog updateDialog;

	@Override
	public void onClick(View v) {
		//在业务流程中，只能触发一次点击事件
		UpdateDialog.actionButton.setClickable(false);
		if ("立即安装".equals(UpdateDialog.actionButton.getText().toString())) {
			UpdateDialog.actionButton.setClickable(true);
			// Same path as APKTOupdateDownService.apkFile when external storage was mounted.
			SystemUtils.installApk(updateDialog.context, new File(Environment.getExternalStorageDirectory()+"/instalment.apk"));
		} else {
			IntentFilter filter = new IntentFilter();
			filter.addAction("action.updateUI");
			updateDialog.progressReceiver = updateDialog.new ProgressReceiver();
			// Registered before the service starts so the first progress broadcast is not missed.
			updateDialog.context.registerReceiver(updateDialog.progressReceiver, filter);
			Intent intent = new Intent(updateDialog.context, APKTOupdateDownService.class);
			intent.putExtra("app_name", updateDialog.context.getResources().getString(R.string.app_name));
			intent.putExtra("address", updateDialog.apkUrl);
			intent.putExtra("plu", updateDialog.pluCode);
			updateDialog.context.startService(intent);
		}
	}
}
