package com.evsavio.kidsgames.menu;

/**
 * The main menu's owner: leaves the game, and reacts to signing in and out.
 */
public interface MenuExitListener {

	void exitGame();

	void onSignedIn();

	void onSignedOut();
}
