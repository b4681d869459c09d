// Stand-in for AndEngine GLES2 org.andengine.engine.options.TouchOptions: whether the game needs multi-touch; the stand-in always passes every pointer, so the choice is not kept.
package org.andengine.engine.options;

/**
 * Touch settings of EngineOptions.
 */
public class TouchOptions {

	public void setNeedsMultiTouch(boolean needsMultiTouch) {
	}
}
