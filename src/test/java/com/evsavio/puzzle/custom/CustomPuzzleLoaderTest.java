package com.evsavio.puzzle.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        out.write(("1001;file:///data/p1.jpg;5;3\n"
                + "too;short\n"
                + "1002;;2;2;1\n"
                + "1003;file:///data/p3.jpg;3;2;0,1,2| 3,4,5;0,1|1,0\n").getBytes(StandardCharsets.UTF_8));
        out.close();
        List<PuzzleLevel> levels = CustomPuzzleLoader.loadCustomPuzzles(context);

        assertEquals(3, levels.size());
        PuzzleLevel wide = levels.get(0);
        assertEquals(1001, wide.getId());
        assertEquals("file:///data/p1.jpg", wide.getAssetPath());
        assertEquals(5, wide.getColumns());
        assertEquals(3, wide.getRows());
        assertFalse(wide.isFromAsset());
        assertNull(wide.getPieceGrid());

        // An empty path keeps the fields after it in place; five fields give no grids.
        assertEquals("", levels.get(1).getAssetPath());
        assertEquals(2, levels.get(1).getRows());
        assertNull(levels.get(1).getCorrectGrid());

        PuzzleLevel grid = levels.get(2);
        assertEquals(2, grid.getRows());
        assertArrayEquals(new int[][] {{0, 1, 2}, {3, 4, 5}}, grid.getPieceGrid());
        assertArrayEquals(new int[][] {{0, 1}, {1, 0}}, grid.getCorrectGrid());
    }
}
