/*
 * Looks up the package's launch intent, loads the class it names, drives that activity through
 * Robolectric's setup, then prints the class name and the URL last loaded into the main web view.
 * Nothing is asserted, so the run only fails if a step throws.
 */
package com.pelrorex.cheerleader.training1514478890;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* The start of the app (not a test): its host here, Robolectric, creates the activity of the manifest's launcher
 * entry and runs it to resumed. Run it with: mvn -q test -Dtest=LaunchApp */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// This is null when the manifest has no launcher entry, and then the next line throws
		// NullPointerException.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher entry names a class that is not an
		// Activity.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		WebView page = activity.findViewById(R.id.fbwebView);
		System.out.println("Started " + main.getName() + "; main page: " + shadowOf(page).getLastLoadedUrl());
	}
}
