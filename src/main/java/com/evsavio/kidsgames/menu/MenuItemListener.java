package com.evsavio.kidsgames.menu;

import com.evsavio.kidsgames.GameLevel;

/**
 * Told when a menu level is clicked (an available level only) or long-clicked.
 */
public interface MenuItemListener {

	void onMenuLevelClick(GameLevel level);

	void onMenuLevelLongClick(MenuLevel menuLevel);
}
