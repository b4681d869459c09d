/*
 * Builds a tiled texture region from one of three asset variants chosen by screen width, in its
 * own atlas sized to that variant, and loads it on construction.
 */
package com.evsavio.kidsgames;

import android.graphics.Point;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Tiled version of SingleAtlasRegion, cut into columns by rows tiles. It always uses plain bilinear
 * filtering.
 */
public class TiledAtlasRegion {

	public BitmapTextureAtlas atlas;
	public TiledTextureRegion region;

	public TiledAtlasRegion(KidsGamesActivity activity,
			String assetLarge, int widthLarge, int heightLarge,
			String assetDefault, int widthDefault, int heightDefault,
			String assetSmall, int widthSmall, int heightSmall, int columns, int rows) {

		String assetPath;
		int width;
		int height;

		Point size = activity.getScreenSize();
		// Same choice as SingleAtlasRegion: a tablet wider than 800 takes default, any other
		// screen wider than 480 takes large, and the rest take small.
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
			atlas = new BitmapTextureAtlas(textureManager, width, height, TextureOptions.BILINEAR);
			// The asset is placed at the atlas origin and split into columns by rows tiles, so 4
			// by 2 gives 8 frames.
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, assetPath, 0,
							0, columns, rows);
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
