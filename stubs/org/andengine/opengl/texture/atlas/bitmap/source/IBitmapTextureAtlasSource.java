// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource: a source of known size that can make its bitmap.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/**
 * A source whose pixels come from an Android bitmap, of the size it reports.
 */
public interface IBitmapTextureAtlasSource {

	int getTextureWidth();

	int getTextureHeight();

	IBitmapTextureAtlasSource deepCopy();

	Bitmap onLoadBitmap(Bitmap.Config config);
}
