/*
 * Turns one JSON group entry into a Node by choosing the subclass from its "type" string; six type
 * names are accepted. Any other value throws ParseException, which the FlowFile loader turns into
 * an IOException for the whole file.
 */
package com.fenvonor.adventureflow.parser;

import com.fenvonor.adventureflow.parser.nodes.Answer;
import com.fenvonor.adventureflow.parser.nodes.GoTo;
import com.fenvonor.adventureflow.parser.nodes.Node;
import com.fenvonor.adventureflow.parser.nodes.Note;
import com.fenvonor.adventureflow.parser.nodes.Receiver;
import com.fenvonor.adventureflow.parser.nodes.Text;
import com.fenvonor.adventureflow.parser.nodes.ToDo;

import java.text.ParseException;

import org.json.simple.JSONObject;

public class NodeFactory {

    /**
     * hasTemplates reaches only Text and Answer nodes; the other types ignore it.
     */
    public static Node createNode(JSONObject jsonObject, boolean hasTemplates) throws ParseException {

        Node node;
        String type = (String) jsonObject.get("type");

        // A missing "type" makes type null, and a switch on a null String throws
        // NullPointerException, not ParseException.
        switch (type) {
            case "TextWidget":
                node = new Text(jsonObject, hasTemplates);
                break;

            case "AnswerWidget":
                node = new Answer(jsonObject, hasTemplates);
                break;

            case "GoTo":
                node = new GoTo(jsonObject);
                break;

            case "Receiver":
                node = new Receiver(jsonObject);
                break;

            case "Note":
                node = new Note(jsonObject);
                break;

            case "ToDo":
                node = new ToDo(jsonObject);
                break;

            default:
                // The error offset is -1 because no position in the source text is known here.
                throw new ParseException("Can't parse Node from JSON, invalid type: '" + type, -1);
        }

        return node;
    }
}
