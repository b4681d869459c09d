// Stand-in for AndEngine GLES2 org.andengine.engine.handler.timer.TimerHandler: calls back after game time passes.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Counts the seconds of the ticks it gets and calls the callback once they reach the timer's
 * length; it fires once until {@link #reset()}.
 */
public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final ITimerCallback callback;
	private float secondsElapsed;
	private boolean triggered;

	public TimerHandler(final float timerSeconds, final ITimerCallback callback) {
		this.timerSeconds = timerSeconds;
		this.callback = callback;
	}

	@Override
	public void onUpdate(final float seconds) {
		if (triggered) {
			return;
		}
		secondsElapsed += seconds;
		if (secondsElapsed >= timerSeconds) {
			triggered = true;
			callback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		triggered = false;
		secondsElapsed = 0;
	}
}
