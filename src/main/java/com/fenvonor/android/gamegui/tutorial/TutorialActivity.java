/*
 * Activity that hosts the tutorial flow and answers the game GUI's callbacks through the
 * GameUpdater, GameSaver, GUIChecker and TutorialFinisher interfaces. It keeps two parallel
 * stacks: the game's backward stack of GameState and the TutorialGUI's stack of GUIState.
 * refreshState advances both, and cutStack pops both back toward the same position. An answer
 * whose only option has no text advances on its own through autoPropagate. Saving writes both
 * stacks, the pager position and the inventory into one ApplicationState file, and loading
 * restores them.
 */
package com.fenvonor.android.gamegui.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.components.remarks.Remarks;
import com.fenvonor.android.gamegui.AllInOnePage;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.gamegui.GameSaver;
import com.fenvonor.android.gamegui.GameUpdater;
import com.fenvonor.android.gamegui.PagerAdapter;
import com.fenvonor.android.gamegui.guicode.GUIChecker;
import com.fenvonor.android.gamegui.guicode.GUIState;
import com.fenvonor.android.sound.SoundManager;
import com.fenvonor.android.utils.filing.AndroidFileHelper;
import com.fenvonor.gamecode.Game;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.Inventory;
import com.fenvonor.utils.Pair;

import java.io.File;
import java.util.Calendar;
import java.util.Stack;

public class TutorialActivity extends Activity implements GameUpdater, GameSaver, GUIChecker, TutorialFinisher {

    public static final String TUTORIALSTATE = "tutorialState.ser";
    private final String TAG = TutorialActivity.class.getSimpleName();
    private Game game;

    private Inventory inventory;
    private GUISettings guiSettings;
    private ViewPager2 viewPager;
    private PagerAdapter pagerAdapter;
    private Boolean debugging;
    private File applicationStateFile;
    private TutorialGUI gui;
    public static boolean projectFileChanged;

    SoundManager soundManager;

    boolean soundManagerBound;

    Intent soundManagerIntent;

    public TutorialActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // back is ignored while a countdown is running
        if(AllInOnePage.countdownRunning){
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setCurrentAnswer(Pair<Integer, String> pair) {

        // The answer is stored on the top GameState, the one currently shown.
        game.getBackwardStack().peek().setCurrentAnswer(pair);

    }

    @Override
    public Stack<GameState> getGameStack() {
        return game.getBackwardStack();
    }

    @Override
    public Inventory getInventory() {
        return game.getInventory();
    }

    @Override
    public void confirmInventory() {
    }

    @Override
    public Stack<GUIState> getGUIStack() {
        return this.gui.getGUIStack();
    }

    @Override
    public void cutStack(int position) {
        // Keeps indices 0 through position+1 and pops the rest: with 6 entries (top index 5) and
        // position 2, two pops leave 4 entries.
        int topPosition = game.getBackwardStack().size()-1;
        for(int i = topPosition; i>position+1; i--) {
            // Each GameState has resetShow called on its text before it is popped.
            game.getBackwardStack().peek().getText().resetShow();
            game.getBackwardStack().pop();
        }
        // Runs only after popping, so it works on the trimmed stack.
        game.backPropagateDebugState();

        topPosition = this.gui.getGUIStack().size()-1;
        // The GUI stack is cut by the same rule, so it stays aligned with the game stack.
        for(int i = topPosition; i>position+1; i--) {
            this.gui.getGUIStack().pop();
        }
        // backPropagateState pops one more GUIState and restores the GUI variables from the new
        // top.
        this.gui.backPropagateState();

    }

    @Override
    public void refreshState(String uuid, int position) {
        // Advances the game on the chosen answer first, so the top of the backward stack holds the
        // new text whose UUID is passed to the GUI.
        game.refreshDebugState(uuid, position);
        String textUUID = game.getBackwardStack().peek().getText().getUUID();

        gui.refreshState(uuid, textUUID, position);

        GameState currentState = game.getBackwardStack().peek();
        // A state whose only answer has null or empty text counts as automatic: it is answered and
        // followed at once.
        if(currentState.getAnswerList().size() == 1
                && (currentState.getAnswerList().get(0).getText() == null ||
                currentState.getAnswerList().get(0).getText().equals(""))) {

            // The automatic answer is recorded one past the chosen position, for example a choice
            // at 3 records 4.
            currentState.setCurrentAnswer(new Pair<>(position+1, currentState.getAnswerList().get(0).getUUID()));
            autoPropagate(currentState.getCurrentAnswer().getSecond(), position+1);
        }

        printLog();
    }

    public void printLog() {
    }

    /**
     * Repeats the refresh for an automatic answer and recurses while each next state is also
     * automatic, so a chain of n such states takes n nested calls.
     */
    private void autoPropagate(String uuid, int position) {
        game.refreshDebugState(uuid, position);

        Log.d("AllInOnePage", "autoPropagate");
        String textUUID = game.getBackwardStack().peek().getText().getUUID();

        gui.refreshState(uuid, textUUID, position);

        GameState currentState = game.getBackwardStack().peek();
        String answer = currentState.getAnswerList().get(0).getText();

        if(currentState.getAnswerList().size() == 1
                && (answer == null || currentState.getAnswerList().get(0).getText().equals(""))) {

            currentState.setCurrentAnswer(new Pair<>(position+1, currentState.getAnswerList().get(0).getUUID()));

            // This is done for the case that the next question is also automatic.
            autoPropagate(currentState.getCurrentAnswer().getSecond(), position+1);
        }
    }

    @Override
    public void updateDataSet() {
        // Makes the pager re-read its pages after the stacks change.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkBindBehaviour(String id, int position) {
        this.gui.checkBindBehaviour(id, position);
    }

    @Override
    public Remarks getRemarks() {
        // The tutorial has no remarks, so callers get null.
        return null;
    }

    @Override
    public void saveGame(){
        saveState();
    }

    @Override
    public void finishTutorial(){
        // TutorialGUICode calls this when its finishing answer is chosen, which closes this
        // activity.
        finish();
    }

    /**
     * Will safe the state of our game to a file.
     */

    private void saveState() {
        // The save time is stored as the text form of the current Date.
        String time = Calendar.getInstance().getTime().toString();
        ApplicationState state =
                new ApplicationState(
                        game.getBackwardStack(),
                        viewPager.getCurrentItem(),
                        MenuActivity.id(this),
                        time,
                        gui.getGUIStack(),
                        game.getInventory());
        // Both stacks and the inventory go into one object, so a load restores them together.
        AndroidFileHelper.saveObject(applicationStateFile, state);
    }

    private void loadState() {
        // The cast assumes the file holds an ApplicationState written by saveState.
        ApplicationState state = (ApplicationState)AndroidFileHelper.loadObject(applicationStateFile);


        Log.d("TutorialActivity", Boolean.toString(applicationStateFile.exists()));

        // Game variables come from the top saved GameState and GUI variables from the top saved
        // GUIState, so both resume from the last stored step.
        game.setBackwardStack(state.getGameStack());
        game.setVariables(state.getGameStack().peek().getVar());
        Log.d("Variables", "Inventory: " + state.getInventory());
        game.setInventory(state.getInventory());
        // The adapter is refreshed before the position is set, so the pager has the restored pages
        // first.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(state.getAdapterPosition());
        this.gui.setGUIStack(state.getGUIStack());
        this.gui.setVar(state.getGUIStack().peek().getVar());

    }

    public void resume() {
    }

}
