/*
 * Drives the in-app version check and the two update prompts. requestAppVersion sends the
 * installed version code through Volley, and UpdateResponseListener stores apkUrl and opens the
 * optional or the forced dialog, each listing the release notes. The forced dialog's button is
 * kept in the static actionButton, which InstallClickListener and ProgressReceiver share to start
 * the download, show its progress and finally offer installation. mode only decides whether a
 * manual check reports "already latest" or server errors with a toast.
 */
package com.fenvenor.instalment.service;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.BuildConfig;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.VersionCheckRequest;
import com.fenvenor.instalment.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateDialog {

	/** 新版本地址 **/
	String apkUrl = "";
	String pluCode = "";

	public Context context;
	/**
	 * Static so the listeners and receiver can reach the forced dialog's button; it is null until
	 * showForceUpdateDialog runs, then points at the latest forced dialog.
	 */
	static TextView actionButton;

	/** 版本升级模式：0-静默升级 1-手动升级 **/
	int mode = 0;

	/***
	 * 系统升级下载进度广播接收
	 **/
	ProgressReceiver progressReceiver;

	/***
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param mode
	 *            更新类型（0：静默升级 1：手动升级）
	 **/
	public UpdateDialog(Context context, int mode) {
		super();
		this.context = context;
		this.mode = mode;
	}

	/*** 获取客户端版本信息 **/
	public void requestAppVersion() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "2");
		int versionCode = BuildConfig.VERSION_CODE;
		try {
			// If the package lookup fails, the build-time BuildConfig.VERSION_CODE set above is
			// sent instead.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			CommonUtils.logDebug(e.toString());
		}
		map.put("versionCode", String.valueOf(versionCode));
		VersionCheckRequest request = new VersionCheckRequest(map,new UpdateResponseListener(this),
				new UpdateErrorListener(this));
		RequestManager.getInstance().add(request);
	}

	// 可选升级提示框
	final void showOptionalUpdateDialog(String message, String version, String packsize) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style1);
		LinearLayout lin = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
		dialog.setContentView(lin);
		dialog.show();
		// 版本号
		((TextView) lin.findViewById(R.id.dialog_new_ver)).setText("最新版本" + version);
		// 安装包大小
		((TextView) lin.findViewById(R.id.dialog_pack_size)).setText("安装包大小 : " + packsize + "MB");
		// 版本内容
		LinearLayout updateContent = (LinearLayout) lin.findViewById(R.id.dialog_lin_update_content);
		// Release notes arrive as one string with ~ separating lines, so "a~b" becomes two rows
		// and a message without ~ gives a single row.
		String[] mess = message.split("~");
		for (int i = 0; i < mess.length; i++) {
			TextView msText = new TextView(context);
			msText.setTextSize(13);
			msText.setTextColor(context.getResources().getColor(R.color.black));
			msText.setText(mess[i]);
			updateContent.addView(msText);
		}
		// 显示稍后提醒与立即升级
		((LinearLayout) lin.findViewById(R.id.dialog_later_tip_update)).setVisibility(View.VISIBLE);
		// 稍后提醒
		((TextView) lin.findViewById(R.id.dialog_later_tips)).setOnClickListener(new DismissClickListener(this, dialog));
		// 立即升级
		((TextView) lin.findViewById(R.id.dialog_tv_update)).setOnClickListener(new StartUpdateClickListener(this, dialog));
	}

	// 强制升级提示框
	final void showForceUpdateDialog(String message, String version, String packsize) {
		final Dialog dialog = new Dialog(context, R.style.dialog_style1);
		LinearLayout lin = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
		dialog.setContentView(lin);
		dialog.show();
		// 版本号
		((TextView) lin.findViewById(R.id.dialog_new_ver)).setText("最新版本 : " + version);
		// 安装包大小
		((TextView) lin.findViewById(R.id.dialog_pack_size)).setText("安装包大小 : " + packsize + "MB");
		// 版本内容
		LinearLayout updateContent = (LinearLayout) lin.findViewById(R.id.dialog_lin_update_content);
		String[] mess = message.split("~");
		for (int i = 0; i < mess.length; i++) {
			TextView msText = new TextView(context);
			msText.setTextSize(13);
			msText.setTextColor(context.getResources().getColor(R.color.black));
			msText.setText(mess[i]);
			updateContent.addView(msText);
		}
		// 显示立即升级
		actionButton = (TextView) lin.findViewById(R.id.dialog_tv_update_now);
		actionButton.setVisibility(View.VISIBLE);
		// 立即升级
		actionButton.setOnClickListener(new InstallClickListener(this));
		// Together with setCancelable(false), this leaves the forced dialog closable only by
		// updating or by exiting through the back key.
		dialog.setOnKeyListener(new ExitKeyListener(this));
		dialog.setCancelable(false);
	}

	

	/***
	 * 监听下载广播，实现进度更新ui
	 */
	class ProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// count persists on the service's reused broadcast intent, so an error broadcast still
			// carries the last percent; the error branch then overwrites this label.
			String progress = String.valueOf(intent.getExtras().getInt("count"));
			actionButton.setText("正在更新(" + progress + "%)");
			if ("DOWN_ERROR".equals(intent.getStringExtra("type"))) {
				actionButton.setClickable(true);
				actionButton.setText("重新下载");
				// Unregistering ends this receiver's use; a retry from InstallClickListener
				// registers a new one.
				UpdateDialog.this.context.unregisterReceiver(progressReceiver);
			}
			// downloadFile's stepping produces 100 only once the whole content length has been
			// written.
			if ("100".equals(String.valueOf(intent.getExtras().getInt("count")))) {
				actionButton.setText("立即安装");
				actionButton.setClickable(true);
				UpdateDialog.this.context.unregisterReceiver(progressReceiver);
			}
		}
	}

}
