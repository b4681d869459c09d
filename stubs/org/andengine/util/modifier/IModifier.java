// Stand-in for AndEngine GLES2 org.andengine.util.modifier.IModifier: timed change of an item, ticked by its owner.
package org.andengine.util.modifier;

/**
 * A change that runs over time on an item. The owner calls {@link #onUpdate} each tick; listeners
 * hear the start (first tick) and the end (tick that reaches the end) once per run.
 */
public interface IModifier<T> {
	void reset();

	boolean isFinished();

	/** Returns the seconds of the given time that this modifier used up. */
	float onUpdate(float secondsElapsed, T item);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> modifier, T item);

		void onModifierFinished(IModifier<T> modifier, T item);
	}
}
