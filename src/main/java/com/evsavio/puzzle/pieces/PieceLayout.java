/*
 * Computes, in whole-image coordinates, the rectangles one piece needs. These are its cell; the
 * cell grown by a margin on each side that has a neighbour, to make room for knobs; the cell
 * shrunk by the same margins; the tab areas straddling each inner edge; and the leftover corner
 * areas. Everything is derived once in the constructor, and each step reads the results of the
 * earlier ones. The edge codes in bounds are written later through the setters.
 */
package com.evsavio.puzzle.pieces;

import android.graphics.Rect;
import android.graphics.RectF;

import com.evsavio.puzzle.PuzzleLevel;

public class PieceLayout {
	final PuzzleLevel puzzle;
	final int row;
	final int column;
	final int index;
	final boolean isTopRow;
	final boolean isBottomRow;
	final boolean isLeftColumn;
	final boolean isRightColumn;

	private final float pieceWidth;
	private final float pieceHeight;
	/**
	 * The fraction of the cell's width or height used as a tab's length along its edge.
	 */
	private float tabRatio = 0.5f;
	private float horizontalMargin;
	private float verticalMargin;
	private float gridWidth;
	private float gridHeight;

	private RectF pieceRect;
	private RectF expandedRect;
	private RectF contentRect;
	private Rect bounds = new Rect();

	private RectF leftTab;
	private RectF topTab;
	private RectF rightTab;
	private RectF bottomTab;

	private RectF topRightCorner;
	private RectF bottomRightCorner;
	private RectF topLeftCorner;
	private RectF bottomLeftCorner;

	public PieceLayout(PuzzleLevel puzzle, final int row, final int column) {
		this.puzzle = puzzle;
		this.row = row;
		this.column = column;
		// Row-major index, the same order in which PieceGrid fills its list.
		this.index = this.column + this.row * puzzle.getColumns();
		isTopRow = row == 0;
		isBottomRow = row == puzzle.getRows() - 1;
		isLeftColumn = column == 0;
		isRightColumn = column == puzzle.getColumns() - 1;

		pieceWidth = puzzle.getTileWidth();
		pieceHeight = puzzle.getTileHeight();

		computeMargins();
		computePieceRect();
		computeExpandedRect();
		computeShrunkRect();
		computeTabs();
		computeCorners();
	}

	private void computeMargins() {
		// The tab length is rounded so the leftover is even and the margin is a whole number. A
		// width of 101 gives floor(50.5) = 50; 101 - 50 = 51 is odd, so the length becomes 51 and
		// the margin (101 - 51) / 2 = 25.
		gridHeight = (float) Math.floor(pieceHeight * tabRatio);
		if ((pieceHeight - gridHeight) % 2 != 0) {
			gridHeight += 1;
		}
		gridWidth = (float) Math.floor(pieceWidth * tabRatio);
		if ((pieceWidth - gridWidth) % 2 != 0) {
			gridWidth += 1;
		}
		horizontalMargin = (pieceWidth - gridWidth) / 2;
		verticalMargin = (pieceHeight - gridHeight) / 2;
	}

	private void computePieceRect() {
		float left = this.column * pieceWidth;
		float top = this.row * pieceHeight;
		float right = left + pieceWidth;
		float bottom = top + pieceHeight;
		pieceRect = new RectF(left, top, right, bottom);
	}

	private void computeExpandedRect() {
		expandedRect = new RectF();
		expandedRect.set(pieceRect);
		// Border sides get no margin, so an edge piece grows only inward. For example, an inner
		// cell spanning x 100 to 200 with margin 25 expands to 75 to 225.
		if (!isLeftColumn) {
			expandedRect.left -= horizontalMargin;
		}
		if (!isRightColumn) {
			expandedRect.right += horizontalMargin;
		}
		if (!isTopRow) {
			expandedRect.top -= verticalMargin;
		}
		if (!isBottomRow) {
			expandedRect.bottom += verticalMargin;
		}
	}

	private void computeShrunkRect() {
		contentRect = new RectF();
		contentRect.set(pieceRect);
		// Shrinks on the same sides instead; the inner cell above keeps x 125 to 175.
		if (!isLeftColumn) {
			contentRect.left += horizontalMargin;
		}
		if (!isRightColumn) {
			contentRect.right -= horizontalMargin;
		}
		if (!isTopRow) {
			contentRect.top += verticalMargin;
		}
		if (!isBottomRow) {
			contentRect.bottom -= verticalMargin;
		}
	}

