package com.evsavio.kidsgames.menu;

class PressTask implements Runnable {
	final MenuLevel menu;
	
	PressTask(MenuLevel menu) {
		this.menu = menu;
	}
	
	@Override
	public void run() {
		// Shift and shrink the icon while it is pressed.
    	menu.iconSprite.setPosition(menu.initialX + menu.inset, menu.initialY + menu.inset);
    	// Pressed look is 90% of baseScale, shifted by inset. ReleaseTask restores both values.
    	menu.iconSprite.setScale(0.9f * menu.baseScale);
    	// Play button tap sound.
		menu.textureLibrary.getPressSound().play();
	}
}
