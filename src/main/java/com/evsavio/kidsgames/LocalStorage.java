package com.evsavio.kidsgames;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Small wrapper over one private SharedPreferences file. Integer lists are kept as comma
 * separated text, the same format PreferenceData writes for disabled blockers.
 */
public class LocalStorage {

	private static final String PREFS_NAME = "kidsgames_local_storage";

	private final SharedPreferences prefs;

	public LocalStorage(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public boolean putString(String key, String value) {
		return prefs.edit().putString(key, value).commit();
	}

	/**
	 * A missing or empty value gives an empty list.
	 */
	public ArrayList<Integer> getIntList(String key) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (String part : prefs.getString(key, "").split(",")) {
			if (part.trim().length() > 0) {
				list.add(Integer.valueOf(part.trim()));
			}
		}
		return list;
	}

	public boolean putIntList(String key, ArrayList<Integer> list) {
		StringBuilder text = new StringBuilder();
		for (Integer value : list) {
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(value);
		}
		return putString(key, text.toString());
	}
}
