/*
 * Builds, for every piece in the puzzle's tile manager, a piece sprite, a black shadow sprite on
 * the same region, and hidden right and bottom edge sprites where the piece has those regions. The
 * four sprite lists stay index-aligned with the pieces, holding null for missing edges, and each
 * getter returns null for an index out of range. Piece regions are read here, so loadPiece must
 * already have run. Edge sprites are created only for pieces whose setEdgeRegions has already run.
 */
package com.evsavio.puzzle.pieces;

import com.evsavio.puzzle.MainActivity;
import com.evsavio.puzzle.PuzzleLevel;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class PieceSprites {
	private final MainActivity activity;
	private final PuzzleLevel puzzle;
	private final ArrayList<PuzzlePieceTexture> pieces;
	private final ArrayList<Sprite> pieceSprites;
	private final ArrayList<Sprite> shadowSprites;
	private final ArrayList<Sprite> rightEdgeSprites;
	private final ArrayList<Sprite> bottomEdgeSprites;

	public PieceSprites(MainActivity context, PuzzleLevel puzzle) {
		this.activity = context;
		this.puzzle = puzzle;
		this.pieces = puzzle.getTileManager().getPieces();
		this.pieceSprites = new ArrayList<Sprite>();
		this.shadowSprites = new ArrayList<Sprite>();
		this.rightEdgeSprites = new ArrayList<Sprite>();
		this.bottomEdgeSprites = new ArrayList<Sprite>();

		for (int i = 0; i < pieces.size(); i++) {
			PuzzlePieceTexture piece = pieces.get(i);
			PieceLayout layout = piece.getLayout();
			// Half the local content left equals the left margin of an inner piece (2m / 2 = m),
			// so shifting by -m puts the piece's own cell at the parent origin. A left-column
			// piece gets 0, and y works the same way.
			float x = -1
					* piece.getLayout().getLocalShrunkRect().left / 2;
			float y = -1
					* piece.getLayout().getLocalShrunkRect().top / 2;
			Sprite sprite = new Sprite(x, y, piece.getPieceRegion(),
					this.activity.getVertexBufferObjectManager());
			pieceSprites.add(sprite);

			Sprite shadow = new Sprite(x, y, piece.getPieceRegion(),
					this.activity.getVertexBufferObjectManager());
			shadow.setColor(Color.BLACK);
			shadowSprites.add(shadow);

			Sprite rightEdge = null;
			if (piece.getRightEdgeRegion() != null) {
				// Edge sprites are placed relative to the cell's top-left. The right strip starts
				// one margin before the right edge (x = width - m); the bottom strip starts at
				// height minus the vertical margin.
				x = piece.getLayout().getShrunkRect().right
						- piece.getLayout().getPieceRect().left;
				rightEdge = new Sprite(x, 0, piece.getRightEdgeRegion(),
						activity.getVertexBufferObjectManager());
				rightEdge.setVisible(false);
			}
			rightEdgeSprites.add(rightEdge);

			Sprite bottomEdge = null;
			if (piece.getBottomEdgeRegion() != null) {
				x = 0;
				y = layout.getPieceRect().height()
						- layout.getVerticalMargin();
				bottomEdge = new Sprite(x, y, piece.getBottomEdgeRegion(),
						activity.getVertexBufferObjectManager());
				bottomEdge.setVisible(false);
			}
			bottomEdgeSprites.add(bottomEdge);
		}
	}

	public Sprite getPieceSprite(int index) {
		if (index < 0 || index >= this.pieceSprites.size()) {
			return null;
		}
		return pieceSprites.get(index);
	}

	public Sprite getShadowSprite(int index) {
		if (index < 0 || index >= this.shadowSprites.size()) {
			return null;
		}
		return shadowSprites.get(index);
	}

	public Sprite getRightEdgeSprite(int index) {
		if (index < 0 || index >= this.rightEdgeSprites.size()) {
			return null;
		}
		return rightEdgeSprites.get(index);
	}

	public Sprite getBottomEdgeSprite(int index) {
		if (index < 0 || index >= this.bottomEdgeSprites.size()) {
			return null;
		}
		return bottomEdgeSprites.get(index);
	}

	public PieceLayout getLayout(int index) {
		if (index < 0 || index >= this.pieces.size()) {
			return null;
		}
		return pieces.get(index).getLayout();
	}
}
