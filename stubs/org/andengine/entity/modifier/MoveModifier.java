// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.MoveModifier: linear move of x and y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends DurationEntityModifier {
	private final float fromX, toX, fromY, toY;

	public MoveModifier(final float duration, final float fromX, final float toX, final float fromY, final float toY) {
		this(duration, fromX, toX, fromY, toY, null);
	}

	public MoveModifier(final float duration, final float fromX, final float toX, final float fromY, final float toY, final IEntityModifierListener listener) {
		super(duration, listener);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onSetInitialValue(final IEntity item) {
		item.setPosition(fromX, fromY);
	}

	@Override
	protected void onSetValue(final IEntity item, final float fraction) {
		item.setPosition(between(fromX, toX, fraction), between(fromY, toY, fraction));
	}
}
