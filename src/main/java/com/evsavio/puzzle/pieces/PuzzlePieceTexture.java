/*
 * Holds one piece's layout and textures. loadPiece gives the piece its own atlas, the size of its
 * expanded rect, filled through a PieceBitmapSource that wraps an empty source of that size and
 * refers back to this object. setEdgeRegions cuts strips of the whole puzzle region around the
 * right and bottom edges. unload frees only the piece atlas, because the edge regions are copies
 * of the puzzle region on its texture.
 */
package com.evsavio.puzzle.pieces;

import android.util.Log;

import com.evsavio.puzzle.MainActivity;
import com.evsavio.puzzle.PuzzleLevel;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class PuzzlePieceTexture {
	private BitmapTextureAtlas atlas;
	private static boolean DEBUG_LOG = false;
	PieceLayout layout;
	PuzzleLevel puzzle;
	int row;
	int column;
	private TextureRegion pieceRegion;
	TextureRegion bottomEdgeRegion;
	TextureRegion rightEdgeRegion;
	MainActivity activity;

	PuzzlePieceTexture(MainActivity context, PuzzleLevel puzzle, int row,
			int column) {
		this.activity = context;
		this.puzzle = puzzle;
		this.row = row;
		this.column = column;
		layout = new PieceLayout(this.puzzle, this.row, this.column);
	}

	public void loadPiece() {
		if (DEBUG_LOG) {
			Log.d("[GAME-PUZ-PuzzlePieceTexture]", "loadPuzzlePiece()");
		}

		// The expanded size is truncated to whole pixels. For the inner cell of 100 with margins
		// of 25, the atlas is 150 wide.
		int width = (int) this.layout.getExpandedRect().width();
		int height = (int) this.layout.getExpandedRect().height();
		atlas = new BitmapTextureAtlas(activity.getTextureManager(), width,
				height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		PieceBitmapSource source = new PieceBitmapSource(this, new EmptyBitmapTextureAtlasSource(width, height));
		pieceRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(atlas, source, 0, 0);
		atlas.load();
	}

	public void setEdgeRegions(TextureRegion puzzleRegion) {
		if (!layout.isRightColumn) {
			// Positions are the layout's whole-image coordinates, used as texture positions. A
			// cell from 100 to 200 with margin 25 gets a right strip from 175 to 225, the full
			// cell height tall. Border sides get no strip, and their region stays null.
			rightEdgeRegion = puzzleRegion.deepCopy();
			float left = this.layout.getShrunkRect().right;
			float top = this.layout.getPieceRect().top;
			float width = this.layout.getHorizontalMargin() * 2;
			float height = this.layout.getPieceRect().height();
			this.rightEdgeRegion.setTextureSize(width, height);
			this.rightEdgeRegion.setTexturePosition(left, top);
		}
		if (!layout.isBottomRow) {
			bottomEdgeRegion = puzzleRegion.deepCopy();
			float left = this.layout.getPieceRect().left;
			float top = this.layout.getShrunkRect().bottom;
			float width = this.layout.getPieceRect().width();
			float height = this.layout.getVerticalMargin() * 2;
			bottomEdgeRegion.setTextureSize(width, height);
			bottomEdgeRegion.setTexturePosition(left, top);
		}
	}

	public void unload() {
		if (atlas != null) {
			atlas.unload();
		}
		atlas = null;
	}

	public PieceLayout getLayout() {
		return layout;
	}

	public TextureRegion getPieceRegion() {
		return pieceRegion;
	}

	public TextureRegion getRightEdgeRegion() {
		return rightEdgeRegion;
	}

	public TextureRegion getBottomEdgeRegion() {
		return bottomEdgeRegion;
	}
}
