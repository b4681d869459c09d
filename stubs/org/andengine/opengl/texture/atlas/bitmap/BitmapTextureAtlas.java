// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas: the texture regions are cut from; no bitmaps are uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * An atlas whose regions the region factories size. Without GL, loading and unloading do nothing.
 */
public class BitmapTextureAtlas {

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
	}

	public void load() {
	}

	public void unload() {
	}
}
