/*
 * Runnable that logs when debugging is enabled, then has its menu level perform the level click.
 */
package com.evsavio.kidsgames.menu;

import android.util.Log;

class ClickTask implements Runnable {
	final MenuLevel menu;
	
	ClickTask(MenuLevel menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		if(MenuLevel.debugEnabled)
			Log.v(MenuLevel.logTag, "onClick().run()");
		
    	menu.performLevelClick();
	}
}
