/*
 * Per-text-UUID queries for plain, wait and unknown-wait timers and their lengths or info; GUI
 * uses hasTimer and getTimerLength.
 */
package com.fenvonor.android.gamegui.guicode;

import com.fenvonor.utils.Pair;

public interface GUICodeIF {
    boolean hasTimer(String textUUID);
    int getTimerLength(String textUUID);
    boolean hasWaitTimer(String textUUID);
    int getWaitTimerLength(String textUUID);
    boolean hasUnknownWaitTimer(String textUUID);
    Pair<String, Integer> getUnknownWaitTimerInfo(String textUUID);
}
