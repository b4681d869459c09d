// Stand-in for AndEngine GLES2 org.andengine.input.touch.TouchEvent: one pointer's touch, no pooling.
package org.andengine.input.touch;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * A touch of one pointer. Its coordinates are in the space of whoever receives it (surface
 * pixels, then scene, or camera-scene inside a HUD); the MotionEvent keeps the raw surface values.
 */
public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private float x;
	private float y;
	private int action;
	private int pointerID;
	private MotionEvent motionEvent;

	/** A touch of pointer 0 with a one-pointer MotionEvent at the same point (handy for tests). */
	public static TouchEvent obtain(final float x, final float y, final int action) {
		final long now = SystemClock.uptimeMillis();
		return obtain(x, y, action, 0, MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public static TouchEvent obtain(final float x, final float y, final int action, final int pointerID, final MotionEvent motionEvent) {
		final TouchEvent event = new TouchEvent();
		event.set(x, y);
		event.action = action;
		event.pointerID = pointerID;
		event.motionEvent = motionEvent;
		return event;
	}

	public float getX() { return x; }
	public float getY() { return y; }

	public void set(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	public int getAction() { return action; }
	public int getPointerID() { return pointerID; }
	public MotionEvent getMotionEvent() { return motionEvent; }

	public boolean isActionDown() { return action == ACTION_DOWN; }
	public boolean isActionUp() { return action == ACTION_UP; }
	public boolean isActionMove() { return action == ACTION_MOVE; }
	public boolean isActionCancel() { return action == ACTION_CANCEL; }
}
