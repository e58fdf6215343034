package com.fenvonor.android.gamegui.tutorial;

import android.content.Context;

import com.fenvonor.android.gamegui.AnswerButton;
import com.fenvonor.android.gamegui.GameSaver;
import com.fenvonor.android.gamegui.guicode.GUICodeIF;
import com.fenvonor.android.gamegui.guicode.GUIVar;
import com.fenvonor.utils.Pair;

import java.util.HashMap;

/**
 * GUI code for the tutorial. Actions and timers are keyed by fixed answer and text IDs.
 */
public class TutorialGUICode implements GUICodeIF {

    final String TAG = "GUICode";

    private GUIVar var;

    /**
     * Timer lengths in milliseconds, keyed by text ID.
     */
    private HashMap<String, Integer> timers;

    private Context context;

    private GameSaver gameSaver;

    private HashMap<String, String> gameSettings;

    private TutorialFinisher finisher;

    /**
     * Constructor for our guicode object.
     * @param ctx context of our activity
     * @param g gameSaver, something to enable it to talk back to our activity
     */

    public TutorialGUICode(Context ctx, GameSaver g, HashMap<String, String> gameSettings, TutorialFinisher finisher) {
        this.gameSettings = gameSettings;
        context = ctx;
        gameSaver = g;
        timers = new HashMap<>();
        this.finisher = finisher;
        // The timers map is created above so initTimers can fill it.
        initTimers();
        var = new GUIVar();
    }

    /**
     * Performs the action bound to a chosen answer.
     * Answer-IDs here are manually set; the listed one finishes the tutorial.
     * @param id the ID of the answer
     */

    public void checkAnswerAction(String id) {
        // id must not be null. Only this exact answer ID finishes the tutorial.
        if(id.equals("a88fccd3-0e81-4dfb-afef-97b5e6bed700")) {
            finisher.finishTutorial();
        }
    }

    public void checkTextAction(String id) {

    }

    public void checkButtonBehaviour(AnswerButton button) {

    }

    /**
     * Return if the gui element has a timer attached.
     * @param id the id of the gui element(=text element)
     * @return true if a timer is set for this id
     */

    @Override
    public boolean hasTimer(String id) {
        return timers.containsKey(id);
    }

    /**
     * Will return the timer length. Nothing more, nothing less.
     * @param id gui-element id (or better text-element)
     * @return time in ms.
     */

    @Override
    public int getTimerLength(String id) {
        // Call only after hasTimer returns true. A missing key yields null, and unboxing it throws
        // NullPointerException.
        return timers.get(id);
    }

    /**
     * Unimplemented
     * @param id
     * @return false
     */

    @Override
    public boolean hasWaitTimer(String id) {
        return false;
    }

    /**
     * Unsupported at the moment
     * @param id current text UUID
     * @return null
     */
    @Override
    public Pair<String, Integer> getUnknownWaitTimerInfo(String id) {
        return null;
    }

    /**
     * Unimplemented
     * @param id text ID from a dealyed answered
     * @return false
     */
    @Override
    public boolean hasUnknownWaitTimer(String id) {
        return false;
    }

    /**
     * Unsupported at the moment
     * @param textID Text ID
     * @return 0
     */
    @Override
    public int getWaitTimerLength(String textID) {
        return 0;
    }

    /**
     * Returns the GUI variables.
     * @return a GUIvar object
     */

    public GUIVar getVar() {
        return this.var;
    }
    public void setVar(GUIVar v) {
        this.var = v;
    }

    /**
     * Sets the timers per text ID; lengths are in ms.
     */

    private void initTimers() {
        // 4000 ms means this text runs a 4 second timer.
        timers.put("a3406788-827f-47da-88ba-2d898d97264d", 4000);
    }

    public void checkBindBehaviour(String s, int i) {

    }

}
