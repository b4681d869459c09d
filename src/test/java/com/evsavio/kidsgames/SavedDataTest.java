package com.evsavio.kidsgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsavio.puzzle.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy level string, the stored blockers in the cloud payload and the merge of two payloads.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedDataTest {

	private static ArrayList<GameLevel> levels(int count) {
		ArrayList<GameLevel> levels = new ArrayList<GameLevel>();
		for (int id = 1; id <= count; id++) {
			levels.add(new GameLevel(id, "foto/" + id + ".jpg"));
		}
		return levels;
	}

	/** The ids of a comma separated list, in any order. */
	private static TreeSet<String> ids(Object list) {
		return new TreeSet<String>(Arrays.asList(list.toString().replaceAll("[\\[\\] ]", "").split(",")));
	}

	private static PreferenceData data(String json) {
		return new PreferenceData(json.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void legacyCompletedLevelsString() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		SavedPreferences prefs = activity.getKidsGamesCloud().getSavedPreferences();
		LocalStorage store = new LocalStorage(activity);

		// The legacy form holds bare ids (the form with results: CloudTest).
		store.putString(PrefKeys.saved_completed_levels, ":3:11");
		ArrayList<GameLevel> levels = levels(12);
		prefs.loadCompletedLevels(levels);
		assertTrue(levels.get(2).isCompleted());
		assertTrue(levels.get(10).isCompleted());
		assertFalse(levels.get(11).isCompleted());
		assertEquals(Integer.MAX_VALUE, levels.get(2).getBestErrors());
	}

	@Test
	public void disabledBlockersAreStoredOnceAndSeedThePayload() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		SavedPreferences prefs = activity.getKidsGamesCloud().getSavedPreferences();

		assertTrue(prefs.saveDisabledBlocker(9));
		assertTrue(prefs.saveDisabledBlocker(18));
		assertTrue(prefs.saveDisabledBlocker(9));
		assertEquals(Arrays.asList(9, 18), prefs.getDisabledBlockers());
		assertEquals(ids("9,18"), ids(new PreferenceData(prefs.getData()).getDisabledBlockersString()));

		// A later start carries the stored progress into the payload it sends to the cloud.
		ArrayList<GameLevel> levels = levels(2);
		levels.get(1).saveResult(10, 44, false);
		prefs.saveCompletedLevels(levels);
		PreferenceData payload = new PreferenceData(new SavedPreferences(activity).getData());
		assertEquals(":2,10,44", payload.getCompletedLevelsString());
		assertEquals(ids("9,18"), ids(payload.getDisabledBlockersString()));
	}

	@Test
	public void preferenceDataMergesEachLevelsBest() {
		PreferenceData local = new PreferenceData();
		local.setStrings(":1,10,50:2,9,30:4,11,70", "9");
		PreferenceData remote = data("{\"stars\":{\"1\":9,\"2\":11,\"3\":10},"
				+ "\"bestErrors\":{\"1\":60,\"2\":20,\"3\":40},\"disabledBlockers\":[\"9\",\"18\"]}");
		PreferenceData union = local.union(remote);
		// Level 1: the better award from remote, the fewer errors from local; level 2 the other
		// way round; levels 3 and 4 from one side each.
		assertEquals(":1,9,50:2,9,20:3,10,40:4,11,70", union.getCompletedLevelsString());
		assertEquals(ids("9,18"), ids(union.getDisabledBlockersString()));

		// A broken side adds nothing.
		assertEquals(":1,10,50:2,9,30:4,11,70",
				local.union(data("not json")).getCompletedLevelsString());
	}
}
