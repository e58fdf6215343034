/*
 * Stores texts by UUID; adding a text with an existing UUID replaces the earlier one, and get
 * returns null for unknown UUIDs.
 */
package com.fenvonor.gamecode;

import java.util.HashMap;

public class Texts {

    HashMap<String, Text> texts = new HashMap<>();
    public Texts() {

    }

    public void add(Text t) {
        texts.put(t.getUUID(), t);
    }

    public HashMap<String, Text> getTexts() {
        return texts;
    }

    public Text get(String UUID) {
        return texts.get(UUID);
    }
}
