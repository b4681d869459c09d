/*
 * Signing in runs in a fixed order: the cloud signs in, the remote saved game is merged into the
 * preferences and into each registered SaveDataSource, the merged result is uploaded, and only
 * then are the status listeners and the session listener told. Because the listeners hear last,
 * they already see the merged data. Signing out only closes the cloud session and tells the status
 * listeners. The lifecycle callbacks do nothing.
 */
package com.evsavio.kidsgames;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evsavio.utils.cloud.Cloud;
import com.evsavio.utils.socialnetwork.SocialNetworkStatusListener;
import com.evsavio.utils.uilifecycle.IUiLifecycle;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the saved preferences and the cloud session. After sign-in the cloud's saved game is merged
 * with the local data (SavedPreferences and every SaveDataSource), stored and uploaded; then the
 * session listener hears that the session opened and the state loaded.
 */
public class CloudState implements IUiLifecycle {

	private static String logTag = "[COLD-KID-CloudState]";
	/**
	 * Gates only the debug logs; the upload failure in syncToCloud is logged regardless.
	 */
	private static boolean debugEnabled = false;

	private final SavedPreferences savedPreferences;
	private final Cloud cloud;
	private CloudSessionListener sessionListener;
	private final ArrayList<SocialNetworkStatusListener> statusListeners = new ArrayList<SocialNetworkStatusListener>();
	private final ArrayList<SaveDataSource> saveDataSources = new ArrayList<SaveDataSource>();

	public CloudState(KidsGamesActivity activity) {
		savedPreferences = new SavedPreferences(activity);
		cloud = new Cloud(activity);
	}

	public void setSessionListener(CloudSessionListener listener) {
		sessionListener = listener;
	}

	public void addStatusListener(SocialNetworkStatusListener listener) {
		// Duplicates are ignored, so each listener hears each event once.
		if (!statusListeners.contains(listener)) {
			statusListeners.add(listener);
		}
	}

	public void removeStatusListener(SocialNetworkStatusListener listener) {
		statusListeners.remove(listener);
	}

	public void addSaveDataSource(SaveDataSource source) {
		if (!saveDataSources.contains(source)) {
			saveDataSources.add(source);
		}
	}

	public SavedPreferences getSavedPreferences() {
		return savedPreferences;
	}

	public Cloud getCloud() {
		return cloud;
	}

	public boolean isSignedIn() {
		return cloud.isSignedIn();
	}

	public void signIn() {
		if (debugEnabled) {
			Log.d(logTag, "signIn()");
		}
		cloud.signIn();
		loadFromCloud();
		// Iterating a copy lets a listener add or remove listeners from inside its callback
		// without breaking the loop.
		for (SocialNetworkStatusListener listener : new ArrayList<SocialNetworkStatusListener>(statusListeners)) {
			listener.onGooglePlusSessionOpened();
		}
		if (sessionListener != null) {
			// Both calls come after the merge and the upload, so a listener reading state in
			// onCloudSessionOpened already sees merged data.
			sessionListener.onCloudSessionOpened(this);
			sessionListener.onCloudStateLoaded(this);
		}
	}

	public void signOut() {
		if (debugEnabled) {
			Log.d(logTag, "signOut()");
		}
		cloud.signOut();
		for (SocialNetworkStatusListener listener : new ArrayList<SocialNetworkStatusListener>(statusListeners)) {
			listener.onGooglePlusSessionClosed();
		}
	}

	/**
	 * Merges the remote saved game into the local data, then uploads the result.
	 */
	private void loadFromCloud() {
		byte[] remote = cloud.loadSavedGame();
		savedPreferences.setData(savedPreferences.unionData(savedPreferences.getData(), remote));
		for (SaveDataSource source : new ArrayList<SaveDataSource>(saveDataSources)) {
			// Each source merges its own current JSON with the whole remote payload, not just its
			// key; a null result leaves that source as it was.
			JSONObject merged = source.mergeSaveData(
					source.toJson().toString().getBytes(StandardCharsets.UTF_8), remote);
			if (merged != null) {
				source.loadFromJson(merged);
			}
		}
		// Runs only once every source has been merged, so the upload carries the combined state.
		syncToCloud();
	}

	/**
	 * Uploads the preferences payload with each SaveDataSource's data under its key; nothing
	 * happens while signed out.
	 */
	public void syncToCloud() {
		if (!cloud.isSignedIn()) {
			return;
		}
		JSONObject payload = savedPreferences.getJsonData();
		try {
			for (SaveDataSource source : saveDataSources) {
				// JSONObject.put replaces any value already under that key, so a source whose key
				// matches a preferences key overwrites it.
				payload.put(source.getSaveKey(), source.toJson());
			}
		} catch (JSONException e) {
			Log.e(logTag, "syncToCloud() failed", e);
			// On a JSON error nothing is uploaded, and the cloud keeps its previous saved game.
			return;
		}
		if (debugEnabled) {
			Log.d(logTag, "syncToCloud(): " + payload);
		}
		cloud.saveSavedGame(payload.toString().getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}
}
