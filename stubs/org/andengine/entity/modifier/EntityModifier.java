// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.EntityModifier: listener and state handling of modifiers.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Common part of the entity modifiers: the first {@link #onUpdate} after a (re)start tells the
 * listener (if any) it started, the update that completes the work tells it it finished, each once.
 * Subclasses do the work in {@link #onManagedUpdate} and set {@link #finished}.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final IEntityModifierListener listener;
	private boolean started;
	protected boolean finished;

	protected EntityModifier(final IEntityModifierListener listener) {
		this.listener = listener;
	}

	@Override
	public final float onUpdate(final float secondsElapsed, final IEntity item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			if (listener != null) {
				listener.onModifierStarted(this, item);
			}
		}
		final float used = onManagedUpdate(secondsElapsed, item);
		if (finished && listener != null) {
			listener.onModifierFinished(this, item);
		}
		return used;
	}

	/** Does this tick's work; returns the seconds used and sets {@link #finished} when done. */
	protected abstract float onManagedUpdate(float secondsElapsed, IEntity item);

	@Override
	public void reset() {
		started = false;
		finished = false;
	}

	@Override
	public boolean isFinished() {
		return finished;
	}
}
