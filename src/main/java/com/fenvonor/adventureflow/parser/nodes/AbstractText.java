/*
 * Adds a text body to a node, reading it from the "text" key, writing it back in toJSON, including
 * it in equality, and reporting text changes in diffs while ignoring line breaks.
 */
package com.fenvonor.adventureflow.parser.nodes;

import com.fenvonor.utils.StringTransformations;

import java.util.Objects;

import org.json.simple.JSONObject;

public abstract class AbstractText extends Node {
    protected String text;

    public AbstractText(JSONObject nodeData) {
        super(nodeData);
        text = (String) nodeData.get("text");
        // A missing key or the literal string "null" both become an empty string, so text is never
        // null and later text.equals calls never receive a null receiver.
        if (text == null || text.equals("null")) {
            text = "";
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        json.put("text", text);

        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AbstractText that = (AbstractText) o;
        return text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), text);
    }

    @Override
    public String getDifference(Node node) {
        if (equals(node)) {
            return null;
        }

        if (getClass() != node.getClass()) {
            return null;
        }

        AbstractText other = (AbstractText) node;
        // Line breaks are removed from both sides before comparing, so "a\nb" against "ab" yields
        // null even though equals reported a difference.
        String otherText = other.text.replace("\n", "");
        if (!text.replace("\n", "").equals(otherText)) {
            return String.format("Text changed:\n \tfrom:\n\t\t%s\n\n\tto:\n\t\t%s\n",
                    StringTransformations.autoWrap(text.replace("\n", ""), 2),
                    StringTransformations.autoWrap(otherText, 2));
        }
        return null;
    }

    public void setText(String newText) {
        text = newText;
    }

    public String getText() {
        return text;
    }
}
