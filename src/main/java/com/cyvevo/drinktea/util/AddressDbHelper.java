/*
 * Makes sure an address database file exists on external storage. The constructor copies the
 * bundled address.db3 asset into the addressdb directory only when the file is not already there.
 * On an IOException during the copy the partial file is deleted, so the next construction tries
 * the copy again.
 */
package com.cyvevo.drinktea.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AddressDbHelper {
	private Context context;
	String dbDirectory = Environment.getExternalStorageDirectory() + "/addressdb";

	public AddressDbHelper(Context context) {
		this.context = context;
		if (!databaseExists()) {
			copyDatabase();
		}
	}

	private void copyDatabase() {
		InputStream inputStream= null;
		FileOutputStream os = null;
		try {
			inputStream = context.getResources().getAssets().open("address.db3");
			File dbdir = new File(dbDirectory);
			if (!dbdir.exists()) {
				dbdir.mkdirs();
			}

			os = new FileOutputStream(dbDirectory + "/address.db3");
			byte[] buffer = new byte[512];
			int count = 0;
			// Copies in chunks of up to 512 bytes until read reports the end of the stream.
			while ((count = inputStream.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
			os.flush();
			os.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			new File(dbDirectory + "/address.db3").delete();
		} finally {
			try {
				if (os != null) os.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private boolean databaseExists() {
		File database = new File(dbDirectory + "/address.db3");
		return database.exists();
	}

}
