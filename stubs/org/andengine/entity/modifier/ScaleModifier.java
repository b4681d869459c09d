// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.ScaleModifier: linear change of both scale axes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends DurationEntityModifier {
	private final float fromScale, toScale;

	public ScaleModifier(final float duration, final float fromScale, final float toScale) {
		super(duration, null);
		this.fromScale = fromScale;
		this.toScale = toScale;
	}

	@Override
	protected void onSetInitialValue(final IEntity item) {
		item.setScale(fromScale);
	}

	@Override
	protected void onSetValue(final IEntity item, final float fraction) {
		item.setScale(between(fromScale, toScale, fraction));
	}
}
