/*
 * Models a text node that lists the answers leading into it and out of it as UUID sets and may
 * carry templates. The constructor fills both sets from JSON arrays, and toJSON writes them back.
 * equals and hashCode cover the sets and templates on top of uuid and text. getDifference adds the
 * text diff from AbstractText and, for each changed set, lines naming the removed and added UUIDs.
 */
package com.fenvonor.adventureflow.parser.nodes;

import com.fenvonor.adventureflow.parser.templates.Templates;
import com.fenvonor.utils.SetUtils;
import com.fenvonor.utils.StringTransformations;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Text extends AbstractText {
    /**
     * Final references to mutable sets; the getters hand out these same sets, so changes made by
     * callers alter this node's equality and hash code.
     */
    private final HashSet<String> nextAnswers = new HashSet<>();
    private final HashSet<String> previousAnswers = new HashSet<>();

    private Templates templates = null;

    public Text(JSONObject nodeData, boolean hasTemplates) {
        super(nodeData);

        JSONArray nextAnswersArray = (JSONArray) nodeData.get("uuidOutSet");
        // Collecting into a HashSet drops duplicate UUIDs, and toJSON later writes them in set
        // iteration order, which need not match the input order.
        nextAnswersArray.forEach(uuid -> nextAnswers.add((String) uuid));

        JSONArray prevAnswersArray = (JSONArray) nodeData.get("uuidInSet");
        prevAnswersArray.forEach(uuid -> previousAnswers.add((String) uuid));

        if (nodeData.containsKey("templateData")) {
            JSONObject templatesData = (JSONObject) nodeData.get("templateData");
            templates = new Templates(templatesData, uuid, hasTemplates);
        }
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        JSONArray outList = new JSONArray();
        outList.addAll(nextAnswers);

        JSONArray inList = new JSONArray();
        inList.addAll(previousAnswers);

        json.put("uuidOutSet", outList);
        json.put("uuidInSet", inList);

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
        Text text = (Text) o;
        return !(
                (!Objects.equals(templates, text.templates))
                        || (!Objects.equals(previousAnswers, text.previousAnswers))
                        || (!Objects.equals(nextAnswers, text.nextAnswers))
        );
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), nextAnswers, previousAnswers, templates);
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

        // As in Answer, super.getDifference calls this class's equals, so the text is compared
        // whenever any field differs.
        String abstractTextDiff = super.getDifference(node);
        if (abstractTextDiff != null) sb.append(abstractTextDiff);

        Text other = (Text) node;

        if (!previousAnswers.equals(other.previousAnswers)) {
            sb.append("Ingoing answers uuid's:\n");
            sb.append(getConnectionChanges(previousAnswers, other.previousAnswers));
        }

        if (!nextAnswers.equals(other.nextAnswers)) {
            sb.append("Outgoing answers uuid's:\n");
            sb.append(getConnectionChanges(nextAnswers, other.nextAnswers));
        }

        // Ingoing changes come before outgoing ones, and the whole text goes through tabulateLines
        // at level 1.
        return StringTransformations.tabulateLines(sb.toString(), 1);
    }

    /**
     * Lists entries from SetUtils.setDiff(oldSet, newSet) as removed, then entries from
     * setDiff(newSet, oldSet) as added, one tab-indented line each.
     */
    public String getConnectionChanges(HashSet<String> oldSet, HashSet<String> newSet) {
        StringBuilder sb = new StringBuilder();

        Iterator removed = SetUtils.setDiff(oldSet, newSet).iterator();
        while (removed.hasNext()) {
            sb.append(String.format("\tremoved [%s]\n", removed.next()));
        }

        Iterator added = SetUtils.setDiff(newSet, oldSet).iterator();
        while (added.hasNext()) {
            sb.append(String.format("\tadded [%s]\n", added.next()));
        }

        return sb.toString();
    }

    public HashSet<String> getNextAnswers() {
        return nextAnswers;
    }

    public HashSet<String> getPreviousAnswers() {
        return previousAnswers;
    }

    public Templates getTemplates() {
        return templates;
    }

    /**
     * An empty templateData still creates Templates but counts as none here.
     */
    public boolean hasTemplates() {
        return templates != null && templates.size() > 0;
    }
}
