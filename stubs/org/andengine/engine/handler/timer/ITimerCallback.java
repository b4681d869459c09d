// Stand-in for AndEngine GLES2 org.andengine.engine.handler.timer.ITimerCallback.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler timerHandler);
}
