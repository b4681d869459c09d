// Stand-in for AndEngine GLES2 org.andengine.engine.options.AudioOptions: whether the game needs sound; the stand-in always has a SoundManager, so the choice is not kept.
package org.andengine.engine.options;

/**
 * Audio settings of EngineOptions.
 */
public class AudioOptions {

	public void setNeedsSound(boolean needsSound) {
	}
}
