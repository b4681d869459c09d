// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.SequenceEntityModifier: runs modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers in order; time left over in a tick when one ends goes to the next. It
 * finishes (and tells its own listeners) after the last one has finished.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	public SequenceEntityModifier(final IEntityModifier... modifiers) {
		super(null);
		this.modifiers = modifiers;
	}

	@Override
	protected float onManagedUpdate(final float secondsElapsed, final IEntity item) {
		float remaining = secondsElapsed;
		do {
			final IEntityModifier modifier = modifiers[current];
			remaining -= modifier.onUpdate(remaining, item);
			if (!modifier.isFinished()) {
				break;
			}
			current++;
			finished = current == modifiers.length;
		} while (!finished && remaining > 0);
		return secondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
		for (final IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
