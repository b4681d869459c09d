// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.LoopEntityModifier: repeats a modifier.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Plays its modifier loopCount times (LOOP_CONTINUOUS: for ever), restarting it after each run;
 * leftover time of a tick goes to the next run.
 */
public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier modifier;
	private final int loopCount;
	private final ILoopEntityModifierListener loopListener;
	private int loop;
	private boolean loopStarted;

	public LoopEntityModifier(final IEntityModifierListener listener, final int loopCount, final ILoopEntityModifierListener loopListener, final IEntityModifier modifier) {
		super(listener);
		this.modifier = modifier;
		this.loopCount = loopCount;
		this.loopListener = loopListener;
	}

	@Override
	protected float onManagedUpdate(final float secondsElapsed, final IEntity item) {
		float remaining = secondsElapsed;
		while (!finished) {
			if (!loopStarted) {
				loopStarted = true;
				if (loopListener != null) {
					loopListener.onLoopStarted(this, loop, loopCount);
				}
			}
			final float used = modifier.onUpdate(remaining, item);
			remaining -= used;
			if (!modifier.isFinished()) {
				break;
			}
			if (loopListener != null) {
				loopListener.onLoopFinished(this, loop, loopCount);
			}
			loop++;
			loopStarted = false;
			if (loopCount != LOOP_CONTINUOUS && loop >= loopCount) {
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
		loopStarted = false;
		modifier.reset();
	}

	public interface ILoopEntityModifierListener {
		void onLoopStarted(LoopEntityModifier modifier, int loop, int loopCount);

		void onLoopFinished(LoopEntityModifier modifier, int loop, int loopCount);
	}
}
