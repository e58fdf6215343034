/*
 * Animates the upper fill path of a battery vector icon from a base HSV color up to full
 * saturation and back down. animateMainPath starts a repeating AnimationTask on a fresh daemon
 * MyTimer, and the task ticks every INTERVAL ms. Each tick hands the new color to the UI thread
 * through setUpperColor and invalidates the view. Starting again replaces a running timer, so only
 * one task changes the color at a time, and animationRunning tracks whether a pass is under way.
 */
package com.fenvonor.android.rendering.svg;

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

public class BatterySVG implements AnimationValues {

    private final String TAG = "BatterySVG";

    private ImageView batteryIconView;             
    private VectorChildFinder batteryIcon;          
    private VectorDrawableCompat.VFullPath upperMainPath;     
    private VectorDrawableCompat.VFullPath lowerMainPath;
    private Activity activity;
    private MyTimer timer;
    private boolean animationRunning;

    private int fadeDuration = 2000;
    
    /**
     * Base color as hue, saturation and value, in the ranges Color.HSVToColor expects: hue 0 to
     * 360, the other two 0 to 1. Only the saturation is animated.
     */
    private float[] originalHSV = new float[] { 80, .4f, .95f };

    private final String upperMainPathName = "main_fill_battery";
    private final String lowerMainPathName = "main_fill_battery2";

    public BatterySVG(Activity activity, ImageView batteryIconView) {
        this.activity = activity;
        this.batteryIconView = batteryIconView;

        batteryIcon = new VectorChildFinder(activity, R.drawable.battery_icon2, batteryIconView);
        upperMainPath = batteryIcon.findPathByName(upperMainPathName);
        lowerMainPath = batteryIcon.findPathByName(lowerMainPathName);
    }

    public void animateMainPath() {
        spawnNewTimer();
        animationRunning = true;
        // The task cancels this captured timer rather than the field, which a later call may have
        // replaced.
        final MyTimer animationTimer = timer;
        
        Log.d(TAG, "startAnimation");
        
        AnimationTask task = new AnimationTask() {

            boolean saturateComplete = false;

            // Spreads the rise from 0.4 to 1 (0.6) over fadeDuration / INTERVAL ticks, so the way
            // up and the way down each take about fadeDuration ms. The float cast keeps the tick
            // count from being cut by integer division.
            float deltaSaturation = (1 - originalHSV[1]) / ((float) fadeDuration / INTERVAL);
            float saturation = originalHSV[1];
            int color;

            @Override
            public void run() {
                Log.d(TAG, "complete: " + saturateComplete + "saturation: " + saturation);
                
                // Saturate up to full saturation, then fade back to the original color
                if (!saturateComplete) {
                    saturation += deltaSaturation;
                    // The tick that reaches 1 only flips direction and sets no color, so the
                    // brightest frame drawn is the last step below 1.
                    if (saturation >= 1) {
                        saturateComplete = true;
                    } else {
                        color = Color.HSVToColor(new float[] { originalHSV[0], saturation, originalHSV[2] });
                        setUpperColor(color);
                    }
                } else {
                    saturation -= deltaSaturation;
                    // Ends on the exact original color instead of a value just below it, then
                    // stops the task and its timer's thread.
                    if (saturation <= originalHSV[1]) {
                        color = Color.HSVToColor(originalHSV);
                        setUpperColor(color);
                        cancel();
                        animationTimer.cancel();
                        animationRunning = false;
                    } else {
                        color = Color.HSVToColor(new float[] { originalHSV[0], saturation, originalHSV[2] });
                        setUpperColor(color);
                    }
                }
                

                Log.d(TAG, "invalidate");
                // The task runs on the timer's thread, so the view is invalidated with
                // postInvalidate rather than invalidate.
                batteryIconView.postInvalidate();

            }
        };

        // No initial delay, then one tick every INTERVAL ms until the task cancels itself.
        timer.schedule(task, 0, INTERVAL);
    }

    /**
     * The drawable belongs to the UI thread, so the timer's thread hands each color over to it.
     */
    private void setUpperColor(int color) {
        activity.runOnUiThread(() -> upperMainPath.setFillColor(color));
    }

    /**
     * A cancelled Timer cannot take new tasks, so a new one is always created. The old one is
     * cancelled only while an animation is still running.
     */
    private void spawnNewTimer() {
        if (animationRunning) {
            timer.cancel();
            timer.purge();
        }

        timer = new MyTimer(true);
    }
    
    public boolean isRunning() {
        return animationRunning;
    }
}