	private void computeTabs() {
		if (!isLeftColumn) {
			// Each tab is two margins across, centred on its edge (for the inner cell, x 75 to 125
			// on the left and 175 to 225 on the right). It runs one tab length along the edge,
			// starting one margin in.
			this.leftTab = new RectF(expandedRect.left, pieceRect.top
					+ verticalMargin, expandedRect.left + 2 * horizontalMargin,
					pieceRect.top + verticalMargin + gridHeight);
		}
		if (!isTopRow) {
			this.topTab = new RectF(pieceRect.left + horizontalMargin,
					expandedRect.top, pieceRect.left + horizontalMargin
							+ gridWidth, expandedRect.top + 2 * verticalMargin);
		}
		if (!isRightColumn) {
			this.rightTab = new RectF(contentRect.right, pieceRect.top
					+ verticalMargin, contentRect.right + 2 * horizontalMargin,
					pieceRect.top + verticalMargin + gridHeight);
		}
		if (!isBottomRow) {
			this.bottomTab = new RectF(pieceRect.left + horizontalMargin,
					contentRect.bottom, pieceRect.left + horizontalMargin
							+ gridWidth, contentRect.bottom + 2 * verticalMargin);
		}
	}

	private void computeCorners() {
		// A corner exists unless both of its sides are borders. On a border side the content rect
		// reaches the cell edge, so the tab on the other side, which then exists, bounds the
		// corner instead. For example, a right-column piece below the top row ends its top-right
		// corner at the top tab's right edge.
		if (!isTopRow || !isRightColumn) {
			float left = contentRect.right;
			if(isRightColumn) {
				left = this.topTab.right;
			}
			float bottom = contentRect.top;
			if(isTopRow) {
				bottom = this.rightTab.top;
			}
			topRightCorner = new RectF(left, pieceRect.top, pieceRect.right,
					bottom);
		}
		if (!isBottomRow || !isRightColumn) {
			float left = contentRect.right;
			if(isRightColumn) {
				left = this.bottomTab.right;
			}
			float top = contentRect.bottom;
			if(isBottomRow) {
				top = this.rightTab.bottom;
			}
			bottomRightCorner = new RectF(left, top,
					pieceRect.right, pieceRect.bottom);
		}
		if (!isTopRow || !isLeftColumn) {
			float bottom = contentRect.top;
			if(isTopRow) {
				bottom = this.leftTab.top;
			}
			float right = contentRect.left;
			if(isLeftColumn) {
				right = this.topTab.left;
			}
			topLeftCorner = new RectF(pieceRect.left, pieceRect.top, right,
					bottom);
		}
		if (!isBottomRow || !isLeftColumn) {
			float top = contentRect.bottom;
			if(isBottomRow) {
				top = this.leftTab.bottom;
			}
			float right = contentRect.left;
			if(isLeftColumn) {
				right = this.bottomTab.left;
			}
			bottomLeftCorner = new RectF(pieceRect.left, top, right,
					pieceRect.bottom);
		}
	}

	/**
	 * Returns the live rectangle, as the corner getters do (null where a corner doesn't exist).
	 * getExpandedRect and getShrunkRect return copies instead.
	 */
	public RectF getPieceRect() {
		return pieceRect;
	}

	/**
	 * Moves a whole-image rectangle into the piece texture's space, whose origin is the expanded
	 * rect's top-left.
	 */
	public RectF toExpandedLocal(RectF globalRect) {
		RectF localRect = new RectF(globalRect);
		localRect.offset(-this.expandedRect.left, -this.expandedRect.top);
		return localRect;
	}

	public void setBoundsLeft(int left) {
		bounds.left = left;
	}

	public RectF getExpandedRect() {
		return new RectF(expandedRect);
	}

	public void setBoundsTop(int top) {
		bounds.top = top;
	}

	public RectF getShrunkRect() {
		return new RectF(contentRect);
	}

	public void setBoundsRight(int right) {
		bounds.right = right;
	}

	/**
	 * For the inner cell above, the content left becomes 125 - 75 = 50, twice the margin. For a
	 * left-column piece it is 0.
	 */
	public RectF getLocalShrunkRect() {
		RectF localShrunkRect = new RectF(contentRect);
		localShrunkRect.offset(-expandedRect.left, -expandedRect.top);
		return localShrunkRect;
	}

	public void setBoundsBottom(int bottom) {
		bounds.bottom = bottom;
	}

	public RectF getTopRightCorner() {
		return topRightCorner;
	}

	public RectF getBottomRightCorner() {
		return bottomRightCorner;
	}

	public RectF getTopLeftCorner() {
		return topLeftCorner;
	}

	public RectF getBottomLeftCorner() {
		return bottomLeftCorner;
	}

	public float getVerticalMargin() {
		return verticalMargin;
	}

	public float getHorizontalMargin() {
		return horizontalMargin;
	}

	/**
	 * Edge codes set by PieceGrid (0 on border sides). Even means a knob out, odd a hole.
	 */
	public Rect getBounds() {
		return bounds;
	}

	/**
	 * The tabs are null on sides without a neighbour.
	 */
	public RectF[] getTabs() {
		return new RectF[] { leftTab, topTab, rightTab, bottomTab };
	}
}
