/* Stand-in for the YouTube player library's activity (a player, not rebuilt here): it shows the id of the video
 * given as ytv://ID and fetches nothing. */
package com.keyes.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText("YouTube video " + getIntent().getData().getHost());
		setContentView(view);
	}
}
