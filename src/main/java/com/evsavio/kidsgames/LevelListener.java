package com.evsavio.kidsgames;

/**
 * Hears a level being completed, unlocked or locked again.
 */
public interface LevelListener {

	void onLevelCompleted(GameLevel level);

	void onLevelUnlocked(GameLevel level);

	void onLevelLocked(GameLevel level);
}
