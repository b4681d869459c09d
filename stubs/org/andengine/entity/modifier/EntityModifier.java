// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.EntityModifier: listener and state handling of modifiers.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/**
 * Common part of the entity modifiers: the first {@link #onUpdate} after a (re)start tells the
 * listeners it started, the update that completes the work tells them it finished, each once.
 * Subclasses do the work in {@link #onManagedUpdate} and set {@link #finished}.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final ArrayList<IModifierListener<IEntity>> listeners = new ArrayList<IModifierListener<IEntity>>();
	private boolean started;
	protected boolean finished;
	private boolean autoUnregister = true;

	protected EntityModifier(final IEntityModifierListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public final float onUpdate(final float secondsElapsed, final IEntity item) {
		if (finished) {
			return 0;
		}
		if (!started) {
			started = true;
			for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(listeners)) {
				listener.onModifierStarted(this, item);
			}
		}
		final float used = onManagedUpdate(secondsElapsed, item);
		if (finished) {
			for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(listeners)) {
				listener.onModifierFinished(this, item);
			}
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

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return autoUnregister;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean autoUnregister) {
		this.autoUnregister = autoUnregister;
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> listener) {
		listeners.add(listener);
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<IEntity> listener) {
		return listeners.remove(listener);
	}
}
