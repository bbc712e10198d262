/*
 * Downloads the package on a background thread into update.apk in the app's external files folder,
 * or in the cache folder when external storage is unavailable. It then posts an
 * UpdateServiceInstaller to the main thread; a null file tells the installer that the download
 * failed.
 */
package com.cyvevo.drinktea.common;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UpdateServiceDownloader implements Runnable {

	final UpdateService service;
	final String url;

	UpdateServiceDownloader(UpdateService service, String url) {
		this.service = service;
		this.url = url;
	}

	public void run() {
		File apk = null;
		try {
			File dir = service.getExternalFilesDir(null);
			if (dir == null) {
				dir = service.getCacheDir();
			}
			apk = new File(dir, "update.apk");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[4096];
			int count;
			// Copies in 4096-byte chunks until read returns −1 at the end of the stream.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			apk = null;
		}
		new Handler(Looper.getMainLooper()).post(new UpdateServiceInstaller(service, apk));
	}
}
