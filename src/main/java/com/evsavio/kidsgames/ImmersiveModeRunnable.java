package com.evsavio.kidsgames;

/**
 * Sets a system UI visibility value on the activity's content view when run.
 */
class ImmersiveModeRunnable implements Runnable {
	final ActivityHolder holder;

	ImmersiveModeRunnable(ActivityHolder paramActivityHolder) {
		this.holder = paramActivityHolder;
	}

	@Override
	public void run() {
		((KidsGamesActivity) holder.listener.activity).contentView
				.setSystemUiVisibility(1);
	}
}
