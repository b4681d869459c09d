/*
 * Parses each line of custom_puzzles_list.dat, split on ';', into a PuzzleLevel that reads from a
 * file rather than an asset and uses no tile manager. When the file is missing, an empty list is
 * returned.
 */
package com.evsavio.puzzle.custom;

import android.content.Context;

import com.evsavio.kidsgames.PieceAnimator;
import com.evsavio.kidsgames.TextFileReader;
import com.evsavio.puzzle.PuzzleLevel;

import java.util.ArrayList;
import java.util.List;

public class CustomPuzzleLoader {
	@SuppressWarnings("unused")
	private static final String LOG_TAG = CustomPuzzleLoader.class
			.getSimpleName();

	public static List<PuzzleLevel> loadCustomPuzzles(Context context) {
		List<PuzzleLevel> result = new ArrayList<PuzzleLevel>();
		TextFileReader textReader = new TextFileReader(context);
		if (!textReader.exists("custom_puzzles_list.dat")) {
			return result;
		}
		String line;
		while ((line = textReader.readLine()) != null) {
			List<String> split = PieceAnimator.split(line, ';');
			// Lines with fewer than four fields are skipped. A non-numeric id, column or row field
			// throws NumberFormatException out of this method.
			if (split.size() < 4) {
				continue;
			}
			int i = 0;
			int id = Integer.parseInt(split.get(i++));
			String filepath = split.get(i++);
			int columns = Integer.parseInt(split.get(i++));
			int rows = Integer.parseInt(split.get(i++));

			PuzzleLevel level = new PuzzleLevel(id, rows, columns, filepath);
			level.setFromAsset(false);
			level.setUseTileManager(false);

			// Four or five fields give a level without grids, and a fifth field is ignored. From
			// six fields on, the fifth and sixth are grids whose rows are split on '|' and cells
			// on ','.
			if (split.size() < 6) {
				result.add(level);
				continue;
			}

			// load grid layout, convert it to int[][], pass to puzzle level
			int[][] grid = PieceAnimator.parseGrid(
					split.get(i++), '|', ',');
			level.setPieceGrid(grid);

			// load answer grid
			grid = PieceAnimator.parseGrid(split.get(i++),
					'|', ',');
			level.setCorrectGrid(grid);

			result.add(level);
		}

		textReader.close();
		return result;
	}
}
