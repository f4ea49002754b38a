/* Stand-in for the YouTube player API (the YouTube app on the device, not rebuilt here): it builds the intent that
 * asks the YouTube app to play a video. */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

	public static Intent createVideoIntent(Activity activity, String key, String videoId, int startMillis, boolean autoplay, boolean lightbox) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
				.setPackage("com.google.android.youtube")
				.putExtra("developer_key", key)
				.putExtra("start_time_millis", startMillis)
				.putExtra("autoplay", autoplay)
				.putExtra("lightbox_mode", lightbox);
	}
}
