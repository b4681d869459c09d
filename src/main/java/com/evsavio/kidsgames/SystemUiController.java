package com.evsavio.kidsgames;

import android.view.View;

/**
 * Keeps the system UI visibility listener of the content view, which the view cannot return.
 */
public class SystemUiController {

	private final View contentView;
	private VisibilityListener visibilityListener;

	public SystemUiController(View contentView) {
		this.contentView = contentView;
	}

	public VisibilityListener getVisibilityListener() {
		return visibilityListener;
	}

	public void setVisibilityListener(VisibilityListener listener) {
		visibilityListener = listener;
		contentView.setOnSystemUiVisibilityChangeListener(listener);
	}
}
