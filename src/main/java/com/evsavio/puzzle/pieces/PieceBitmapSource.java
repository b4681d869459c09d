package com.evsavio.puzzle.pieces;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.evsavio.puzzle.PuzzleLevel;

import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;

/**
 * Draws one shaped piece into a blank bitmap the size of its expanded rect: the part of the puzzle
 * image under the content rect, the corners and the tabs that stick out. A tab that is a hole stays
 * transparent, because the neighbour's knob fills it.
 */
public class PieceBitmapSource extends BaseBitmapTextureAtlasSourceDecorator {

	private final PuzzlePieceTexture piece;
	private final EmptyBitmapTextureAtlasSource empty;

	public PieceBitmapSource(PuzzlePieceTexture piece, EmptyBitmapTextureAtlasSource empty) {
		super(empty);
		this.piece = piece;
		this.empty = empty;
	}

	@Override
	public PieceBitmapSource deepCopy() {
		return new PieceBitmapSource(piece, empty.deepCopy());
	}

	@Override
	protected void onDecorateBitmap(Canvas canvas) throws Exception {
		PieceLayout layout = piece.getLayout();
		ArrayList<RectF> parts = new ArrayList<RectF>();
		parts.add(layout.getShrunkRect());
		parts.add(layout.getTopLeftCorner());
		parts.add(layout.getTopRightCorner());
		parts.add(layout.getBottomLeftCorner());
		parts.add(layout.getBottomRightCorner());
		// Tabs in the order left, top, right, bottom, like the edge codes.
		Rect bounds = layout.getBounds();
		int[] codes = { bounds.left, bounds.top, bounds.right, bounds.bottom };
		RectF[] tabs = layout.getTabs();
		for (int i = 0; i < tabs.length; i++) {
			if (codes[i] % 2 == 0) {
				parts.add(tabs[i]);
			}
		}

		// Only the expanded rect of the image is decoded, so its pixels are already in the
		// piece's local space.
		Rect area = new Rect();
		layout.getExpandedRect().round(area);
		Bitmap image;
		try (InputStream in = openImage(piece.puzzle)) {
			image = BitmapRegionDecoder.newInstance(in, false).decodeRegion(area, null);
		}
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		Rect src = new Rect();
		for (RectF part : parts) {
			if (part == null) {
				continue;
			}
			RectF dst = layout.toExpandedLocal(part);
			dst.round(src);
			canvas.drawBitmap(image, src, dst, paint);
		}
		image.recycle();
	}

	/**
	 * Built-in images are assets under the graphics path, as in PuzzleLevel.loadTextures; custom
	 * ones are Uris.
	 */
	private InputStream openImage(PuzzleLevel puzzle) throws Exception {
		if (puzzle.isFromAsset()) {
			return piece.activity.getAssets().open(piece.activity.getGraphicsPath() + puzzle.getAssetPath());
		}
		return piece.activity.getContentResolver().openInputStream(
				Uri.parse(puzzle.getAssetPath()));
	}
}
