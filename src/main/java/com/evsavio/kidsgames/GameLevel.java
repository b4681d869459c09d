package com.evsavio.kidsgames;

import java.util.ArrayList;

/**
 * One level of a game: its id, its icon asset, its lock and blocker flags and its best result.
 * The result is one value, stars: -1 until completed, otherwise the award tile (9 is the best,
 * 11 the worst). Setters only store; unlock and saveResult also tell the level's listeners.
 */
public class GameLevel {

	private final int id;
	private final String iconPath;
	private boolean locked = true;
	private boolean completed = false;
	private boolean blocking = false;
	private boolean markedNext = false;
	private boolean recentlyUnlocked = false;
	private int stars = -1;
	private int bestErrors = Integer.MAX_VALUE;
	private final ArrayList<LevelListener> listeners = new ArrayList<LevelListener>();

	public GameLevel(int id, String iconPath) {
		this.id = id;
		this.iconPath = iconPath;
	}

	public int getId() {
		return id;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void addListener(LevelListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(LevelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Unlocks the level even when its locked flag is already clear, and always notifies, so a
	 * resolved blocker's levels play their unlock animation.
	 */
	public void unlock() {
		locked = false;
		recentlyUnlocked = true;
		for (LevelListener listener : new ArrayList<LevelListener>(listeners)) {
			listener.onLevelUnlocked(this);
		}
	}

	/**
	 * Records a finished game: keeps the better award (the lower tile) unless overwrite is set,
	 * keeps the lowest error count, marks the level completed and then notifies.
	 */
	public void saveResult(int stars, int errors, boolean overwrite) {
		if (overwrite || this.stars < 0 || stars < this.stars) {
			this.stars = stars;
		}
		bestErrors = Math.min(bestErrors, errors);
		completed = true;
		for (LevelListener listener : new ArrayList<LevelListener>(listeners)) {
			listener.onLevelCompleted(this);
		}
	}

	/**
	 * A blocking level keeps its own locked flag clear, yet stays unavailable until its blocker
	 * is disabled.
	 */
	public boolean isUnavailable() {
		return locked || blocking;
	}

	public boolean isLockOpen() {
		return !isUnavailable();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getBestErrors() {
		return bestErrors;
	}

	public void setBestErrors(int bestErrors) {
		this.bestErrors = bestErrors;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public boolean isMarkedNext() {
		return markedNext;
	}

	public void setMarkedNext(boolean markedNext) {
		this.markedNext = markedNext;
	}

	public boolean isRecentlyUnlocked() {
		return recentlyUnlocked;
	}

	public void setRecentlyUnlocked(boolean recentlyUnlocked) {
		this.recentlyUnlocked = recentlyUnlocked;
	}
}
