// Stand-in for AndEngine GLES2 org.andengine.input.touch.detector.PinchZoomDetector: two-finger zoom factor.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

/**
 * Reads the MotionEvent behind each touch. A second finger going down at least the trigger
 * distance from the first starts a pinch; moves report the finger distance relative to the
 * distance at the start; a finger going up (or fewer than two fingers on a move) ends it.
 */
public class PinchZoomDetector extends BaseDetector {
	private static final float TRIGGER_PINCHZOOM_MINIMUM_DISTANCE = 10;

	private final IPinchZoomDetectorListener listener;
	private boolean zooming;
	private float initialDistance;
	private float currentDistance;

	public PinchZoomDetector(final IPinchZoomDetectorListener listener) {
		this.listener = listener;
	}

	public boolean isZooming() {
		return zooming;
	}

	private float getZoomFactor() {
		return currentDistance / initialDistance;
	}

	@Override
	public void reset() {
		if (zooming) {
			zooming = false;
			listener.onPinchZoomFinished(this, null, getZoomFactor());
		}
	}

	@Override
	protected boolean onManagedTouchEvent(final TouchEvent event) {
		final MotionEvent motionEvent = event.getMotionEvent();
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (!zooming && motionEvent.getPointerCount() >= 2) {
					initialDistance = distance(motionEvent);
					currentDistance = initialDistance;
					if (initialDistance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE) {
						zooming = true;
						listener.onPinchZoomStarted(this, event);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (zooming) {
					if (motionEvent.getPointerCount() >= 2) {
						currentDistance = distance(motionEvent);
						listener.onPinchZoom(this, event, getZoomFactor());
					} else {
						zooming = false;
						listener.onPinchZoomFinished(this, event, getZoomFactor());
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (zooming) {
					zooming = false;
					listener.onPinchZoomFinished(this, event, getZoomFactor());
				}
				break;
		}
		return true;
	}

	private static float distance(final MotionEvent motionEvent) {
		final float dx = motionEvent.getX(0) - motionEvent.getX(1);
		final float dy = motionEvent.getY(0) - motionEvent.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector detector, TouchEvent event);

		void onPinchZoom(PinchZoomDetector detector, TouchEvent event, float zoomFactor);

		void onPinchZoomFinished(PinchZoomDetector detector, TouchEvent event, float zoomFactor);
	}
}
