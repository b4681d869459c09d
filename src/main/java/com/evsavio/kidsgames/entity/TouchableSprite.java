package com.evsavio.kidsgames.entity;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An invisible touch rectangle that carries a puzzle piece's sprites and knows the cell (column,
 * row) where the piece belongs. It scales about its top-left corner.
 */
public class TouchableSprite extends Rectangle {

	private final int column;
	private final int row;
	private boolean inHolder = false;

	private Sprite rightEdge;
	private Sprite bottomEdge;

	public TouchableSprite(int column, int row, float x, float y, float width, float height, VertexBufferObjectManager vbo) {
		super(x, y, width, height, vbo);
		this.column = column;
		this.row = row;
		setScaleCenter(0, 0);
		// Only the children are drawn.
		setAlpha(0);
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public boolean isInHolder() {
		return inHolder;
	}

	public void setInHolder(boolean inHolder) {
		this.inHolder = inHolder;
	}

	/** Attaches the shadow; call it before the piece image so the shadow is drawn below. */
	public void setShadow(Sprite shadow) {
		attachChild(shadow);
	}

	/** Keeps and attaches the seam sprites shown when the right or bottom neighbour joins; either may be null. */
	public void setEdgeSprites(Sprite right, Sprite bottom) {
		rightEdge = right;
		bottomEdge = bottom;
		if (right != null) {
			attachChild(right);
		}
		if (bottom != null) {
			attachChild(bottom);
		}
	}

	/** Shows the right (true) or bottom (false) seam sprite, if there is one. */
	public void showEdge(boolean right) {
		Sprite edge = right ? rightEdge : bottomEdge;
		if (edge != null) {
			edge.setVisible(true);
		}
	}
}
