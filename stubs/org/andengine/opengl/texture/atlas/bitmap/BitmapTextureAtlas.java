// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas: a sized texture loaded through its TextureManager; no bitmaps are uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * An atlas of a fixed size. Regions are cut from it by the region factories.
 */
public class BitmapTextureAtlas implements ITexture {

	private final TextureManager textureManager;
	private final int width;
	private final int height;

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void load() {
		textureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		textureManager.unloadTexture(this);
	}
}
