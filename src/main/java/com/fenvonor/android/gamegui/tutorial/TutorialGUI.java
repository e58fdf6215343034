/*
 * Keeps the GUI side of the tutorial in step with the game through a stack of GUIState snapshots.
 * Each snapshot holds an answer position, a text ID and a clone of the GUI variables. The
 * constructor pushes the first snapshot at position 0, refreshState runs the answer and text
 * actions and pushes a new one, and backPropagateState pops one and restores the variables from
 * the new top. Other calls forward to the TutorialGUICode instance.
 */
package com.fenvonor.android.gamegui.tutorial;

import android.content.Context;

import com.fenvonor.android.gamegui.AnswerButton;
import com.fenvonor.android.gamegui.GameSaver;
import com.fenvonor.android.gamegui.guicode.GUICodeIF;
import com.fenvonor.android.gamegui.guicode.GUIState;
import com.fenvonor.android.gamegui.guicode.GUIVar;

import java.util.HashMap;
import java.util.Stack;

public class TutorialGUI {

    private Context context;
    private TutorialGUICode code;

    private Stack<GUIState> guiStack;

    private GUIState state;
    private HashMap<String, String> gameSettings;


    public TutorialGUI(Context context, GameSaver gameSaver, String currentTextUUID, HashMap<String, String> gameSettings, TutorialFinisher finisher) {
        this.gameSettings = gameSettings;
        code = new TutorialGUICode(context, gameSaver, gameSettings, finisher);

        guiStack = new Stack<>();
        state = newState(0, currentTextUUID);
        guiStack.push(state);

    }

    public void refreshState(String answerId, String textId, int answerPosition) {
        code.checkAnswerAction(answerId);
        code.checkTextAction(textId);
        // The position is one past the answer, so answer 2 gives position 3. The snapshot is taken
        // after the actions, so it includes any variable changes they made.
        state = newState(answerPosition+1, textId);
        guiStack.push(state);
    }

    public void backPropagateState() {
        guiStack.pop();
        state = guiStack.peek();
        // A clone is handed over so later changes do not alter the stored snapshot.
        code.setVar(state.getVar().clone());
    }

    private GUIState newState(int position, String id) {
        GUIState newState = new GUIState(position, id, code.getVar().clone());
        // When the code has a timer for this text, its length in ms becomes the snapshot's time
        // left.
        if(code.hasTimer(id)) {
            newState.setTimerTimeLeft(code.getTimerLength(id));
        }
        return newState;
    }

    public void checkButtonBehaviour(AnswerButton button) {
        code.checkButtonBehaviour(button);
    }
    public void checkBindBehaviour(String id, int position) {
        code.checkBindBehaviour(id, position);
    }

    public void setVar(GUIVar var) {
        code.setVar(var);
    }

    public void setGUIStack(Stack<GUIState> stack) {
        // Replaces only the stack; the GUI variables are set separately, as loadState does with
        // setVar.
        this.guiStack = stack;
    }

    public GUIVar getVar() {
        return code.getVar();
    }
    public Stack<GUIState> getGUIStack() {
        return this.guiStack;
    }
    public GUICodeIF getGUICodeIF() {
        return this.code;
    }
}
