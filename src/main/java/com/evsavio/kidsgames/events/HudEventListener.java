package com.evsavio.kidsgames.events;

/**
 * Marks a HUD that registers with the {@link SceneEventHub}.
 */
public interface HudEventListener {
}
