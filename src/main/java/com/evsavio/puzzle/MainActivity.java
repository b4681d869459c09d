package com.evsavio.puzzle;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.view.KeyEvent;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.kidsgames.CloudState;
import com.evsavio.kidsgames.GameScene;
import com.evsavio.kidsgames.KidsGamesActivity;
import com.evsavio.puzzle.custom.CameraPickListener;
import com.evsavio.puzzle.custom.GalleryPickListener;
import com.evsavio.puzzle.custom.ImportListener;
import com.evsavio.puzzle.jigsaw.game.free.R;
import com.evsavio.utils.socialnetwork.SocialNetworkSharing;
import com.evsavio.utils.socialnetwork.SocialNetworkStatusListener;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * The game's only activity. It builds the engine and its camera, the save manager and the
 * achievements, and answers the menu bar's buttons through KidsGamesActivity's abstract methods.
 */
public class MainActivity extends KidsGamesActivity {

    /** Seconds the splash shows before the menu. */
    private static final float SPLASH_SECONDS = 2.0f;

    /** Blocker B0 of MainMenuScene (puzzles 9 to 12), which a share resolves. */
    private static final int SOCIAL_BLOCKER_ID = 0;

    public PuzzleSaveManager gameServices;
    private PuzzleAchievements puzzleAchievements;
    private SocialNetworkSharing socialNetworkSharing;
    private GameScene camera;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // All layout code works in real pixels, so the camera is the screen.
        Point size = getScreenSize();
        camera = new GameScene(0, 0, size.x, size.y);
        EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(size.x, size.y), camera);
        options.getAudioOptions().setNeedsSound(true);
        options.getTouchOptions().setNeedsMultiTouch(true);
        return options;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback callback) {
        ResourcesManager.init(this, mEngine, camera, getVertexBufferObjectManager());
        ResourcesManager.getInstance().loadGeneralResources();
        socialNetworkSharing = new SocialNetworkSharing(this);
        gameServices = new PuzzleSaveManager(this);
        gameServices.loadLocalData();
        puzzleAchievements = new PuzzleAchievements(this);
        puzzleAchievements.setGoogleCloud(getKidsGamesCloud().getCloud());
        gameServices.addListener(puzzleAchievements);
        getKidsGamesCloud().addSaveDataSource(gameServices);
        callback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback callback) {
        callback.onCreateSceneFinished(SceneManager.getInstance().createSplashScene());
    }

    @Override
    public void onPopulateScene(Scene scene, OnPopulateSceneCallback callback) {
        mEngine.registerUpdateHandler(new TimerHandler(SPLASH_SECONDS, SceneManager.getInstance()));
        callback.onPopulateSceneFinished();
    }

    @Override
    public void onCloudSessionOpened(CloudState cloud) {
        gameServices.onCloudSessionOpened(cloud);
        puzzleAchievements.onCloudSessionOpened(cloud);
    }

    @Override
    public void onCloudStateLoaded(CloudState cloud) {
        gameServices.onCloudStateLoaded(cloud);
        puzzleAchievements.onCloudStateLoaded(cloud);
        reloadMenu();
    }

    /**
     * Reads the stored blockers and completed levels into the menu's levels again, and rebuilds
     * the menu if it is showing.
     */
    private void reloadMenu() {
        SceneManager sceneManager = SceneManager.getInstance();
        if (sceneManager.menuScene != null) {
            sceneManager.menuScene.refreshBlockers();
            if (sceneManager.getCurrentScene() == sceneManager.menuScene) {
                sceneManager.showMenuScene();
            }
        }
    }

    @Override
    public GameScene getCurrentScreen() {
        return camera;
    }

    public Camera getSceneCamera() {
        return camera;
    }

    public String getGraphicsPath() {
        return "gfx/";
    }

    @Override
    public boolean isTablet() {
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The menu bar lays its buttons out from the right edge. */
    @Override
    public boolean isMenuBarRightAligned() {
        return true;
    }

    /** About button: the custom puzzles. */
    @Override
    public void showAbout() {
        SceneManager.getInstance().showCustomPuzzlesScene();
    }

    /** Awards button: the achievements when signed in, otherwise the sign-in. */
    @Override
    public void showAwards() {
        if (getKidsGamesCloud().isSignedIn()) {
            puzzleAchievements.showAchievements();
        } else {
            signIn();
        }
    }

    /** More apps button: the store page. */
    @Override
    public void showMoreApps() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_url))));
    }

    /** Facebook button while connected: shares the game. */
    @Override
    public void shareOnFacebook() {
        share(SocialNetworkSharing.FACEBOOK);
    }

    /** Twitter button while connected: shares the game. */
    @Override
    public void shareOnTwitter() {
        share(SocialNetworkSharing.TWITTER);
    }

    /** Facebook button while not connected: logs in, with the listener hearing the session. */
    @Override
    public void loginFacebook(SocialNetworkStatusListener listener) {
        socialNetworkSharing.setSocialNetworkStatusListener(listener);
        socialNetworkSharing.login(SocialNetworkSharing.FACEBOOK);
    }

    /** Twitter button while not connected: logs in, with the listener hearing the session. */
    @Override
    public void loginTwitter(SocialNetworkStatusListener listener) {
        socialNetworkSharing.setSocialNetworkStatusListener(listener);
        socialNetworkSharing.login(SocialNetworkSharing.TWITTER);
    }

    /**
     * A share that went out resolves the social blocker: puzzles 9 to 12 play their unlock and
     * stay open for good.
     */
    private void share(int network) {
        if (socialNetworkSharing.post(network, getString(R.string.share_message))) {
            SceneManager.getInstance().menuScene.resolveBlocker(SOCIAL_BLOCKER_ID);
        }
    }

    public SocialNetworkSharing getSocialNetworkSharing() {
        return socialNetworkSharing;
    }

    /** Time counts only while a game shows and is not paused. */
    public boolean isTimerRunning() {
        BaseScene scene = SceneManager.getInstance().getCurrentScene();
        return scene instanceof PuzzlePlaceScene && !((PuzzlePlaceScene) scene).paused;
    }

    public void showLikeDialog() {
        showMessage(R.string.like_dialog);
    }

    public void showPremiumLevelsDialog() {
        showMessage(R.string.premium_levels_dialog);
    }

    private void showMessage(int messageId) {
        new AlertDialog.Builder(this).setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Asks a yes/no question; the answer reaches the listener on the update thread.
     */
    public void showTextDialog(MenuActionListener listener, String message, String tag) {
        runOnUiThread(new TextDialogTask(this, listener, message, tag));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseScene scene = SceneManager.getInstance().getCurrentScene();
            if (scene != null) {
                scene.onBackKeyPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A picked, captured or imported image opens the puzzle creation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == GalleryPickListener.REQUEST_CODE
                || requestCode == CameraPickListener.REQUEST_CODE
                || requestCode == ImportListener.REQUEST_CODE)) {
            SceneManager.getInstance().showCreationScene(
                    CameraPickListener.getResultUri(this, requestCode, data));
        }
    }
}
