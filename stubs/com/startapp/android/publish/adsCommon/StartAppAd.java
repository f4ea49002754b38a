/* Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): an ad shows as a plain message, no real ad. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public class StartAppAd {
	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void showAd() {
		Toast.makeText(context, "StartApp ad", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Empty here, whereas the StartApp SDK's loadAd fetches an ad.
	 */
	public void loadAd() {
	}

	public void onResume() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
		Toast.makeText(activity, "StartApp splash ad", Toast.LENGTH_SHORT).show();
	}
}
