package com.evsavio.puzzle.creation;

/**
 * A scene that reports its SceneManager.SceneType ordinal, as PuzzleHud keeps them.
 */
public interface TypedScene {

	int getSceneType();
}
