/*
 * Key listener for the forced-update dialog: the back key ends the whole process, and returning
 * false leaves other keys to normal dialog handling.
 */
package com.fenvenor.instalment.service;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitKeyListener implements DialogInterface.OnKeyListener {
	ExitKeyListener(UpdateDialog updateDialog) {
		super();
		this.updateDialog = updateDialog;
	}

	final UpdateDialog updateDialog;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
		}
		return false;
	}
}
