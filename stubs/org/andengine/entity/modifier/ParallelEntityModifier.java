// Stand-in for AndEngine GLES2 org.andengine.entity.modifier.ParallelEntityModifier: runs modifiers side by side.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Ticks all its modifiers together; it finishes when the longest one does. */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] modifiers;

	public ParallelEntityModifier(final IEntityModifier... modifiers) {
		super(null);
		this.modifiers = modifiers;
	}

	@Override
	protected float onManagedUpdate(final float secondsElapsed, final IEntity item) {
		float used = 0;
		boolean allFinished = true;
		for (final IEntityModifier modifier : modifiers) {
			used = Math.max(used, modifier.onUpdate(secondsElapsed, item));
			allFinished &= modifier.isFinished();
		}
		finished = allFinished;
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IEntityModifier modifier : modifiers) {
			modifier.reset();
		}
	}
}
