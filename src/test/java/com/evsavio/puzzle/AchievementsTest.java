package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsavio.kidsgames.GameLevel;
import com.evsavio.kidsgames.LevelBlocker;
import com.evsavio.utils.achievements.Achievements;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Achievement progress follows the saved progress, clipped to each goal. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    @Test
    public void progressIsClippedToEachGoal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        PuzzleSaveManager saves = new PuzzleSaveManager(activity);
        PuzzleAchievements awards = new PuzzleAchievements(activity);
        Achievements stored = new Achievements(activity);
        stored.addAchievement("bronze_puzzle", 25);
        stored.addAchievement("gold_puzzle", 100);
        stored.addAchievement("silver_start", 20);
        stored.addAchievement("puzzle_master", 1);
        stored.addAchievement("puzzle_king", 1);

        saves.getProgress().setCompletedLevels(40);
        saves.getProgress().setThreeStarLevels(new ArrayList<Integer>(Arrays.asList(1, 2, 3)));
        awards.updateAchievements2(saves);
        assertEquals(25, stored.getAchievement("bronze_puzzle").getCurrentValue());
        assertTrue(stored.getAchievement("bronze_puzzle").isUnlocked());
        assertEquals(40, stored.getAchievement("gold_puzzle").getCurrentValue());
        assertFalse(stored.getAchievement("gold_puzzle").isUnlocked());
        assertEquals(3, stored.getAchievement("silver_start").getCurrentValue());

        // A negative count is ignored.
        saves.getProgress().setCompletedLevels(-1);
        awards.updateAchievements2(saves);
        assertEquals(40, stored.getAchievement("gold_puzzle").getCurrentValue());

        // Master needs every level but the premium ones finished; king needs them all.
        PuzzleLevelList levels = new PuzzleLevelList(activity);
        levels.addLevels("foto/", new String[] {"01", "02", "03"}, new int[] {4, 4, 4}, ".jpg");
        saves.setLevelList(levels);
        ArrayList<GameLevel> premium = new ArrayList<GameLevel>(Arrays.asList(levels.findById(3)));
        saves.setBlockers(new ArrayList<LevelBlocker>(Arrays.asList(new LevelBlocker(activity, 1, levels,
                premium, LevelBlocker.BlockerType.BLOCKER_PREMIUM))));
        levels.findById(1).setCompleted(true);
        levels.findById(2).setCompleted(true);
        awards.updateAchievements2(saves);
        assertTrue(stored.getAchievement("puzzle_master").isUnlocked());
        assertFalse(stored.getAchievement("puzzle_king").isUnlocked());
        levels.findById(3).setCompleted(true);
        awards.updateAchievements2(saves);
        assertTrue(stored.getAchievement("puzzle_king").isUnlocked());
    }
}
