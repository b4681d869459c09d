/*
 * Sets its menu level's isEnabled flag, so a later release can fire again.
 */
package com.evsavio.kidsgames.menu;

class EnableFlagTask implements Runnable {
	final MenuLevel menu;
	
	EnableFlagTask(MenuLevel menu) {
		this.menu = menu;
	}
	
   	@Override
   	public void run() {
   		menu.isEnabled = true;
   	}
}
