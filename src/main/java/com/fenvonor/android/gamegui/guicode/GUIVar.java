/*
 * A mutable record of story progress carried inside each GUIState: skills, a chapter flag, passed
 * and triggered animation and timer markers, heartbeats and achievements. There are two copy
 * paths. The copy constructor builds new collections holding the same elements, while clone makes
 * a deep copy through a Java serialization round trip and returns null if that fails. toJSON
 * exports a subset of the fields as JSON.
 */
package com.fenvonor.android.gamegui.guicode;

import com.fenvonor.utils.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GUIVar implements Serializable, Cloneable {
    /**
     * Must change when fields change incompatibly, because clone and saved states rely on Java
     * serialization.
     */
    private static final long serialVersionUID = 7L;

    public enum Skill {
        HACK_OXYGEN_DELIVERY,
        HACK_TEMPERATURE_CONTROL
    }

    public HashSet<Skill> skills = new HashSet<>();
    public boolean triggeredChapterOneTransition = false;
    public HashSet<String> rOnRUUIDsPassed = new HashSet<>();
    public HashSet<String> timeLeapAnimationsPassed = new HashSet<>();
    public HashSet<String> timeLeapAnimationsTriggered = new HashSet<>();
    public HashSet<String> oneTimeAnimationsTriggeredByText = new HashSet<>();
    public HashSet<String> triggeredHeartbeats = new HashSet<>();
    /**
     * Each entry pairs a string with an integer; toJSON keeps only the string.
     */
    public HashSet<Pair<String, Integer>> waitTimersPassed = new HashSet<>();
    public HashSet<Pair<String, Integer>> unknownWaitTimersPassed = new HashSet<>();
    /**
     * An ArrayList, so order and duplicate entries are kept, unlike the sets above.
     */
    public ArrayList<String> passedAchievements = new ArrayList<>();

    /*
    Constructors
     */
    public GUIVar() {
    }

    /**
     * Copies each collection into a new container, so additions to the copy do not affect oldVar.
     */
    public GUIVar(GUIVar oldVar) {
        this.skills = new HashSet<>(oldVar.skills);
        this.triggeredChapterOneTransition = oldVar.triggeredChapterOneTransition;
        this.rOnRUUIDsPassed = new HashSet<>(oldVar.rOnRUUIDsPassed);
        this.timeLeapAnimationsPassed = new HashSet<>(oldVar.timeLeapAnimationsPassed);
        this.timeLeapAnimationsTriggered = new HashSet<>(oldVar.timeLeapAnimationsTriggered);
        this.oneTimeAnimationsTriggeredByText = new HashSet<>(oldVar.oneTimeAnimationsTriggeredByText);
        this.triggeredHeartbeats = new HashSet<>(oldVar.triggeredHeartbeats);
        this.waitTimersPassed = new HashSet<>(oldVar.waitTimersPassed);
        this.unknownWaitTimersPassed = new HashSet<>(oldVar.unknownWaitTimersPassed);
        this.passedAchievements = new ArrayList<>(oldVar.passedAchievements);
    }

    /*
    Overrides
     */
    @Override
    public GUIVar clone() {
        // The round trip requires every field, including Pair, to be serializable. An IOException
        // or ClassNotFoundException is printed and null is returned, so callers can receive null.
        GUIVar newGUIVar = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(baos);
            objOut.writeObject(this);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(bais);
            newGUIVar = (GUIVar) objIn.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return newGUIVar;
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        JSONArray skillsArr = new JSONArray();
        // Each Skill becomes a camelCase string, and a null skills set yields an empty array.
        if (this.skills != null) {
            for (GUIVar.Skill s : this.skills) {
                switch (s) {
                    case HACK_OXYGEN_DELIVERY:
                        skillsArr.add("hackOxygenDelivery"); break;
                    case HACK_TEMPERATURE_CONTROL:
                        skillsArr.add("hackTemperatureControl"); break;
                }
            }
        }
        obj.put("skills", skillsArr);
        obj.put("triggeredChapterOneTransition", this.triggeredChapterOneTransition);
        obj.put("timeLeapAnimationsPassed", setToJSONArray(this.timeLeapAnimationsPassed));
        obj.put("timeLeapAnimationsTriggered", setToJSONArray(this.timeLeapAnimationsTriggered));
        obj.put("oneTimeAnimationsTriggeredByText", setToJSONArray(this.oneTimeAnimationsTriggeredByText));
        JSONArray waitArr = new JSONArray();
        // Only the first element of each pair is written, so two pairs that share a string but
        // differ in their integer produce the same string twice.
        for (Pair<String, Integer> p : this.waitTimersPassed) {
            waitArr.add(p.getFirst());
        }
        obj.put("waitTimersPassed", waitArr);
        JSONArray unWaitArr = new JSONArray();
        for (Pair<String, Integer> p : this.unknownWaitTimersPassed) {
            unWaitArr.add(p.getFirst());
        }
        obj.put("unknownWaitTimersPassed", unWaitArr);
        JSONArray achievementArr = new JSONArray();
        for (String s : this.passedAchievements) {
            achievementArr.add(s);
        }
        obj.put("passedAchievements,", achievementArr);
        return obj;
    }

    /*
    Helper Functions
     */
    public static JSONArray setToJSONArray(Set<String> toBeArr) {
        JSONArray arr = new JSONArray();
        for (String s : toBeArr) {
            arr.add(s);
        }
        return arr;
    }
}
