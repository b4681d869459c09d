// Stand-in for the maker's com.evsavio.utils.achievements.Achievement: one achievement's goal, current value and unlocked flag kept in app-private preferences.
package com.evsavio.utils.achievements;

/**
 * One achievement. Reaching the goal unlocks it; each change is pushed to the cloud when
 * signed in.
 */
public class Achievement {

	private final Achievements owner;
	private final String id;
	private final int goalValue;

	Achievement(Achievements owner, String id, int goalValue) {
		this.owner = owner;
		this.id = id;
		this.goalValue = goalValue;
	}

	public String getId() {
		return id;
	}

	public int getGoalValue() {
		return goalValue;
	}

	public int getCurrentValue() {
		return owner.prefs.getInt(id, 0);
	}

	public boolean isUnlocked() {
		return owner.prefs.getBoolean(id + ".unlocked", false);
	}

	public void unlockAchievement() {
		owner.prefs.edit().putInt(id, goalValue).putBoolean(id + ".unlocked", true).commit();
		owner.push(this);
	}

	public void setCurrentValue(int value) {
		owner.prefs.edit().putInt(id, value).putBoolean(id + ".unlocked", isUnlocked() || value >= goalValue)
				.commit();
		owner.push(this);
	}
}
