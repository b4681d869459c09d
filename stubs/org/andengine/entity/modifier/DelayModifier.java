// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.DelayModifier: waits, changing nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float duration) {
		this(duration, null);
	}

	public DelayModifier(final float duration, final IEntityModifierListener listener) {
		super(duration, listener);
	}

	@Override
	protected void onSetValue(final IEntity item, final float fraction) {
	}
}
