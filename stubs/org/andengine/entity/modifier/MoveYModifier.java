// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.MoveYModifier: linear move of y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends DurationEntityModifier {
	private final float fromY, toY;

	public MoveYModifier(final float duration, final float fromY, final float toY, final IEntityModifierListener listener) {
		super(duration, listener);
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void onSetInitialValue(final IEntity item) {
		item.setY(fromY);
	}

	@Override
	protected void onSetValue(final IEntity item, final float fraction) {
		item.setY(between(fromY, toY, fraction));
	}
}
