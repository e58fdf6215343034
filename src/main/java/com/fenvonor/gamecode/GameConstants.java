package com.fenvonor.gamecode;

/**
 * Values repeat across groups (FISTS, REPLACE_CELL and KILL_MODE are all 1), so compare them only
 * within their group.
 */
public interface GameConstants {
	// for casefight in abstist
	int DEAD_ENGINEER  = 10;
	int STUCK_ENGINEER  = 11;
	int ALIVE_ENGINEER  = 12;

	// inventory abstract
	int FISTS = 1;
	int PLASMAPISTOL = 2;

	// answer choices abstract
	int ASK_FOR_FORGIVENESS = 2;

	// replace cells
	int REPLACE_CELL = 1;

	// rifle modes
	int KILL_MODE = 1;
	int TRANQUILIZE_MODE = 2;
}
