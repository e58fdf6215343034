/*
 * Plays the tunnel sound once (loop 0) at normal rate, starting at volume 0, and its fade step
 * spreads a full fade over TUNNELFADETIME milliseconds.
 */
package com.fenvonor.android.sound.effects;

import android.media.SoundPool;

import com.fenvonor.android.sound.MusicManager;

public class TunnelEffect extends Effect {

    public static int TUNNELFADETIME = 2000; // MilliSeconds

    /**
     * Computed once when the class loads, so later writes to TUNNELFADETIME do not change the
     * step.
     */
    private static final int numberOfSteps = TUNNELFADETIME / MusicManager.FADE_INTERVAL;
    private static final float deltaV = 1f / numberOfSteps;

    public TunnelEffect(final int ID, final SoundPool soundPool) {
        super(ID, soundPool, deltaV);
    }

    public int start() {
        this.streamID = soundPool.play(ID, 0f, 0f, 0, 0, 1);
        return this.streamID;
    }

}
