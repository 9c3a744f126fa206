/*
 * Downloads an update APK in a started service and reports progress both in a custom notification
 * and as "action.updateUI" broadcasts that UpdateDialog's receiver listens for. Each start runs
 * createDownloadFile to fix the target path, showNotification to build the notification, then
 * startDownload, which launches DownloadTask on a worker thread. That thread calls downloadFile
 * and posts its outcome through the service's shared message to UpdateHandler on the main thread.
 * The notification, broadcast intent, message and handler are package-visible fields that the
 * helper classes read directly, so showNotification must run before downloadFile touches
 * notificationView.
 */
package com.fenvenor.instalment.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 使用HttpURLConnection实现的文件下载功能
 * 
 */
public class APKTOupdateDownService extends Service {
	private String appName = "";
	/** 文件保存路径 */
	public static File updateDir = null;
	/**
	 * Static so other classes can locate the file; createDownloadFile sets it, and it stays null
	 * if external storage was never mounted.
	 */
	public static File apkFile = null;
	/** 在notification上显示进度广播 */
	Intent broadcastIntent;
	/** 处理下载结果 */
	Handler handler;

	/** 更新进度条 */
	RemoteViews notificationView;

	Notification notification;

	NotificationManager notificationManager;

	private PendingIntent pendingContentIntent;

	Intent mainIntent;
	String downloadUrl;

	/**
	 * Static percentage shared by downloadFile and startDownload; it moves by at most one per
	 * read, so the notification and broadcasts step 1, 2, 3 up to 100.
	 */
	static int progressPercent = 0;

	int notificationId = 0;

	/**
	 * Handed to the handler by DownloadTask; startDownload replaces it because a Message can be
	 * queued only once.
	 */
	Message message = new Message();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		/** 在notification上显示进度广播 */
		broadcastIntent = new Intent();
		// The same intent object is reused for every progress and error broadcast, so extras put
		// on it persist between sends.
		broadcastIntent.setAction("action.updateUI");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			appName = intent.getStringExtra("app_name");
			downloadUrl = intent.getStringExtra("address");
			// 创建下载后保存文件
			createDownloadFile(appName);
			// 在系统通知显示下载进度
			showNotification();
			//开启工作线程执行示例下载功能
			startDownload();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 开启工作线程执行示例下载功能
	 */
	@SuppressLint("HandlerLeak")
	public void startDownload() {
		// The no-argument Handler constructor binds to the calling thread's looper; onStartCommand
		// runs on the main thread, so UpdateHandler's work happens there.
		handler=new UpdateHandler(this);
		// 每次下载重新开始：新的消息、进度从0开始、清除上次的失败标记
		message = new Message();
		progressPercent = 0;
		broadcastIntent.removeExtra("type");
		new Thread(new DownloadTask(this)).start();
	}

	/**
	 * 在系统通知显示下载进度
	 */
	public void showNotification() {
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.mipmap.logo;
		notification.tickerText = "正在下载，请稍等.....";
		notificationView = new RemoteViews(getPackageName(), R.layout.item_notification);
		notificationView.setImageViewResource(R.id.notificationImage, R.mipmap.logo);
		notificationView.setTextViewText(R.id.notificationTitle, "小象优品正在下载");
		notificationView.setTextViewText(R.id.notificationPercent, "0%");
		notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = notificationView;
		mainIntent = new Intent(this, MainActivity.class);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingContentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
		notification.contentIntent = pendingContentIntent;
		// Uses notificationId 0, the same id that downloadFile re-notifies and UpdateHandler
		// cancels.
		notificationManager.notify(notificationId, notification);

	}

	/**
	 * 执行下载文件功能
	 *
	 * @param urlStr
	 *            下载路径
	 * @param path
	 *            文件保存路径
	 * @return 返回下载文件大小
	 */
	public long downloadFile(String urlStr, String path) throws Exception {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		HttpURLConnection conn = null;
		int count = 0;
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			// Content length in bytes, read before the body; it drives the percentage test in the
			// read loop.
			int fileSize = conn.getContentLength();
			int responseCode = conn.getResponseCode();
			// Only a 404 is rejected here; other error codes reach getInputStream, which throws
			// for them.
			if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			inputStream = conn.getInputStream();
			// false truncates any earlier download at this path instead of appending to it.
			outputStream = new FileOutputStream(path, false);
			byte[] buffer = new byte[1024];
			int size = 0;
			
			while ((size = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, size);
				count += size;
				// The first read always bumps the percent to 1; after that it advances by one
				// whenever the downloaded share minus one has caught up. E.g. with fileSize 2000
				// and percent 1, it becomes 2 once count reaches 40 (40*100/2000-1 = 1), and it
				// reaches 100 only when count equals fileSize.
				if (progressPercent==0 || count * 100 / fileSize - 1 >= progressPercent) {
					progressPercent++;
					// 更新通知栏进度并广播给界面
					notificationView.setTextViewText(R.id.notificationPercent, progressPercent + "%");
					notificationView.setProgressBar(R.id.notificationProgress, 100, progressPercent, false);
					broadcastIntent.putExtra("count", progressPercent);
					sendBroadcast(broadcastIntent);
					notificationManager.notify(notificationId, notification);

				}
			}
		} finally {
			// Runs on success and failure alike; an exception still propagates to DownloadTask
			// after the connection and streams are closed.
			if (conn != null) {
				conn.disconnect();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
		// Total bytes written; DownloadTask treats 0 as neither success nor failure.
		return count;
	}

	/**
	 * 创建下载文件
	 *
	 * @param appName
	 */
	public void createDownloadFile(String appName) {
		boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (sdCardExist) {
			updateDir = new File(Environment.getExternalStorageDirectory()+"/instalment/");
			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			// File strips the trailing slash, so updateDir's path ends in /instalment and this
			// yields <external storage>/instalment.apk, a sibling of the directory and the same
			// path InstallClickListener installs from.
			apkFile = new File(updateDir + ".apk");
			if (!apkFile.exists()) {
				try {
					apkFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} 
	}
}
