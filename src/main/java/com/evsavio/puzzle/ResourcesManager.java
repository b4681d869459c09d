/*
 * Singleton that loads and unloads the game's textures, font and sounds in groups tied to stages
 * of play: general, splash, menu, loading screen, game and game end. init must run before any
 * loader, because every loader reads activity for its texture, font or sound manager and assets.
 * Each load method fills fields that scenes read directly or through the provider getters, and the
 * matching unload method releases them and, for the fields it clears, sets them to null, so those
 * getters return null between an unload and the next load. Several loaders skip creation when a
 * field is already set and only call load again; the gift atlases and the level menu keep their
 * objects across unloads.
 */
package com.evsavio.puzzle;

import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;

import com.evsavio.kidsgames.LevelList;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class ResourcesManager implements com.evsavio.kidsgames.ResourceProvider, com.evsavio.kidsgames.menu.MenuResourceProvider, com.evsavio.kidsgames.menu.MenuSceneListener {

    /**
     * Both are read only to build debug log lines; no code here sets debugEnabled to true, so each
     * Log.d guarded by it is skipped.
     */
    private static String LOG_TAG = "[COLD-PUZ-ResourcesManager]";
    private static boolean debugEnabled = false;

    /**
     * Created when the class is first initialised, which runs the private constructor and its base
     * path setup before init or any loader can be called.
     */
    private static final ResourcesManager instance = new ResourcesManager();

    /**
     * Red, green and blue on the 0 to 1 scale Background expects, each byte value divided by 255:
     * 162 gives about 0.635, 217 about 0.851 and 247 about 0.969.
     */
    public static final float [] backgroundColor = { 162f/255f, 217f/255f, 247f/255f };

    /**
     * engine, camera and vertexBufferManager are stored by init for other code; the loaders in
     * this class use only activity.
     */
    public Engine engine;
    /**
     * Set by init; every load method reads its managers, assets or context, so calling one before
     * init throws a NullPointerException.
     */
    public MainActivity activity;
    public Camera camera;
    public VertexBufferObjectManager vertexBufferManager;

    public Background background;

    public com.evsavio.kidsgames.SingleAtlasRegion homeSprite;
    public com.evsavio.kidsgames.SingleAtlasRegion homeUpSprite;
    /** Save button of the puzzle creation. */
    public com.evsavio.kidsgames.SingleAtlasRegion saveSprite;
    public ITextureRegion transparentRegion;
    public com.evsavio.kidsgames.SingleAtlasRegion splashBack;
    private BitmapTextureAtlas generalAtlas;
    public com.evsavio.kidsgames.SingleAtlasRegion splashIcon;
    public com.evsavio.kidsgames.SingleAtlasRegion splashName;

    // menu sprites
    public com.evsavio.kidsgames.TiledAtlasRegion awardsAndLock;
    public com.evsavio.kidsgames.SingleAtlasRegion shareButton;
    public com.evsavio.kidsgames.TiledAtlasRegion premiumPuzzles;
    public com.evsavio.kidsgames.SingleAtlasRegion menuButtonBackground;

    private com.evsavio.kidsgames.TiledAtlasRegion facebookButton;
    private com.evsavio.kidsgames.TiledAtlasRegion gplusButton;
    private com.evsavio.kidsgames.TiledAtlasRegion twitterButton;
    private com.evsavio.kidsgames.TiledAtlasRegion aboutButton;
    private com.evsavio.kidsgames.TiledAtlasRegion awardsButton;
    private com.evsavio.kidsgames.TiledAtlasRegion moreAppsButton;

    private com.evsavio.kidsgames.SingleAtlasRegion puzzleBar;

    // menu game sounds
    public Sound successSound;
    public Sound buttonPushSound;
    public Sound buttonPullSound;

    public com.evsavio.kidsgames.TiledAtlasRegion loadingAnimation;

    public com.evsavio.kidsgames.TiledAtlasRegion menuAwardsAndLock;

    /**
     * Created by the first loadMenuLevels and kept afterwards; unloadMenuLevels unloads it without
     * clearing the field.
     */
    private com.evsavio.kidsgames.menu.LevelMenuScene levelMenu;

    /**
     * Each arrow has its own atlas; the atlas fields are private, while the tiled regions are
     * public and are also returned by the arrow getters.
     */
    private BitmapTextureAtlas arrowUpAtlas;
    public TiledTextureRegion arrowUpRegion;
    private BitmapTextureAtlas arrowDownAtlas;
    public TiledTextureRegion arrowDownRegion;

    public com.evsavio.kidsgames.SingleAtlasRegion pauseSprite;
    public com.evsavio.kidsgames.SingleAtlasRegion gameSplashBack;

    // Game sounds
    public Sound flipSound;
    public Sound cardFlipSound2;
    public Sound applauseSound;
    public Sound menuPushSound;
    public Sound menuPullSound;
    public Font font;

    public com.evsavio.kidsgames.TiledAtlasRegion lockAndTrophies;
    public BitmapTextureAtlas giftBackAtlas;
    public TiledTextureRegion giftBackRegion;
    public BitmapTextureAtlas giftFrontAtlas;
    public TiledTextureRegion giftFrontRegion;
    /**
     * Eight slots, created together by loadGameEndResources and released together by
     * unloadGameEndResources, so slot 0 tells whether the set is loaded.
     */
    public com.evsavio.kidsgames.SingleAtlasRegion[] confettiSprites;
    public com.evsavio.kidsgames.TiledAtlasRegion balloons;
    public Sound poppingSound;

    public Sound endPushSound;
    public Sound endPullSound;

    /**
     * Runs once, from the static instance field. The three base paths are static settings of
     * AndEngine's factories, so they apply to every later asset lookup through those factories
     * anywhere in the app, not only in this class.
     */
    private ResourcesManager(){
        if (debugEnabled) Log.d(LOG_TAG, "ResourcesManager()");

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        FontFactory.setAssetBasePath("font/");
        SoundFactory.setAssetBasePath("mfx/");

        confettiSprites = new com.evsavio.kidsgames.SingleAtlasRegion[8];


        if (debugEnabled) Log.d(LOG_TAG, "BitmapTextureAtlasTextureRegionFactory.getAssetBasePath(): " + BitmapTextureAtlasTextureRegionFactory.getAssetBasePath());
    }

    // Loading resources methods

    public void loadGeneralResources(){
        if (debugEnabled) Log.d(LOG_TAG, "loadGeneralResources()");

        // A new Background is built from backgroundColor on each call, replacing any earlier one.
        background = new Background(backgroundColor[0], backgroundColor[1], backgroundColor[2]);

        // Each SingleAtlasRegion takes three file, width and height triples, the second naming the
        // _hd file; for the home icons the third repeats the first 80 by 80 file and only the _hd
        // one is larger, at 128 by 128.
        homeSprite = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "home.png", 80, 80, "home_hd.png", 128, 128, "home.png", 80, 80);
        homeUpSprite = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "home_up.png", 80, 80, "home_up_hd.png", 128, 128, "home_up.png", 80, 80);
        // All three triples name the same 80 by 80 save.png, so one image serves every variant.
        saveSprite = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "save.png", 80, 80, "save.png", 80, 80, "save.png", 80, 80);

        // transparentRegion
        generalAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 10, 128, TextureOptions.BILINEAR);
        // The transparency image is placed at (0, 0) of a 10 by 128 atlas with bilinear filtering,
        // and the region is defined before the atlas is loaded.
        transparentRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(generalAtlas, activity, "transparencia.png", 0, 0);
        generalAtlas.load();

        // Same files and sizes as gameSplashBack in loadGameTextures, but a separate object;
        // unloadGameResources releases only gameSplashBack.
        splashBack = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "splash_back.png", 800, 519, "splash_back_hd.png", 1280, 830, "splash_back_sd.png", 494, 320);
    }

    /**
     * Loads the splash icon and title; unloadSplash releases and clears both, so the next call
     * builds new regions.
     */
    public void loadSplash(){
        if (debugEnabled) Log.d(LOG_TAG, "loadSplash()");

        splashIcon = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "splash_icon.png", 512, 512, "splash_icon_hd.png", 1024, 1024, "splash_icon_sd.png", 256, 256);
        splashName = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "name.png", 1800, 254, "name_hd.png", 2048, 289, "name_sd.png", 510, 72);
    }

    public void unloadSplash(){
        if (debugEnabled) Log.d(LOG_TAG, "unloadSplash()");

        // Each release is guarded by a null check, so calling this before loadSplash or a second
        // time does nothing for the cleared fields.
        if (splashIcon!=null){
            splashIcon.unload();
            splashIcon = null;
        }

        if (splashName!=null){
            splashName.unload();
            splashName = null;
        }
    }

    public void loadMenuResources(){
        if (debugEnabled) Log.d(LOG_TAG, "loadMenuResources()");

        // Textures are created before sounds; a sound failure is caught inside loadMenuSounds and
        // leaves the textures in place.
        loadMenuTextures();
        loadMenuSounds();
    }

    // loading resources for main menu
    private void loadMenuTextures(){

        // The texture factory's base path is static, so it is switched to gfx/menu/ only while the
        // menu regions are created and set back to gfx/, the constructor's value, before
        // returning.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

        menuButtonBackground = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "menu_button_background.png", 128, 128, "menu_button_background_hd.png", 256, 256, "menu_button_background_sd.png", 64, 64);
        shareButton = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "share.png", 512, 491, "share_hd.png", 768, 736, "share_sd.png", 256, 245);
        awardsAndLock = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "awards_and_lock_sml.png", 256, 256, "awards_and_lock_sml_hd.png", 512, 512, "awards_and_lock_sml_sd.png", 128, 128, 4, 3);
        premiumPuzzles = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "puzzles_premium.png", 512, 768, "puzzles_premium_hd.png", 768, 1152, "puzzles_premium_sd.png", 256, 384, 2, 3);

        puzzleBar = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "bar_puzzles.png",  800, 39, "bar_puzzles_hd.png",  1280, 62, "bar_puzzles_sd.png",  467, 23);
        aboutButton = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "about.png",  144, 72, "about_hd.png",  184, 92, "about_sd.png",  96, 48, 2, 1);
        awardsButton = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "awards.png",  144, 72, "awards_hd.png",  184, 92, "awards_sd.png",  96, 48, 2, 1);
        facebookButton = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "facebook.png",  144, 144, "facebook_hd.png",  184, 184, "facebook_sd.png",  96, 96, 2, 2);
        gplusButton = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "gplus.png",  144, 144, "gplus_hd.png",  184, 184, "gplus_sd.png",  96, 96, 2, 2);
        moreAppsButton = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "more_apps.png",  144, 72, "more_apps_hd.png",  184, 92, "more_apps_sd.png",  96, 48, 2, 1);
        twitterButton = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "twitter.png",  144, 144, "twitter_hd.png",  184, 184, "twitter_sd.png",  96, 96, 2, 2);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

    }


    // loading menu sounds
    private void loadMenuSounds(){
        // One try covers all three sounds: an IOException on one skips the assignments after it,
        // which keep their earlier values (null on a first load), and the error is only printed.
        try {
            successSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "success.wav");
            buttonPushSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "button_click_push.mp3");
            buttonPullSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "button_click_pull.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the loading animation belongs to this group; unloadLoadingResources clears it.
     */
    public void loadLoadingResources(){
        if (debugEnabled) Log.d(LOG_TAG, "loadLoadingResources()");

        loadLoadingTextures();
    }

    private void loadLoadingTextures(){
        loadingAnimation = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "puzzle_loading_animation.png", 680, 680, "puzzle_loading_animation_hd.png", 1024, 1024, "puzzle_loading_animation_sd.png", 256, 256, 4, 4);
    }

    /**
     * Order is textures, font, sounds; unloadGameResources clears the same three groups.
     */
    public void loadGameResources(){
        if (debugEnabled) Log.d(LOG_TAG, "loadGameResources()");
        loadGameTextures();
        loadGameFont();
        loadGameSounds();
    }

    private void loadGameTextures(){
        // Each arrow gets its own 128 by 128 atlas; createTiledFromAsset puts the image at (0, 0)
        // and splits it into 1 column and 2 rows, giving two tiles.
        arrowUpAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        arrowUpRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(arrowUpAtlas, activity, "arrow_up.png", 0, 0, 1, 2);
        // load() is called only after the region has been defined on the atlas.
        arrowUpAtlas.load();

        arrowDownAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        arrowDownRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(arrowDownAtlas, activity, "arrow_down.png", 0, 0, 1, 2);
        arrowDownAtlas.load();

        gameSplashBack = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "splash_back.png", 800, 519, "splash_back_hd.png", 1280, 830, "splash_back_sd.png", 494, 320);
        // Same image as the menu's awardsAndLock, reached through a menu/ prefix as a separate
        // object, so unloadMenuResources does not clear it; unloadGameTextures does.
        menuAwardsAndLock = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "menu/awards_and_lock_sml.png", 256, 256, "menu/awards_and_lock_sml_hd.png", 512, 512, "menu/awards_and_lock_sml_sd.png", 128, 128, 4, 3);
        // Pause button of the zoom mode.
        pauseSprite = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "pause.png", 128, 128, "pause.png", 128, 128, "pause.png", 128, 128);
    }

    private void loadGameFont(){
        // The font is built only when the field is empty; unloadGameFont clears it, so a load
        // after an unload makes a new 256 by 256 atlas and font.
        if(font==null) {
            BitmapTextureAtlas mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
            // Bold default typeface at size 100 with antialiasing on.
            font = new Font(activity.getFontManager(), mainFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 100, true, Color.WHITE.hashCode());
        }
        // load() runs on every call, also when an existing font is reused.
        font.load();
    }
    private void loadGameSounds(){

        // A single try again, so the first IOException skips the rest. menuPushSound and
        // menuPullSound load the same click files as the menu's button sounds but are separate
        // Sound objects, released by unloadGameSounds rather than unloadMenuSounds.
        try {
            flipSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "flipcard.mp3");
            cardFlipSound2 = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "flipcard2.mp3");
            applauseSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "aplauso.mp3");
            menuPushSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "button_click_push.mp3");
            menuPullSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "button_click_pull.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadGameEndResources(){
        if (debugEnabled) Log.d(LOG_TAG, "loadGameEndResources()");

        // Built anew on every call with no null check, unlike the gift, confetti and balloon
        // resources below.
        lockAndTrophies = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "candado_y_trofeos.png", 1024, 1024, "candado_y_trofeos_hd.png", 1782, 1782, "candado_y_trofeos_sd.png", 512, 512, 4, 3);

        // Each gift atlas is 1023 by 1023 with its image at (0, 0) in a 3 by 3 tile grid. It is
        // created only on the first call: unloadGameEndResources unloads the atlases without
        // clearing the fields, so later calls reuse the same atlas and region and only load them
        // again.
        if(giftBackAtlas==null) {
            giftBackAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1023, 1023, TextureOptions.BILINEAR);
            giftBackRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(giftBackAtlas, activity, "regalo_back.png", 0, 0, 3, 3);
        }
        giftBackAtlas.load();

        if(giftFrontAtlas==null) {
            giftFrontAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 1023, 1023, TextureOptions.BILINEAR);
            giftFrontRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(giftFrontAtlas, activity, "regalo_front.png", 0, 0, 3, 3);
        }
        giftFrontAtlas.load();

        // Slot 0 stands for the whole set because all eight are filled in one loop; for i = 0 the
        // name is confetti1, giving confetti/confetti1.png, confetti/confetti1_hd.png and
        // confetti/confetti1_sd.png, up to confetti8 for i = 7.
        if(confettiSprites[0]==null) {
            for(int i=0; i<8; i++){
                String name = "confetti" + String.valueOf(i+1);
                confettiSprites[i] = new com.evsavio.kidsgames.SingleAtlasRegion(activity, "confetti/"+name+".png", 16, 16, "confetti/"+name+"_hd.png", 38, 38, "confetti/"+name+"_sd.png", 10, 10);
            }
        }

        // Built only when absent; unloadGameEndResources clears the field, so the balloons are
        // rebuilt on the next load.
        if(balloons==null) {
            balloons = new com.evsavio.kidsgames.TiledAtlasRegion(activity, "balloons.png", 512, 406, "balloons_hd.png", 768, 608, "balloons_sd.png", 256, 204, 4, 2);
        }

        // On an IOException poppingSound is set to null, and any end sound after the failing one
        // keeps its earlier value (null on a first load).
        try {
            poppingSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "popping.wav");
            endPushSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "button_click_push.mp3");
            endPullSound = SoundFactory.createSoundFromAsset(activity.getSoundManager(), activity.getApplicationContext(), "button_click_pull.mp3");
        } catch (IOException e) {
            poppingSound = null;
            e.printStackTrace();
        }

    }


    // Base methods

    @Override
    public Sound getFlipSound2() {
        return cardFlipSound2;
    }

    /**
     * These getters return the menu fields as they stand: null before loadMenuResources and after
     * unloadMenuResources.
     */
    @Override
    public com.evsavio.kidsgames.SingleAtlasRegion getShareButton() {
        return shareButton;
    }

    @Override
    public com.evsavio.kidsgames.SingleAtlasRegion getMenuBarTexture() {
        return puzzleBar;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getAboutButtonTexture() {
        return aboutButton;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getAwardsButtonTexture() {
        return awardsButton;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getMoreAppsButtonTexture() {
        return moreAppsButton;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getFacebookButtonTexture() {
        return facebookButton;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getGooglePlusButtonTexture() {
        return gplusButton;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getTwitterButtonTexture() {
        return twitterButton;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getStatusIcons() {
        return awardsAndLock;
    }

    @Override
    public com.evsavio.kidsgames.TiledAtlasRegion getPremiumPuzzles() {
        return premiumPuzzles;
    }



    @Override
    public com.evsavio.kidsgames.SingleAtlasRegion getLevelBackground(int id) {
        // id is ignored, so every level shares menuButtonBackground.
        return menuButtonBackground;
    }

    @Override
    public Sound getPressSound() {
        return buttonPushSound;
    }

    @Override
    public Sound getReleaseSound() {
        return buttonPullSound;
    }

    @Override
    public Sound getFlipSound() {
        // flipSound is a game sound, so this is null before loadGameResources and after
        // unloadGameResources.
        return flipSound;
    };

    @Override
    public Sound getUnlockSound() {
        // The unlock sound is the menu group's success sound.
        return successSound;
    }

    @Override
    public ITextureRegion getTransparentRegion() {
        return transparentRegion;
    }

    @Override
    public ITiledTextureRegion getArrowUpRegion() {
        return arrowUpRegion;
    }

    @Override
    public ITiledTextureRegion getArrowDownRegion() {
        return arrowDownRegion;
    }


    public com.evsavio.kidsgames.menu.LevelMenuScene getLevelMenu(){
        // Null until the first loadMenuLevels.
        return levelMenu;
    }


    // Unloading resources methods


    private void unloadMenuTextures(){

        // Each menu region is unloaded then cleared, and the null checks make a second call do
        // nothing.
        if (awardsAndLock != null){
            awardsAndLock.unload();
            awardsAndLock = null;
        }

        if (shareButton != null){
            shareButton.unload();
            shareButton = null;
        }

        if (premiumPuzzles != null){
            premiumPuzzles.unload();
            premiumPuzzles = null;
        }

        if (menuButtonBackground != null){
            menuButtonBackground.unload();
            menuButtonBackground = null;
        }

        if (aboutButton != null){
            aboutButton.unload();
            aboutButton = null;
        }

        if (awardsButton != null){
            awardsButton.unload();
            awardsButton = null;
        }
        if (puzzleBar != null){
            puzzleBar.unload();
            puzzleBar = null;
        }

        if (facebookButton != null){
            facebookButton.unload();
            facebookButton = null;
        }

        if (gplusButton != null){
            gplusButton.unload();
            gplusButton = null;
        }

        if (moreAppsButton != null){
            moreAppsButton.unload();
            moreAppsButton = null;
        }
        if (twitterButton != null){
            twitterButton.unload();
            twitterButton = null;
        }
    }

    private void unloadLoadingTextures(){

        if (loadingAnimation != null){
            loadingAnimation.unload();
            loadingAnimation = null;
        }
    }

    private void unloadMenuSounds(){
        // successSound is released without a stop() call; the two button sounds are stopped first.
        if (successSound != null){
            successSound.release();
            successSound = null;
        }

        if (buttonPushSound !=null){
            buttonPushSound.stop();
            buttonPushSound.release();
            buttonPushSound = null;
        }

        if (buttonPullSound !=null){
            buttonPullSound.stop();
            buttonPullSound.release();
            buttonPullSound = null;
        }
    }


    public void unloadMenuResources(){
        if (debugEnabled) Log.d(LOG_TAG, "unloadMenuResources()");

        unloadMenuTextures();
        unloadMenuSounds();
    }

    public void unloadLoadingResources(){
        if (debugEnabled) Log.d(LOG_TAG, "unloadLoadingResources()");

        unloadLoadingTextures();
    }

    public void unloadGameResources(){
        if (debugEnabled) Log.d(LOG_TAG, "unloadGameResources()");
        unloadGameTextures();
        unloadGameFont();
        unloadGameSounds();
    }

    private void unloadGameTextures(){

        // Releases the three regions and two atlases built by loadGameTextures, clearing each of
        // these fields after unloading it.
        if (gameSplashBack !=null){
            gameSplashBack.unload();
            gameSplashBack = null;
        }

        if (menuAwardsAndLock !=null){
            menuAwardsAndLock.unload();
            menuAwardsAndLock = null;
        }

        if (pauseSprite !=null){
            pauseSprite.unload();
            pauseSprite = null;
        }

        if (arrowUpAtlas != null){
            arrowUpAtlas.unload();
            arrowUpAtlas = null;
        }

        if (arrowDownAtlas != null){
            arrowDownAtlas.unload();
            arrowDownAtlas = null;
        }
    }

    private void unloadGameFont(){
        if(font!=null){
            font.unload();
            font = null;
        }
    }

    public void unloadMenuLevels(){
        if (debugEnabled) Log.d(LOG_TAG, "unloadMenuLevels()");
        // The scene is unloaded but the field is kept, so the next loadMenuLevels reloads the same
        // scene object.
        if (levelMenu!=null) levelMenu.unload();
    }

    private void unloadGameSounds(){
        // No null checks: each sound must have been loaded by loadGameResources, or release()
        // throws a NullPointerException, and a second call in a row throws for the same reason.
        flipSound.release();
        flipSound = null;
        cardFlipSound2.release();
        cardFlipSound2 = null;
        applauseSound.release();
        applauseSound =null;
        menuPushSound.release();
        menuPushSound =null;
        menuPullSound.release();
        menuPullSound =null;
    }

    public void unloadGameEndResources(){
        if (debugEnabled) Log.d(LOG_TAG, "unloadGameEndResources()");

        // The gift atlases are used without null checks, so loadGameEndResources must have run
        // first; they are unloaded but not cleared, which lets the next load reuse them.
        giftBackAtlas.unload();
        giftFrontAtlas.unload();

        if (balloons != null){
            balloons.unload();
            balloons = null;
        }

        // Slot 0 is checked for the whole array, matching the single loop that fills all eight.
        if (confettiSprites[0] != null){
            for(int i=0; i<8; i++){
                confettiSprites[i].unload();
                confettiSprites[i] = null;
            }
        }

        // The end button sounds are released without null checks, so they also need an earlier
        // loadGameEndResources whose sound loading got past them.
        endPushSound.release();
        endPushSound = null;
        endPullSound.release();
        endPullSound = null;

        if (lockAndTrophies != null){
            lockAndTrophies.unload();
            lockAndTrophies = null;
        }

        // Only poppingSound is null-checked here, since the loader clears it when its try fails.
        if (poppingSound != null){
            poppingSound.release();
            poppingSound = null;
        }
    }

    // Auxiliary

    public void stopAllSounds(){
        // Each sound is stopped only when it is set, loaded and not released, so this can be
        // called at any stage, including after some groups were unloaded.
        if (successSound!=null && successSound.isLoaded() && !successSound.isReleased()) successSound.stop();
        if (buttonPushSound!=null && buttonPushSound.isLoaded() && !buttonPushSound.isReleased()) buttonPushSound.stop();
        if (buttonPullSound!=null && buttonPullSound.isLoaded() && !buttonPullSound.isReleased()) buttonPullSound.stop();
        if (flipSound!=null && flipSound.isLoaded() && !flipSound.isReleased()) flipSound.stop();
        if (menuPushSound!=null && menuPushSound.isLoaded() && !menuPushSound.isReleased()) menuPushSound.stop();
        if (menuPullSound!=null && menuPullSound.isLoaded() && !menuPullSound.isReleased()) menuPullSound.stop();
        if (poppingSound!=null && poppingSound.isLoaded() && !poppingSound.isReleased()) poppingSound.stop();
        if (endPushSound!=null && endPushSound.isLoaded() && !endPushSound.isReleased()) endPushSound.stop();
        if (endPullSound!=null && endPullSound.isLoaded() && !endPullSound.isReleased()) endPullSound.stop();
        if (cardFlipSound2!=null && cardFlipSound2.isLoaded() && !cardFlipSound2.isReleased()) cardFlipSound2.stop();
        if (applauseSound!=null && applauseSound.isLoaded() && !applauseSound.isReleased()) applauseSound.stop();
    }

    public void loadMenuLevels(LevelList levelList, com.evsavio.kidsgames.menu.LevelMenuCallback callback) {
        if(debugEnabled) Log.d(LOG_TAG, "loadMenuLevels()");

        // The scene is built once from the activity's screen size, the value 5, the level list,
        // graphics path, texture manager, assets and callback; later calls ignore the levelList
        // and callback they are given and only call load() on the existing scene.
        if(levelMenu==null) {
            Point point = activity.getScreenSize();
            levelMenu = new com.evsavio.kidsgames.menu.LevelMenuScene(point.x, point.y, 5, levelList, activity.getGraphicsPath(), activity.getTextureManager(), activity.getAssets(), callback);
        }
        levelMenu.load();
    }

    /**
     * Stores the engine references on the singleton; it must run before any load method, since all
     * of them read activity, and calling it again only replaces the references.
     */
    public static void init(MainActivity activity, Engine engine, Camera camera, VertexBufferObjectManager vertexBufferManager) {
        if (debugEnabled) Log.d(LOG_TAG, "prepareManager()");

        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vertexBufferManager = vertexBufferManager;
    }

    /**
     * Always the one instance built at class initialisation, never null.
     */
    public static ResourcesManager getInstance() {
        return instance;
    }

}
