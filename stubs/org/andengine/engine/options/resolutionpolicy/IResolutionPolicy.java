// Stand-in for AndEngine GLES2 org.andengine.engine.options.resolutionpolicy.IResolutionPolicy: without a GL surface the policy is only kept.
package org.andengine.engine.options.resolutionpolicy;

/**
 * How the game surface is fitted to the screen.
 */
public interface IResolutionPolicy {
}
