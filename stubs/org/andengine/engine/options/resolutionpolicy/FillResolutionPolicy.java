// Stand-in for AndEngine GLES2 org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy: the surface fills the screen.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Makes the surface fill the whole screen.
 */
public class FillResolutionPolicy implements IResolutionPolicy {
}
