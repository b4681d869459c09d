/*
 * A HUD sprite that calls PuzzleHud.onSavePressed when a touch on it is released.
 */
package com.evsavio.puzzle.creation;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The HUD's button that saves the new puzzle when it is released.
 */
class SaveButton extends Sprite {

	final PuzzleHud hud;

	SaveButton(PuzzleHud hud, float x, float y, ITextureRegion region,
			VertexBufferObjectManager vbo) {
		super(x, y, region, vbo);
		this.hud = hud;
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaX, float touchAreaY) {
		// Only the up action saves, so one press saves once and not again on its down or move
		// events.
		if (touchEvent.isActionUp()) {
			hud.onSavePressed();
		}
		// Returning true marks every touch on the button as handled.
		return true;
	}
}
