/*
 * Loads one image asset into its own texture atlas, choosing among three size variants by screen
 * width, and loads the atlas as soon as it is built.
 */
package com.evsavio.kidsgames;

import android.graphics.Point;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

public class SingleAtlasRegion {

	public BitmapTextureAtlas atlas;
	public TextureRegion region;

	public SingleAtlasRegion(KidsGamesActivity activity,
			String assetLarge, int widthLarge, int heightLarge,
			String assetDefault, int widthDefault, int heightDefault,
			String assetSmall, int widthSmall, int heightSmall) {
		// Defaults to bilinear filtering with premultiplied alpha.
		this(activity, assetLarge, widthLarge, heightLarge,
				assetDefault, widthDefault, heightDefault,
				assetSmall, widthSmall, heightSmall,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}

	public SingleAtlasRegion(KidsGamesActivity activity,
			String assetLarge, int widthLarge, int heightLarge,
			String assetDefault, int widthDefault, int heightDefault,
			String assetSmall, int widthSmall, int heightSmall, TextureOptions options) {

		String assetPath;
		int width;
		int height;

		Point size = activity.getScreenSize();
		// A tablet wider than 800 pixels takes the default variant, any other screen wider than
		// 480 takes the large one, and the rest take the small one. A 1280-wide screen gives
		// default on a tablet and large otherwise; a 480-wide screen gives small.
		if (size.x > 800 && activity.isTablet()) {
			height = heightDefault;
			width = widthDefault;
			assetPath = assetDefault;
		} else if (size.x > 480) {
			height = heightLarge;
			width = widthLarge;
			assetPath = assetLarge;
		} else {
			height = heightSmall;
			width = widthSmall;
			assetPath = assetSmall;
		}
		
		if (atlas == null) {
			TextureManager textureManager = activity.getTextureManager();
			atlas = new BitmapTextureAtlas(textureManager, width, height, options);
			// The region covers the asset from the atlas origin, and the atlas is sized to the
			// chosen variant.
			region = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(atlas, activity, assetPath, 0,
							0);
		}
		load();
	}

	public void load() {
		if (atlas != null)
			atlas.load();
	}

	public void unload() {
		if (atlas != null)
			atlas.unload();
	}
}
