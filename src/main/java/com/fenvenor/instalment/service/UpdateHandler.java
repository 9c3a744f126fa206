/*
 * Main-thread end of a download, receiving what 0 or 1 from DownloadTask. On failure it broadcasts
 * DOWN_ERROR so ProgressReceiver offers a retry, then cancels the notification. On success it
 * removes the notification, opens the installer for apkFile and stops the service.
 */
package com.fenvenor.instalment.service;

import android.os.Handler;
import android.os.Message;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.SystemUtils;

/**
 * Error Code: 0-下载失败 1-下载成功
 **/

class UpdateHandler extends Handler {

	UpdateHandler(APKTOupdateDownService service) {
		super();
		this.service = service;
	}

	final APKTOupdateDownService service;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.broadcastIntent.putExtra("type", "DOWN_ERROR");
			service.sendBroadcast(service.broadcastIntent);
			service.notificationView.setTextViewText(R.id.notificationTitle, "下载失败");
			service.notification.contentView = service.notificationView;
			service.notificationManager.cancel(service.notificationId);
			break;
		case 1:
			// 执行完毕后删除消息通知
			service.notificationManager.cancel(service.notificationId);
			// 执行完毕后关闭服务
			service.stopService(service.mainIntent);
			//弹出安装界面
			SystemUtils.installApk(service, APKTOupdateDownService.apkFile);
			//执行关闭服务
			SystemUtils.stopService(service.getApplicationContext(), "com.fenvenor.instalment.service.APKTOupdateDownService");
			break;
		default:
			// 执行异常后关闭服务
			service.stopService(service.mainIntent);
			break;
		}
	}
}
