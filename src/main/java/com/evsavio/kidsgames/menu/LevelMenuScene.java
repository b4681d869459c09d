package com.evsavio.kidsgames.menu;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.LevelList;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The level menu's thumbnails: one square texture per level, in level list order, one grid cell
 * wide. Each is the level image (from the assets, or a file for a "file://" path) with the
 * callback's drawing on top if there is a callback, painted on an Android canvas when its texture
 * loads.
 */
public class LevelMenuScene {
	private static final String LOG_TAG = "[COLD-KID-LevelMenuScene]";

	private final String graphicsPath;
	private final AssetManager assets;
	private final LevelMenuCallback callback;

	private final ArrayList<BitmapTextureAtlas> atlases = new ArrayList<BitmapTextureAtlas>();
	private final ArrayList<ITextureRegion> entries = new ArrayList<ITextureRegion>();

	public LevelMenuScene(int width, int height, int columns, LevelList levels, String graphicsPath, TextureManager textureManager,
			AssetManager assets, LevelMenuCallback callback) {
		this.graphicsPath = graphicsPath;
		this.assets = assets;
		this.callback = callback;

		final int size = width / columns;
		for (GameLevel level : levels) {
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(textureManager, size, size, TextureOptions.BILINEAR);
			atlases.add(atlas);
			entries.add(BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, new Thumbnail(level, size), 0, 0));
		}
	}

	/** @return level i's thumbnail, i in level list order */
	public ITextureRegion getEntry(int index) {
		return entries.get(index);
	}

	public void load() {
		for (BitmapTextureAtlas atlas : atlases) {
			atlas.load();
		}
	}

	public void unload() {
		for (BitmapTextureAtlas atlas : atlases) {
			atlas.unload();
		}
	}

	/** Paints the level image scaled to the square, then the callback's overlay. */
	private Bitmap paint(GameLevel level, int size, Bitmap.Config config) {
		Bitmap thumbnail = Bitmap.createBitmap(size, size, config);
		Canvas canvas = new Canvas(thumbnail);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		try (InputStream in = open(level.getIconPath())) {
			Bitmap image = BitmapFactory.decodeStream(in);
			if (image != null) {
				canvas.drawBitmap(image, null, new Rect(0, 0, size, size), paint);
				image.recycle();
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "no image for level " + level.getId(), e);
		}
		if (callback != null) {
			callback.draw(canvas, paint, level);
		}
		return thumbnail;
	}

	/** Opens a Uri string ("file://...", an image copied to app storage) as a file, else the asset graphicsPath + path. */
	private InputStream open(String path) throws IOException {
		if (path.contains("://")) {
			return new FileInputStream(Uri.parse(path).getPath());
		}
		return assets.open(graphicsPath + path);
	}

	/** The source of one level's thumbnail texture. */
	private class Thumbnail extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
		private final GameLevel level;

		Thumbnail(GameLevel level, int size) {
			super(0, 0, size, size);
			this.level = level;
		}

		@Override
		public Thumbnail deepCopy() {
			return new Thumbnail(level, mTextureWidth);
		}

		@Override
		public Bitmap onLoadBitmap(Bitmap.Config config) {
			return paint(level, mTextureWidth, config);
		}
	}
}
