// Stand-in for AndEngine GLES2 org.andengine.audio.sound.Sound: silent; knows whether it was released.
package org.andengine.audio.sound;

/**
 * A sound that plays nothing. It fails like the engine's sound once released.
 */
public class Sound {

	private final String assetPath;
	private boolean released;

	Sound(String assetPath) {
		this.assetPath = assetPath;
	}

	public void play() {
		assertNotReleased();
	}

	public void stop() {
		assertNotReleased();
	}

	public void release() {
		assertNotReleased();
		released = true;
	}

	/**
	 * Loading is immediate: there is nothing to decode.
	 */
	public boolean isLoaded() {
		return true;
	}

	public boolean isReleased() {
		return released;
	}

	private void assertNotReleased() {
		if (released) {
			throw new IllegalStateException("Sound already released: " + assetPath);
		}
	}
}
