package com.evsavio.puzzle.custom;

import android.content.Intent;
import android.provider.MediaStore;

import com.evsavio.kidsgames.LockedLevel;

/**
 * Gallery tile: picks an image from the gallery. The picked image opens the puzzle creation scene.
 */
public class GalleryPickListener implements LockedLevel.OpenListener {

	public static final int REQUEST_CODE = 7101;

	final CustomPuzzlesScene scene;

	public GalleryPickListener(CustomPuzzlesScene scene) {
		this.scene = scene;
	}

	@Override
	public void onOpen(LockedLevel level) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		scene.activity.runOnUiThread(new PickImageRunnable(scene.activity,
				intent, REQUEST_CODE));
	}
}
