package com.fenvonor.android.gamegui;

/**
 * Implemented by GameActivity, whose saveGame writes the same snapshot as autosave.
 */
public interface GameSaver {
    void saveGame();
}
