/*
 * Writes a bitmap as a compressed JPEG into the app cache directory, deleting stale cache files
 * first, and reads whole files back into byte arrays.
 */
package com.fenvenor.instalment.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 对于本地图片缓存等图片操作类
 */
public class ImageUtils {

	@SuppressLint("SimpleDateFormat")
	public static File saveBitmapToCache(Bitmap bitmap, Context context) {
		File tmpDir = context.getCacheDir();
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		} else if (tmpDir.isDirectory()) {
			File[] subFiles = tmpDir.listFiles();
			long current = System.currentTimeMillis();
			if (subFiles != null)
				for (File cachedFile : subFiles) {
					long age = current - cachedFile.lastModified();
					// 12 hours is 43,200,000 ms, which fits in an int, so the product does not
					// overflow before the long comparison.
					if (age > (1000 * 60 * 60 * 12)) {// 大于12小时的文件删除
						cachedFile.delete();
					}
				}
		}
		File img = null;
		try {
			// Names are precise to the second, so two saves within one second get the same name
			// and the later one overwrites the earlier.
			SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
			String dateStr = format.format(new Date());
			img = new File(tmpDir, dateStr + ".jpg");
			FileOutputStream fileOut = new FileOutputStream(img);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Quality 20 gives up detail for a small file; the whole JPEG is buffered in
				// memory before it is written out.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
				fileOut.write(out.toByteArray());
				fileOut.flush();
			} finally {
				// Closing in finally releases the file handle even when compress or write throws.
				fileOut.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On failure the exception is only printed, and the File assigned above is still returned.
		return img;
	}

	public static byte[] readFileBytes(File f) throws Exception {
		int count = -1;
		byte[] data = new byte[1024];
		FileInputStream in = new FileInputStream(f);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies in 1024-byte chunks until read returns -1; any exception propagates to the
		// caller.
		while ((count = in.read(data)) != -1) {
			out.write(data, 0, count);
		}
		in.close();
		data = null;
		return out.toByteArray();
	}

}
