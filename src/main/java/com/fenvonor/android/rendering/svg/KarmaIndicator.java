/*
 * Colors the ring path of a karma vector icon from a quotient between 0 and 1. getKarmaHSV maps
 * 0.5 to white, and values above and below it to greener and redder shades. checkForAnimation
 * chains three AnimationTasks on a fresh daemon MyTimer. The chain goes from the old quotient to
 * 0.5, then to full green or full red, then to the new quotient. Each task starts its successor
 * from its cancel listener. All tasks share animationQuotient, so each one starts where the
 * previous one ended. A separate AnimatorSet fades the ring's alpha out and back in, and it
 * repeats until stopKarmaReaction is called.
 */
package com.fenvonor.android.rendering.svg;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import com.devs.vectorchildfinder.VectorChildFinder;
import com.devs.vectorchildfinder.VectorDrawableCompat;
import com.fenvonor.android.rendering.AnimationValues;
import com.fenvonor.android.sound.AnimationTask;
import com.fenvonor.android.sound.MyTimer;
import com.loopgame.android.R;

public class KarmaIndicator implements AnimationValues {

    private final String TAG = "KarmaIndicator";

    @SuppressWarnings("FieldCanBeLocal")
    private boolean saturateComplete = false;

    @SuppressWarnings("FieldCanBeLocal")
    private final float deltaN = .01f;

    private int fadeDuration = 1200;

    private static boolean animationRunning;

    private Activity activity;
    private MyTimer timer;
    private ImageView karmaIconView;    
    private VectorChildFinder karmaIcon;
    private VectorDrawableCompat.VFullPath karmaRing;
    private AnimatorSet reactionSet;

    private float currentQuotient = 0.9f;
    private float animationQuotient = 0;

    private boolean karmaIndicatorNeedsRepeat = false;

    private final String PATHNAME = "ring";

    public KarmaIndicator(Activity activity) {
        this.activity = activity;
        timer = new MyTimer(true);

        karmaIconView = activity.findViewById(R.id.karma_icon);
        karmaIcon = new VectorChildFinder(activity, R.drawable.karma_full, karmaIconView);
        karmaRing = karmaIcon.findPathByName(PATHNAME);
        karmaRing.setFillColor(Color.WHITE);
        // Restarts the fade cycle each time it ends while a repeat is requested. After
        // stopKarmaReaction the current cycle finishes and no new one starts.
        AnimatorSet.AnimatorListener listener =  new AnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (karmaIndicatorNeedsRepeat) reactionSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        // The drawable's alpha changes are not seen by the view, so every animation frame
        // invalidates it.
        ValueAnimator.AnimatorUpdateListener updateListener = animation -> karmaIconView.invalidate();
        // ObjectAnimator resolves "FillAlpha" to a setFillAlpha setter on the path by reflection.
        // Each fade lasts 1000 ms, so one cycle takes 2000 ms.
        ObjectAnimator fadeToTransparent = ObjectAnimator.ofFloat(karmaRing, "FillAlpha", 1f, 0f);
        fadeToTransparent.setDuration(1000);
        fadeToTransparent.addUpdateListener(updateListener);
        ObjectAnimator fadeToOpaque = ObjectAnimator.ofFloat(karmaRing, "FillAlpha", 0f, 1f);
        fadeToOpaque.setDuration(1000);
        fadeToOpaque.addUpdateListener(updateListener);
        reactionSet = new AnimatorSet();
        reactionSet.playSequentially(fadeToTransparent, fadeToOpaque);
        reactionSet.addListener(listener);
    }

    public void showKarmaReaction() {
        karmaIndicatorNeedsRepeat = true;
        // Starts the set only when it is idle, so repeated calls do not restart a fade halfway.
        if (!reactionSet.isRunning()) reactionSet.start();
    }

    public void stopKarmaReaction() {
        karmaIndicatorNeedsRepeat = false;
    }

    /**
     * Sets the color at once on the calling thread, with no animation, and records the value that
     * checkForAnimation compares against.
     */
    public void setQuotient(float quotient) {
        this.currentQuotient = quotient;
        karmaRing.setFillColor(Color.HSVToColor(getKarmaHSV(quotient)));
    }

