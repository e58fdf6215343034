/*
 * Loads a JSON translation file made of a "translations" array of entries with text, uuid and
 * marked, plus a "lastModified" value, stores the entries by UUID and can write them back. Loading
 * runs once in the constructor, and its text report is kept for getLog. Two loaded files can be
 * compared, with this one taken as the old file and the other as the new one, producing either one
 * report or a pair of old and new texts. The comparisons walk only this file's UUIDs, so entries
 * that exist only in the other file are not reported.
 */
package com.fenvonor.adventureflow.parser;

import com.fenvonor.utils.Pair;
import com.fenvonor.utils.filing.FileHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Holds translation texts by UUID, loaded from a translation file.
 */
public class TranslationFile {

    public static final String FILEENDING = ".translation";

    /**
     * Keyed by entry UUID; a later entry with the same UUID replaces an earlier one.
     */
    private HashMap<String, TranslationObject> translations;
    /**
     * Null when the file has no "lastModified" value.
     */
    private String lastModifiedUUID;
    private StringBuilder log;

    public TranslationFile(File file) throws IOException {
        super();

        translations = new HashMap<>();
        log = new StringBuilder();
        // Both fields must be set before loadFile runs, because it fills translations and its
        // parse-error branch writes into this.log.
        log.append(this.loadFile(file));
    }

