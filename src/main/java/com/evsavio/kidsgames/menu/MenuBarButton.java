package com.evsavio.kidsgames.menu;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A menu bar button. While pressed it shows the tile after its current one (0 to 1, 2 to 3); on
 * release it shows that tile again and runs its action. It ignores touches while hidden.
 */
abstract class MenuBarButton extends AnimatedSprite {

	final MenuBar bar;

	private boolean pressed = false;
	private int releasedTile;

	MenuBarButton(MenuBar bar, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbo) {
		super(x, y, region, vbo);
		this.bar = bar;
	}

	/** The bar's action for this button. */
	abstract void onClick();

	@Override
	public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
		if (!isVisible()) {
			return false;
		}
		if (event.isActionDown()) {
			pressed = true;
			releasedTile = getCurrentTileIndex();
			setCurrentTileIndex(releasedTile | 1);
		} else if (pressed && (event.isActionUp() || event.isActionCancel())) {
			pressed = false;
			setCurrentTileIndex(releasedTile);
			if (event.isActionUp()) {
				onClick();
			}
		}
		return true;
	}
}
