/*
 * A plain text node with no behaviour beyond its AbstractText parent.
 */
package com.fenvonor.adventureflow.parser.nodes;

import org.json.simple.JSONObject;

public class Note extends AbstractText {
    public Note(JSONObject nodeData) {
        super(nodeData);
    }
}
