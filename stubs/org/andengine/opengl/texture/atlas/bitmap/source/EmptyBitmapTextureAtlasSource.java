// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource: a blank source of a given size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

/**
 * A blank (transparent) bitmap of the given size.
 */
public class EmptyBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	public EmptyBitmapTextureAtlasSource(int width, int height) {
		super(0, 0, width, height);
	}

	@Override
	public EmptyBitmapTextureAtlasSource deepCopy() {
		return new EmptyBitmapTextureAtlasSource(mTextureWidth, mTextureHeight);
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config config) {
		return Bitmap.createBitmap(mTextureWidth, mTextureHeight, config);
	}
}
