package com.evsavio.kidsgames.menu;

import com.evsavio.kidsgames.KidsGamesActivity;
import com.evsavio.kidsgames.LevelBlocker;
import com.evsavio.kidsgames.LevelList;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;

/**
 * The main menu: the level grid with its thumbnails, plus the menu bar on top of it.
 */
public class MenuController extends LevelMenu {

	private LevelMenuScene levelMenuScene;

	public MenuController(KidsGamesActivity game, MenuItemListener itemListener, MenuExitListener exitListener, LevelList levelList,
			ArrayList<LevelBlocker> blockers, MenuResourceProvider resources, MenuSceneListener sceneListener) {
		super(game, itemListener, levelList, resources, sceneListener);
		menuBar.exitListener = exitListener;
	}

	/** Sets the thumbnails the level sprites are built from; call before {@link #create()}. */
	public void setLevelMenu(LevelMenuScene levelMenuScene) {
		this.levelMenuScene = levelMenuScene;
	}

	/**
	 * Builds the level sprites and the bar's buttons, lets the menu follow unlocked levels, plays
	 * the unlock of recently unlocked levels and puts the bar on top of the grid.
	 */
	public void create() {
		loadProgress(levelMenuScene);
		bindMenuLevels();
		runUnlockActions();
		attachChild(menuBar);
	}

	public MenuBar getStatusMenu() {
		return menuBar;
	}

	/** Registers the levels, then the bar's buttons, so the buttons are touched first. */
	@Override
	public void onSceneAttached(Scene scene) {
		super.onSceneAttached(scene);
		registerItemTouchAreas(scene);
		menuBar.registerTouchAreas(scene);
	}
}
