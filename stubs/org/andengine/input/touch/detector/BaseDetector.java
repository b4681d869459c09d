// Stand-in for AndEngine GLES2 org.andengine.input.touch.detector.BaseDetector: switchable gesture detector.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * A gesture detector that can be switched off; while off, {@link #onTouchEvent} ignores events
 * and returns false.
 */
public abstract class BaseDetector {
	private boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean onTouchEvent(final TouchEvent event) {
		return enabled && onManagedTouchEvent(event);
	}

	public abstract void reset();

	protected abstract boolean onManagedTouchEvent(TouchEvent event);
}
