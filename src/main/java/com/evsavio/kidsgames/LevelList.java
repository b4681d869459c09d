/*
 * A list of levels that also listens to them. When a level is completed, the list remembers it,
 * saves progress, unlocks its successor and relays the event to registered listeners. load reads
 * saved progress into the levels and recomputes which ones are locked; mAutoUnlock lets each
 * completed level unlock its successor during that pass.
 */
package com.evsavio.kidsgames;

import java.util.ArrayList;

public class LevelList extends ArrayList<GameLevel> implements LevelListener {

	private static final long serialVersionUID = 2818720233956881473L;

	private ArrayList<LevelListener> mLevelListeners;

	protected final KidsGamesActivity mKidsGamesActivity;

	private boolean mAutoUnlock = true;

	private GameLevel mLevelRecentlyCompleted = null;

	private final SavedPreferences mSavedPrefs;

	public LevelList(KidsGamesActivity activity) {
		this(activity, 1);
	}

	/**
	 * Reads SavedPreferences from the activity's cloud state, so the activity must have run
	 * onCreate first.
	 */
	public LevelList(KidsGamesActivity activity, int options) {
		super();
		mKidsGamesActivity = activity;
		mLevelListeners = new ArrayList<LevelListener>();
		mSavedPrefs = mKidsGamesActivity.getKidsGamesCloud().getSavedPreferences();
	}

	/**
	 * Relies on mLevelRecentlyCompleted, so it must run only after onLevelCompleted has set it; a
	 * null value would throw in findNextUnlockable.
	 */
	private void unlockNextLevel() {
		GameLevel next = findNextUnlockable(mLevelRecentlyCompleted);
		if (next != null && next.isLocked()) {
			next.unlock();
		}
		for (GameLevel level : this) {
			if (!level.isMarkedNext() && level.isLocked()) {
				level.setMarkedNext(true);
				break;
			}
		}
	}

	/**
	 * Returns the lowest-id level after the given one that is not blocking, or
	 * null if there is none. A null argument throws.
	 */
	private GameLevel findNextUnlockable(GameLevel level) {
		GameLevel next = null;
		ArrayList<GameLevel> candidates = new ArrayList<GameLevel>();
		for (GameLevel candidate : this) {
			if (candidate.getId() > level.getId() && !candidate.isBlocking()) {
				candidates.add(candidate);
			}
		}
		// With levels 1 to 5 and level 3 blocking, a call for level 2 collects levels 4 and 5 and
		// returns 4.
		if (!candidates.isEmpty()) {
			next = candidates.get(0);
			for (GameLevel candidate : candidates) {
				if (candidate.getId() < next.getId()) {
					next = candidate;
				}
			}
		}
		return next;
	}

	/**
	 * Throws on an empty list, because get(0) is unlocked first; completed and blocking levels are
	 * then unlocked as well.
	 */
	private void refreshUnlocks() {
		get(0).setLocked(false);
		for (GameLevel level : this) {
			if (level.isCompleted() && level.isLocked()) {
				level.setLocked(false);
			}
			if (level.isBlocking())
				level.setLocked(false);
		}
		if (mAutoUnlock) {
			for (GameLevel level : this) {
				if (level.isCompleted() && !level.isBlocking()) {
					GameLevel nextInSeries = findNextUnlockable(level);
					if (nextInSeries != null && nextInSeries.isLocked())
						nextInSeries.setLocked(false);
				}
			}
		}
		// Only one level is marked per call: the first in list order that is locked and not yet
		// marked. Marks are never cleared here.
		for (GameLevel level : this) {
			if (!level.isMarkedNext() && level.isLocked()) {
				level.setMarkedNext(true);
				break;
			}
		}
	}

	private void notifyCompleted(GameLevel level) {
		for (LevelListener listener : mLevelListeners) {
			listener.onLevelCompleted(level);
		}
	}

	private void notifyUnlocked(GameLevel level) {
		for (LevelListener listener : mLevelListeners) {
			listener.onLevelUnlocked(level);
		}
	}

	private void notifyLocked(GameLevel level) {
		for (LevelListener listener : mLevelListeners) {
			listener.onLevelLocked(level);
		}
	}

	public GameLevel findById(int levelId) {
		GameLevel thisLevel = null;
		for (GameLevel level : this) {
			if (level.getId() == levelId) {
				thisLevel = level;
				break;
			}
		}
		return thisLevel;
	}

	/**
	 * Levels must be added before load, since only levels already in the list receive saved
	 * progress.
	 */
	public void load() {
		mSavedPrefs.loadCompletedLevels(this);
		refreshUnlocks();
	}

	@Override
	public void onLevelCompleted(GameLevel level) {
		// Progress is saved and the next level unlocked before listeners are told, so they see the
		// new state.
		mLevelRecentlyCompleted = level;
		saveCompletedLevels();
		unlockNextLevel();
		notifyCompleted(level);
	}

	public void addListener(LevelListener listener) {
		if (!mLevelListeners.contains(listener)) {
			mLevelListeners.add(listener);
		}
	}

	@Override
	public void onLevelUnlocked(GameLevel level) {
		notifyUnlocked(level);
	}

	protected boolean saveCompletedLevels() {
		return mSavedPrefs.saveCompletedLevels(this);
	}

	/**
	 * OnLevelLocked implementation
	 */
	@Override
	public void onLevelLocked(GameLevel level) {
		notifyLocked(level);
	}
}
