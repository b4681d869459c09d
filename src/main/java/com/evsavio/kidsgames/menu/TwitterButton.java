package com.evsavio.kidsgames.menu;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The menu bar's Twitter button: shares when connected, else connects.
 */
class TwitterButton extends MenuBarButton {

	TwitterButton(MenuBar bar, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo) {
		super(bar, x, y, region, vbo);
	}

	@Override
	void onClick() {
		bar.onTwitterPressed();
	}
}
