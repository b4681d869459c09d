/*
 * Runs every engine frame, adding frame time to the scene's elapsed time while the timer runs,
 * then finishing the level on completion.
 */
package com.evsavio.puzzle;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Listens for board completion and updates the timer
 */
class GameUpdateHandler implements IUpdateHandler {

    final PuzzlePlaceScene game;


    GameUpdateHandler(PuzzlePlaceScene scene) {
        game = scene;
    }


    @Override
    public void onUpdate(float secondsElapsed) {

        if (game.activity.isTimerRunning()) {
            game.elapsedTime += secondsElapsed;
            game.updateTimer(game.elapsedTime);
        }

        // This check ignores the timer, so finishLevel runs on each frame where isComplete returns
        // true.
        if (game.board.isComplete())
            game.finishLevel();
    }

    @Override
    public void reset() {}
}
