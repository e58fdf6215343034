/*
 * Serves as the base for sound effects played through a shared SoundPool. It keeps the sound ID,
 * the live stream ID and its own copy of the volume. Fade tasks change the volume by deltaVolume
 * on each timer tick: fadeIn stops at 1, while fadeOut stops at 0 and then stops the stream. The
 * volume field always updates, but the value is sent to SoundPool only while streamID is above 0.
 */
package com.fenvonor.android.sound.effects;

import android.media.SoundPool;
import android.util.Log;

import com.fenvonor.android.sound.AnimationTask;

public abstract class Effect {

    private final String TAG = "SEFManager";
    protected SoundPool soundPool;
    protected float volume;
    /**
     * Set from SoundPool.play and reset to -1 by stop; any value above 0 means a stream is live,
     * and the initial 0 counts as not playing.
     */
    protected int streamID;
    protected int ID;
    /**
     * The volume step per tick, which subclasses derive from their fade time.
     */
    private float deltaVolume;

    public Effect(final int ID, final SoundPool soundPool, final float deltaVolume) {
        this.soundPool = soundPool;
        this.ID = ID;
        this.deltaVolume = deltaVolume;
    }

    public AnimationTask fadeIn() {
        Log.d(TAG, "fadeIn");

        return new AnimationTask() {
            @Override
            public void run() {
                Log.d(TAG, "deltaV: " + deltaVolume);
                incrementVolume(deltaVolume);
                // The last step can overshoot 1, so the volume is clamped to exactly 1 before the
                // task cancels.
                if (volume >= 1) {
                    Log.d(TAG, "vol: " + volume);
                    setVolume(1);
                    cancel();
                }
            }
        };
    }

    public AnimationTask fadeOut() {
        Log.d(TAG, "fadeOut");

        return new AnimationTask() {
            @Override
            public void run() {
                Log.d(TAG, "deltaV: " + deltaVolume);
                decrementVolume(deltaVolume);
                if (volume <= 0) {
                    Log.d(TAG, "vol: " + volume);
                    setVolume(0);
                    // Stopping at zero volume releases the stream and makes isPlaying false, so a
                    // later heartbeat request restarts the loop.
                    stop();
                    cancel();
                }
            }
        };
    }

    /**
     * Does nothing when no stream is live; otherwise it also resets the volume to 0.
     */
    public void stop() {
        if(streamID > 0) {
            soundPool.stop(streamID);
            volume = 0;
            streamID = -1;
        }
    }

    public void setVolume(final float vol) {
        volume = vol;
        if(streamID > 0) {
            soundPool.setVolume(streamID, volume, volume);
        }
    }

    public void incrementVolume(final float deltaV) {
        volume = volume + deltaV;
        if(streamID > 0) {
            soundPool.setVolume(streamID, volume, volume);
        }
    }

    public void decrementVolume(final float deltaV) {
        volume = volume - deltaV;
        if(streamID > 0) {
            soundPool.setVolume(streamID, volume, volume);
        }
    }

    public boolean isPlaying() {
        if (streamID > 0) {
            return true;
        }
        return false;
    }

    public int getID() {
        return ID;
    }

    public int getStreamID() {
        return streamID;
    }

    public float getVolume() {
        return volume;
    }

}
