/*
 * Keeps one hub for the whole process, created when the class loads, that collects HUD listeners
 * in the order they register.
 */
package com.evsavio.kidsgames.events;

import java.util.ArrayList;

/**
 * The one hub the HUDs register with.
 */
public class SceneEventHub {

	private static final SceneEventHub dispatcher = new SceneEventHub();

	private final ArrayList<HudEventListener> listeners = new ArrayList<HudEventListener>();

	public static SceneEventHub getDispatcher() {
		return dispatcher;
	}

	/**
	 * A listener added twice is kept twice.
	 */
	public void addListener(HudEventListener listener) {
		listeners.add(listener);
	}
}
