/*
 * Click handler for the optional dialog's later-reminder button; it only dismisses the dialog, so
 * no download starts.
 */
package com.fenvenor.instalment.service;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(UpdateDialog updateDialog, Dialog dialog) {
		super();
		this.updateDialog = updateDialog;
		this.dialog = dialog;
	}

	final UpdateDialog updateDialog;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
