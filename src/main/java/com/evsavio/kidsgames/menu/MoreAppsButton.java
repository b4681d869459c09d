/*
 * Hands a finished press of the More apps button to the menu bar that owns it.
 */
package com.evsavio.kidsgames.menu;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The menu bar's More apps button.
 */
class MoreAppsButton extends MenuBarButton {

	MoreAppsButton(MenuBar bar, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo) {
		super(bar, x, y, region, vbo);
	}

	/**
	 * MenuBarButton calls this only on an up event that follows a down while visible, never on
	 * cancel.
	 */
	@Override
	void onClick() {
		bar.onMoreAppsPressed();
	}
}
