package com.evsavio.kidsgames.menu;

/**
 * Told when a menu level plays its unlock actions.
 */
public interface AwardListener {

	void onMenuLevelUnlocked(MenuLevel menuLevel);
}
