// Stand-in for AndEngine GLES2 org.andengine.audio.sound.SoundManager: the list of live sounds; no SoundPool.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sounds that were created and not yet released.
 */
public class SoundManager {

	private final List<Sound> sounds = new ArrayList<Sound>();

	void add(Sound sound) {
		sounds.add(sound);
	}

	void remove(Sound sound) {
		sounds.remove(sound);
	}

	public List<Sound> getSounds() {
		return new ArrayList<Sound>(sounds);
	}
}
