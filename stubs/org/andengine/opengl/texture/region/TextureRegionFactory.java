// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.region.TextureRegionFactory: regions sized from their source; no pixels are copied.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Makes regions of an atlas as large as the source reports.
 */
public class TextureRegionFactory {

	public static TextureRegion createFromSource(BitmapTextureAtlas atlas, IBitmapTextureAtlasSource source, int x, int y) {
		return new TextureRegion(source.getTextureWidth(), source.getTextureHeight());
	}

	public static TiledTextureRegion createTiledFromSource(BitmapTextureAtlas atlas, IBitmapTextureAtlasSource source,
			int x, int y, int columns, int rows) {
		return TiledTextureRegion.create(source.getTextureWidth(), source.getTextureHeight(), columns, rows);
	}
}
