package com.evsavio.kidsgames.input;

import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.evsavio.kidsgames.KidsGamesActivity;

import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.BaseDetector;

/**
 * Reports a tap: a finger that goes down and up again without moving past the touch slop and
 * within {@link #MAX_TAP_MILLIS}. The listener hears only of completed taps, on the up event.
 */
public class TapDetector extends BaseDetector {

	/** Longest press that still counts as a tap; shorter than a long click. */
	static final long MAX_TAP_MILLIS = 400;

	private final TapListener listener;
	private final float slop;

	private boolean tracking = false;
	private int pointerId;
	private float downX, downY;
	private long downTime;

	public TapDetector(KidsGamesActivity activity, TapListener listener) {
		this.listener = listener;
		this.slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public void reset() {
		tracking = false;
	}

	/**
	 * @return true while the gesture can still be a tap, and on the up event that completes one
	 */
	@Override
	protected boolean onManagedTouchEvent(TouchEvent event) {
		if (event.isActionDown()) {
			tracking = true;
			pointerId = event.getPointerID();
			downX = event.getX();
			downY = event.getY();
			downTime = SystemClock.uptimeMillis();
			return true;
		}
		if (!tracking || event.getPointerID() != pointerId) {
			return false;
		}
		final boolean inTime = SystemClock.uptimeMillis() - downTime <= MAX_TAP_MILLIS;
		final boolean inPlace = Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop;
		if (event.isActionMove()) {
			tracking = inTime && inPlace;
			return tracking;
		}
		tracking = false;
		if (event.isActionUp() && inTime && inPlace) {
			listener.onTap(this, pointerId, event.getX(), event.getY());
			return true;
		}
		return false;
	}
}
