// Stand-in for AndEngine GLES2 org.andengine.input.touch.detector.SurfaceScrollDetector: scroll in surface pixels.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

/**
 * Measures with the MotionEvent's surface coordinates, so moving the camera during a scroll does
 * not change the distances. Falls back to the event's own coordinates when it has no MotionEvent.
 */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener listener) {
		super(listener);
	}

	@Override
	protected float getX(final TouchEvent event) {
		final MotionEvent motionEvent = event.getMotionEvent();
		return motionEvent == null ? event.getX() : motionEvent.getX();
	}

	@Override
	protected float getY(final TouchEvent event) {
		final MotionEvent motionEvent = event.getMotionEvent();
		return motionEvent == null ? event.getY() : motionEvent.getY();
	}
}
