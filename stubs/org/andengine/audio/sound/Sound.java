// Stand-in for AndEngine GLES2 org.andengine.audio.sound.Sound: silent; tracks play, stop and release.
package org.andengine.audio.sound;

/**
 * A sound that plays nothing. It counts its plays, knows whether it was stopped since the last
 * play, and fails like the engine's sound once released.
 */
public class Sound {

	private final SoundManager soundManager;
	private final String assetPath;
	private int playCount;
	private boolean playing;
	private boolean released;

	Sound(SoundManager soundManager, String assetPath) {
		this.soundManager = soundManager;
		this.assetPath = assetPath;
	}

	public String getAssetPath() {
		return assetPath;
	}

	public void play() {
		assertNotReleased();
		playCount++;
		playing = true;
	}

	public void stop() {
		assertNotReleased();
		playing = false;
	}

	public void release() {
		assertNotReleased();
		playing = false;
		released = true;
		soundManager.remove(this);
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

	/**
	 * True after play() until stop() or release().
	 */
	public boolean isPlaying() {
		return playing;
	}

	public int getPlayCount() {
		return playCount;
	}

	private void assertNotReleased() {
		if (released) {
			throw new IllegalStateException("Sound already released: " + assetPath);
		}
	}
}
