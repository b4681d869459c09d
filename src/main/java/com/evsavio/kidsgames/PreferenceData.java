package com.evsavio.kidsgames;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud payload of SavedPreferences: result and best error count per completed level, and
 * the ids of disabled blockers. A level counts as completed when it has a result.
 */
public class PreferenceData {

	private static final String KEY_STARS = "stars";
	private static final String KEY_BEST_ERRORS = "bestErrors";
	private static final String KEY_DISABLED_BLOCKERS = "disabledBlockers";

	private final TreeMap<String, Integer> stars = new TreeMap<String, Integer>();
	private final TreeMap<String, Integer> bestErrors = new TreeMap<String, Integer>();
	private final TreeSet<String> disabledBlockers = new TreeSet<String>();

	public PreferenceData() {
	}

	public PreferenceData(byte[] data) {
		setBytes(data);
	}

	/**
	 * Replaces the content with the parsed JSON; empty or unreadable bytes leave it empty.
	 */
	public void setBytes(byte[] data) {
		stars.clear();
		bestErrors.clear();
		disabledBlockers.clear();
		try {
			JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
			readMap(json.optJSONObject(KEY_STARS), stars);
			readMap(json.optJSONObject(KEY_BEST_ERRORS), bestErrors);
			JSONArray blockers = json.optJSONArray(KEY_DISABLED_BLOCKERS);
			for (int i = 0; blockers != null && i < blockers.length(); i++) {
				disabledBlockers.add(blockers.getString(i));
			}
		} catch (JSONException e) {
			stars.clear();
			bestErrors.clear();
			disabledBlockers.clear();
		}
	}

	private static void readMap(JSONObject json, TreeMap<String, Integer> map) throws JSONException {
		if (json == null) {
			return;
		}
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, json.getInt(key));
		}
	}

	/**
	 * Reads the two LocalStorage strings: ":id,stars,bestErrors" entries and comma separated
	 * blocker ids. Entries without all three fields are skipped.
	 */
	public void setStrings(String completedLevels, String blockers) {
		for (String entry : completedLevels.split(":")) {
			String[] fields = entry.split(",");
			if (fields.length == 3) {
				putStars(fields[0], Integer.parseInt(fields[1]));
				putBestErrors(fields[0], Integer.parseInt(fields[2]));
			}
		}
		for (String id : blockers.split(",")) {
			if (id.length() > 0) {
				addDisabledBlocker(id);
			}
		}
	}

	public String getCompletedLevelsString() {
		StringBuilder text = new StringBuilder();
		for (String id : stars.keySet()) {
			Integer errors = bestErrors.get(id);
			text.append(':').append(id).append(',').append(stars.get(id)).append(',')
					.append(errors == null ? Integer.MAX_VALUE : errors);
		}
		return text.toString();
	}

	public String getDisabledBlockersString() {
		StringBuilder text = new StringBuilder();
		for (String id : disabledBlockers) {
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(id);
		}
		return text.toString();
	}

	public void addDisabledBlocker(String id) {
		disabledBlockers.add(id);
	}

	public void putStars(String levelId, int value) {
		stars.put(levelId, value);
	}

	public void putBestErrors(String levelId, int value) {
		bestErrors.put(levelId, value);
	}

	/**
	 * A new object holding both sides: every blocker and level of either, the better result
	 * (the lower award tile) and the lowest error count.
	 */
	public PreferenceData union(PreferenceData other) {
		PreferenceData union = new PreferenceData();
		union.disabledBlockers.addAll(disabledBlockers);
		union.disabledBlockers.addAll(other.disabledBlockers);
		union.stars.putAll(stars);
		for (String id : other.stars.keySet()) {
			Integer mine = stars.get(id);
			int theirs = other.stars.get(id);
			if (mine == null || mine < 0 || (theirs >= 0 && theirs < mine)) {
				union.stars.put(id, theirs);
			}
		}
		union.bestErrors.putAll(bestErrors);
		for (String id : other.bestErrors.keySet()) {
			Integer mine = bestErrors.get(id);
			if (mine == null || other.bestErrors.get(id) < mine) {
				union.bestErrors.put(id, other.bestErrors.get(id));
			}
		}
		return union;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_STARS, new JSONObject(stars));
			json.put(KEY_BEST_ERRORS, new JSONObject(bestErrors));
			json.put(KEY_DISABLED_BLOCKERS, new JSONArray(disabledBlockers));
		} catch (JSONException e) {
			// only thrown for bad numbers, which ints are not
		}
		return json;
	}

	public byte[] toBytes() {
		return toJson().toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
