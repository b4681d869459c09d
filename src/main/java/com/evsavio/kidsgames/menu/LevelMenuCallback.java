package com.evsavio.kidsgames.menu;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evsavio.kidsgames.GameLevel;

/**
 * Draws on top of a level's menu thumbnail.
 */
public interface LevelMenuCallback {

	void draw(Canvas canvas, Paint paint, GameLevel level);
}
