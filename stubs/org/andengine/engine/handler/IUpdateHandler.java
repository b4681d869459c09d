// Stand-in for AndEngine GLES2 org.andengine.engine.handler.IUpdateHandler: called once per engine tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);

	void reset();
}
