/*
 * Click handler for the optional dialog's update button: it closes the dialog and starts
 * APKTOupdateDownService with the app name and apkUrl. No ProgressReceiver is registered on this
 * path, so progress shows only in the notification, and UpdateHandler's install prompt follows
 * success.
 */
package com.fenvenor.instalment.service;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvenor.instalment.R;

class StartUpdateClickListener implements View.OnClickListener {
	StartUpdateClickListener(UpdateDialog updateDialog, Dialog dialog) {
		super();
		this.updateDialog = updateDialog;
		this.dialog = dialog;
	}

	final UpdateDialog updateDialog;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		//关闭对话框并启动下载服务
		dialog.dismiss();
		Intent intent = new Intent(updateDialog.context, APKTOupdateDownService.class);
		intent.putExtra("app_name", updateDialog.context.getResources().getString(R.string.app_name));
		intent.putExtra("address", updateDialog.apkUrl);
			intent.putExtra("plu", updateDialog.pluCode);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		updateDialog.context.startService(intent);
	}
}
