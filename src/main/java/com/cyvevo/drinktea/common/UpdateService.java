package com.cyvevo.drinktea.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent == null ? null : intent.getStringExtra("Key_Down_Url");
		if (url == null || url.equals("")) {
			stopSelf();
		} else {
			Toast.makeText(this, "正在下载新版本...", Toast.LENGTH_SHORT).show();
			new Thread(new UpdateServiceDownloader(this, url)).start();
		}
		return START_NOT_STICKY;
	}
}
