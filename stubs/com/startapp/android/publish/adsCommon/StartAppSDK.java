/* Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it sets up nothing and shows no real ad. */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
		Log.d("StartAppSDK", "stand-in set up for app id " + appId);
	}
}
