// Stand-in for AndEngine GLES2 org.andengine.input.touch.detector.ScrollDetector: one-pointer drag distances.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Follows one pointer from its down (or first move) and reports the distance moved since the last
 * report. Reports begin once the distance on one axis exceeds the trigger distance: the first is
 * onScrollStarted, later ones onScroll, and the pointer's up or cancel ends a started scroll with
 * onScrollFinished.
 */
public class ScrollDetector extends BaseDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;
	private static final int NO_POINTER = -1;

	private final float triggerDistance;
	private final IScrollDetectorListener listener;
	private int pointerID = NO_POINTER;
	private boolean triggered;
	private float lastX;
	private float lastY;

	public ScrollDetector(final IScrollDetectorListener listener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, listener);
	}

	public ScrollDetector(final float triggerDistance, final IScrollDetectorListener listener) {
		this.triggerDistance = triggerDistance;
		this.listener = listener;
	}

	@Override
	public void reset() {
		if (triggered) {
			listener.onScrollFinished(this, pointerID, 0, 0);
		}
		triggered = false;
		pointerID = NO_POINTER;
	}

	/** Public and not gated by the enabled flag, so owners can feed it directly. */
	@Override
	public boolean onManagedTouchEvent(final TouchEvent event) {
		final float x = getX(event);
		final float y = getY(event);
		switch (event.getAction()) {
			case TouchEvent.ACTION_DOWN:
				start(event.getPointerID(), x, y);
				return true;
			case TouchEvent.ACTION_MOVE:
				if (pointerID == NO_POINTER) {
					start(event.getPointerID(), x, y);
				} else if (pointerID == event.getPointerID()) {
					final float dx = x - lastX;
					final float dy = y - lastY;
					if (triggered) {
						listener.onScroll(this, pointerID, dx, dy);
						lastX = x;
						lastY = y;
					} else if (Math.abs(dx) > triggerDistance || Math.abs(dy) > triggerDistance) {
						triggered = true;
						listener.onScrollStarted(this, pointerID, dx, dy);
						lastX = x;
						lastY = y;
					}
				}
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if (pointerID == event.getPointerID()) {
					if (triggered) {
						listener.onScrollFinished(this, pointerID, x - lastX, y - lastY);
					}
					triggered = false;
					pointerID = NO_POINTER;
				}
				return true;
			default:
				return false;
		}
	}

	private void start(final int pointerID, final float x, final float y) {
		this.pointerID = pointerID;
		this.triggered = false;
		this.lastX = x;
		this.lastY = y;
	}

	protected float getX(final TouchEvent event) {
		return event.getX();
	}

	protected float getY(final TouchEvent event) {
		return event.getY();
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector detector, int pointerID, float distanceX, float distanceY);

		void onScroll(ScrollDetector detector, int pointerID, float distanceX, float distanceY);

		void onScrollFinished(ScrollDetector detector, int pointerID, float distanceX, float distanceY);
	}
}
