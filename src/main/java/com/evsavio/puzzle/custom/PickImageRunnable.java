package com.evsavio.puzzle.custom;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an image pick or capture for a result. It is a Runnable so it can run on the UI thread;
 * the result comes back through the activity's onActivityResult.
 */
class PickImageRunnable implements Runnable {

	final Activity activity;
	final Intent intent;
	final int requestCode;

	PickImageRunnable(Activity activity, Intent intent, int requestCode) {
		this.activity = activity;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		activity.startActivityForResult(intent, requestCode);
	}
}
