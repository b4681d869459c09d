/*
 * Hands a finished press of the About button to the menu bar that owns it.
 */
package com.evsavio.kidsgames.menu;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The menu bar's About button.
 */
class AboutButton extends MenuBarButton {

	AboutButton(MenuBar bar, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo) {
		super(bar, x, y, region, vbo);
	}

	/**
	 * MenuBarButton calls this only on an up event that follows a down while visible, never on
	 * cancel.
	 */
	@Override
	void onClick() {
		bar.onAboutPressed();
	}
}
