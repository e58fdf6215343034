/*
 * Models a jump node holding two UUID links, uuidIn and uuidConnected, read from and written to
 * JSON with the string "null" standing for no link. equals requires the same uuid from Node plus
 * both links, and getDifference lists one line per changed link, old value before new.
 */
package com.fenvonor.adventureflow.parser.nodes;

import com.fenvonor.utils.StringTransformations;

import java.util.Objects;

import org.json.simple.JSONObject;

public class GoTo extends Node {
    private String uuidIn;
    private String uuidConnected;

    public GoTo(JSONObject nodeData) {
        super(nodeData);

        uuidIn = (String) nodeData.get("uuidIn");
        // Turns the stored "null" marker into Java null; toJSON reverses this, so an unlinked
        // field round-trips as "null".
        if (uuidIn.equals("null")) {
            uuidIn = null;
        }

        uuidConnected = (String) nodeData.get("uuidConnected");
        if (uuidConnected.equals("null")) {
            uuidConnected = null;
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        json.put("uuidIn", uuidIn == null ? "null" : uuidIn);
        json.put("uuidConnected", uuidConnected == null ? "null" : uuidConnected);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GoTo goTo = (GoTo) o;
        return !(!Objects.equals(uuidIn, goTo.uuidIn) || !Objects.equals(uuidConnected, goTo.uuidConnected));
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), uuidIn, uuidConnected);
    }

    @Override
    public String getDifference(Node node) {
        StringBuilder sb = new StringBuilder();

        if (equals(node)) {
            return null;
        }

        // Reached only when equals failed; a node of another class yields null instead of a
        // description, as in the other node kinds.
        if (getClass() != node.getClass()) {
            return null;
        }

        GoTo other = (GoTo) node;

        if (!Objects.equals(uuidIn, other.uuidIn)) {
            sb.append(String.format("uuidIn changed: [%s] -> [%s]\n", uuidIn, other.uuidIn));
        }

        if (!Objects.equals(uuidConnected, other.uuidConnected)) {
            sb.append(String.format("uuidConnected changed: [%s] -> [%s]\n", uuidConnected, other.uuidConnected));
        }

        // Lines are assembled uuidIn first, then uuidConnected, before tabulateLines at level 1.
        return StringTransformations.tabulateLines(sb.toString(), 1);
    }

    public String getUUIDIn() {
        return uuidIn;
    }

    public String getUUIDConnected() {
        return uuidConnected;
    }
}
