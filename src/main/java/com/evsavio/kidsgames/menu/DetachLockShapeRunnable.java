package com.evsavio.kidsgames.menu;

/**
 * Takes a menu level's dark "locked" overlay off the menu, on the update thread.
 */
class DetachLockShapeRunnable implements Runnable {

	final MenuLevel menuLevel;

	DetachLockShapeRunnable(MenuLevel menuLevel) {
		this.menuLevel = menuLevel;
	}

	@Override
	public void run() {
		menuLevel.lockedShape.detachSelf();
	}
}
