package com.evsavio.puzzle.custom;

import android.content.Intent;

import com.evsavio.kidsgames.LockedLevel;

/**
 * Import tile: gets an image from any app that offers one (files, cloud storage). The image opens
 * the puzzle creation scene.
 */
public class ImportListener implements LockedLevel.OpenListener {

	public static final int REQUEST_CODE = 7103;

	final CustomPuzzlesScene scene;

	public ImportListener(CustomPuzzlesScene scene) {
		this.scene = scene;
	}

	@Override
	public void onOpen(LockedLevel level) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		scene.activity.runOnUiThread(new PickImageRunnable(scene.activity,
				intent, REQUEST_CODE));
	}
}
