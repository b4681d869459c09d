// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.DurationEntityModifier: modifier with a fixed length.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs for a fixed number of seconds: sets the start value on its first tick, then the value for
 * the fraction of the time passed; the tick that reaches the end sets the end value (fraction 1).
 */
public abstract class DurationEntityModifier extends EntityModifier {
	private final float duration;
	private float secondsElapsed;
	private boolean initialized;

	protected DurationEntityModifier(final float duration, final IEntityModifierListener listener) {
		super(listener);
		this.duration = duration;
	}

	@Override
	protected float onManagedUpdate(final float seconds, final IEntity item) {
		if (!initialized) {
			initialized = true;
			onSetInitialValue(item);
		}
		final float used = Math.min(seconds, duration - secondsElapsed);
		secondsElapsed += used;
		if (secondsElapsed >= duration) {
			finished = true;
			onSetValue(item, 1);
		} else {
			onSetValue(item, secondsElapsed / duration);
		}
		return used;
	}

	/** Called on the first tick of a run. */
	protected void onSetInitialValue(final IEntity item) {
	}

	/** Called each tick with the fraction (0..1] of the duration that has passed. */
	protected abstract void onSetValue(IEntity item, float fraction);

	protected static float between(final float from, final float to, final float fraction) {
		return fraction >= 1 ? to : from + (to - from) * fraction;
	}

	@Override
	public void reset() {
		super.reset();
		secondsElapsed = 0;
		initialized = false;
	}
}
