package com.evsavio.kidsgames.entity;

import org.andengine.entity.Entity;

/**
 * A group of joined pieces that move together. Its children are the pieces, at their offsets from
 * the holder.
 */
public class PieceHolder extends Entity {

	public PieceHolder(float x, float y) {
		super(x, y);
	}
}
