package com.evsavio.kidsgames;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * When the system bars come back (low profile cleared), dims them again after a short delay.
 */
public class VisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	private static final long REDIM_DELAY_MS = 2000;

	final Activity activity;
	private final Handler handler;

	public VisibilityListener(KidsGamesActivity activity) {
		this.activity = activity;
		this.handler = activity.getHandler();
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
			handler.postDelayed(new ActivityHolder(this), REDIM_DELAY_MS);
		}
	}
}
