/*
 * Plays the heartbeat sound in an endless loop and sets its playback rate from BPM as bpm / 60.
 * For example, 60 bpm plays at rate 1 and 90 bpm at 1.5. The fade step spreads a full fade over
 * HBFADETIME milliseconds of timer ticks.
 */
package com.fenvonor.android.sound.effects;

import android.media.SoundPool;
import android.util.Log;

import com.fenvonor.android.sound.AnimationTask;
import com.fenvonor.android.sound.MusicManager;

public class HBEffect extends Effect {

    public static final int HBFADETIME = 3500; // Heartbeat fadingTime in MilliSeconds
    /**
     * Uses integer division to get the number of ticks in one full fade; deltaV is 1 divided by
     * that count.
     */
    private static final int numberOfSteps = HBFADETIME / MusicManager.FADE_INTERVAL;
    private static final float deltaV = 1f / numberOfSteps;
    private int bpm;

    public HBEffect(final int ID, final SoundPool soundPool) {
        super(ID, soundPool, deltaV);
    }

    /**
     * The direction is chosen once, against the bpm at the moment the task is created, and each
     * tick then moves one beat. For example, going from 70 to 65 takes the second branch and
     * cancels after five ticks. An equal target also takes the second branch and cancels on the
     * first tick without any change.
     */
    public AnimationTask changeBPM(final int bpmTarget) {
        if (bpmTarget > bpm) {
            return new AnimationTask() {
                @Override
                public void run() {
                    incrementBPM(1);
                    if (bpm >= bpmTarget) {
                        cancel();
                    }
                }
            };
        } else {
            return new AnimationTask() {
                @Override
                public void run() {
                    // This guard keeps the equal-target case from dropping below the target.
                    if (bpm > bpmTarget) {
                        decrementBPM(1);
                    }
                    if (bpm <= bpmTarget) {
                        cancel();
                    }
                }
            };
        }
    }

    public int startLooping(final int bpm) {
        // Plays at volume 0 with loop -1, which repeats without end, at the rate for bpm.
        this.streamID = soundPool.play(ID, 0f, 0f, 0, -1, calcRate(bpm));
        this.bpm = bpm;
        Log.d("SoundManager", "streamID: " + this.streamID);
        return this.streamID;
    }

    public void setBPM(final int bpm) {
        this.bpm = bpm;
        soundPool.setRate(streamID, calcRate(this.bpm));
    }

    public void incrementBPM(final int amount) {
        this.bpm += amount;
        soundPool.setRate(streamID, calcRate(bpm));
    }

    public void decrementBPM(final int amount) {
        bpm -= amount;
        soundPool.setRate(streamID, calcRate(bpm));
    }

    public int getBPM() {
        return bpm;
    }

    /**
     *
     * @param bpm beats per minute
     * @return rate for passed in bpm
     */
    private float calcRate(final int bpm) {
        return bpm / 60f;
    }

}
