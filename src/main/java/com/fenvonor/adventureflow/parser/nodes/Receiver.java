/*
 * Models a receiving node with two UUID links, uuidConnected and uuidOut, stored in JSON as
 * strings where "null" means no link. equals needs a matching Node uuid plus both links;
 * getDifference writes one line per changed link and yields null for equal nodes or nodes of
 * another class.
 */
package com.fenvonor.adventureflow.parser.nodes;

import com.fenvonor.utils.StringTransformations;

import java.util.Objects;

import org.json.simple.JSONObject;

public class Receiver extends Node {
    private String uuidOut;
    private String uuidConnected;

    public Receiver(JSONObject nodeData) {
        super(nodeData);

        uuidConnected = (String) nodeData.get("uuidConnected");
        // Converts the "null" marker to Java null, which toJSON turns back into "null" on output.
        if (uuidConnected.equals("null")) {
            uuidConnected = null;
        }

        uuidOut = (String) nodeData.get("uuidOut");
        if (uuidOut.equals("null")) {
            uuidOut = null;
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        json.put("uuidConnected", uuidConnected == null ? "null" : uuidConnected);
        json.put("uuidOut", uuidOut == null ? "null" : uuidOut);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Receiver receiver = (Receiver) o;
        // Equivalent to both links matching by Objects.equals, which also treats two null links as
        // equal.
        return !(!Objects.equals(uuidConnected, receiver.uuidConnected)
                || !Objects.equals(uuidOut, receiver.uuidOut));
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), uuidConnected, uuidOut);
    }

    @Override
    public String getDifference(Node node) {
        StringBuilder sb = new StringBuilder();

        if (equals(node)) {
            return null;
        }

        if (getClass() != node.getClass()) {
            return null;
        }

        Receiver other = (Receiver) node;

        // Changes are listed uuidOut first, then uuidConnected, the reverse of the order the
        // constructor reads them; each line shows old and new value in brackets.
        if (!Objects.equals(uuidOut, other.uuidOut)) {
            sb.append(String.format("uuidOut changed: [%s] -> [%s]\n", uuidOut, other.uuidOut));
        }

        if (!Objects.equals(uuidConnected, other.uuidConnected)) {
            sb.append(String.format("uuidConnected changed: [%s] -> [%s]\n", uuidConnected, other.uuidConnected));
        }

        return StringTransformations.tabulateLines(sb.toString(), 1);
    }

    public String getUUIDOut() {
        return uuidOut;
    }

    public String getUUIDConnected() {
        return uuidConnected;
    }
}
