/*
 * Snapshot of one step of play: the shown text, the variables and inventory at that point, the
 * offered answers and, once set, the answer chosen. Game pushes these onto its debug stacks.
 * toJSON writes the step as answer UUIDs, the text UUID, the choice UUID and nested inventory and
 * variable objects.
 */
package com.fenvonor.gamecode;

import com.fenvonor.utils.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GameState implements Serializable {

    private static final long serialVersionUID = 7L;

    private Text text;
    private GameVar var;
    private HashMap<String, Answer> UUIDtoAnswer;
    private ArrayList<Answer> answerList;
    private Inventory inventory;
    private Pair<Integer, String> currentAnswer;

    public GameState(final Text text, final GameVar var, final HashSet<Answer> answerResult, final ArrayList<Answer> answerList, final Inventory inventory) {
        this.text = text;
        this.var = var;
        // Answers are also indexed by UUID; the set has no order, while answerList keeps the
        // display order.
        UUIDtoAnswer = new HashMap<>();
        for (final Answer a : answerResult) {
            UUIDtoAnswer.put(a.getUUID(), a);
        }
        this.answerList = answerList;
        this.inventory = inventory;
        // No choice until setCurrentAnswer is called; toJSON then omits "choiceUUID".
        currentAnswer = null;

    }

    public Text getText() {
        return text;
    }

    public GameVar getVar() {
        return var;
    }

    public ArrayList<Answer> getAnswerList() {
        return answerList;
    }

    public Pair<Integer, String> getCurrentAnswer() {
        return currentAnswer;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setCurrentAnswer(Pair<Integer, String> answer) {
        currentAnswer = answer;
    }

    public JSONObject toJSON() {
        final JSONObject json = new JSONObject();

        final JSONArray uuidArray = new JSONArray();
        for (final Answer a : answerList)
            uuidArray.add(a.getUUID());

        json.put("possibleAnswerUUIDs", uuidArray);
        json.put("textUUID", text.getUUID());

        if (currentAnswer != null)
            json.put("choiceUUID", currentAnswer.getSecond());
        json.put("inventory", inventory.toJSON());
        json.put("variables", var.toJSON());

        return json;
    }

}
