package com.evsavio.kidsgames;

/**
 * Keys of the values kept in LocalStorage.
 */
public final class PrefKeys {

	public static final String saved_completed_levels = "saved_completed_levels";
	public static final String saved_disabled_blockers = "saved_disabled_blockers";

	private PrefKeys() {
	}
}
