/*
 * Builds one PuzzlePieceTexture per grid cell in row-major order, gives each shared edge matching
 * codes, and only then loads each piece, so every piece has its edge codes before loadPiece runs.
 */
package com.evsavio.puzzle.pieces;

import com.evsavio.puzzle.MainActivity;
import com.evsavio.puzzle.PuzzleLevel;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class PieceGrid {
	private BitmapTextureAtlas atlas;
	ArrayList<PuzzlePieceTexture> pieces;
	private final MainActivity activity;
	private final PuzzleLevel puzzle;

	public PieceGrid(MainActivity context, PuzzleLevel puzzle) {
		this.activity = context;
		this.puzzle = puzzle;
	}

	public void createPieces() {
		int cols = puzzle.getColumns();
		int rows = puzzle.getRows();
		pieces = new ArrayList<PuzzlePieceTexture>();
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				pieces.add(new PuzzlePieceTexture(activity, puzzle, i, j));
			}
		}

		// Use puzzle size and separation layout to customize puzzle piece
		// shapes

		int[][] grid = puzzle.getPieceGrid();
		int[][] ans = puzzle.getCorrectGrid();
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// index + 1 is the right neighbour and index + cols the one below. This holds as
				// long as toIndex matches the row-major order in which the pieces were added.
				int index = puzzle.toIndex(i, j);
				int cur, neighbor;

				if (j != cols - 1) {

					// Right edges take their code from the piece grid and bottom edges from the
					// correct grid. The neighbour gets the paired code, n + 1 for even n and n - 1
					// for odd n (4 gives 5, 7 gives 6), so a knob always meets a hole.
					cur = grid[i][j];
					neighbor = cur + 1;
					if (cur % 2 != 0) {
						neighbor = cur - 1;
					}
					pieces.get(index).getLayout().setBoundsRight(cur);
					pieces.get(index + 1).getLayout().setBoundsLeft(neighbor);

				}
				if (i != rows - 1) {
					cur = ans[i][j];
					neighbor = cur + 1;
					if (cur % 2 != 0) {
						neighbor = cur - 1;
					}
					pieces.get(index).getLayout().setBoundsBottom(cur);
					pieces.get(index + cols).getLayout().setBoundsTop(neighbor);

				}
			}
		}
		for (PuzzlePieceTexture p : pieces) {
			p.loadPiece();
		}
	}

	/**
	 * pieces is created only by createPieces, which must run before this.
	 */
	public void release() {
		if (atlas != null) {
			atlas.unload();
		}
		atlas = null;
		for (PuzzlePieceTexture p : pieces) {
			p.unload();
		}
	}

	public ArrayList<PuzzlePieceTexture> getPieces() {
		return pieces;
	}
}