    public void checkForAnimation(float quotient) {
        // Uses exact float equality, so only an identical quotient skips the animation.
        if (quotient == currentQuotient) return;

        boolean greater = quotient > currentQuotient;
        // The middle task overshoots to the end of the scale in the direction of change. For
        // example, going from 0.9 to 0.3 runs 0.9 to 0.5 in 40 steps of 0.01, then 0.5 to 0 at
        // deltaN2, then 0 to 0.3 in 30 steps.
        float targetQuotient = (greater) ? 1f : 0f;
        animationQuotient = currentQuotient;  
        currentQuotient = quotient;
        float deltaN2 = 0.5f / (fadeDuration / INTERVAL);        
        scheduleSequentially(new AnimationTask[] { ringNormalizationTask(0.5f, deltaN), ringNormalizationTask(targetQuotient, deltaN2), ringNormalizationTask(currentQuotient, deltaN) });
    }

    /**
     * Steps animationQuotient by deltaN per tick toward targetQuotient, then clamps it to the
     * target, sets the final color and cancels itself. Cancelling triggers the successor.
     */
    private AnimationTask ringNormalizationTask(float targetQuotient, float deltaN) {

        return new AnimationTask() {
            boolean greater;
            float delta;
            boolean initialized = false;

            @Override
            public void run() {
                // The direction is chosen on the first run, not at creation, because only then
                // does animationQuotient hold where the previous task stopped. Here "greater"
                // means the start is at or above the target, so the value decreases. When start
                // equals target, one step down already passes it and the task ends at once.
                if (!initialized) {
                    greater =  animationQuotient >= targetQuotient;
                    delta = (greater) ? -deltaN : deltaN;
                    initialized = true;
                }
                
                animationQuotient += delta;

                float[] HSV = getKarmaHSV(animationQuotient);
                
                Log.d(TAG, "H: " + HSV[0] + " S: " + HSV[1] + " V: " + HSV[2]);
                
                if (greater) {
                    if (animationQuotient <= targetQuotient) {
                        animationQuotient = targetQuotient;
                        setRingColor(Color.HSVToColor(getKarmaHSV(animationQuotient)));
                        cancel();
                        // This branch returns early, so it invalidates the view itself.
                        karmaIconView.postInvalidate();
                        return;
                    }
                }
                
                if (!greater) {
                    if (animationQuotient >= targetQuotient) {
                        animationQuotient = targetQuotient;
                        setRingColor(Color.HSVToColor(getKarmaHSV(animationQuotient)));
                        cancel();
                    } else {
                        setRingColor(Color.HSVToColor(HSV));
                    }
                } else {
                    setRingColor(Color.HSVToColor(HSV));
                }

                karmaIconView.postInvalidate();

            }
        };
    }
    
    /**
     * The drawable belongs to the UI thread, so the timer's thread hands each color over to it.
     */
    private void setRingColor(int color) {
        activity.runOnUiThread(() -> karmaRing.setFillColor(color));
    }

    // Each task schedules its successor when it is cancelled
    private void scheduleSequentially(AnimationTask[] tasks) {
        // Replaces a timer that is still flagged as running, so a new chain stops an older one
        // from starting more tasks.
        spawnNewTimer();
        // Successors go onto this chain's own timer. If a later chain has cancelled it, scheduling
        // throws IllegalStateException, which is caught below.
        final MyTimer chainTimer = timer;

        if (tasks.length > 1) {
            for (int index = 0; index < tasks.length; index++) {
                AnimationTask task = tasks[index];
                final int current = index;

                if (index + 1 < tasks.length) {
                    task.setOnCancelListener(new AnimationTask.OnCancelListener() {
                        @Override
                        public void cancel() {
                            try {
                                chainTimer.schedule(tasks[current + 1], 0, INTERVAL);
                            } catch (IllegalStateException e) {
                                // The chain's timer was replaced and cancelled, so it ends here.
                            }
                        }
                    });
                }

                if (index == 0) {
                    // Only the first task is scheduled directly. The rest start one by one from
                    // the cancel listeners.
                    timer.schedule(task, 0, INTERVAL);
                }

            }
        } else {
            timer.schedule(tasks[0], 0, INTERVAL);
        }
    }

    private void spawnNewTimer() {
        if (timer.isRunning()) {
            timer.cancel();
            timer.purge();
        }

        timer = new MyTimer(true);
    }


    /**
     * Above 0.5 the hue is green (120) and the saturation is 200q - 100. Below 0.5 the hue is red
     * (0) and the saturation is 100 - 200q. For example, 0.75 and 0.25 both give saturation 0.5,
     * 0.5 gives white, and 1 or 0 give full color. Quotients outside 0 to 1 give a saturation
     * outside 0 to 1.
     */
    public float[] getKarmaHSV(float quotient) {
        boolean greater = quotient >= 0.5f;

        int H = (greater) ? 120 : 0;
        float S = (greater) ? 200 * quotient + -100 : -200 * quotient + 100 ;

        float[] hsv = new float[] { H, S / 100f, 1 };
        return hsv;
    }
}
