/*
 * Base of the node classes: reads type, uuid and canvas position from JSON, writes them back, and
 * identifies a node by class and uuid alone. Subclasses extend toJSON, equals, hashCode and
 * getDifference by calling these versions first.
 */
package com.fenvonor.adventureflow.parser.nodes;

import java.util.Objects;

import org.json.simple.JSONObject;

public abstract class Node implements NodeTypes {
    protected String type;
    protected String uuid;
    protected double translateX;
    protected double translateY;

    public Node(JSONObject nodeData) {
        type = (String) nodeData.get("type");
        uuid = (String) nodeData.get("uuid");
        // The casts expect the JSON parser to have produced Double values for both coordinates.
        translateX = (Double) nodeData.get("translateX");
        translateY = (Double) nodeData.get("translateY");
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("uuid", uuid);
        json.put("translateX", translateX);
        json.put("translateY", translateY);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Node node = (Node) o;
        // Position and type are ignored, so two nodes of one class with the same uuid are equal at
        // this level.
        return (uuid.equals(node.uuid));
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    public String getDifference(Node node) {
        if (equals(node)) {
            return null;
        }

        return "UUID is different: " + uuid;
    }

    public String getType() {
        return type;
    }

    public String getUUID() {
        return uuid;
    }

    public double getTranslateX() {
        return translateX;
    }

    public double getTranslateY() {
        return translateY;
    }
}