    private String loadFile(File file) throws IOException {
        StringBuilder log = new StringBuilder();
        // A missing file does not throw: translations stay empty and the report says so, followed
        // by a count of 0.
        if (file.exists()) {
            String fileContent = FileHelper.loadRawFile(file);

            JSONParser parser = new JSONParser();
            try {
                // Unlike the flow loader, tabs are not stripped before parsing.
                JSONObject jsonObject = (JSONObject) parser.parse(fileContent);

                JSONArray array = (JSONArray) jsonObject.get("translations");

                for (Object o : array) {
                    TranslationObject tObject = new TranslationObject((JSONObject) o);
                    translations.put(tObject.getUUID(), tObject);
                }

                lastModifiedUUID = (String) jsonObject.get("lastModified");

            } catch (ParseException e) {
                // The parser fails before the loop runs, so the map stays empty and the count line
                // below reports 0.
                this.log.append("PARSING ERROR: Cannot parse translation file\n");
                e.printStackTrace();
            }
        } else
            log.append(String.format("ERROR: File (%s) does not exist", file.getAbsolutePath()));

        // The count line is always added, for example "Translations found: 2" followed by a blank
        // line.
        return log.append(String.format("Translations found: %d\n\n", translations.size())).toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        TranslationFile that = (TranslationFile) o;

        // The load report is not compared, so two files with the same entries and lastModified are
        // equal however their loading went.
        return Objects.equals(translations, that.translations) && Objects.equals(lastModifiedUUID, that.lastModifiedUUID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(translations, lastModifiedUUID);
    }

    /**
     * Returns a fixed message when the files are equal; otherwise a lastModified line, then a line
     * for each UUID of this file that is absent from other, then a block for each changed entry.
     */
    public String getDifference(TranslationFile other) {
        if (this.equals(other))
            return "No Difference found!";

        StringBuilder difference = new StringBuilder();

        if (!Objects.equals(lastModifiedUUID, other.getLastModified())) {
            difference.append("Last Modified UUID Changed:\n");
            difference.append(lastModifiedUUID);
            difference.append(" -> ");
            difference.append(other.getLastModified());
        } else
            difference.append("Last modified UUID didn't change!");

        HashMap<String, TranslationObject> otherTOs = other.getTranslations();

        for (String uuid : this.translations.keySet()) {

            if (!otherTOs.containsKey(uuid)) {
                difference.append(uuid);
                difference.append("is missing in new file\n");
            } else {
                TranslationObject otherTO = otherTOs.get(uuid);
                TranslationObject externalTO = this.translations.get(uuid);

                // When only the marked flag differs, the entry's block holds just its header line,
                // with no text lines.
                if (!externalTO.equals(otherTO))
                    difference.append(externalTO.getDifference(otherTO));
            }
        }

        return difference.toString();
    }

    /**
     * The first string collects old texts and the second collects new texts, together with the
     * lastModified line and the missing-UUID lines. The lastModified line appears only when other
     * has a lastModified value, and equal files give two empty strings apart from it.
     */
    public Pair<String, String> getDifferenceAsPair(TranslationFile other) {
        StringBuilder firstDifference = new StringBuilder();
        StringBuilder secondDifference = new StringBuilder();
        if (other.getLastModified() != null) {
            if (!Objects.equals(lastModifiedUUID, other.getLastModified()))
                secondDifference.append("Last Modified UUID Changed:\n" + lastModifiedUUID + " -> " + other.getLastModified());
            else
                secondDifference.append("Last modified UUID didn't change");
        }

        HashMap<String, TranslationObject> otherTOs = other.getTranslations();

        for (String uuid : this.translations.keySet()) {
            if (!otherTOs.containsKey(uuid)) {
                secondDifference.append(uuid);
                secondDifference.append("is missing in new file\n");
            } else {
                TranslationObject otherTO = otherTOs.get(uuid);
                TranslationObject externalTO = this.translations.get(uuid);

                if (!externalTO.equals(otherTO)) {
                    // The entries are unequal here, so the returned pair is never null.
                    Pair<String, String> differenceString = externalTO.getDifferenceAsPair(otherTO);
                    firstDifference.append(differenceString.getFirst());
                    secondDifference.append(differenceString.getSecond());
                }
            }
        }

        return new Pair<>(firstDifference.toString(), secondDifference.toString());
    }

    /**
     * The order of the array follows HashMap iteration, not the order of the loaded file;
     * lastModified is written even when it is null.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();

        JSONArray array = new JSONArray();
        for (TranslationObject tO : this.translations.values())
            array.add(tO.toJSON());

        jsonObject.put("translations", array);
        jsonObject.put("lastModified", lastModifiedUUID);

        return jsonObject;
    }

    public void saveToFile(File file) throws IOException {
        FileHelper.writeRawFile(file, this.toJSON().toJSONString());
    }

    public String getLog() {
        return this.log.toString();
    }

    public String getLastModified() {
        return lastModifiedUUID;
    }

    public HashMap<String, TranslationObject> getTranslations() {
        return translations;
    }

    /**
     * A non-static inner class, so each entry is tied to an enclosing TranslationFile instance and
     * must be created through one.
     */
    public class TranslationObject {

        private String text;
        private String uuid;
        private Boolean marked;

        public TranslationObject(JSONObject jsonObject) {
            this.text = (String) jsonObject.get("text");
            this.uuid = (String) jsonObject.get("uuid");
            // The flag is stored in JSON as a string; parseBoolean gives true only for "true" in
            // any letter case and false for null or any other value, and toJSON writes it back as
            // "true" or "false".
            this.marked = Boolean.parseBoolean((String) jsonObject.get("marked"));
        }

        public JSONObject toJSON() {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("text", this.text);
            jsonObject.put("uuid", uuid);
            jsonObject.put("marked", marked.toString());

            return jsonObject;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUUID() {
            return uuid;
        }

        public boolean isMarked() {
            return marked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            TranslationObject that = (TranslationObject) o;

            return Objects.equals(text, that.text) && Objects.equals(uuid, that.uuid) && Objects.equals(marked, that.marked);
        }

        @Override
        public int hashCode() {
            return Objects.hash(text, uuid, marked);
        }

        /**
         * Returns null for equal entries; otherwise a tab-indented header with the UUID, plus a
         * from/to block when the texts differ, for example from "Hi" to "Hello".
         */
        public String getDifference(TranslationObject other) {
            if (this.equals(other))
                return null;

            String difference = "\t" + this.uuid + " changed: \n";

            if (!other.getText().equals(this.text))
                difference += "\t-> Text changed from: \n\t" + this.text + "\n\t-> to:\n\t" + other.getText() + "\n\n";

            return difference;
        }

        public Pair<String, String> getDifferenceAsPair(TranslationObject other) {
            if (this.equals(other))
                return null;

            if (!other.getText().equals(this.text))
                return new Pair<>("@" + uuid + ":\n" + this.text + "\n\n", "@" + uuid + ":\n" + other.getText() + "\n\n");

            return new Pair<>("", "");
        }
    }

}
