/*
 * Worker-thread body started by startDownload: it downloads to apkFile, then posts what 1 for a
 * positive byte count or what 0 on any exception to UpdateHandler through the service's shared
 * message.
 */
package com.fenvenor.instalment.service;

class DownloadTask implements Runnable {
	DownloadTask(APKTOupdateDownService service) {
		super();
		this.service = service;
	}

	final APKTOupdateDownService service;

	@Override
	public void run() {
		try {
			// 执行文件下载
			long downloadSize = service.downloadFile(service.downloadUrl, APKTOupdateDownService.apkFile.toString());
			// A zero-byte result sends no message, leaving the notification and dialog unchanged.
			if (downloadSize > 0) {
				service.message.what = 1;
				service.handler.sendMessage(service.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			service.message.what = 0;
			service.handler.sendMessage(service.message);
		}
	}
}
