package com.evsavio.kidsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsavio.puzzle.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Progression rules: the level a completion opens skips blocked ones, also when a restart opens
 * it again; a level keeps its better result.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	@Test
	public void completingOpensTheNextLevelPastABlockedGroup() {
		GameDriver game = new GameDriver();
		// Level 8 is followed by the blocked 9 to 12: finishing it opens 13 only.
		game.tile(8).level.saveResult(10, 40, false);
		assertTrue(game.tile(13).level.isLockOpen());
		assertTrue(game.tile(14).level.isLocked());

		game.close();
		game = new GameDriver();
		assertFalse(game.tile(13).level.isLocked());
		assertTrue(game.tile(14).level.isLocked());
	}

	@Test
	public void saveResultKeepsTheBetterAward() {
		GameLevel level = new GameLevel(7, "foto/07.jpg");
		level.saveResult(10, 50, false);
		level.saveResult(11, 30, false); // worse award, fewer seconds
		assertTrue(level.isCompleted());
		assertEquals(10, level.getStars());
		assertEquals(30, level.getBestErrors());
		level.saveResult(9, 60, false);
		assertEquals(9, level.getStars());
		assertEquals(30, level.getBestErrors());
	}
}
