package com.evsavio.kidsgames.input;

/**
 * Told when a {@link LongClickDetector} sees a finger held in place.
 */
public interface LongClickListener {

	void onLongClick(LongClickDetector detector, int pointerId, float x, float y);
}
