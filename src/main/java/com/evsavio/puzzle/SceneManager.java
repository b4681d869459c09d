package com.evsavio.puzzle;

import android.graphics.Point;
import android.net.Uri;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.puzzle.creation.PuzzleCreationScene;
import com.evsavio.puzzle.custom.CustomPuzzlesScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * Switches the engine between the scenes: the splash first, then the menu, and each game through
 * the loading scene. It keeps the current scene and the level being played, whose award the end
 * scene shows.
 */
public class SceneManager implements ITimerCallback {

    /**
     * getSceneType() returns the ordinal, so the order is part of each scene's id.
     */
    public enum SceneType {
        SCENE_MENU, SCENE_LOADING, SCENE_GAME_PUZZLE_PL, SCENE_ENDGAME, SCENE_CUSTOM_PUZZLES,
        SCENE_PUZZLE_CREATION
    }

    private static final SceneManager instance = new SceneManager();

    private final ResourcesManager resources = ResourcesManager.getInstance();
    private final SceneTransitionListener transitions = new SceneTransitionListener(this);

    private Scene splashScene;
    LoadingScene loadingScene;
    MainMenuScene menuScene;
    private BaseScene currentScene;
    private PuzzleLevel currentLevel;

    public static SceneManager getInstance() {
        return instance;
    }

    /**
     * Loads the splash images and builds the first scene: the background, the icon and the name.
     * It also forgets the scenes of an earlier activity.
     */
    public Scene createSplashScene() {
        currentScene = null;
        menuScene = null;
        resources.loadSplash();
        Point size = resources.activity.getScreenSize();
        splashScene = new Scene();
        splashScene.setBackground(resources.background);

        Sprite back = new Sprite(0, 0, resources.splashBack.region, resources.vertexBufferManager);
        back.setScaleCenter(0, 0);
        back.setScale(Math.max(size.x / back.getWidth(), size.y / back.getHeight()));
        splashScene.attachChild(back);

        // The icon takes the upper half of the screen and the name sits below it.
        Sprite icon = new Sprite(0, 0, resources.splashIcon.region, resources.vertexBufferManager);
        icon.setScaleCenter(0, 0);
        icon.setScale(size.y * 0.5f / icon.getHeight());
        icon.setPosition((size.x - icon.getWidthScaled()) / 2, size.y * 0.1f);
        splashScene.attachChild(icon);

        Sprite name = new Sprite(0, 0, resources.splashName.region, resources.vertexBufferManager);
        name.setScaleCenter(0, 0);
        name.setScale(size.x * 0.8f / name.getWidth());
        name.setPosition((size.x - name.getWidthScaled()) / 2, size.y * 0.7f);
        splashScene.attachChild(name);
        return splashScene;
    }

    /**
     * The splash time is over: builds the loading scene and the menu, shows the menu and releases
     * the splash.
     */
    @Override
    public void onTimePassed(TimerHandler timerHandler) {
        resources.engine.unregisterUpdateHandler(timerHandler);
        resources.loadLoadingResources();
        loadingScene = new LoadingScene();
        menuScene = new MainMenuScene();
        setScene(menuScene);
        resources.unloadSplash();
        splashScene.detachChildren();
        splashScene = null;
    }

    /**
     * Hides the current scene, then shows the given one. The custom puzzles scene uses the menu's
     * resources, so they are loaded while it shows.
     */
    public void setScene(BaseScene scene) {
        if (currentScene != null) {
            currentScene.stop();
            if (currentScene.getSceneType() == SceneType.SCENE_CUSTOM_PUZZLES.ordinal()) {
                resources.unloadMenuResources();
            }
        }
        if (scene.getSceneType() == SceneType.SCENE_CUSTOM_PUZZLES.ordinal()) {
            resources.loadMenuResources();
        }
        currentScene = scene;
        resources.engine.setScene(scene);
        transitions.onSceneStart(scene);
    }

    public void switchScene(SceneType type) {
        if (type == SceneType.SCENE_ENDGAME) {
            setScene(new EndGameScene(currentLevel));
        }
    }

    /**
     * Shows the loading scene, which hands over to the game once it has played long enough.
     */
    public void startGameScene(SceneType type, PuzzleLevel level) {
        currentLevel = level;
        setScene(loadingScene);
        transitions.onSceneRequest(new PuzzlePlaceScene(level));
    }

    public void showMenuScene() {
        // A game left before its end loaded the end resources, and no end scene will release
        // them.
        boolean leavingGame = currentScene.getSceneType() == SceneType.SCENE_GAME_PUZZLE_PL.ordinal();
        setScene(menuScene);
        if (leavingGame) {
            resources.unloadGameEndResources();
        }
    }

    /**
     * Shows the custom puzzles, a new scene each time so a puzzle saved meanwhile is listed.
     */
    public void showCustomPuzzlesScene() {
        setScene(new CustomPuzzlesScene());
    }

    public void showCreationScene(Uri imageUri) {
        setScene(new PuzzleCreationScene(imageUri));
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }
}
