package com.evsavio.puzzle.custom;

import com.evsavio.kidsgames.menu.MenuLevel;

/**
 * Lifts a puzzle tile out of the menu for dragging: it remembers where the tile was, moves it to
 * the scene at the same screen place (so it is drawn on top and can reach the trash), enlarges it
 * slightly and selects it. CustomPuzzlesScene.onLevelReleased puts it back.
 */
class ItemDropRunnable implements Runnable {

	final CustomPuzzlesScene scene;
	final MenuLevel item;

	ItemDropRunnable(CustomPuzzlesScene scene, MenuLevel item) {
		this.scene = scene;
		this.item = item;
	}

	@Override
	public void run() {
		scene.dragStartX = item.getX();
		scene.dragStartY = item.getY();
		scene.dragStartScale = item.getScaleX();
		scene.dragParent = item.getParent();

		float[] sceneCoords = scene.dragParent.convertLocalToSceneCoordinates(
				item.getX(), item.getY());
		float x = sceneCoords[0];
		float y = sceneCoords[1];
		item.detachSelf();
		scene.attachChild(item);
		item.setPosition(x, y);
		item.setScale(scene.dragStartScale * 1.1f);
		item.setSelected(true);
	}
}
