package com.evsavio.kidsgames.menu;

class ReleaseTask implements Runnable {
	final MenuLevel menu;
	
	ReleaseTask(MenuLevel menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
        // Play button release sound.
		menu.textureLibrary.getReleaseSound().play();
		
		// Restore the icon's original scale and position.
    	menu.iconSprite.setScale(menu.baseScale);
    	menu.iconSprite.setPosition(menu.initialX, menu.initialY);
    	
		// Only one release per enable cycle posts the runnables. isEnabled stays false until
		// something sets it again.
		if(menu.isEnabled) {
			// Ignore further releases until the flag is set again.
			menu.isEnabled = false;
	
			// Delays are in milliseconds: click after 50, enable again after 1000.
			menu.handler.postDelayed(menu.clickRunnable, 50);
			menu.handler.postDelayed(menu.enableRunnable, 1000);
		}	
	}
}
