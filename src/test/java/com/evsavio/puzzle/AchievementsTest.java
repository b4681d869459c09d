package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsavio.utils.achievements.Achievements;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Achievement progress follows the saved progress, clipped to each goal. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    @Test
    public void progressIsClippedToEachGoal() {
        GameDriver game = new GameDriver();
        Achievements stored = new Achievements(game.activity);
        stored.addAchievement("bronze_start", 10);
        stored.addAchievement("gold_start", 30);
        stored.addStandardAchievement("puzzle_master");
        stored.addStandardAchievement("puzzle_king");

        // Every level but the nine premium ones finished with the best award: 21 of them.
        for (int id = 1; id <= 30; id++) {
            if (id < 18 || id > 23 && id < 28) {
                game.tile(id).level.saveResult(9, 30, false);
            }
        }
        assertEquals(10, stored.getAchievement("bronze_start").getCurrentValue());
        assertEquals(21, stored.getAchievement("gold_start").getCurrentValue());
        // Master needs every level but the premium ones finished; king needs them all.
        assertTrue(stored.getAchievement("puzzle_master").isUnlocked());
        assertFalse(stored.getAchievement("puzzle_king").isUnlocked());
        for (int id = 18; id <= 30; id++) {
            game.tile(id).level.saveResult(9, 30, false);
        }
        assertTrue(stored.getAchievement("puzzle_king").isUnlocked());
    }
}
