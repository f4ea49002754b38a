/* Stand-in for the rate prompt library: a small replacement that counts the launches in preferences and, once
 * they and the initial delay are reached, shows the app's dialog with its own button actions. */
package com.rating.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

public class RatePrompt {
	private final Activity activity;
	private final SharedPreferences prefs;
	private AlertDialog.Builder dialog;
	private long initialDelay;
	private int launchesBeforePrompt;

	public RatePrompt(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
	}

	public RatePrompt setCustomDialog(AlertDialog.Builder dialog) {
		this.dialog = dialog;
		return this;
	}

	public RatePrompt setInitialDelay(long millis) {
		initialDelay = millis;
		return this;
	}

	public RatePrompt setLaunchesBeforePrompt(int launches) {
		launchesBeforePrompt = launches;
		return this;
	}

	public void start() {	// COUNT THIS LAUNCH, THEN ASK WHEN IT IS TIME.
		if (prefs.getBoolean("done", false))
			return;
		long now = System.currentTimeMillis();
		long first = prefs.getLong("first", now);
		int launches = prefs.getInt("launches", 0) + 1;
		prefs.edit().putLong("first", first).putInt("launches", launches).commit();
		if (launches < launchesBeforePrompt || now - first < initialDelay)
			return;
		AlertDialog shown = dialog.show();
		bind(shown, AlertDialog.BUTTON_POSITIVE);
		bind(shown, AlertDialog.BUTTON_NEUTRAL);
		bind(shown, AlertDialog.BUTTON_NEGATIVE);
	}

	// Positive opens the store page and negative never asks again; neutral asks again, the count started over.
	private void bind(final AlertDialog shown, final int which) {
		shown.getButton(which).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (which == AlertDialog.BUTTON_NEUTRAL)
					prefs.edit().putInt("launches", 0).putLong("first", System.currentTimeMillis()).commit();
				else
					prefs.edit().putBoolean("done", true).commit();
				if (which == AlertDialog.BUTTON_POSITIVE)
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
				shown.dismiss();
			}
		});
	}
}
