// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.LoopEntityModifier: repeats a modifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Plays its modifier loopCount times, restarting it after each run; leftover time of a tick goes
 * to the next run.
 */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier modifier;
	private final int loopCount;
	private int loop;

	/** The project passes no loop listener, so none is called. */
	public LoopEntityModifier(final IEntityModifierListener listener, final int loopCount, final ILoopEntityModifierListener loopListener, final IEntityModifier modifier) {
		super(listener);
		this.modifier = modifier;
		this.loopCount = loopCount;
	}

	@Override
	protected float onManagedUpdate(final float secondsElapsed, final IEntity item) {
		float remaining = secondsElapsed;
		while (!finished) {
			final float used = modifier.onUpdate(remaining, item);
			remaining -= used;
			if (!modifier.isFinished()) {
				break;
			}
			loop++;
			if (loop >= loopCount) {
				finished = true;
			} else {
				modifier.reset();
				if (remaining <= 0 || used <= 0) {
					break;
				}
			}
		}
		return secondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		loop = 0;
		modifier.reset();
	}

	/** Only the type of the constructor's loop listener parameter. */
	public interface ILoopEntityModifierListener {
	}
}
