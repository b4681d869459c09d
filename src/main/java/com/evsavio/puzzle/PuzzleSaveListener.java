/*
 * Callback a save manager calls, passing itself, after its puzzle progress has changed.
 */
package com.evsavio.puzzle;

public interface PuzzleSaveListener {

    public void onSaveChanged(PuzzleSaveManager source);
}
