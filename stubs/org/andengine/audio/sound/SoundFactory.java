// Stand-in for AndEngine GLES2 org.andengine.audio.sound.SoundFactory: makes silent sounds for assets that exist.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/**
 * Makes sounds from files in the assets, under a global base path.
 */
public class SoundFactory {

	private static String assetBasePath = "";

	/**
	 * @param path empty or ending with '/'
	 */
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	/**
	 * @throws IOException when base path + name is not in the assets
	 */
	public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetPath) throws IOException {
		String path = assetBasePath + assetPath;
		context.getAssets().open(path).close();
		return new Sound(path);
	}
}
