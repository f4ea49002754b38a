/* Stand-in for the StartApp ad SDK's banner (an ad service, not rebuilt here): a plain strip with a word, no real ad. */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

	public Banner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setPadding(0, 24, 0, 24);
		setMinWidth((int) (320 * getResources().getDisplayMetrics().density));
	}
}
