/*
 * Stores level progress and disabled blockers as strings in LocalStorage, and mirrors them into a
 * PreferenceData that is exchanged with the cloud as bytes. Each save that writes new data then
 * asks the activity's cloud state to sync. setData writes incoming cloud data back to local
 * storage, and unionData merges a local copy with a remote one. Completed levels are kept as
 * repeated ':id,stars,bestErrors' entries.
 */
package com.evsavio.kidsgames;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public class SavedPreferences {

	final Context context;
	final LocalStorage prefsStore;
	final KidsGamesActivity activity;
	/**
	 * Seeded in the constructor from the two stored strings and updated by each save, so getData
	 * and getJsonData reflect local progress.
	 */
	PreferenceData jsonData = new PreferenceData();

	private static String logTag = "[COLD-KID-SavedPreferences]";
	private static boolean debugEnabled = false;

	public SavedPreferences(KidsGamesActivity activity) {
		if (debugEnabled) {
			Log.d(logTag, "SavedPreferences()");
		}
		this.activity = activity;
		this.context = this.activity;
		prefsStore = new LocalStorage(context);
		jsonData.setStrings(prefsStore.getString(PrefKeys.saved_completed_levels, ""),
				prefsStore.getString(PrefKeys.saved_disabled_blockers, ""));
	}

	public ArrayList<Integer> getDisabledBlockers() {
		if (debugEnabled) {
			Log.d(logTag, "getDisabledBlockers()");
		}
		return prefsStore.getIntList(PrefKeys.saved_disabled_blockers);
	}

	/**
	 * Replaces the in-memory data with the given bytes, then writes both strings back to local
	 * storage so the next loadCompletedLevels sees them; it does not trigger a sync.
	 */
	public void setData(byte[] byteData) {
		if (debugEnabled) {
			Log.d(logTag, "setData(" + new String(byteData) +")");
		}
		jsonData.setBytes(byteData);
		String completedLevels = jsonData.getCompletedLevelsString();
		prefsStore.putString(PrefKeys.saved_completed_levels,
				completedLevels);
		String disabledBlockers = jsonData.getDisabledBlockersString();
		prefsStore.putString(PrefKeys.saved_disabled_blockers,
				disabledBlockers);
	}

	public boolean saveDisabledBlocker(int levelId) {
		if (debugEnabled) {
			Log.d(logTag, "saveDisabledBlocker(" + levelId + ")");
		}
		ArrayList<Integer> disabledBlockers = getDisabledBlockers();

		boolean success;
		if (debugEnabled) {
			for (Integer d : disabledBlockers)
				Log.v(logTag, "disabledBlocker: " + d);
		}
		// A duplicate id returns true without writing or syncing.
		if (disabledBlockers.contains(levelId)) {
			// don't add it again
			success = true;
		} else {
			disabledBlockers.add(levelId);
			jsonData.addDisabledBlocker(String.valueOf(levelId));
			success = prefsStore.putIntList(
					PrefKeys.saved_disabled_blockers, disabledBlockers);
			this.activity.getKidsGamesCloud().syncToCloud();
		}
		return success;
	}

	/* LevelList.java */
	public boolean saveCompletedLevels(ArrayList<? extends GameLevel> levels) {
		if (debugEnabled) {
			Log.d(logTag, "saveCompletedLevels()");
		}
		String levelsStr = "";
		for (GameLevel level : levels) {
			if (level.isCompleted()) {
				levelsStr += ":" + level.getId() + ","
						+ level.getStars() + ","
						+ level.getBestErrors();
				jsonData.putStars(String.valueOf(level.getId()), level.getStars());
				jsonData.putBestErrors(String.valueOf(level.getId()), level.getBestErrors());
			}
		}
		if (debugEnabled) {
			Log.v(logTag, "saveCompletedLevels(). levelsStr: " + levelsStr);
		}
		boolean success = prefsStore.putString(PrefKeys.saved_completed_levels,
				levelsStr);
		this.activity.getKidsGamesCloud().syncToCloud();
		return success;
	}

	/**
	 * Parses both copies, merges them with PreferenceData.union and serializes the result.
	 */
	public byte[] unionData(byte[] localData, byte[] remoteData) {
		if (debugEnabled) {
			Log.d(logTag, "unionBetween(" + new String(localData) + ", " + new String(remoteData) + ")");
		}
		PreferenceData unionizableLocal = new PreferenceData(localData);
		PreferenceData unionizableRemote = new PreferenceData(remoteData);
		PreferenceData union = unionizableLocal.union(unionizableRemote);
		if (debugEnabled) {
			Log.v(logTag, "union returns: " + union.toString());
		}
		return union.toBytes();
	}

	public JSONObject getJsonData() {
		if (debugEnabled) {
			Log.d(logTag, "getJsonData(): " + jsonData.toJson().toString());
		}
		return jsonData.toJson();
	}

	/* LevelList.java */
	public void loadCompletedLevels(ArrayList<? extends GameLevel> levels) {
		String completedLevelsStr = prefsStore.getString(
				PrefKeys.saved_completed_levels, "");
		if (debugEnabled) {
			Log.v(logTag, "getCompletedLevels(). saved_completed_levels: " + completedLevelsStr);
		}
		// A comma marks entries that carry stars and errors. For example, ':2,3,1:4,2,0' splits
		// into '', '2,3,1' and '4,2,0'; the empty piece is skipped, and each remaining piece needs
		// three integer fields or parsing throws.
		if (completedLevelsStr.contains(",")) {
			String[] alllevels = completedLevelsStr.split(":");
			ArrayList<Integer> completedLevels = new ArrayList<Integer>();
			ArrayList<Integer> stars = new ArrayList<Integer>();
			ArrayList<Integer> bestErrors = new ArrayList<Integer>();
			for (int i = 0; i < alllevels.length; i++) {
				if (alllevels[i].length() > 0) {
					String[] metaData = alllevels[i]
							.split(",");
					completedLevels.add(Integer.parseInt(metaData[0]));
					stars.add(Integer.parseInt(metaData[1]));
					bestErrors.add(Integer.parseInt(metaData[2]));
				}
			}
			// Levels absent from the string are left as they are; a repeated id uses its first
			// entry.
			for (GameLevel level : levels) {
				if (completedLevels.contains(level.getId())) {
					level.setCompleted(true);
					level.setStars(stars.get(completedLevels.indexOf(level
							.getId())));
					level.setBestErrors(bestErrors.get(completedLevels.indexOf(level
							.getId())));
				}
			}
		} else {
			// Without commas, each entry is a bare id, and those levels get 3 stars and
			// Integer.MAX_VALUE best errors.
			String[] alllevels = completedLevelsStr.split(":");
			ArrayList<Integer> completedLevels = new ArrayList<Integer>();
			for (int i = 0; i < alllevels.length; i++) {
				if (alllevels[i].length() > 0)
					completedLevels.add(Integer.parseInt(alllevels[i]));
			}
			for (GameLevel level : levels) {
				if (completedLevels.contains(level.getId())) {
					level.setCompleted(true);
					level.setStars(3);
					level.setBestErrors(Integer.MAX_VALUE);
				}
			}
		}
	}

	public byte[] getData() {
		if (debugEnabled) {
			Log.d(logTag, "getData(). Returns: " + jsonData.toString());
		}
		return jsonData.toBytes();
	}
}
