/*
 * Puts a group of levels into blocking state while the blocker is enabled. Resolving the blocker
 * clears that state, records its level id in saved preferences through the activity's cloud state,
 * and then unlocks either all of its levels or only the next eligible one.
 */
package com.evsavio.kidsgames;

import java.util.ArrayList;

public class LevelBlocker {

	public static enum BlockerType {
		ToastMessage, Help, Powerup, BLOCKER_SOCIAL, BLOCKER_PREMIUM, BLOCKER_PREMIUM_AMAZON, BLOCKER_PREMIUM_SAMSUNG,
	}

	final int levelId;
	final LevelList levelList;
	final ArrayList<GameLevel> blockers;
	final BlockerType type;
	private boolean enabled = true;
	private KidsGamesActivity activity;

	public LevelBlocker(KidsGamesActivity activity, int levelId,
			LevelList levels, ArrayList<GameLevel> blockers, BlockerType type) {
		this.activity = activity;
		this.levelId = levelId;
		this.levelList = levels;
		this.blockers = blockers;
		this.type = type;
		// Blocking starts at construction, so the levels are already blocking before anyone calls
		// setEnabled.
		activateBlockers();
	}

	private void activateBlockers() {
		for (GameLevel level : this.blockers) {
			level.setBlocking(true);
		}
	}

	private void deactivateBlockers() {
		for (GameLevel level : this.blockers) {
			level.setBlocking(false);
		}
	}

	private void persistDisabled() {
		if (!isEnabled()) {
			activity.getKidsGamesCloud().getSavedPreferences().saveDisabledBlocker(levelId);
		}
	}

	private void triggerBlockers() {
		for (GameLevel level : this.blockers) {
			level.unlock();
		}
	}

	/**
	 * Picks the lowest-id locked level among the blockers and unlocks it only if every level in
	 * levelList with a smaller id is completed. With locked blockers 5 and 9 and levels 1 to 4
	 * completed, level 5 unlocks; if level 3 is incomplete, nothing unlocks.
	 */
	private void triggerNextBlocker() {
		if (!this.blockers.isEmpty()) {
			GameLevel next = null;
			for (GameLevel level : this.blockers) {
				if (level.isLocked() && (next == null || level.getId() < next.getId()))
					next = level;
			}
			if (next != null) {
				boolean previousEndedOrDisabled = true;
				for (GameLevel level : levelList) {
					if (level.getId() < next.getId() && !level.isCompleted()) {
						previousEndedOrDisabled = false;
						break;
					}
				}
				if (previousEndedOrDisabled)
					next.unlock();
			}
		}
	}

	public int getLevelId() {
		return this.levelId;
	}

	/**
	 * Disabling comes first, because persistDisabled writes only when the blocker is already
	 * disabled.
	 */
	public void resolve(boolean triggerAll) {
		setEnabled(false);
		persistDisabled();
		if (triggerAll) {
			triggerBlockers();
		} else {
			triggerNextBlocker();
		}
	}

	public ArrayList<GameLevel> getBlockers() {
		return blockers;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (this.enabled) {
			activateBlockers();
		} else {
			deactivateBlockers();
		}
	}

	public int getBlockerCount() {
		return blockers.size();
	}

	public BlockerType getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
