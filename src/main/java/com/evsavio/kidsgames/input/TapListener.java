package com.evsavio.kidsgames.input;

/**
 * Told when a {@link TapDetector} sees a completed tap.
 */
public interface TapListener {

	void onTap(TapDetector detector, int pointerId, float x, float y);
}
