/*
 * Downloads a picture on a new background thread into a folder named after the app_name string
 * inside the device's shared Pictures directory. It then posts a toast back to the main thread
 * that shows either the saved path or the failing address.
 */
package com.pelrorex.cheerleader.training1514478890;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageSaver {
	Context context;

	public ImageSaver(Context context) {
		this.context = context;
	}

	public void saveImage(final String url) {	// DOWNLOAD THE PICTURE INTO THE PICTURES FOLDER OF THE DEVICE.
		// One thread per call, because network and file work may not run on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				try {
					URL address = new URL(url);
					File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							context.getString(R.string.app_name));
					folder.mkdirs();
					// The file name is the last segment of the URL path. A path ending in a slash
					// gives an empty name, so "picture" is used instead. A file of the same name
					// is overwritten.
					String name = new File(address.getPath()).getName();
					File file = new File(folder, name.length() > 0 ? name : "picture");
					try (InputStream in = address.openStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0; )
							out.write(buffer, 0, n);
					}
					message = "Picture saved: " + file.getPath();
				} catch (Exception e) {
					message = "The picture could not be saved: " + url;
				}
				final String text = message;
				// Toasts must be shown from the main looper, so the text is posted there from the
				// worker thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}
}
