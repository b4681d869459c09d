// Stand-in for AndEngine GLES2 org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy: without a GL surface there is nothing to fit.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Keeps the surface at the ratio width : height. The stand-in has no surface to size.
 */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(float width, float height) {
	}
}
