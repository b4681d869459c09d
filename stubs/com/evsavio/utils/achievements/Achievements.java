// Stand-in for the maker's com.evsavio.utils.achievements.Achievements: the game's achievements kept in app-private preferences and pushed to the Cloud stand-in when signed in.
package com.evsavio.utils.achievements;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evsavio.utils.cloud.Cloud;

import java.util.LinkedHashMap;

/**
 * The registered achievements, by id. Values are kept locally, so progress made while signed out
 * is pushed by forceUpdateCloudAchievements after sign-in.
 */
public class Achievements {

	private static final String PREFS_NAME = "achievements";

	final SharedPreferences prefs;
	private final LinkedHashMap<String, Achievement> achievements = new LinkedHashMap<String, Achievement>();
	private Cloud cloud;

	public Achievements(Activity activity) {
		prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void addAchievement(String id, int goalValue) {
		achievements.put(id, new Achievement(this, id, goalValue));
	}

	public void addStandardAchievement(String id) {
		addAchievement(id, 1);
	}

	/**
	 * Null for an id that was never added.
	 */
	public Achievement getAchievement(String id) {
		return achievements.get(id);
	}

	public void setGoogleCloud(Cloud cloud) {
		this.cloud = cloud;
	}

	/**
	 * Nothing happens without a cloud; a signed-out cloud shows nothing.
	 */
	public void showAchievements() {
		if (cloud != null) {
			cloud.showAchievements();
		}
	}

	public void forceUpdateCloudAchievements() {
		for (Achievement achievement : achievements.values()) {
			push(achievement);
		}
	}

	void push(Achievement achievement) {
		if (cloud != null && cloud.isSignedIn()) {
			cloud.setAchievementSteps(achievement.getId(), achievement.getCurrentValue());
			if (achievement.isUnlocked()) {
				cloud.unlockAchievement(achievement.getId());
			}
		}
	}
}
