package com.evsavio.kidsgames.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

/**
 * An image behind a content Uri (a picked or captured photo), downsampled by a power of two so
 * that both sides fit a texture. The reported size is the size of the loaded bitmap.
 */
public class TextureSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

	private static String logTag = "[COLD-KID-TextureSource]";

	private static final int MAX_TEXTURE_SIZE = 2048;

	private final Context context;
	private final Uri uri;
	private final int sampleSize;

	private TextureSource(Context context, Uri uri, int sampleSize, int width, int height) {
		super(0, 0, width, height);
		this.context = context;
		this.uri = uri;
		this.sampleSize = sampleSize;
	}

	/**
	 * Reads only the image bounds: once at full size to choose the sample size, once more to
	 * learn the size the decoder gives at that sample size. An unreadable Uri gives 0 x 0.
	 */
	public static TextureSource fromUri(Context context, Uri uri) {
		BitmapFactory.Options options = decodeBounds(context, uri, 1);
		int sampleSize = 1;
		while (options.outWidth / sampleSize > MAX_TEXTURE_SIZE || options.outHeight / sampleSize > MAX_TEXTURE_SIZE) {
			sampleSize *= 2;
		}
		if (sampleSize > 1) {
			options = decodeBounds(context, uri, sampleSize);
		}
		return new TextureSource(context, uri, sampleSize, Math.max(options.outWidth, 0),
				Math.max(options.outHeight, 0));
	}

	private static BitmapFactory.Options decodeBounds(Context context, Uri uri, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inSampleSize = sampleSize;
		decode(context, uri, options);
		return options;
	}

	private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(logTag, "cannot read " + uri, e);
			return null;
		}
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		options.inSampleSize = sampleSize;
		return decode(context, uri, options);
	}

	@Override
	public TextureSource deepCopy() {
		return new TextureSource(context, uri, sampleSize, mTextureWidth, mTextureHeight);
	}
}
