package com.evsavio.puzzle.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.evsavio.kidsgames.LockedLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera tile: captures a photo. The photo opens the puzzle creation scene.
 */
public class CameraPickListener implements LockedLevel.OpenListener {
	private static final String LOG_TAG = CameraPickListener.class
			.getSimpleName();

	public static final int REQUEST_CODE = 7102;

	final CustomPuzzlesScene scene;

	public CameraPickListener(CustomPuzzlesScene scene) {
		this.scene = scene;
	}

	@Override
	public void onOpen(LockedLevel level) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		scene.activity.runOnUiThread(new PickImageRunnable(scene.activity,
				intent, REQUEST_CODE));
	}

	/**
	 * The image a pick, import or capture result points to. Without EXTRA_OUTPUT the camera
	 * returns its photo as a Bitmap in the extra "data", so that photo is first saved to an app
	 * file. Returns null if it cannot be saved.
	 */
	public static Uri getResultUri(Context context, int requestCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return data.getData();
		}
		Bitmap photo = data.getParcelableExtra("data");
		File file = new File(context.getFilesDir(), "camera_photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.e(LOG_TAG, "camera photo not saved", e);
			return null;
		}
		return Uri.fromFile(file);
	}
}
