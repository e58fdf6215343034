/*
 * Drives one play session for a MenuActivity. A background thread loads the story from a raw
 * resource into a Game and a GUI, restores the snapshot in guistate.ser if there is one, and gives
 * the pager an adapter with one page per game-stack entry. The game backward stack and the GUI
 * stack stay in step by position, so page n shows game state n. refreshState passes an answer on
 * to both stacks, and cutStack trims both back. resume starts music, autosave and the page jump;
 * pause records the page, saves and stops the timer, so the two calls must alternate.
 */
package com.fenvonor.android.gamegui;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.AnimatorIF;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.components.PlayActivityHelper;
import com.fenvonor.android.components.SVGAnimationHelper;
import com.fenvonor.android.components.remarks.Remarks;
import com.fenvonor.android.gamegui.achievements.Achievement;
import com.fenvonor.android.gamegui.achievements.AchievementView;
import com.fenvonor.android.gamegui.guicode.GUI;
import com.fenvonor.android.gamegui.guicode.GUIChecker;
import com.fenvonor.android.gamegui.guicode.GUICodeIF;
import com.fenvonor.android.gamegui.guicode.GUIState;
import com.fenvonor.android.gamegui.guicode.GUIVar;
import com.fenvonor.android.rendering.UnityAnimator;
import com.fenvonor.android.sound.Playlists;
import com.fenvonor.android.sound.SoundManager;
import com.fenvonor.android.utils.filing.AndroidFileHelper;
import com.fenvonor.gamecode.Game;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.GameVar;
import com.fenvonor.gamecode.Inventory;
import com.fenvonor.utils.Pair;
import com.loopgame.android.R;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

/**
 * PlayActivityHelper, GUI and PagerAdapter each receive this object and call back through these
 * interfaces to read the stacks and inventory, record answers and save.
 */
public class GameActivity implements GameUpdater, GameSaver, GUIChecker {

    /**
     * ########################################
     * #### CONSTANTS
     * ########################################
     */

    private static final int GAME = R.raw.merged_time_loop;
    private final String TAG = "GameActivity";

    /**
     * ########################################
     * #### GAMEVARS
     * ########################################
     */

    public static final String GUISTATE = "guistate.ser";
    public static final String SETTINGS = "settings.ser";

    /**
     * Start text UUID used while GUISettings.s_tutorialPlayed is false; SSUUID below is used once
     * the tutorial has been played.
     */
    public static final String TUTORIAL_SUUID = "7c038771-97f1-4bd8-be05-ffa3dbc36755";
    public static final String SSUUID = "cecbe691-8c24-4caa-bb71-67bfc1fe7824";

    /**
     * Static, so it reflects the latest initAsync of any instance. It is set true before the
     * loader thread starts and false only as that thread's last step.
     */
    private static boolean initializerRunning = true;
    /**
     * Page to return to: pause stores it, a loaded snapshot replaces it with the saved adapter
     * position, and resume scrolls to it.
     */
    private int lastPosition = 0;
    public int moduleVar = 1;

    /**
     * Holds the serialized ApplicationState that saveState writes and initAsync reads back;
     * remarkFile holds the Remarks object separately.
     */
    private File applicationStateFile;
    private File remarkFile;
    private Boolean debugging;

    /**
     * ########################################
     * #### INTERFACES
     * ########################################
     */

    private AnimatorIF animator;

    /**
     * ########################################
     * #### VIEWS
     * ########################################
     */

    private MenuActivity activity;
    private ViewPager2 viewPager;
    /**
     * Null until the loader thread in initAsync builds it; every page it shows is read from game's
     * backward stack.
     */
    private PagerAdapter pagerAdapter;
    /**
     * resume creates it, and pause cancels it and sets it to null, so each pause needs a resume
     * before it.
     */
    private Timer autoSaveTimer;
    private AchievementView achievementView;
    private FrameLayout unityFrame;
    private FrameLayout.LayoutParams unityLayoutParams;

