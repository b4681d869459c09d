// Stand-in for AndEngine GLES2 org.andengine.audio.sound.SoundManager: the token sounds are made with; no SoundPool.
package org.andengine.audio.sound;

/**
 * Nothing is played, so it keeps nothing.
 */
public class SoundManager {
}
