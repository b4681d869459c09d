// Stand-in for AndEngine GLES2 org.andengine.input.touch.detector.SurfaceScrollDetector: scroll in surface pixels.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Measures with the MotionEvent's surface coordinates, so moving the camera during a scroll does
 * not change the distances.
 */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener listener) {
		super(listener);
	}

	@Override
	protected float getX(final TouchEvent event) {
		return event.getMotionEvent().getX();
	}

	@Override
	protected float getY(final TouchEvent event) {
		return event.getMotionEvent().getY();
	}
}
