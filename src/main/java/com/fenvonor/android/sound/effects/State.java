/*
 * Enumerates three playback states: playing, idle and paused.
 */
package com.fenvonor.android.sound.effects;

public enum State {
    playing, idle, paused
}
