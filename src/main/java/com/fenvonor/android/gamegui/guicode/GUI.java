/*
 * Pairs a GUICode with a stack of GUIState snapshots. refreshState first runs the answer and text
 * actions on GUICode. It then pushes a snapshot holding the new text's position, a clone of the
 * current GUIVar and, when the text has one, its timer length, so the snapshot includes the
 * actions' effects. backPropagateState pops the top state and restores GUIVar from a fresh clone
 * of the new top. Because snapshots hold clones, later changes to the live variables never alter a
 * saved state.
 */
package com.fenvonor.android.gamegui.guicode;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.adventureflow.parser.templates.Template;
import com.fenvonor.android.components.AnimatorIF;
import com.fenvonor.android.components.PlayActivityHelper;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.gamegui.GameSaver;
import com.fenvonor.android.gamegui.achievements.Achievement;
import com.fenvonor.android.sound.SoundManager;
import com.fenvonor.gamecode.Inventory;

import java.util.HashMap;
import java.util.Stack;

/*
Thin wrapper around GUICode that keeps the stack of GUI states.
 */
public class GUI {
    private Activity activity;
    private HashMap<String, String> gameSettings;
    private GUICode code;
    private ViewPager2 viewPager;
    private Stack<GUIState> guiStack;
    private GUIState state;

    public GUI(Activity activity, GameSaver gameSaver, String startText,
               HashMap<String, String> gameSettings, AnimatorIF animator,
               PlayActivityHelper helper, Inventory inventory, GameActivity gameActivity,
               HashMap<String, Template> templates) {
        this.gameSettings = gameSettings;
        this.code = new GUICode(activity, gameSaver, gameSettings, animator, helper, inventory,
                gameActivity, templates);
        this.viewPager = gameActivity.getViewPager();
        this.guiStack = new Stack<>();
        // The initial state sits at position 0, so the stack holds at least one entry after
        // construction.
        this.state = newState(0, startText);
        this.guiStack.push(state);
    }

    public void refreshState(String answerUUID, String nextTextUUID, int afterIndex) {
        code.checkAnswerAction(answerUUID, nextTextUUID);
        code.checkTextAction(nextTextUUID);
        // The new position is one past the page that was answered; an answer on index 2 gives a
        // state at position 3.
        state = newState(afterIndex + 1, nextTextUUID);
        guiStack.push(state);
    }

    public void backPropagateState() {
        // This is naive for now; we don't take into account other GUICodes, for example
        guiStack.pop();
        state = guiStack.peek();
        // The state is cloned again so that further play does not change the snapshot kept on the
        // stack.
        code.setVar(state.getVar().clone());
    }

    private GUIState newState(int newStackPosition, String newTextUUID) {
        // code.getVar().clone() can return null when serialization fails, and the state then holds
        // a null var.
        GUIState newState = new GUIState(newStackPosition, newTextUUID, code.getVar().clone());
        if (code.hasTimer(newTextUUID)) {
            newState.setTimerTimeLeft(code.getTimerLength(newTextUUID));
        }
        return newState;
    }

    public void checkBindBehaviour(String viewUUID, int stackPosition) {
        code.checkBindBehaviour(viewUUID, stackPosition);
    }

    public void setVar(GUIVar newVar) {
        this.code.setVar(newVar);
    }

    /**
     * Replaces only the stack; the cached current state and GUICode's GUIVar are left as they are.
     */
    public void setGUIStack(Stack<GUIState> newStack) {
        this.guiStack = newStack;
    }

    public void setSoundManager(SoundManager soundManager) {
        this.code.setSoundManager(soundManager);
    }

    public GUICodeIF getGUICodeIF() {
        return this.code;
    }

    public GUIVar getVar() {
        return code.getVar();
    }

    public Stack<GUIState> getGUIStack() {
        return guiStack;
    }

    public HashMap<String, Achievement> getAchievements() {
        return code.getAchievements();
    }

    public void setInventory(Inventory inventory) {
        code.setInventory(inventory);
    }
}
