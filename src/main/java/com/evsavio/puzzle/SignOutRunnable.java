/*
 * Shows the premium levels dialog through the scene's activity when posted on sign-out.
 */
package com.evsavio.puzzle;

class SignOutRunnable implements Runnable {

	final MainMenuScene scene;

	SignOutRunnable(MainMenuScene mainMenuScene) {
		scene = mainMenuScene;
	}

	@Override
	public void run() {
		scene.activity.showPremiumLevelsDialog();
	}
}
