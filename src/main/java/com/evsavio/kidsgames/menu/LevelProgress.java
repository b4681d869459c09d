package com.evsavio.kidsgames.menu;

/**
 * Told about the drag of a selected menu level: started, moved by (dx, dy), released.
 */
public interface LevelProgress {

	void onLevelScrollStarted(MenuLevel menuLevel, float dx, float dy);

	void onLevelScroll(MenuLevel menuLevel, float dx, float dy);

	void onLevelReleased(MenuLevel menuLevel, float dx, float dy);
}
