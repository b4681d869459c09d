/*
 * Shows the like dialog through the scene's activity when posted on sign-in.
 */
package com.evsavio.puzzle;

class SignInRunnable implements Runnable {

	final MainMenuScene scene;

	SignInRunnable(MainMenuScene mainMenuScene) {
		scene = mainMenuScene;
	}

	@Override
	public void run() {
		scene.activity.showLikeDialog();
	}
}
