package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evsavio.puzzle.custom.CustomPuzzlesScene;
import com.evsavio.puzzle.jigsaw.game.free.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Each of the menu bar's six buttons, pressed on screen, does its action. */
@RunWith(RobolectricTestRunner.class)
public class MenuBarTest {
    private static final int ABOUT = 0, AWARDS = 1, GOOGLE = 2, FACEBOOK = 3, TWITTER = 4, MORE_APPS = 5;

    /** The message of the one dialog the last action showed. */
    private static String newDialog(List<Dialog> dialogs, int before) {
        assertEquals(before + 1, dialogs.size());
        return shadowOf((android.app.AlertDialog) dialogs.get(before)).getMessage().toString();
    }

    @Test
    public void buttonsDoTheirActions() {
        GameDriver game = new GameDriver();
        // About opens the custom puzzles; back returns.
        game.tap(game.barButton(ABOUT));
        assertEquals(CustomPuzzlesScene.class, game.scene().getClass());
        game.back();
        assertEquals(game.menu(), game.scene());

        // Google signs in, then out; each shows its dialog once, and the tile follows.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        game.tap(game.barButton(GOOGLE));
        assertTrue(game.activity.getKidsGamesCloud().isSignedIn());
        assertEquals(2, game.barButton(GOOGLE).getCurrentTileIndex());
        assertEquals(game.activity.getString(R.string.like_dialog), newDialog(dialogs, 0));
        game.tap(game.barButton(GOOGLE));
        assertFalse(game.activity.getKidsGamesCloud().isSignedIn());
        assertEquals(0, game.barButton(GOOGLE).getCurrentTileIndex());
        assertEquals(game.activity.getString(R.string.premium_levels_dialog), newDialog(dialogs, 1));

        // Awards signs in while signed out, and shows the achievements once signed in.
        game.tap(game.barButton(AWARDS));
        assertTrue(game.activity.getKidsGamesCloud().isSignedIn());
        assertEquals(2, game.barButton(GOOGLE).getCurrentTileIndex());
        assertEquals(3, dialogs.size());
        ShadowLog.clear();
        game.tap(game.barButton(AWARDS));
        assertTrue(game.activity.getKidsGamesCloud().isSignedIn());
        assertEquals(3, dialogs.size());
        assertTrue(ShadowLog.getLogsForTag("[COLD-UTL-Cloud]").get(0).msg.startsWith("showAchievements()"));

        // Facebook logs in first, then shares, which opens puzzles 9 to 12.
        game.tap(game.barButton(FACEBOOK));
        assertEquals(2, game.barButton(FACEBOOK).getCurrentTileIndex());
        assertTrue(game.tile(9).level.isUnavailable());
        game.tap(game.barButton(FACEBOOK));
        assertTrue(game.tile(9).level.isLockOpen());

        // Twitter logs in (its share is BlockerTest's).
        assertEquals(0, game.barButton(TWITTER).getCurrentTileIndex());
        game.tap(game.barButton(TWITTER));
        assertEquals(2, game.barButton(TWITTER).getCurrentTileIndex());

        // More apps opens a store page.
        game.tap(game.barButton(MORE_APPS));
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(game.activity.getString(R.string.more_apps_url), intent.getDataString());
    }
}
