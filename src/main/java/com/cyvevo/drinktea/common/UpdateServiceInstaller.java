/*
 * Runs on the main thread once a download has ended. A null file shows a failure toast; otherwise
 * the system installer is opened on the file. In both cases the service is stopped afterwards.
 */
package com.cyvevo.drinktea.common;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.Toast;

import java.io.File;

class UpdateServiceInstaller implements Runnable {

	final UpdateService service;
	final File apk;

	UpdateServiceInstaller(UpdateService service, File apk) {
		this.service = service;
		this.apk = apk;
	}

	public void run() {
		if (apk == null) {
			Toast.makeText(service, "下载失败，请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			// Needed because the activity is started from a Service, not from an Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// support-v4 r7 has no FileProvider: allow the file:// uri on API 24+
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			service.startActivity(intent);
		}
		service.stopSelf();
	}
}
