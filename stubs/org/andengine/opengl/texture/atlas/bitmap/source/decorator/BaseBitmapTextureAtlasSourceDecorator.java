// Stand-in for AndEngine GLES2 org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator: draws on top of another source's bitmap.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

/**
 * Takes the size and the bitmap of the decorated source and lets a subclass draw over it.
 */
public abstract class BaseBitmapTextureAtlasSourceDecorator extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	private static final String TAG = "BitmapSourceDecorator";

	private final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;

	public BaseBitmapTextureAtlasSourceDecorator(IBitmapTextureAtlasSource source) {
		super(0, 0, source.getTextureWidth(), source.getTextureHeight());
		mBitmapTextureAtlasSource = source;
	}

	protected abstract void onDecorateBitmap(Canvas canvas) throws Exception;

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config config) {
		Bitmap bitmap = mBitmapTextureAtlasSource.onLoadBitmap(config);
		if (!bitmap.isMutable()) {
			bitmap = bitmap.copy(config, true);
		}
		try {
			onDecorateBitmap(new Canvas(bitmap));
		} catch (Exception e) {
			Log.e(TAG, "onDecorateBitmap failed", e);
		}
		return bitmap;
	}
}
