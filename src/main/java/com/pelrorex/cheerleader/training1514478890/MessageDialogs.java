/*
 * Shows a titled message whose OK button only closes it. It needs a context that can host a dialog
 * window, such as an activity.
 */
package com.pelrorex.cheerleader.training1514478890;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialogs {

	public static void showMessage(Context context, String title, String message) {	// A MESSAGE WITH AN OK BUTTON.
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(android.R.string.ok, null).show();
	}
}
