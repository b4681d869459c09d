package com.evsavio.kidsgames.menu;

/**
 * Takes a menu level's lock icon off the menu, on the update thread.
 */
class DetachLockSpriteRunnable implements Runnable {

	final MenuLevel menuLevel;

	DetachLockSpriteRunnable(MenuLevel menuLevel) {
		this.menuLevel = menuLevel;
	}

	@Override
	public void run() {
		menuLevel.lockSprite.detachSelf();
	}
}