    /**
     * ########################################
     * #### OTHER STATE OBJECTS
     * ########################################
     */

    private GUISettings guiSettings;
    /**
     * game and gui are assigned on the loader thread and stay null until it gets that far.
     */
    private Game game;
    private GUI gui;
    private Remarks remarks;
    /**
     * The same object that updateInventory hands to game, gui and playHelper, so all four see one
     * inventory.
     */
    private Inventory inventory;

    /**
     * ########################################
     * #### SOUND
     * ########################################
     */

    boolean soundManagerBound;
    SoundManager soundManager;
    private SVGAnimationHelper svgHelper;

    /**
     * ########################################
     * #### OTHER
     * ########################################
     */

    private PlayActivityHelper playHelper;

    /**
     * Looks up views in the activity's current layout, so the layout must already be set. The game
     * is not ready on return, because initAsync carries on in another thread.
     */
    public GameActivity(MenuActivity activity, SoundManager soundManager, AnimatorIF animator, SVGAnimationHelper svgHelper) {
        this.animator = animator;
        this.activity = activity;
        this.soundManager = soundManager;
        this.svgHelper = svgHelper;

        achievementView = activity.findViewById(R.id.achievement_view);
        applicationStateFile = new File(activity.getFilesDir(), GUISTATE);
        remarkFile = new File(activity.getFilesDir(), "remarks.ser");
        viewPager = activity.findViewById(R.id.viewPager);
        playHelper = new PlayActivityHelper(activity, viewPager, this);
        initAsync();
    }

