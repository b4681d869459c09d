package com.evsavio.puzzle;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.evsavio.kidsgames.LevelList;

import java.io.IOException;
import java.io.InputStream;

/**
 * The built-in puzzles. Each level's image size is read from its asset, and the list listens to
 * every level it makes, so a finished level is saved and the next one unlocked.
 */
public class PuzzleLevelList extends LevelList {

    private static final long serialVersionUID = 1L;

    private static String logTag = "[COLD-PUZ-PuzzleLevelList]";

    public PuzzleLevelList(MainActivity activity) {
        super(activity);
    }

    /**
     * Adds one square level per code, with ids 1, 2, ... in array order. The image of level i is
     * folder + codes[i] + ext under the graphics path, with gridSizes[i] rows and columns.
     */
    public void addLevels(String folder, String[] codes, int[] gridSizes, String ext) {
        for (int i = 0; i < codes.length; i++) {
            String path = folder + codes[i] + ext;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try {
                InputStream in = mKidsGamesActivity.getAssets().open(
                        ((MainActivity) mKidsGamesActivity).getGraphicsPath() + path);
                BitmapFactory.decodeStream(in, null, bounds);
                in.close();
            } catch (IOException e) {
                Log.e(logTag, "addLevels() cannot read " + path, e);
            }
            PuzzleLevel level = new PuzzleLevel(i + 1, gridSizes[i], gridSizes[i], path,
                    bounds.outWidth, bounds.outHeight);
            level.addListener(this);
            add(level);
        }
    }
}
