/*
 * A bar of six animated buttons over a background texture, created by the level menu. loadMenuBar
 * creates, positions and attaches the buttons, and it must run before registerTouchAreas,
 * setButtonStates or any session callback, because those use the button fields. Presses go to
 * activity actions. For Facebook, Twitter and Google+, a press chooses between sharing or signing
 * out and logging in, based on three signed-in flags. setButtonStates and the session callbacks
 * keep those flags in step with each button's tile: 0 for signed out, 2 for signed in.
 */
package com.evsavio.kidsgames.menu;

import android.util.Log;

import com.evsavio.kidsgames.KidsGamesActivity;
import com.evsavio.utils.socialnetwork.SocialNetworkStatusListener;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class MenuBar extends Rectangle implements SocialNetworkStatusListener {
	private static String logTag = "[COLD-KID-MenuBar]";
	private static boolean debugLogging = false;

	private KidsGamesActivity game;
	
	private final MenuResourceProvider resources;

	private AnimatedSprite leftSprite;
	private AnimatedSprite rightSprite;
	AnimatedSprite aboutButton;
	AnimatedSprite awardsButton;
	AnimatedSprite facebookButton;
	AnimatedSprite googlePlusButton;
	AnimatedSprite twitterButton;
	AnimatedSprite moreAppsButton;
	/**
	 * Signed-in flags read by the press handlers; setButtonStates only ever sets them to true,
	 * while the session callbacks set them both ways.
	 */
	boolean facebookSignedIn = false;
	boolean googlePlusSignedIn = false;
	boolean twitterSignedIn = false;
	/** Hears Google sign-in and sign-out; only the main menu's bar has one. */
	MenuExitListener exitListener;
	
	
	public MenuBar(KidsGamesActivity game, float x, float y, float width, float height, 
				   MenuResourceProvider resources) {
		
		super(x, y, width, height, game.getVertexBufferObjectManager());
		
		if(debugLogging)
    		Log.d(logTag, "MenuBar(" + x + ", " + y + ", " + width + "x" + height + ")" );

		this.game = game;
		this.resources = resources;
		
		// A red fill over the bar's rectangle; loadMenuBar later attaches the background sprite on
		// top of it at the origin.
		setColor(1, 0, 0);
	}

	final void onAboutPressed() {
		if(debugLogging)
    		Log.d(logTag, "aboutButtonPressed()");	
		
		game.showAbout();
	}
	
	final void onAwardsPressed() {
		if(debugLogging)
    		Log.d(logTag, "awardsButtonPressed()");	
		game.showAwards();
	}

	final void onMoreAppsPressed() {
		if(debugLogging)
    		Log.d(logTag, "moreAppsButtonPressed()");

        game.showMoreApps();
	}

	final void onFacebookPressed() {
		if(debugLogging)
    		Log.d(logTag, "facebookButtonPressed()");	

		// When signed in, a press shares; otherwise it starts a login and passes this bar to the
		// login call.
		if(facebookSignedIn) {
			game.shareOnFacebook();
		}
		else {
			game.loginFacebook(this);
		}
	}

	final void onGooglePlusPressed() {
		if(debugLogging)
    		Log.d(logTag, "googlePlusButtonPressed()");	
		
		// A Google+ press toggles: when signed in it signs out, otherwise it signs in. The flag
		// changes only when a session callback arrives.
		if(googlePlusSignedIn) {
			game.signOut();
		}
		else {
			game.signIn();
		}
	}

	final void onTwitterPressed() {
		if(debugLogging)
    		Log.d(logTag, "twitterButtonPressed()");

		if(twitterSignedIn) {
			game.shareOnTwitter();
		}
		else {
			game.loginTwitter(this);
		}
	}
	
	public void loadMenuBar() {
    	
		if(debugLogging)
    		Log.d(logTag, "loadMenuBar()" );

        Sprite background = new Sprite(0,
        							   0,
        							   resources.getMenuBarTexture().region,
        							   game.getVertexBufferObjectManager());
        this.attachChild(background);

		// Array order fixes each button's slot in both layouts: index 0 is the about button and
		// index 5 is more apps.
		AnimatedSprite[] buttonSprites = new AnimatedSprite[6];

        int buttonIndex = 0;

        buttonSprites[buttonIndex++] = aboutButton = new AboutButton(this, 0.0f, 0.0f, resources.getAboutButtonTexture().region, game.getVertexBufferObjectManager());

        buttonSprites[buttonIndex++] = awardsButton = new AwardsButton(this, 0.0f, 0.0f, resources.getAwardsButtonTexture().region, game.getVertexBufferObjectManager());

        buttonSprites[buttonIndex++] = googlePlusButton = new GooglePlusButton(this, 0.0f, 0.0f, resources.getGooglePlusButtonTexture().region, game.getVertexBufferObjectManager());

        buttonSprites[buttonIndex++] = facebookButton = new FacebookButton(this, 0.0f, 0.0f, resources.getFacebookButtonTexture().region, game.getVertexBufferObjectManager());

        buttonSprites[buttonIndex++] = twitterButton = new TwitterButton(this, 0.0f, 0.0f, resources.getTwitterButtonTexture().region, game.getVertexBufferObjectManager());

        buttonSprites[buttonIndex++] = moreAppsButton = new MoreAppsButton(this, 0.0f, 0.0f, resources.getMoreAppsButtonTexture().region, game.getVertexBufferObjectManager());

        // With no left or right sprite, the layout spans the bar's full width, from 0 to
        // getWidth().
        final float xOffsetLeft = (leftSprite != null) ? leftSprite.getWidthScaled() : 0.0f;
        final float xOffsetRight = (rightSprite != null) ? getWidth() - rightSprite.getWidthScaled() : getWidth();

		// The laid-out position depends on isMenuBarRightAligned at the time loadMenuBar runs;
		// buttons are not moved later.
		if (game.isMenuBarRightAligned()) { // buttons laid out from the right edge
            final float xSpacing = 1.25f;
            for (int i = 0; i < buttonSprites.length; i++) {
                buttonSprites[i].setCurrentTileIndex(0);

                // The right-aligned layout steps leftward by 1.25 button widths: with a bar width
                // of 1000 and a button width of 80, about lands at 900, awards at 800, and so on
                // down to more apps at 400.
                float xPosition = xOffsetRight - buttonSprites[i].getWidthScaled() * xSpacing - i * buttonSprites[i].getWidthScaled() * xSpacing;
                // Height difference times the bar's Y scale: a bar height of 100, a button height
                // of 80 and scale 1 give 20, which puts the button bottoms on the bar's bottom
                // edge.
                float yPosition = (getHeight() - buttonSprites[i].getHeightScaled()) * (getHeightScaled() / getHeight());

                buttonSprites[i].setPosition(xPosition, yPosition);
                attachChild(buttonSprites[i]);
            }
        }
        
        else { // buttons laid out from the left edge
            // Looping backwards changes only the attach order; each position comes from the index,
            // so the results match a forward loop.
            for (int i = buttonSprites.length - 1; i >= 0; i--) {
                buttonSprites[i].setCurrentTileIndex(0);
                
                // The hard-coded 5 is the last index, so more apps sits nearest the left edge:
                // with offset 0 and a button width of 80, more apps lands at 60 and about at 560.
                float xPosition = xOffsetLeft + buttonSprites[i].getWidthScaled() * 0.75f + (5 - i) * buttonSprites[i].getWidthScaled() * 1.25f;
                float yPosition = (getHeight() - buttonSprites[i].getHeightScaled()) * (getHeightScaled() / getHeight());

                buttonSprites[i].setPosition(xPosition, yPosition);
                attachChild(buttonSprites[i]);
            }
        }
	}

	public void registerTouchAreas(Scene scene) {
        // Needs loadMenuBar to have run first, since the button fields are set there.
        scene.registerTouchArea(aboutButton);
        scene.registerTouchArea(awardsButton);
        scene.registerTouchArea(googlePlusButton);
        scene.registerTouchArea(facebookButton);
        scene.registerTouchArea(twitterButton);
        scene.registerTouchArea(moreAppsButton);
	}

	public void setButtonStates(boolean showAbout, boolean showTwitter, boolean showFacebook, boolean showGooglePlus) {

		if(debugLogging)
    		Log.d(logTag, "initializeButtons(" + showAbout + "," + showTwitter + ", " + showFacebook + ", " + showGooglePlus + ", )" );		
		
		// Regular state, non-touched, etc.
		final int regularState = 0;  
		
		// A false show flag draws tile 2 and marks that network signed in, so the next press
		// shares or signs out instead of logging in.
		if(showTwitter) {
			twitterButton.setCurrentTileIndex(regularState);
		}
		else {
			twitterButton.setCurrentTileIndex(regularState + 2);
			twitterSignedIn = true;
		}
		
		if(showFacebook) {
			facebookButton.setCurrentTileIndex(regularState);
		}
		else {
			facebookButton.setCurrentTileIndex(regularState + 2);
			facebookSignedIn = true;
		}
		
		if(showGooglePlus) {
			googlePlusButton.setCurrentTileIndex(regularState);
		}
		else {
			googlePlusButton.setCurrentTileIndex(regularState + 2);
			googlePlusSignedIn = true;
		}
		
		// The more-apps button is visible exactly when Google+ is not shown as available, matching the
		// session callbacks.
		if(showGooglePlus) {
			moreAppsButton.setVisible(false);
		}
		else {
			moreAppsButton.setVisible(true);
		}		
	}

	@Override
	public void onAmazonSessionClosed() {
		if(debugLogging)
    		Log.d(logTag, "onAmazonSessionClosed()");	
	}

	@Override
	public void onAmazonSessionOpened() {
		if(debugLogging)
    		Log.d(logTag, "onAmazonSessionOpened()");
	}

	@Override
	public void onFacebookSessionClosed() {
		if(debugLogging)
    		Log.d(logTag, "onFacebookSessionClosed()");

		// Tile 0 returns the button to its signed-out look, matching setButtonStates.
		facebookSignedIn = false;
        facebookButton.setCurrentTileIndex(0);
	}

	@Override
	public void onFacebookSessionOpened() {
		if(debugLogging)
    		Log.d(logTag, "onFacebookSessionOpened()");

		facebookSignedIn = true;
        facebookButton.setCurrentTileIndex(2);
	}

	@Override
	public void onGooglePlusSessionClosed() {
		if(debugLogging)
    		Log.d(logTag, "onGooglePlusSessionClosed()");
	
		googlePlusSignedIn = false;
		
		final int buttonStateNormal = 0;
		
		googlePlusButton.setCurrentTileIndex(buttonStateNormal);
		// Hides more apps on Google+ sign-out and shows it on sign-in, the same rule
		// setButtonStates applies; exitListener is optional, so it is null-checked before it is
		// told.
		moreAppsButton.setVisible(false);
		if (exitListener != null) {
			exitListener.onSignedOut();
		}
	}

	@Override
	public void onGooglePlusSessionOpened() {
		if(debugLogging)
    		Log.d(logTag, "onGooglePlusSessionOpened()");
		
		googlePlusSignedIn = true;
		
		final int buttonStateLightReverse = 2;

		googlePlusButton.setCurrentTileIndex(buttonStateLightReverse);
		moreAppsButton.setVisible(true);
		if (exitListener != null) {
			exitListener.onSignedIn();
		}
	}

	@Override
	public void onTwitterSessionClosed() {
		if(debugLogging)
    		Log.d(logTag, "onTwitterSessionClosed()");	
		
		final int buttonModeNormal = 0;		
		
		twitterSignedIn = false;
		// Twitter uses the same tiles as the other networks: 0 for signed out, 2 for signed in.
		twitterButton.setCurrentTileIndex(buttonModeNormal);
	}

	@Override
	public void onTwitterSessionOpened() {
		if(debugLogging)
    		Log.d(logTag, "onTwitterSessionOpened()");
		
		final int buttonTwitterFocus = 2;	
		
		twitterSignedIn = true;	
		twitterButton.setCurrentTileIndex(buttonTwitterFocus);
	}
}
