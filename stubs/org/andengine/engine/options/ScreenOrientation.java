// Stand-in for AndEngine GLES2 org.andengine.engine.options.ScreenOrientation: the orientation choice the project makes.
package org.andengine.engine.options;

/**
 * Screen orientation asked for in EngineOptions.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
