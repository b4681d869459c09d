package com.evsavio.kidsgames;

import org.andengine.entity.scene.Scene;

/**
 * A game screen. Showing it runs onSceneShown (load its resources) and then createScene (build the
 * graph); hiding it runs onSceneHidden and then disposeScene. It can be shown again after that.
 */
public abstract class BaseScene extends Scene {

	private boolean active = false;
	private boolean shown = false;

	public BaseScene(KidsGamesActivity game) {
	}

	/** @return the scene type's ordinal, which identifies the scene */
	public abstract int getSceneType();

	protected abstract void createScene();

	protected abstract void disposeScene();

	protected abstract void onSceneShown();

	protected abstract void onSceneHidden();

	/** Called when the back key is pressed while this scene is current. Does nothing by default. */
	public void onBackKeyPressed() {
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Shows the scene: loads its resources, then builds it. Does nothing while it is shown.
	 */
	public void start() {
		if (shown) {
			return;
		}
		shown = true;
		onSceneShown();
		createScene();
	}

	/**
	 * Hides the scene: releases its resources, then tears it down. Does nothing while it is hidden.
	 */
	public void stop() {
		if (!shown) {
			return;
		}
		shown = false;
		active = false;
		onSceneHidden();
		disposeScene();
	}
}
