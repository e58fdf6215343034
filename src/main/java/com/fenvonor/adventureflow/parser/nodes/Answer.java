/*
 * Models an answer node that links an incoming and an outgoing node by UUID and may carry
 * condition code, statement code and templates. The constructor reads these from JSON after the
 * base classes have set type, uuid, position and text. toJSON writes them back in the same shape.
 * equals, hashCode and getDifference cover every field, with getDifference building on the text
 * diff of the parent.
 */
package com.fenvonor.adventureflow.parser.nodes;

import com.fenvonor.adventureflow.parser.templates.Templates;
import com.fenvonor.utils.StringTransformations;

import java.util.Objects;

import org.json.simple.JSONObject;

public class Answer extends AbstractText {
    private String uuidIn;
    private String uuidOut;

    private String conditionCode = null;
    private String statementCode = null;
    private Templates templates = null;

    public Answer(JSONObject nodeData, boolean hasTemplates) {
        super(nodeData);

        uuidIn = (String) nodeData.get("uuidIn");
        // The literal string "null" marks an absent connection in the JSON; it becomes Java null
        // here and is written back as "null" by toJSON.
        if (uuidIn.equals("null")) {
            uuidIn = null;
        }

        uuidOut = (String) nodeData.get("uuidOut");
        if (uuidOut.equals("null")) {
            uuidOut = null;
        }

        // Optional keys leave their field null when absent, and toJSON then omits them, so a round
        // trip keeps absent keys absent.
        if (nodeData.containsKey("conditionCode")) {
            conditionCode = (String) nodeData.get("conditionCode");
        }

        if (nodeData.containsKey("statementCode")) {
            statementCode = (String) nodeData.get("statementCode");
        }

        if (nodeData.containsKey("templateData")) {
            JSONObject templatesData = (JSONObject) nodeData.get("templateData");
            // Uses uuid, which the Node constructor has already set through super(nodeData); the
            // hasTemplates flag is handed to Templates unchanged.
            templates = new Templates(templatesData, uuid, hasTemplates);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        json.put("uuidIn", uuidIn == null ? "null" : uuidIn);
        json.put("uuidOut", uuidOut == null ? "null" : uuidOut);

        if (conditionCode != null) {
            json.put("conditionCode", conditionCode);
        }

        if (statementCode != null) {
            json.put("statementCode", statementCode);
        }

        if (templates != null) {
            json.put("templateData", templates.toJSON());
        }

        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Answer answer = (Answer) o;
        // True only when all five fields match by Objects.equals, after the parent has already
        // matched class, uuid and text.
        return !(!Objects.equals(uuidIn, answer.uuidIn)
                || !Objects.equals(uuidOut, answer.uuidOut)
                || !Objects.equals(conditionCode, answer.conditionCode)
                || !Objects.equals(statementCode, answer.statementCode)
                || !Objects.equals(templates, answer.templates));
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), uuidIn, uuidOut, conditionCode, statementCode, templates);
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

        // super.getDifference calls equals, which dispatches to this class's override, so the text
        // is still compared when only a non-text field differs; it gives null if the texts match
        // apart from line breaks.
        String abstractTextDiff = super.getDifference(node);
        if (abstractTextDiff != null) sb.append(abstractTextDiff);

        Answer other = (Answer) node;
        if (!Objects.equals(uuidIn, other.uuidIn)) {
            sb.append(String.format("Changed incoming connection: [%s] -> [%s]\n", uuidIn, other.uuidIn));
        }

        if (!Objects.equals(uuidOut, other.uuidOut)) {
            sb.append(String.format("Changed outgoing connection: [%s] -> [%s]\n", uuidOut, other.uuidOut));
        }

        if (!Objects.equals(conditionCode, other.conditionCode)) {
            sb.append(String.format("Changed condition code: \told: %s\n\tnew: %s\n", conditionCode, other.conditionCode));
        }

        if (!Objects.equals(statementCode, other.statementCode)) {
            sb.append(String.format("Changed statement code: \told: %s\n\tnew: %s\n", statementCode, other.statementCode));
        }

        if (!Objects.equals(templates, other.templates)) {
            // A missing templateData compares as an empty one.
            Templates none = new Templates(new JSONObject(), uuid, true);
            sb.append((templates != null ? templates : none).getDifference(other.templates != null ? other.templates : none));
        }

        // The collected lines, possibly none, pass through tabulateLines at level 1 before being
        // returned.
        return StringTransformations.tabulateLines(sb.toString(), 1);
    }

    @Override
    public String getText() {
        return text;
    }

    public String getUuidIn() {
        return uuidIn;
    }

    public String getUuidOut() {
        return uuidOut;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public String getStatementCode() {
        return statementCode;
    }

    public Templates getTemplates() {
        return templates;
    }

    public boolean hasCondition() {
        return conditionCode != null;
    }

    public boolean hasStatement() {
        return statementCode != null;
    }

    /**
     * A templateData object with no entries still creates a Templates instance but counts as
     * having no templates here.
     */
    public boolean hasTemplates() {
        return templates != null && templates.size() > 0;
    }
}
