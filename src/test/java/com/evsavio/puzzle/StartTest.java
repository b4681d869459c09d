package com.evsavio.puzzle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void menuShows() {
        GameDriver game = new GameDriver();
        assertEquals(game.menu(), game.scene());
        game.tap(game.tile(1));
        GameDriver.idle(2000);
        assertEquals(PuzzlePlaceScene.class, game.scene().getClass());
    }
}
