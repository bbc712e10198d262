/*
 * Starts an update download. A missing or empty Key_Down_Url extra stops the service at once.
 * Otherwise UpdateServiceDownloader runs on its own thread and hands off to
 * UpdateServiceInstaller, which stops the service.
 */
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
		// With START_NOT_STICKY, the system does not restart the service if the process is killed
		// during a download.
		return START_NOT_STICKY;
	}

	/**
	 * 按点分隔逐段比较版本号，缺少的段按0计：a 较旧、相同、较新时分别小于、等于、大于 0
	 */
	public static int compareVersions(String a, String b) {
		String[] aParts = a.split("\\.");
		String[] bParts = b.split("\\.");
		int aPart = 0, bPart = 0;
		// The loop stops at the first unequal segment: "1.2" against "1.10" compares 1 with 1,
		// then 2 with 10, and returns −8, while "1.0" against "1" returns 0. A non-numeric segment
		// throws NumberFormatException.
		for (int i = 0; aPart == bPart && i < Math.max(aParts.length, bParts.length); i++) {
			aPart = i < aParts.length ? Integer.parseInt(aParts[i]) : 0;
			bPart = i < bParts.length ? Integer.parseInt(bParts[i]) : 0;
		}
		return aPart - bPart;
	}
}
