/*
 * Hooks that run the game's conditions and statements for a given UUID.
 */
package com.fenvonor.gamecode;

public interface CheckGame {
	void checkCondition(String UUID);
	void checkTextStatement(String UUID);
	void checkAnswerStatement(String UUID, int choice);

}
