/*
 * A serializable snapshot of one step on the GUI stack, holding the text UUID, stack position,
 * timer values, a confirmation flag and a GUIVar. GUI creates one per visited text and restores
 * variables from it when going back. toJSON writes the listed fields and nests the GUIVar's own
 * JSON under "guiVar".
 */
package com.fenvonor.android.gamegui.guicode;

import java.io.Serializable;
import java.util.HashSet;

import org.json.simple.JSONObject;

public class GUIState implements Serializable {
    /**
     * Changing this value makes Java deserialization reject previously serialized instances with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 7L;

    private int stackPosition;
    private String textUUID;
    /**
     * Stays 0 unless GUI.newState finds a timer for the text.
     */
    private int timerTimeLeft;
    /**
     * 0L is the value before any setter call.
     */
    private long waitTimerStarted = 0L;
    private long unknownWaitTimerStarted = 0L;
    private boolean confirmed;
    private GUIVar var;
    private HashSet<String> triggeredHeartbeats;

    public GUIState(int stackPosition, String textUUID, GUIVar var) {
        this.stackPosition = stackPosition;
        this.textUUID = textUUID;
        this.var = var;
        triggeredHeartbeats = new HashSet<>();
    }

    public int getTimerTimeLeft() { return timerTimeLeft; }

    public long getWaitTimerStarted() { return waitTimerStarted; }

    public long getUnknownWaitTimerStarted() { return unknownWaitTimerStarted; }

    public int getStackPosition() {
        return stackPosition;
    }

    public String getTextUUID() {
        return textUUID;
    }

    public GUIVar getVar() {
        return var;
    }

    public boolean isConfirmed() { return confirmed; }

    /**
     * One-way: no method sets confirmed back to false.
     */
    public void confirmAnswer() {
        this.confirmed = true;
    }

    public void setTimerTimeLeft(int newTime) {
        this.timerTimeLeft = newTime;
    }

    public void setWaitTimerStarted(long newTime) { this.waitTimerStarted = newTime; }

    public void setUnknownWaitTimerStarted(long newTime) { this.unknownWaitTimerStarted = newTime; }

    public void triggerHeartbeat(String actionUUID) {
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        obj.put("stackPosition", this.stackPosition);
        obj.put("textUUID", this.textUUID);
        obj.put("timerTimeLeft", this.timerTimeLeft);
        obj.put("waitTimerStarted", this.waitTimerStarted);
        obj.put("unknownWaitTimerStarted", this.unknownWaitTimerStarted);
        obj.put("confirmed", this.confirmed);
        // var must not be null here, or toJSON throws; it is null when GUIVar.clone failed.
        obj.put("guiVar", this.var.toJSON());
        return obj;
    }
}
