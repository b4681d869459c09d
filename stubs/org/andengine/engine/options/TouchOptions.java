// Stand-in for AndEngine GLES2 org.andengine.engine.options.TouchOptions: whether the game needs multi-touch; the stand-in always passes every pointer.
package org.andengine.engine.options;

/**
 * Touch settings of EngineOptions.
 */
public class TouchOptions {

	private boolean needsMultiTouch;

	public boolean needsMultiTouch() {
		return needsMultiTouch;
	}

	public TouchOptions setNeedsMultiTouch(boolean needsMultiTouch) {
		this.needsMultiTouch = needsMultiTouch;
		return this;
	}
}
