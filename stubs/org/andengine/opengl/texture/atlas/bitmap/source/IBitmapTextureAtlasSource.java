// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource: a source that can make its bitmap.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

/**
 * A source whose pixels come from an Android bitmap.
 */
public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {

	@Override
	IBitmapTextureAtlasSource deepCopy();

	Bitmap onLoadBitmap(Bitmap.Config config);
}
