/*
 * Runs the time-leap transition between the game view and two Unity scenes, driven by background
 * Timer ticks. startTimeLeapAnimation fades a white filter in, asks Unity to load the wormhole
 * scene and waits for the progress that Unity reports through progressReceiver. fadeInScene fades
 * the filter out, loads the space scene and lets the wormhole play. fadeOutScene fades the filter
 * back in and waits for that load. fadeInGameActivity restores the play layout and fades out, and
 * finishAnimation re-enables input and runs queued tasks. Each phase starts from the previous
 * phase's timer thread and replaces the one shared Timer, which ends the previous repeating task.
 */
package com.fenvonor.android.rendering;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.AllInOnePage;
import com.fenvonor.android.sound.Playlists;
import com.fenvonor.android.sound.SoundManager;
import com.unity3d.player.UnityPlayer;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UnityAnimator implements AnimationValues {

    private static final String TAG = "UnityAnimator";
    /**
     * Latest load progress from Unity, written by progressReceiver and polled by the wait loops on
     * the timer thread, hence volatile; it is reset to 0 before each load.
     */
    private static volatile float sceneChangeProgress;
    private static final boolean unityLog = true;
    /**
     * True from the first fade tick until finishAnimation; spawnNewTimer and finishAnimation
     * cancel the timer only while it is set.
     */
    private static boolean animationRunning;
    /**
     * Makes each wait loop send activateScene once per load; it is cleared when the next load
     * starts and in finishAnimation.
     */
    private static boolean activatedScene;

    private static Timer animationTimer;

    private static final int FADE_TIME = 2000;

    /**
     * Tasks to run after the jump; the concurrent queue allows adding from any thread while
     * finishAnimation drains it on the timer thread.
     */
    private static final Queue<Runnable> postJumpQueue = new ConcurrentLinkedQueue<>();

    private static final int WORMHOLE_ANIMATION_DURATION = 6000;

    public static String wormholeScene = "WormholeScene";
    public static String spaceScene = "SpaceScene";

    // receives the scene loading progress from unity
    public static void progressReceiver(String progressString) {
        // Accepts a comma as the decimal separator, so "0,5" becomes "0.5" before parsing; text
        // that is still not a number makes parseFloat throw NumberFormatException.
        progressString = progressString.replace(",", ".");
        float progressValue = Float.parseFloat(progressString);
        // Only changed values are stored and logged.
        if (progressValue != sceneChangeProgress) {
            if (unityLog)
                Log.d(TAG, "received progressString: " + progressString);
            sceneChangeProgress = progressValue;
        }
    }

    // for debugging purposes
    public static void receiveLog(String logMessage) {
        if (unityLog)
            Log.d(TAG, "unity log: " + logMessage);
    }

    public static float getProgress() {
        return sceneChangeProgress;
    }

    public static boolean isRunning() {
        return animationRunning;
    }

    public static void startTimeLeapAnimation(MenuActivity menu, ConstraintLayout gameFilter, FrameLayout unityFilter, ViewPager2 viewPager, int latestItem, SoundManager soundManager) {
        // check, if the time leap should actually be shown
        if (GUISettings.s_showTimeLeaps) {
            // switch music to the wormhole playlist
            soundManager.playMusic(Playlists.PlaylistNames.wormhole, 0f);
            AllInOnePage.setAnswersClickable(false);

            gameFilter.setBackgroundColor(Color.WHITE);

            // Each tick moves alpha by 1/steps, so the fade lasts about FADE_TIME ms; for example,
            // an interval of 20 ms gives 100 steps of 0.01.
            final int steps = FADE_TIME / INTERVAL; // amount of steps -> fade time / timer interval
            final float deltaAlpha = 1.0f / steps; // to get to alpha = 1.0 in "steps" steps

            // perform the fade animation within 2 seconds
            TimerTask task = new TimerTask() {
                // Starts from the filter's current alpha, so a filter that is already partly
                // visible reaches 1 in fewer ticks.
                float currentAlpha = gameFilter.getAlpha();

                @Override
                public void run() {
                    animationRunning = true;

                    currentAlpha += deltaAlpha;

                    // Views are changed only on the UI thread, because the task itself runs on the
                    // Timer's thread.
                    menu.runOnUiThread(() -> {
                        gameFilter.setAlpha(currentAlpha);
                        viewPager.setUserInputEnabled(false);
                    });

                    if (currentAlpha >= 1f) {

                        menu.runOnUiThread(() -> {
                            gameFilter.setAlpha(1);
                            unityFilter.setAlpha(0);
                            // hide the play layout
                            menu.getPlayLayout().setVisibility(View.GONE);
                            viewPager.setUserInputEnabled(false);
                            viewPager.setCurrentItem(latestItem);
                        });

                        // Blocks this timer thread, polling every 50 ms, until Unity reports a
                        // progress of 1; while it is blocked, no further ticks of this timer run.
                        while (!(sceneChangeProgress >= 1f)) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (sceneChangeProgress >= 0.9f && !activatedScene) {
                                activatedScene = true;
                                UnityPlayer.UnitySendMessage("Main Camera", "activateScene", "");
                            }
                        }

                        // then fade out again
                        fadeInScene(menu, gameFilter, unityFilter, viewPager, soundManager);

                    }
                }
            };

            // Reset before the load is requested, so progress left over from an earlier load
            // cannot end the wait loop at once.
            sceneChangeProgress = 0f;

            Log.d(TAG, "in startTimeLeapAnimation");

            UnityPlayer.UnitySendMessage("Main Camera", "loadSceneAsync", wormholeScene);

            // Must come before schedule, because the task is scheduled on the new timer.
            spawnNewTimer();

            Log.d(TAG, "in startTimeLeapAnimation schedule");

            // set the interval to roughly 1000 / 60 fps
            animationTimer.schedule(task, 0, INTERVAL);
        }
    }

    /**
     * Reveals the loaded wormhole scene by fading the filter out, then starts loading the space
     * scene.
     */
    private static void fadeInScene(MenuActivity menu, ConstraintLayout gameFilter, FrameLayout unityFilter, ViewPager2 viewPager, SoundManager soundManager) {

        soundManager.playMusic(Playlists.PlaylistNames.wormhole, 1f);

        // as the scene is fully loaded now, fade the filter out to reveal the scene
        Log.d(TAG, "in fadeInScene");

        // perform the fade animation within FADE_TIME
        final int steps = FADE_TIME / INTERVAL; // amount of steps -> fade time / timer interval
        final float deltaAlpha = 1.0f / steps; // to get to alpha = 0.0 in "steps" steps
        TimerTask aniTask = new TimerTask() {
            float currentAlpha = gameFilter.getAlpha();

            @Override
            public void run() {

                currentAlpha -= deltaAlpha;

                menu.runOnUiThread(() -> gameFilter.setAlpha(currentAlpha));

                if (currentAlpha <= 0f) {
                    // Reset for the space scene load that fadeOutScene waits on.
                    sceneChangeProgress = 0f;

                    activatedScene = false;

                    UnityPlayer.UnitySendMessage("Main Camera", "loadSceneAsync", spaceScene);

                    // let the wormhole animation play before fading out
                    try {
                        // Sleeps on the timer thread, so the filter stays clear for
                        // WORMHOLE_ANIMATION_DURATION ms before fadeOutScene starts.
                        Thread.sleep(WORMHOLE_ANIMATION_DURATION);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    fadeOutScene(menu, gameFilter, unityFilter, viewPager, soundManager);
                }
            }
        };

        spawnNewTimer();
        animationTimer.schedule(aniTask, 0, INTERVAL);
    }

    /**
     * Covers the scene with the filter again while the space scene finishes loading.
     */
    private static void fadeOutScene(MenuActivity menu, ConstraintLayout gameFilter, FrameLayout unityFilter, ViewPager2 viewPager, SoundManager soundManager) {

        Log.d(TAG, "in fadeOutScene");

        // switch sound back immediately
        soundManager.playMusic(Playlists.PlaylistNames.game, 1f);

        TimerTask aniTask = new TimerTask() {
            float currentAlpha = gameFilter.getAlpha();
            // As many steps as the fades above, so this fade also takes about 2 s.
            final int steps = FADE_TIME / INTERVAL;
            final float deltaAlpha = 1.0f / steps;

            @Override
            public void run() {
                currentAlpha += deltaAlpha;

                menu.runOnUiThread(() -> gameFilter.setAlpha(currentAlpha));

                if (currentAlpha >= 1f) {
                    // wait for the scene to load, activating it at 90 % progress
                    while (!(sceneChangeProgress >= 1f)) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (sceneChangeProgress >= 0.9f && !activatedScene) {
                            activatedScene = true;
                            UnityPlayer.UnitySendMessage("Main Camera", "activateScene", "");
                        }
                    }
                    fadeInGameActivity(menu, gameFilter, unityFilter, viewPager);
                }
            }
        };

        spawnNewTimer();
        animationTimer.schedule(aniTask, 0, INTERVAL);
    }

    /**
     * Sends activateScene without checking activatedScene, shows the play layout under the filter
     * with the unity filter back at its settings alpha, then fades the filter out.
     */
    private static void fadeInGameActivity(MenuActivity menu, ConstraintLayout gameFilter, FrameLayout unityFilter, ViewPager2 viewPager) {

        Log.d(TAG, "in fadeInGameActivity");

        final int steps = FADE_TIME / INTERVAL;
        final float deltaAlpha = 1.0f / steps;
        TimerTask deactivate = new TimerTask() {
            float currentAlpha = gameFilter.getAlpha();

            @Override
            public void run() {
                currentAlpha -= deltaAlpha;

                menu.runOnUiThread(() -> gameFilter.setAlpha(currentAlpha));

                if (currentAlpha <= 0f) {
                    // Ends the chain; loadDirectly is false because the space scene is already
                    // loaded.
                    finishAnimation(menu, gameFilter, unityFilter, viewPager, false);
                }
            }
        };

        UnityPlayer.UnitySendMessage("Main Camera", "activateScene", "");
        menu.runOnUiThread(() -> {
            unityFilter.setAlpha(GUISettings.s_unityFilterAlpha);
            menu.getPlayLayout().setVisibility(View.VISIBLE);
        });

        spawnNewTimer();

        animationTimer.schedule(deactivate, 0, INTERVAL);
    }

    // sets all settings after wormhole animation is finished
    public static void finishAnimation(MenuActivity menu, ConstraintLayout gameFilter, FrameLayout unityFilter, ViewPager2 viewPager, boolean loadDirectly) {
        if (loadDirectly)
            UnityPlayer.UnitySendMessage("Main Camera", "loadSceneDirectly", spaceScene);
        Log.d(TAG, "in finishAnimation");
        activatedScene = false;
        if (animationRunning) {
            animationRunning = false;
            // Cancel and purge remove this timer's remaining tasks from its queue.
            animationTimer.cancel();
            animationTimer.purge();
        }

        menu.runOnUiThread(() -> {
            unityFilter.setAlpha(GUISettings.s_unityFilterAlpha);
            viewPager.setUserInputEnabled(true);
            gameFilter.setAlpha(0);
        });

        AllInOnePage.setAnswersClickable(true);


        // play all stored tasks in the queue
        while (postJumpQueue.size() > 0) {
            postJumpQueue.poll().run();
        }
    }

    public static void addPostJumpTask(Runnable task) {
        postJumpQueue.add(task);
    }

    /**
     * Replaces the shared timer, cancelling the old one only while animationRunning is set. The
     * new Timer uses a daemon thread, so it does not keep the process alive.
     */
    private static void spawnNewTimer() {
        if (animationRunning) {
            animationTimer.cancel();
            animationTimer.purge();
        }
        animationTimer = new Timer(true);
    }
}
