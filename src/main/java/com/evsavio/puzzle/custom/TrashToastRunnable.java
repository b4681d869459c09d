/*
 * Shows the trash instructions string as a long toast, through the activity of the trash
 * listener's scene. Being a Runnable, it can be posted to the UI thread, where toasts are shown.
 */
package com.evsavio.puzzle.custom;

import android.widget.Toast;

import com.evsavio.puzzle.jigsaw.game.free.R;

class TrashToastRunnable implements Runnable {

	final TrashButtonListener trashListener;

	TrashToastRunnable(TrashButtonListener listener) {
		trashListener = listener;
	}

	@Override
	public void run() {
		String message = trashListener.scene.activity
				.getResources().getString(R.string.trash_instructions);
		Toast.makeText(trashListener.scene.activity, message,
				Toast.LENGTH_LONG).show();

	}

}
