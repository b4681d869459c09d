package com.evsavio.kidsgames.menu;

import com.evsavio.kidsgames.SingleAtlasRegion;
import com.evsavio.kidsgames.TiledAtlasRegion;

import org.andengine.audio.sound.Sound;

/**
 * Textures and sounds of the level menu and its bar.
 */
public interface MenuResourceProvider {

	SingleAtlasRegion getMenuBarTexture();

	TiledAtlasRegion getAboutButtonTexture();

	TiledAtlasRegion getAwardsButtonTexture();

	TiledAtlasRegion getGooglePlusButtonTexture();

	TiledAtlasRegion getFacebookButtonTexture();

	TiledAtlasRegion getTwitterButtonTexture();

	TiledAtlasRegion getMoreAppsButtonTexture();

	/** Lock tiles 0-2 and award tiles (the award value is the tile index). */
	TiledAtlasRegion getStatusIcons();

	SingleAtlasRegion getLevelBackground(int levelId);

	Sound getPressSound();

	Sound getReleaseSound();

	Sound getUnlockSound();

	SingleAtlasRegion getShareButton();

	TiledAtlasRegion getPremiumPuzzles();
}
