/*
 * A text node adding nothing to what AbstractText reads, writes and compares.
 */
package com.fenvonor.adventureflow.parser.nodes;

import org.json.simple.JSONObject;

public class ToDo extends AbstractText {
    public ToDo(JSONObject nodeData) {
        super(nodeData);
    }
}
