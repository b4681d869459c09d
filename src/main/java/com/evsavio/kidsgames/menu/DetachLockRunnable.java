/*
 * Posted to the update thread, detaches the menu level's lock icon and dark overlay, then clears
 * its pending-lock flag.
 */
package com.evsavio.kidsgames.menu;

class DetachLockRunnable implements Runnable {

	final MenuLevel menuLevel;

	DetachLockRunnable(MenuLevel menuLevel) {
		this.menuLevel = menuLevel;
	}

	@Override
	public void run() {
		menuLevel.lockSprite.detachSelf();
		menuLevel.lockedShape.detachSelf();
		menuLevel.lockPending = false;
	}

}
