/*
 * Loads a flow document from a JSON file whose root holds a "settings" object, a "group" array of
 * node entries and an optional "cGroup" array, and can write it back as JSON. Each group entry
 * becomes a Node through NodeFactory and is stored in a Nodes map under its UUID, so lookups and
 * type filters work on that map. The settings become a MetaData record of two UUID strings and a
 * version number. mergeFiles builds a new FlowFile from several loaded ones by pooling their nodes
 * and reconciling their metadata, keeping the first value seen for each field.
 */
package com.fenvonor.adventureflow.parser;

import com.fenvonor.adventureflow.parser.nodes.Answer;
import com.fenvonor.adventureflow.parser.nodes.GoTo;
import com.fenvonor.adventureflow.parser.nodes.Node;
import com.fenvonor.adventureflow.parser.nodes.Nodes;
import com.fenvonor.adventureflow.parser.nodes.Receiver;
import com.fenvonor.adventureflow.parser.nodes.Text;
import com.fenvonor.adventureflow.parser.templates.Template;
import com.fenvonor.utils.filing.FileHelper;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class FlowFile {

    public static final String FILEENDING = ".json";

    private ArrayList<Template> templates = new ArrayList<>();
    /**
     * Kept as raw JSON and never interpreted here; toJSON only passes it back out, and it stays
     * null when the file has no "cGroup".
     */
    private JSONArray cGroupJSON = null;
    /**
     * Null when the file has no "settings" object; updateMetaData creates one when needed.
     */
    private MetaData metaData = null;
    /**
     * Keyed by node UUID, so a later node with the same UUID replaces an earlier one.
     */
    private Nodes nodes = new Nodes();

    /**
     * Starts with no nodes and null metadata; mergeFiles fills an instance built this way.
     */
    public FlowFile() {
    }

    public FlowFile(File file) throws IOException {
        this(file, false);
    }

    public FlowFile(File file, boolean hasTemplates) throws IOException {
        // The content is parsed before the name is checked, so a file with another ending is still
        // loaded and only warned about.
        JSONObject jsonObject = fetchRootJSONObject(file);

        if (!file.getName().endsWith(".json"))
            System.err.println("WARNING: " + file.getName() + " does not end with .json");

        JSONObject settings = (JSONObject) jsonObject.get("settings");
        this.metaData = settings != null ? new MetaData(settings) : null;

        // "group" is required: if it is absent, group is null and the loop below fails with a
        // NullPointerException instead of an IOException.
        JSONArray group = (JSONArray) jsonObject.get("group");
        this.cGroupJSON = (JSONArray) jsonObject.get("cGroup");

        nodes = new Nodes();

        // A node of an unknown type fails the whole file, so no partial flow is returned.
        try {
            for (Object o : group) {
                // Each entry must be a JSON object, otherwise the cast throws; NodeFactory picks
                // the node class from the entry's "type".
                Node node = NodeFactory.createNode((JSONObject) o, hasTemplates);
                nodes.put(node.getUUID(), node);
            }
        } catch (ParseException e) {
            throw new IOException("Can't parse " + file.getName(), e);
        }
    }

    /**
     * Throws an IOException when the content is not valid JSON.
     */
    public static JSONObject fetchRootJSONObject(File file) throws IOException {
        String rawFileContent = FileHelper.loadRawFile(file);
        // Tabs are removed from the whole content before parsing, including inside string values,
        // so a tab inside any text does not survive loading.
        rawFileContent = rawFileContent.replaceAll("\t", "");

        JSONParser parser = new JSONParser();
        JSONObject jsonObject;
        try {
            // A root that is valid JSON but not an object, such as a top-level array, throws
            // ClassCastException here rather than IOException.
            jsonObject = (JSONObject) parser.parse(rawFileContent);
        } catch (org.json.simple.parser.ParseException e) {
            // Wraps the json-simple parse error so that callers only handle IOException.
            throw new IOException("Can't parse " + file.getName(), e);
        }
        return jsonObject;
    }

    /**
     * Writes only "group" and "cGroup"; the metadata is not written, so it is lost when a flow is
     * saved through this method. Node order follows the iteration order of the Nodes map.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        JSONArray array = new JSONArray();
        for (String uuid : this.nodes.keySet()) {
            Node node = nodes.get(uuid);
            array.add(node.toJSON());
        }

        jsonObject.put("group", array);

        if (this.cGroupJSON != null)
            jsonObject.put("cGroup", this.cGroupJSON);

        return jsonObject;
    }

    public String toJSONString() {
        return this.toJSON().toJSONString();
    }

    public ArrayList<Template> getTemplates() {
        return templates;
    }

    public Nodes getNodes() {
        return nodes;
    }

    public Node getNode(String uuid) {
        return nodes.get(uuid);
    }

    public boolean hasNodeWithUUID(String uuid) {
        return nodes.containsKey(uuid);
    }

    /**
     * The local list shadows the field, so the field is reached through this.nodes; an unknown
     * type string gives an empty list.
     */
    public ArrayList<Node> getNodesOfType(String type) {
        ArrayList<Node> nodes = new ArrayList<>();
        for (Node n : this.nodes.values())
            if (n.getType().equals(type))
                nodes.add(n);
        return nodes;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void addNode(Node node) {
        nodes.put(node.getUUID(), node);
    }

    /**
     * Copies only the fields that are set: a null string or version -1 counts as unset and leaves
     * the current value. For example, current version 3 and incoming -1 keep 3, while incoming 5
     * makes it 5.
     */
    public void updateMetaData(MetaData newMetaData) {
        if (newMetaData != null) {
            if (this.metaData == null)
                this.metaData = new MetaData();
            if (newMetaData.SEUUID != null)
                this.metaData.SEUUID = newMetaData.SEUUID;
            if (newMetaData.SSUUID != null)
                this.metaData.SSUUID = newMetaData.SSUUID;
            if (newMetaData.version != -1)
                this.metaData.version = newMetaData.version;
        }
    }

    public static FlowFile mergeFiles(FlowFile[] flowFiles) {
        return mergeFiles(flowFiles, false);
    }

    /**
     * Nodes are added in array order, so with a shared UUID the node from the later file wins. For
     * each metadata field the first file that sets it decides; a conflicting value is printed to
     * stderr and dropped without stopping the merge. Templates and cGroup are not carried over.
     */
    public static FlowFile mergeFiles(FlowFile[] flowFiles, boolean errorLog) {

        StringBuilder log = new StringBuilder();
        FlowFile flowFile = new FlowFile();
        MetaData metaData = new MetaData();

        for (FlowFile f : flowFiles) {

            for (Node n : f.getNodes().values()) {

                // Only these four node classes are copied; a node of any other class is left out
                // of the merged flow.
                if (n instanceof Text || n instanceof Answer)
                    flowFile.addNode(n);
                else if (n instanceof GoTo || n instanceof Receiver)
                    flowFile.addNode(n);
            }

            MetaData currentMetaData = f.getMetaData();

            if (currentMetaData != null) {

                // Example: the first file has SEUUID "a" and the second "b", so a message is
                // printed and "a" is kept; a later file with no SEUUID is not reported.
                if (metaData.SEUUID != null) {
                    if (currentMetaData.SEUUID != null && !currentMetaData.SEUUID.equals(metaData.SEUUID)) {
                        String msg = "ERROR: found 2 different SEUUIDs while merging files(SEUUIDs: " + currentMetaData.SEUUID + " , " + metaData.SEUUID + ")";
                        System.err.println(msg);
                        log.append(msg);
                    }
                } else
                    metaData.SEUUID = currentMetaData.SEUUID;

                if (metaData.SSUUID != null) {
                    if (currentMetaData.SSUUID != null && !currentMetaData.SSUUID.equals(metaData.SSUUID)) {
                        String msg = "ERROR: found 2 different SEUUIDs while merging files(SEUUIDs: " + currentMetaData.SSUUID + " , " + metaData.SSUUID + ")";
                        System.err.println(msg);
                        log.append(msg);
                    }
                } else
                    metaData.SSUUID = currentMetaData.SSUUID;

                if (metaData.version != -1) {
                    if (currentMetaData.version != -1 && currentMetaData.version != metaData.version) {
                        String msg = "ERROR: found 2 different SEUUIDs while merging files(SEUUIDs: " + currentMetaData.version + " , " + metaData.version + ")";
                        System.err.println(msg);
                        log.append(msg);
                    }
                } else
                    metaData.version = currentMetaData.version;
            }
        }

        // metaData is never null here, so the merged flow always gets a MetaData object, even when
        // every field is still unset.
        flowFile.updateMetaData(metaData);
        return flowFile;
    }

    public static class MetaData {
        /**
         * -1 means the settings gave no version.
         */
        int version;
        private String SSUUID;
        private String SEUUID;

        /**
         * SEUUID is read from the "EUUID" key. "versionCode" must be a JSON string: a JSON number
         * fails the String cast, and a non-numeric string makes parseInt throw
         * NumberFormatException.
         */
        MetaData(JSONObject settings) {
            this.SSUUID = (String) settings.get("SSUUID");
            this.SEUUID = (String) settings.get("EUUID");
            String versionStr = (String) settings.get("versionCode");
            if (versionStr != null)
                this.version = Integer.parseInt(versionStr);
            else
                this.version = -1;
        }

        MetaData() {
            this.SSUUID = null;
            this.SEUUID = null;
            this.version = -1;
        }

        public String getSSUUID() {
            return SSUUID;
        }

        public String getSEUUID() {
            return SEUUID;
        }

        public int getVersion() {
            return version;
        }
    }
}
