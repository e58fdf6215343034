package com.fenvonor.android.gamegui;

/**
 * Implemented by GameActivity, whose safeGame writes the same snapshot as autosave.
 */
public interface GameSaver {
    void safeGame();
}
