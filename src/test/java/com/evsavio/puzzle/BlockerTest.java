/*
 * Drives the real activity through GameDriver. A tap on blocked level 9 leaves the menu showing.
 * Two taps on the Twitter bar button unlock 9 to 12, and their lock icons animate away. A second
 * driver, started after close, checks that the opening holds and that level 9 now starts a
 * PuzzlePlaceScene.
 */
package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evsavio.kidsgames.menu.MenuLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share opens puzzles 9 to 12 for good; the premium puzzles stay blocked in the free build. */
@RunWith(RobolectricTestRunner.class)
public class BlockerTest {
    /**
     * Index for GameDriver.barButton.
     */
    private static final int TWITTER = 4;
    /**
     * Ids that must report isUnavailable after the restart.
     */
    private static final int[] PREMIUM = {18, 19, 20, 21, 22, 23, 28, 29, 30};

    @Test
    public void shareOpensTheSocialPuzzlesForGood() {
        GameDriver game = new GameDriver();
        game.tap(game.tile(9));
        assertEquals(game.menu(), game.scene());

        MenuLevel tile = game.tile(9);
        assertNotNull(GameFlowTest.lock(tile));
        game.tap(game.barButton(TWITTER)); // logs in
        game.tap(game.barButton(TWITTER)); // shares

        // The tiles play their unlock: the lock animates, then goes away.
        assertTrue(GameFlowTest.lock(tile).getCurrentTileIndex() > 0);
        // 5.5 s of looper time lets the lock animation run out and the icon be removed.
        GameDriver.idle(5500);
        // The tile object is unchanged, so the unlock altered the existing tile.
        assertSame(tile, game.tile(9));
        for (int id = 9; id <= 12; id++) {
            assertTrue("level " + id, game.tile(id).level.isLockOpen());
            assertNull("level " + id, GameFlowTest.lock(game.tile(id)));
        }
        game.close();

        game = new GameDriver();
        for (int id = 9; id <= 12; id++) {
            assertTrue("level " + id + " after restart", game.tile(id).level.isLockOpen());
        }
        for (int id : PREMIUM) {
            assertTrue("level " + id, game.tile(id).level.isUnavailable());
        }
        game.tap(game.tile(9));
        // Time for the scene change, as GameFlowTest.startLevel waits too.
        GameDriver.idle(2000);
        assertEquals(PuzzlePlaceScene.class, game.scene().getClass());
    }
}
