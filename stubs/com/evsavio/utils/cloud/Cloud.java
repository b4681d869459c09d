// Stand-in for the Google Play games services client (sign-in, saved game, achievements): a local player that is signed in at once, the saved game kept in an app-private file and the achievement records in app-private preferences; no network.
package com.evsavio.utils.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The signed-in player's cloud side. The saved game and the achievements can only be read or
 * written while signed in.
 */
public class Cloud {

	private static final String logTag = "[COLD-UTL-Cloud]";
	private static final String SAVED_GAME_FILE = "cloud_saved_game.dat";
	private static final String ACHIEVEMENTS_PREFS = "cloud_achievements";

	private final Context context;
	private boolean signedIn = false;

	public Cloud(Context context) {
		this.context = context;
	}

	public void signIn() {
		signedIn = true;
	}

	public void signOut() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/**
	 * The stored saved game; empty when signed out or when nothing was saved yet.
	 */
	public byte[] loadSavedGame() {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		if (signedIn && context.getFileStreamPath(SAVED_GAME_FILE).exists()) {
			try {
				FileInputStream in = context.openFileInput(SAVED_GAME_FILE);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					data.write(buffer, 0, n);
				}
				in.close();
			} catch (IOException e) {
				Log.e(logTag, "loadSavedGame() failed", e);
			}
		}
		return data.toByteArray();
	}

	public boolean saveSavedGame(byte[] data) {
		if (!signedIn) {
			return false;
		}
		try {
			FileOutputStream out = context.openFileOutput(SAVED_GAME_FILE, Context.MODE_PRIVATE);
			out.write(data);
			out.close();
			return true;
		} catch (IOException e) {
			Log.e(logTag, "saveSavedGame() failed", e);
			return false;
		}
	}

	private SharedPreferences achievements() {
		return context.getSharedPreferences(ACHIEVEMENTS_PREFS, Context.MODE_PRIVATE);
	}

	public void unlockAchievement(String id) {
		if (signedIn) {
			achievements().edit().putBoolean(id + ".unlocked", true).commit();
		}
	}

	/**
	 * Steps never go down on the cloud side.
	 */
	public void setAchievementSteps(String id, int steps) {
		if (signedIn && steps > achievements().getInt(id, 0)) {
			achievements().edit().putInt(id, steps).commit();
		}
	}

	/**
	 * Opens no window: logs the player's achievement records, one "id=value" per line; nothing
	 * when signed out.
	 */
	public void showAchievements() {
		if (!signedIn) {
			return;
		}
		StringBuilder report = new StringBuilder();
		for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(achievements().getAll()).entrySet()) {
			report.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
		}
		Log.i(logTag, "showAchievements():\n" + report);
	}
}
