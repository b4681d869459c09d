package com.evsavio.kidsgames;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.IAreaShape;

/**
 * Static helpers: screen sizes, the scale that fits one shape in another, a timed move of an
 * entity, and the text splitting of the custom puzzles list.
 */
public final class PieceAnimator {

	private static final float MIN_MOVE_SECONDS = 0.1f;
	private static final float MAX_MOVE_SECONDS = 0.5f;

	private PieceAnimator() {
	}

	/**
	 * The whole display, system bars included.
	 */
	public static Point getRealScreenSize(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(size);
		return size;
	}

	/**
	 * The display size without the system bars; KidsGamesActivity uses it before API 19.
	 */
	public static Point getScreenSize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * The scale at which item fits inside container, keeping its proportions.
	 */
	public static float getFitScale(IAreaShape container, IAreaShape item) {
		return Math.min(container.getWidth() / item.getWidth(), container.getHeight() / item.getHeight());
	}

	/**
	 * Moves the entity to target (x, y). The time grows with the distance, a full scene width
	 * taking the longest; the listener hears the end once.
	 */
	public static void animateTo(IEntity entity, float[] target, float sceneWidth, IEntityModifierListener listener) {
		float seconds = (float) distance(entity.getX(), entity.getY(), target[0], target[1]) / sceneWidth
				* MAX_MOVE_SECONDS;
		seconds = Math.max(MIN_MOVE_SECONDS, Math.min(MAX_MOVE_SECONDS, seconds));
		entity.registerEntityModifier(
				new MoveModifier(seconds, entity.getX(), target[0], entity.getY(), target[1], listener));
	}

	/**
	 * Splits on the character as it is (no pattern); empty fields are kept, so "a;;b" gives three.
	 */
	public static List<String> split(String line, char separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = line.indexOf(separator); i >= 0; i = line.indexOf(separator, start)) {
			parts.add(line.substring(start, i));
			start = i + 1;
		}
		parts.add(line.substring(start));
		return parts;
	}

	/**
	 * Rows are split on rowSeparator and cells on cellSeparator, e.g. "1,2|3,4" gives {{1,2},{3,4}}.
	 */
	public static int[][] parseGrid(String text, char rowSeparator, char cellSeparator) {
		List<String> rows = split(text, rowSeparator);
		int[][] grid = new int[rows.size()][];
		for (int i = 0; i < grid.length; i++) {
			List<String> cells = split(rows.get(i), cellSeparator);
			grid[i] = new int[cells.size()];
			for (int j = 0; j < grid[i].length; j++) {
				grid[i][j] = Integer.parseInt(cells.get(j).trim());
			}
		}
		return grid;
	}

	public static double distance(float x1, float y1, float x2, float y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}
}
