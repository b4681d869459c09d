/*
 * Checks the cloud saved game reached through the activity's KidsGamesCloud, in two ways. The
 * first test finishes levels before and after the Google bar button signs in, then reads the saved
 * game back as JSON. The second plants a payload, signs out, and taps the button; the sign-in
 * merges that payload into the levels and writes the result back up.
 */
package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.utils.cloud.Cloud;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Progress reaches the cloud saved game once signed in, and the cloud's merges into the levels. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * Index for GameDriver.barButton; a tap on this button signs in.
     */
    private static final int GOOGLE = 2;

    private static JSONObject savedGame(Cloud cloud) throws Exception {
        // The stored bytes are parsed as UTF-8 JSON.
        return new JSONObject(new String(cloud.loadSavedGame(), StandardCharsets.UTF_8));
    }

    @Test
    public void progressGoesUpToTheCloud() throws Exception {
        GameDriver game = new GameDriver();
        Cloud cloud = game.activity.getKidsGamesCloud().getCloud();
        // Level 1 finished while signed out, with the best award, as PuzzlePlaceScene saves it.
        game.tile(1).level.saveResult(9, 30, false);
        game.tap(game.barButton(GOOGLE));
        JSONObject saved = savedGame(cloud);
        // Award 9 is the best band, so level 1 also appears in 3StarCompletedLevels as ":1".
        assertEquals(9, saved.getJSONObject("stars").getInt("1"));
        assertEquals(1, saved.getJSONObject("puzzleSaveGame").getInt("completedLevels"));
        assertEquals(":1", saved.getJSONObject("puzzleSaveGame").getString("3StarCompletedLevels"));

        // Signed in, the next finished level goes up at once.
        game.tile(2).level.saveResult(10, 50, false);
        saved = savedGame(cloud);
        assertEquals(10, saved.getJSONObject("stars").getInt("2"));
        // bestErrors holds saveResult's second argument.
        assertEquals(50, saved.getJSONObject("bestErrors").getInt("2"));
        assertEquals(2, saved.getJSONObject("puzzleSaveGame").getInt("completedLevels"));
    }

    @Test
    public void cloudProgressMergesIntoTheLevels() throws Exception {
        GameDriver game = new GameDriver();
        game.tile(1).level.saveResult(11, 90, false);
        // Another device left level 1 with a better award, level 5 finished and the share done.
        Cloud cloud = game.activity.getKidsGamesCloud().getCloud();
        // Signing in only to write the payload, then out again, makes the later bar tap a fresh
        // sign-in that loads and merges it.
        cloud.signIn();
        // Remote level 1 has award 10, better than the local 11 (lower is better), and 60 errors
        // against the local 90.
        cloud.saveSavedGame(("{\"stars\":{\"1\":10,\"5\":9},\"bestErrors\":{\"1\":60,\"5\":40},"
                + "\"disabledBlockers\":[\"0\"],\"puzzleSaveGame\":{\"version\":\"1.1\","
                + "\"completedLevels\":6,\"3StarCompletedLevels\":\":5\"}}").getBytes(StandardCharsets.UTF_8));
        cloud.signOut();

        game.tap(game.barButton(GOOGLE));
        GameLevel one = game.tile(1).level, five = game.tile(5).level;
        assertEquals(10, one.getStars());
        // The merge keeps the fewer errors, 60 over 90.
        assertEquals(60, one.getBestErrors());
        assertTrue(five.isCompleted());
        assertEquals(9, five.getStars());
        // Level 5 finished in the payload opens level 6.
        assertFalse(game.tile(6).level.isLocked());
        // Level 9 opens from the payload's disabledBlockers entry, with no share done on this
        // device.
        assertTrue(game.tile(9).level.isLockOpen());
        // The count 6 comes from the payload's puzzleSaveGame.
        assertEquals(6, game.activity.gameServices.getProgress().getCompletedLevels());
        assertTrue(game.activity.gameServices.getProgress().getThreeStarLevels().contains(5));
        // The merged data goes back up.
        assertEquals(10, savedGame(cloud).getJSONObject("stars").getInt("1"));
        // The merged list holds only the payload's one entry.
        assertEquals(1, savedGame(cloud).getJSONArray("disabledBlockers").length());
    }
}
