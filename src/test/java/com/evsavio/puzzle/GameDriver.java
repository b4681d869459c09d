package com.evsavio.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.evsavio.kidsgames.BaseScene;
import com.evsavio.kidsgames.menu.MenuLevel;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays MainActivity under Robolectric as a player would: game time passes on the main looper and
 * every touch goes through the engine's touch entry.
 */
public final class GameDriver {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    /** Starts the game and waits until the splash has given way to the menu. */
    public GameDriver() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(3000);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public BaseScene scene() {
        return SceneManager.getInstance().getCurrentScene();
    }

    public MainMenuScene menu() {
        return SceneManager.getInstance().menuScene;
    }

    /** The menu tile of the given level id, or null. */
    public MenuLevel tile(int levelId) {
        IEntity tiles = menu().getMenuController().getContainer();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            MenuLevel tile = (MenuLevel) tiles.getChildByIndex(i);
            if (tile.getLevelId() == levelId) {
                return tile;
            }
        }
        return null;
    }

    public void touch(float x, float y, int action) {
        activity.getEngine().onTouchEvent(TouchEvent.obtain(x, y, action));
    }

    public void tap(float x, float y) {
        touch(x, y, TouchEvent.ACTION_DOWN);
        idle(50);
        touch(x, y, TouchEvent.ACTION_UP);
        idle(400);
    }

    public void tap(IAreaShape shape) {
        float[] at = onScreen(shape);
        tap(at[0], at[1]);
    }

    /** Drags from the shape's centre to the given screen point in a few moves, then lifts. */
    public void drag(IAreaShape shape, float toX, float toY) {
        float[] from = onScreen(shape);
        touch(from[0], from[1], TouchEvent.ACTION_DOWN);
        idle(20);
        for (int step = 1; step <= 5; step++) {
            touch(from[0] + (toX - from[0]) * step / 5, from[1] + (toY - from[1]) * step / 5,
                    TouchEvent.ACTION_MOVE);
            idle(20);
        }
        touch(toX, toY, TouchEvent.ACTION_UP);
        idle(1000);
    }

    /** The shape's centre in screen pixels, whether it lives in the HUD or in the scene. */
    public float[] onScreen(IAreaShape shape) {
        float[] at = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
        IEntity root = shape;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        if (root == activity.getCurrentScreen().getHUD()) {
            return at;
        }
        return activity.getCurrentScreen().sceneToCamera(at[0], at[1]);
    }

    public void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    /** Closes this activity, as leaving the app does. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * The menu bar's button at the given index: 0 About, 1 Awards, 2 Google, 3 Facebook,
     * 4 Twitter, 5 More apps (the bar's first child is its background).
     */
    public org.andengine.entity.sprite.AnimatedSprite barButton(int index) {
        return (org.andengine.entity.sprite.AnimatedSprite) menu().getMenuController().getStatusMenu()
                .getChildByIndex(1 + index);
    }

    /** Starts the game and lets only the given time pass, e.g. to see the splash. */
    public GameDriver(long millis) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(millis);
    }
}
