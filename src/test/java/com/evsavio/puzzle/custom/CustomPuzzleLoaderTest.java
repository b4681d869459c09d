/*
 * Checks how CustomPuzzleLoader.loadCustomPuzzles reads the app-private list file. With no file it
 * returns an empty list. After three lines are written, it turns each valid line into a
 * PuzzleLevel and drops the line that has too few fields.
 */
package com.evsavio.puzzle.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evsavio.puzzle.PuzzleLevel;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reading the saved custom puzzles from custom_puzzles_list.dat.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPuzzleLoaderTest {

    @Test
    public void linesBecomeLevels() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CustomPuzzleLoader.loadCustomPuzzles(context).isEmpty());

        OutputStream out = context.openFileOutput("custom_puzzles_list.dat", Context.MODE_PRIVATE);
        // Fields are separated by semicolons: id, image URI, columns, rows, then optional piece
        // and correct grids, with rows split by '|' and cells by ','.
        out.write(("1001;file:///data/p1.jpg;5;3\n"
                + "too;short\n"
                + "1003;file:///data/p3.jpg;3;2;0,1,2| 3,4,5;0,1|1,0\n").getBytes(StandardCharsets.UTF_8));
        out.close();
        List<PuzzleLevel> levels = CustomPuzzleLoader.loadCustomPuzzles(context);

        // A short line is skipped; four fields give no grids (the file's use: CustomPuzzlesTest).
        assertEquals(2, levels.size());
        // The third field is columns and the fourth is rows, so "5;3" gives 5 columns and 3 rows.
        assertEquals(5, levels.get(0).getColumns());
        assertEquals(3, levels.get(0).getRows());
        assertNull(levels.get(0).getPieceGrid());

        PuzzleLevel grid = levels.get(1);
        // The second row is written as " 3,4,5" with a leading space, yet it still parses to {3,
        // 4, 5}.
        assertArrayEquals(new int[][] {{0, 1, 2}, {3, 4, 5}}, grid.getPieceGrid());
        assertArrayEquals(new int[][] {{0, 1}, {1, 0}}, grid.getCorrectGrid());
    }
}
