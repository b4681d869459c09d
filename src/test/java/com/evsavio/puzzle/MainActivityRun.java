/*
 * Starts MainActivity under Robolectric and prints the current scene, once right after setup and
 * again after the main looper has run four seconds of posted work. If the menu scene is current by
 * then, it prints each menu tile's id and state, five tiles to a row. Nothing is asserted, so the
 * run serves only to show output.
 */
package com.evsavio.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.menu.MenuLevel;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start in its host: builds MainActivity, lets the splash pass and prints what the
 * screen holds. Run with {@code mvn -q test -Dtest=MainActivityRun}.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRun {

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("Showing: " + currentScene());
        // idleFor advances the paused main looper's clock and runs every task posted up to that
        // time, so delayed work such as the splash can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("After 4 s: " + currentScene());
        MainMenuScene menu = SceneManager.getInstance().menuScene;
        // Returns quietly when the menu was never built or is not showing, so the printout is
        // skipped rather than failing.
        if (menu == null || SceneManager.getInstance().getCurrentScene() != menu) {
            return;
        }
        IEntity tiles = menu.getMenuController().getContainer();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            GameLevel level = ((MenuLevel) tiles.getChildByIndex(i)).level;
            // Pads each entry to 12 characters, left-aligned, so columns line up: "3:open" is
            // followed by six spaces.
            line.append(String.format("%-12s", level.getId() + ":" + state(level)));
            // Flushes after indices 4, 9, 14 and so on, giving rows of five tiles.
            if (i % 5 == 4) {
                System.out.println(line);
                line.setLength(0);
            }
        }
        // Prints the last partial row, or an empty line when the tile count is a multiple of five.
        System.out.println(line);
    }

    /**
     * Completion is checked first, so a completed level reports its medal even if it is also
     * blocking or locked.
     */
    private static String state(GameLevel level) {
        if (level.isCompleted()) {
            return level.getStars() == 9 ? "gold" : level.getStars() == 10 ? "silver" : "bronze";
        }
        if (level.isBlocking()) {
            return "blocked";
        }
        return level.isLocked() ? "locked" : "open";
    }

    private static String currentScene() {
        Object scene = SceneManager.getInstance().getCurrentScene();
        // A null scene means nothing has replaced the splash yet.
        return scene == null ? "splash" : scene.getClass().getSimpleName();
    }
}
