package com.evsavio.kidsgames;

/**
 * The delayed step of VisibilityListener: runs ImmersiveModeRunnable on the UI thread.
 */
class ActivityHolder implements Runnable {

	final VisibilityListener listener;

	ActivityHolder(VisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.runOnUiThread(new ImmersiveModeRunnable(this));
	}
}
