/*
 * Callbacks through which the adapter and its pages read and change play progress: both stacks,
 * the inventory, the chosen answer, stack cuts, refreshes after an answer, and inventory
 * confirmation.
 */
package com.fenvonor.android.gamegui;

import com.fenvonor.android.gamegui.guicode.GUIState;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.Inventory;
import com.fenvonor.utils.Pair;

import java.util.Stack;

public interface GameUpdater {
    void setCurrentAnswer(Pair<Integer, String> answer);

    Stack<GameState> getGameStack();

    Stack<GUIState> getGUIStack();

    Inventory getInventory();

    void cutStack(int desiredStackPos);

    void refreshState(String answerUUID, int initialAnswerPosition);

    void updateDataSet();

    void confirmInventory();
}
