package com.evsavio.kidsgames.hud;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/**
 * A HUD that stays hidden while its scene is being built and shows once it is loaded. The area
 * registered last is touched first, and a finger stays with the area it went down on, so a piece
 * lifted into the HUD gets its touches before the strip behind it.
 */
public class LoadingHud extends HUD {

	public LoadingHud() {
		setVisible(false);
		setOnAreaTouchTraversalFrontToBack();
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	/** Marks loading as finished and shows the HUD. */
	public void setLoaded() {
		setVisible(true);
	}

	/** Shows the HUD; the same as {@link #setLoaded()}. */
	public void show() {
		setLoaded();
	}

	/** Puts the entity on top of the HUD, taking it from its current parent first. */
	public void attachEntity(IEntity entity) {
		if (entity.hasParent()) {
			entity.detachSelf();
		}
		attachChild(entity);
	}

	/** Takes the entity off the HUD; touch areas are left to the caller. */
	public void detachEntity(IEntity entity) {
		detachChild(entity);
	}
}
