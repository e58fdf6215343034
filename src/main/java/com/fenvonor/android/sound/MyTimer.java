/*
 * Extends java.util.Timer with a running flag. The flag turns true when a repeating task is
 * scheduled and false on purge, so callers can check isRunning before replacing the timer.
 * scheduleSequentially only collects the given tasks in a queue.
 */
package com.fenvonor.android.sound;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class MyTimer extends Timer {
    
    private boolean timerRunning;
    private TimerTask currentTask;
    
    private Queue<TimerTask> seqQueue = new LinkedList<>();

    public MyTimer() {
    }

    public MyTimer(boolean isDaemon) {
        super(isDaemon);
    }
    
    @Override
    public void schedule(TimerTask task, long delay, long interval) {
        Log.d("MyTimer", "schedule");
        super.schedule(task, delay, interval);
        // The flag is set after super.schedule, so a schedule that throws leaves it unchanged.
        timerRunning = true;
    }
    
    public void scheduleSequentially(TimerTask[] tasks) {
        seqQueue.addAll(Arrays.asList(tasks));
    }
    
    @Override
    public int purge() {
        Log.d("MyTimer", "purge");
        int purged =  super.purge();

        // Cleared on every purge, whatever tasks remain scheduled.
        timerRunning = false;
        return purged;
    }


    public boolean isRunning() {
        return timerRunning;
    }
}
