package com.evsavio.kidsgames.menu;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The menu bar's Google+ button: signs in, or out when signed in.
 */
class GooglePlusButton extends MenuBarButton {

	GooglePlusButton(MenuBar bar, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo) {
		super(bar, x, y, region, vbo);
	}

	@Override
	void onClick() {
		bar.onGooglePlusPressed();
	}
}
