package com.evsavio.kidsgames.input;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewConfiguration;

import com.evsavio.kidsgames.KidsGamesActivity;

import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.BaseDetector;

/**
 * Reports a long click once: a finger held within the touch slop of where it went down for
 * {@link #HOLD_MILLIS}, so a gesture that stops being a tap never becomes a long click. The hold
 * is noticed by a timer on the main looper, or by the next event of that finger, whichever comes
 * first.
 */
public class LongClickDetector extends BaseDetector {

	static final long HOLD_MILLIS = 600;

	private final LongClickListener listener;
	private final float slop;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean armed = false;
	private boolean fired = false;
	private int pointerId;
	private float downX, downY;
	private long downTime;

	private final Runnable holdCheck = new Runnable() {
		@Override
		public void run() {
			fire();
		}
	};

	public LongClickDetector(KidsGamesActivity activity, LongClickListener listener) {
		this.listener = listener;
		this.slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public void reset() {
		armed = false;
		fired = false;
		handler.removeCallbacks(holdCheck);
	}

	private void fire() {
		if (armed && !fired) {
			fired = true;
			listener.onLongClick(this, pointerId, downX, downY);
		}
	}

	/**
	 * @return true once the long click has been recognised, for the rest of that gesture
	 */
	@Override
	protected boolean onManagedTouchEvent(TouchEvent event) {
		if (event.isActionDown()) {
			reset();
			armed = true;
			pointerId = event.getPointerID();
			downX = event.getX();
			downY = event.getY();
			downTime = SystemClock.uptimeMillis();
			handler.postDelayed(holdCheck, HOLD_MILLIS);
			return false;
		}
		if (event.getPointerID() != pointerId) {
			return false;
		}
		if (armed && !fired) {
			if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
				reset();
			} else if (SystemClock.uptimeMillis() - downTime >= HOLD_MILLIS) {
				fire();
			}
		}
		final boolean recognised = fired;
		if (event.isActionUp() || event.isActionCancel()) {
			reset();
		}
		return recognised;
	}
}
