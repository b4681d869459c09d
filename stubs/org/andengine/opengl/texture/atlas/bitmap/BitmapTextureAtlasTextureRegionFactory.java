// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory: regions sized from the asset image's real pixel size; no pixels are copied.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Makes atlas regions from images in the assets (under a global base path) or from sources.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static final String TAG = "BitmapTextureAtlasTRF";

	private static String assetBasePath = "";

	/**
	 * @param path empty or ending with '/'
	 */
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static String getAssetBasePath() {
		return assetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath, int x, int y) {
		int[] size = readImageSize(context, assetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
			int x, int y, int columns, int rows) {
		int[] size = readImageSize(context, assetPath);
		return TiledTextureRegion.create(size[0], size[1], columns, rows);
	}

	public static TextureRegion createFromSource(BitmapTextureAtlas atlas, IBitmapTextureAtlasSource source, int x, int y) {
		return TextureRegionFactory.createFromSource(atlas, source, x, y);
	}

	/**
	 * Decodes only the bounds of base path + name. A missing or unreadable image is logged and
	 * gives 0 x 0.
	 */
	private static int[] readImageSize(Context context, String assetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(assetBasePath + assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			Log.e(TAG, "cannot read asset " + assetBasePath + assetPath, e);
			return new int[] { 0, 0 };
		}
		return new int[] { Math.max(options.outWidth, 0), Math.max(options.outHeight, 0) };
	}
}
