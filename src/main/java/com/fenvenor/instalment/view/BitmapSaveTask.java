/*
 * Compresses a bitmap to JPEG, stepping quality down until it fits, writes it to the given path
 * and reports through the owning PhotoPicker's handler. PhotoPicker.saveBitmap runs it on a new
 * thread. The handler gets what=1 with the path on success, or an empty what=2 on any exception.
 */
package com.fenvenor.instalment.view;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class BitmapSaveTask implements Runnable {

    final PhotoPicker owner;
    final Bitmap bitmap;
    final String path;

    BitmapSaveTask(PhotoPicker owner, Bitmap bitmap, String path) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            // 重置baos即清空baos
            baos.reset();
            // Quality steps 90, 80, 70, 60, 50 and stops at 50 even if the data is still large.
            // The KB test uses integer division, so 103,423 bytes counts as 100 and passes.
            options = options - 10;
            if (options < 50) {
                options = 50;
            }
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (options == 50) {
                break;
            }
        }
        try {
            FileOutputStream out =new FileOutputStream(new File(path));
            try {
                out.write(baos.toByteArray());
                out.flush();
            } finally {
                out.close();
            }
            Message msg = owner.handler.obtainMessage();
            msg.obj = path;
            msg.what = 1;
            owner.handler.sendMessage(msg);

        } catch (Exception e) {
            owner.handler.sendEmptyMessage(2);
            e.printStackTrace();
        }
    }
}
