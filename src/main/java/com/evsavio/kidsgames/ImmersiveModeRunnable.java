/*
 * When run, sets low-profile system UI on the content view of the held activity; that activity
 * must be a KidsGamesActivity, or the cast throws.
 */
package com.evsavio.kidsgames;

import android.view.View;

class ImmersiveModeRunnable implements Runnable {
	final ActivityHolder holder;

	ImmersiveModeRunnable(ActivityHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		((KidsGamesActivity) holder.listener.activity).contentView
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}
}
