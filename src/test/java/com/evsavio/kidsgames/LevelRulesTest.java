package com.evsavio.kidsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsavio.puzzle.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Progression rules: which level a completion unlocks, which levels a load opens, and which
 * result a level keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	/** Records every event as "completed 1", "unlocked 2", ... */
	private static class Events implements LevelListener {
		final ArrayList<String> seen = new ArrayList<String>();

		public void onLevelCompleted(GameLevel level) {
			seen.add("completed " + level.getId());
		}

		public void onLevelUnlocked(GameLevel level) {
			seen.add("unlocked " + level.getId());
		}

		public void onLevelLocked(GameLevel level) {
			seen.add("locked " + level.getId());
		}
	}

	/** Five levels, level 3 blocking, the list listening to each, as the game builds them. */
	private static LevelList newList(KidsGamesActivity activity) {
		LevelList list = new LevelList(activity);
		for (int id = 1; id <= 5; id++) {
			GameLevel level = new GameLevel(id, "foto/0" + id + ".jpg");
			level.setBlocking(id == 3);
			level.addListener(list);
			list.add(level);
		}
		list.save();
		return list;
	}

	@Test
	public void completingUnlocksTheNextPlayableLevel() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		LevelList list = newList(activity);
		Events events = new Events();
		list.addListener(events);

		// A fresh list opens the first level, marks the second and leaves the blocking one
		// unlocked but unavailable.
		assertFalse(list.findById(1).isLocked());
		assertTrue(list.findById(2).isLocked());
		assertTrue(list.findById(2).isMarkedNext());
		assertFalse(list.findById(3).isLocked());
		assertTrue(list.findById(3).isUnavailable());

		list.findById(1).saveResult(10, 40, false);
		assertTrue(list.findById(2).isLockOpen());
		assertTrue(list.findById(2).isRecentlyUnlocked());
		assertTrue(list.findById(4).isMarkedNext());

		// The blocking level 3 is skipped: finishing 2 opens 4, and 5 stays locked.
		list.findById(2).saveResult(11, 70, false);
		assertFalse(list.findById(4).isLocked());
		assertTrue(list.findById(5).isLocked());
		assertEquals("[unlocked 2, completed 1, unlocked 4, completed 2]", events.seen.toString());
	}

	@Test
	public void loadRestoresResultsAndOpensTheLevelsAfterThem() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		LevelList played = newList(activity);
		played.findById(1).saveResult(10, 40, false);
		played.findById(2).saveResult(9, 25, false);

		// A new list, as after a restart, reads the stored results and opens level 4 again.
		LevelList list = newList(activity);
		assertTrue(list.findById(2).isCompleted());
		assertEquals(9, list.findById(2).getStars());
		assertEquals(25, list.findById(2).getBestErrors());
		assertFalse(list.findById(2).isLocked());
		assertFalse(list.findById(4).isLocked());
		assertTrue(list.findById(5).isLocked());
		assertTrue(list.findById(5).isMarkedNext());
		assertFalse(list.findById(3).isCompleted());
	}

	@Test
	public void saveResultKeepsTheBetterAwardAndNotifies() {
		GameLevel level = new GameLevel(7, "foto/07.jpg");
		Events events = new Events();
		level.addListener(events);

		level.saveResult(10, 50, false);
		level.saveResult(11, 30, false); // worse award, fewer seconds
		assertTrue(level.isCompleted());
		assertEquals(10, level.getStars());
		assertEquals(30, level.getBestErrors());
		level.saveResult(9, 60, false);
		assertEquals(9, level.getStars());
		assertEquals(30, level.getBestErrors());
		assertEquals("[completed 7, completed 7, completed 7]", events.seen.toString());
	}
}