    public void resume() {
        // The info dialog appears on each resume until this static flag is set; OK and any other
        // dismissal both set it.
        if (!ApplicationState.s_hasReadStartupText) {
            String startText = activity.getResources().getString(R.string.remark_info);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setCancelable(true)
                    .setMessage(startText)
                    .setPositiveButton("OK", (dialog, which) -> {
                        ApplicationState.s_hasReadStartupText = true;
                        dialog.dismiss();
                    })
                    .setOnDismissListener(dialog -> ApplicationState.s_hasReadStartupText = true)
                    .setMessage(startText)
                    .setTitle("Info");
            alertDialog.show();
        }
        // Remarks are reloaded from file on every resume, which replaces the object; pause writes
        // it back, and the adapter reads it for the remark marker.
        loadRemarks();
        remarks.checkIfNeedsUpload(activity);
        updateDataSet();
        soundManager.playMusic(Playlists.PlaylistNames.game, 1f);
        autoSaveTimer = new Timer(true);
        // Autosave runs every 60 s on a daemon timer thread, first after 60 s. saveState() is
        // posted to the UI thread, where answers and back change the stacks.
        autoSaveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> saveState());
            }
        }, 60000, 60000);
        // Jumps back to the stored page after 150 ms, then again at 700 ms only if the pager is
        // not on it yet.
        viewPager.postDelayed(() -> viewPager.setCurrentItem(lastPosition, true), 150);
        viewPager.postDelayed(() -> {
            if (viewPager.getCurrentItem() != lastPosition) {
                viewPager.setCurrentItem(lastPosition, true);
            }
        }, 700);
    }

    public void pause(ConstraintLayout prefDialogContainer, FrameLayout unityFrame) {
        // Read first, before the Unity animation is finished and the state is saved, so saveState
        // records this same page.
        lastPosition = viewPager.getCurrentItem();
        if (UnityAnimator.isRunning()) {
            UnityAnimator.finishAnimation(activity, prefDialogContainer, unityFrame, viewPager, true);
        }
        saveState();
        // Remarks go to their own file, because saveState's snapshot does not include them.
        AndroidFileHelper.saveObject(remarkFile, remarks);
        achievementView.clearAnimation();
        // cancel stops further autosaves, and purge drops the cancelled task from the timer's
        // queue.
        autoSaveTimer.cancel();
        autoSaveTimer.purge();
        autoSaveTimer = null;
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    /**
     * Index of the last page, since the adapter has one page per game-stack entry; with 5 states
     * it is 4.
     */
    public int getLatestItem() {
        return game.getBackwardStack().size() - 1;
    }

    @Override
    public void setCurrentAnswer(Pair<Integer, String> currentAnswer) {
        // Only the top game state takes the answer. The pair holds a stack position first and an
        // answer UUID second, as refreshState builds it.
        game.getBackwardStack().peek().setCurrentAnswer(currentAnswer);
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
    public Stack<GUIState> getGUIStack() {
        return gui.getGUIStack();
    }

    @Override
    public void cutStack(int desiredStackPos) {
        // Pops until entries 0 to desiredStackPos + 1 remain. With 7 states and desiredStackPos 2,
        // i runs 6, 5, 4, so three are popped and four are left.
        int stackPos = game.getBackwardStack().size() - 1;
        for (int i = stackPos; i > desiredStackPos + 1; i--) {
            // Each text's resetShow runs while its state is still on top, just before that state
            // is popped.
            game.getBackwardStack().peek().getText().resetShow();
            game.getBackwardStack().pop();
        }
        game.backPropagateDebugState();
        // The GUI stack is trimmed by the same bound from its own size, which keeps the two stacks
        // aligned by position.
        for (int j = gui.getGUIStack().size() - 1; j > desiredStackPos + 1; j--) {
            gui.getGUIStack().pop();
        }
        gui.backPropagateState();
        // After the cut, the game's inventory is handed to every holder again and its cache is
        // cleared.
        updateInventory(game.getInventory());
        inventory.clearCache();
    }

    @Override
    public void refreshState(String answerUUID, int position) {
        game.refreshDebugState(answerUUID, position);
        Log.d(TAG, String.format("refreshState(%s, %s)", answerUUID, position));
        Log.d(TAG, "cells: " + inventory.getEnergyCells());
        Log.d(TAG, "currentFile: " + game.getState().getVar().currentFile);

        // Read after game.refreshDebugState, so gui.refreshState gets the text the game now has on
        // top.
        String curUUID = game.getBackwardStack().peek().getText().getUUID();
        gui.refreshState(answerUUID, curUUID, position);

        GameState peek = game.getBackwardStack().peek();
        // With auto-swipe on, the pager moves one page forward right after each answer.
        if (GUISettings.s_autoSwipe) {
            Log.d(TAG, "*autoswipe* @" + game.getBackwardStack().peek().getText().getUUID());
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }

        // check if answer filtering has to be executed since current text doesn't have any answers
        if (Game.hasPseudoAnswers(peek)) {
            // The next page's only answer is taken without asking. Its first answer is recorded at
            // position + 1 and propagated from there, so an answer on page 3 records the pseudo
            // answer at 4.
            peek.setCurrentAnswer(new Pair<>(position + 1, peek.getAnswerList().get(0).getUUID()));
            autoPropagate(peek.getCurrentAnswer().getSecond(), position + 1);
        }
        printLog();
    }

    /**
     * checks if the next state doesn't have any answers (besides "")
     */
    private void autoPropagate(String answerUUID, int position) {
        // Repeats refreshState's game and GUI step without auto-swipe or logging, and recurses
        // once per chained state, so the recursion is as deep as the run of single empty-text
        // answers.
        game.refreshDebugState(answerUUID, position);
        String peekUUID = game.getBackwardStack().peek().getText().getUUID();
        gui.refreshState(answerUUID, peekUUID, position);

        GameState peek = game.getBackwardStack().peek();

        // check if answer filtering has to be executed since current text doesn't have any answers
        int size = peek.getAnswerList().size();
        // A state with no answers ends the chain.
        if (size > 0) {
            String stateUUID = peek.getAnswerList().get(0).getText();
            // The chain goes on only when the one answer has null or empty text; a real answer or
            // several answers stop it.
            if (size == 1 && (stateUUID == null || stateUUID.equals(""))) {
                peek.setCurrentAnswer(new Pair<>(position + 1, peek.getAnswerList().get(0).getUUID()));
                autoPropagate(peek.getCurrentAnswer().getSecond(), position + 1);
            }
        }
    }

    @Override
    public void updateDataSet() {
        // Posted to the UI thread because initAsync calls it from the loader thread.
        activity.runOnUiThread(() -> pagerAdapter.notifyDataSetChanged());
    }

    @Override
    public void confirmInventory() {
        // The top state's inventory becomes playHelper's inventory and has its last cache
        // confirmed; the shared inventory then confirms its own cache with true.
        Inventory cachedInventory = game.getBackwardStack().peek().getInventory();
        playHelper.setInventory(cachedInventory);
        cachedInventory.confirmLastCache();
        inventory.confirmLastCache(true);
    }

    @Override
    public void checkBindBehaviour(String uuid, int adapterPosition) {
        gui.checkBindBehaviour(uuid, adapterPosition);
    }

    @Override
    public Remarks getRemarks() {
        return remarks;
    }

    @Override
    public void saveGame() {
        saveState();
    }

    /**=============================================================================================
     *   INITIALIZATION
     * =============================================================================================*/

    public void initAsync() {
        // Set before the thread starts, so loadingFinished() reports false from the moment of the
        // call.
        initializerRunning = true;
        Runnable r = () -> {
            // Background priority raised by one step: 10 - 1 = 9.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
            InputStream file = activity.getResources().openRawResource(GAME);

            String storyJson = AndroidFileHelper.loadRawFile(file);

            String startUUID;
            // The tutorial start text is used until GUISettings records the tutorial as played.
            if (GUISettings.s_tutorialPlayed) {
                startUUID = SSUUID;
            } else {
                startUUID = TUTORIAL_SUUID;
            }

            game = new Game(storyJson, true, startUUID);
            // The start state is pushed as entry 0, so the pager has a first page even without a
            // snapshot.
            game.getBackwardStack().push(game.getState());

            gui = new GUI(activity, this, game.getStartUUID(), game.getSettings(), animator, playHelper, game.getInventory(), this, game.getAchievements());
            gui.setSoundManager(soundManager);

            pagerAdapter = new PagerAdapter(this, activity, gui.getGUICodeIF(), animator);
            // setAdapter must run on the UI thread, and this runnable runs on the loader thread.
            activity.runOnUiThread(() -> viewPager.setAdapter(pagerAdapter));

            // A saved snapshot replaces the stacks, variables, inventory and page position that
            // were built above.
            if (applicationStateFile.exists()) {
                ApplicationState applicationState = (ApplicationState) AndroidFileHelper.loadObject(applicationStateFile);
                applicationState.initStatic();

                game.setBackwardStack(applicationState.getGameStack());
                // The live game variables come from a clone of the top saved state's variables;
                // the GUI variables below are set the same way.
                game.setVariables(applicationState.getGameStack().peek().getVar().clone());

                game.setInventory(applicationState.getInventory());
                Inventory inv = applicationState.getInventory();
                for (Integer key : inv.getInventory().keySet()) {
                    Log.d("InventoryLoad", "key: " + key + " | " + inv.getInventory().get(key));
                }

                gui.setGUIStack(applicationState.getGUIStack());
                gui.setVar(applicationState.getGUIStack().peek().getVar().clone());

                updateDataSet();

                // resume scrolls to this page.
                lastPosition = applicationState.getAdapterPosition();
            }

            // Runs with or without a snapshot: it shares the current game inventory and sets the
            // HUD.
            updateInventory(game.getInventory());
            SVGAnimationHelper.needIteration = false;
            // Cleared last, after game, gui, the adapter and the inventory are all in place.
            initializerRunning = false;
        };
        new Thread(r).start();
    }

    /**
     * Makes one inventory shared by this object, game, gui and playHelper, then shows or hides the
     * HUD according to the static ApplicationState flag.
     */
    private void updateInventory(Inventory inventory) {
        this.inventory = inventory;
        game.setInventory(inventory);
        gui.setInventory(inventory);
        playHelper.setInventory(inventory);

        if (ApplicationState.s_HUDActive) {
            playHelper.enableHUD();
        } else {
            playHelper.disableHUD();
        }
    }

    private void checkUnknownWaitTimerChanged() {
        GUIState peek = gui.getGUIStack().peek();
        int stackPos = gui.getGUIStack().size() - 1;
        String textUUID = peek.getTextUUID();
        GUIVar peekVar = peek.getVar();

        GUICodeIF guiCode = gui.getGUICodeIF();
        if (guiCode.hasUnknownWaitTimer(textUUID) && !peekVar.unknownWaitTimersPassed.contains(new Pair<>(textUUID, stackPos))) {
            Pair<String, Integer> info = guiCode.getUnknownWaitTimerInfo(textUUID);
            String answerUUID = info.getFirst();
            int millis = info.getSecond();

            long timeLeft = (peek.getUnknownWaitTimerStarted() - System.currentTimeMillis()) + millis;
            if (timeLeft <= 0) {
                peekVar.unknownWaitTimersPassed.add(new Pair<>(textUUID, stackPos));
                setCurrentAnswer(new Pair<>(stackPos, answerUUID));
                refreshState(answerUUID, stackPos);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    private void saveState() {
        // The save time, as Date.toString() text in the default time zone.
        String date = Calendar.getInstance().getTime().toString();
        // Snapshot of both stacks, the current page and the inventory. Called from pause() and,
        // through the UI thread, from the autosave timer.
        ApplicationState applicationState = new ApplicationState(game.getBackwardStack(), viewPager.getCurrentItem(), MenuActivity.id(activity), date, gui.getGUIStack(), game.getInventory());
        // Serialized to guistate.ser, which initAsync reads back on the next start.
        AndroidFileHelper.saveObject(applicationStateFile, applicationState);
    }

    private void loadRemarks() {
        // With no file yet, an empty Remarks object starts the collection.
        if (remarkFile.exists()) {
            remarks = (Remarks) AndroidFileHelper.loadObject(remarkFile);
        } else {
            remarks = new Remarks();
        }
    }

    /**
     * Reflects the latest initAsync, since the flag is static.
     */
    public static boolean loadingFinished() {
        return !initializerRunning;
    }

    public GUIVar getGUIVar() {
        // Null until the loader thread has built gui.
        return gui == null ? null : gui.getVar();
    }

    public Game getGame() {
        return game;
    }

    public HashMap<String, Achievement> getAchievements() {
        return gui.getAchievements();
    }

    private void printLog() {
        // Debug dump of the top game state's variables and the inventory's energy cells, written
        // after each refreshState.
        GameVar var = game.getBackwardStack().peek().getVar();
        Log.d("Variables", "GameVar: \n"

                + "CurrentFile: " + var.currentFile + "\n\n\n\n"

                + "weapon:          " + var.weapon + "\n\n"

                + "discoveryEntered:       " + var.discoveryEntered + "\n"
                + "transporterEntered:     " + var.transporterEntered + "\n"
                + "discoveryPassed:        " + var.discoveryPassed + "\n"
                + "transporterPassed:      " + var.transporterPassed + "\n"
                + "discoverySystemQueried: " + var.discoverySystemQueried + "\n\n"

                + "voice:                  " + var.voice + "\n"
                + "status:                 " + var.status + "\n"
                + "age:                    " + var.age + "\n"
                + "pcb:                    " + var.pcb + "\n"
                + "weaponSystem:           " + var.weaponSystem + "\n"
                + "shield:                 " + var.shield + "\n"
                + "initiallyLeaped:        " + var.initiallyUsedTimeRegulator + "\n"
                + "engineer:               " + var.engineer + "\n\n"

                + "energyCells:            " + game.getInventory().getEnergyCells() + "\n\n\n"

                + "GUIVar: " + "\n");
    }
}
