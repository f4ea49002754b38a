/*
 * Returns a random UUID that is made on the first call and kept under installId in the
 * package-named preferences, so every later call and launch gets the same value.
 */
package com.pelrorex.cheerleader.training1514478890;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstallIdHelper {

	public String getInstallId(Context context) {	// MADE ONCE PER INSTALLATION, KEPT IN THE PREFERENCES.
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String id = prefs.getString("installId", "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("installId", id).commit();
		}
		return id;
	}
}
