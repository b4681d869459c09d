package com.evsavio.puzzle.custom;

import com.evsavio.kidsgames.LockedLevel;

/**
 * Trash tile: a tap only explains how to delete, by dragging a puzzle onto the tile.
 */
public class TrashButtonListener implements LockedLevel.OpenListener {

	final CustomPuzzlesScene scene;

	public TrashButtonListener(CustomPuzzlesScene scene) {
		this.scene = scene;
	}

	@Override
	public void onOpen(LockedLevel level) {
		scene.activity.runOnUiThread(new TrashToastRunnable(this));
	}
}
