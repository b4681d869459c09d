package com.evsavio.kidsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsavio.kidsgames.LevelBlocker.BlockerType;
import com.evsavio.puzzle.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How a blocker blocks its levels and what resolving it opens. */
@RunWith(RobolectricTestRunner.class)
public class LevelBlockerTest {

	private static ArrayList<GameLevel> group(LevelList list, int... ids) {
		ArrayList<GameLevel> levels = new ArrayList<GameLevel>();
		for (int id : ids) {
			levels.add(list.findById(id));
		}
		return levels;
	}

	@Test
	public void resolvingOpensTheGroupOrItsNextLevel() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		LevelList list = new LevelList(activity);
		for (int id = 1; id <= 6; id++) {
			list.add(new GameLevel(id, "foto/0" + id + ".jpg"));
		}
		LevelBlocker social = new LevelBlocker(activity, 0, list, group(list, 3, 5), BlockerType.BLOCKER_SOCIAL);
		LevelBlocker premium = new LevelBlocker(activity, 1, list, group(list, 4, 6), BlockerType.BLOCKER_PREMIUM);
		assertTrue(list.findById(3).isBlocking());
		assertTrue(list.findById(6).isUnavailable());

		// Resolving one by one opens nothing while an earlier level is unfinished, but the
		// blocker is off and stored.
		social.resolve(false);
		assertFalse(social.isEnabled());
		assertFalse(list.findById(3).isBlocking());
		assertTrue(list.findById(3).isLocked());
		assertEquals(Arrays.asList(0), activity.getKidsGamesCloud2().getSavedPreferences().getDisabledBlockers2());

		// With every earlier level finished, only the lowest locked level of the group opens.
		list.findById(1).setCompleted(true);
		list.findById(2).setCompleted(true);
		social.resolve(false);
		assertTrue(list.findById(3).isLockOpen());
		assertTrue(list.findById(3).isRecentlyUnlocked());
		assertTrue(list.findById(5).isLocked());

		// Resolving all at once opens the whole group, finished or not.
		premium.resolve(true);
		assertTrue(list.findById(4).isLockOpen());
		assertTrue(list.findById(6).isLockOpen());
		assertEquals(Arrays.asList(0, 1), activity.getKidsGamesCloud2().getSavedPreferences().getDisabledBlockers2());

		// Enabled again, its levels are blocked again.
		premium.setEnabled(true);
		assertTrue(list.findById(6).isUnavailable());
	}
}
