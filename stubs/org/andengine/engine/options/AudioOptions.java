// Stand-in for AndEngine GLES2 org.andengine.engine.options.AudioOptions: whether the game needs sound; the stand-in always has a SoundManager.
package org.andengine.engine.options;

/**
 * Audio settings of EngineOptions.
 */
public class AudioOptions {

	private boolean needsSound;

	public boolean needsSound() {
		return needsSound;
	}

	public AudioOptions setNeedsSound(boolean needsSound) {
		this.needsSound = needsSound;
		return this;
	}
}
