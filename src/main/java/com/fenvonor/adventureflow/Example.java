/*
 * Command-line demo that sorts its arguments by file ending. Each name ending in the translation
 * ending is loaded as a TranslationFile and its log is printed. Every other name is loaded as a
 * FlowFile, and its per-type node counts and metadata are printed. When at least one flow file was
 * given, the flow files are merged in argument order, and the merged node count, metadata and JSON
 * are printed. When two or more translation files were given, the first is compared with the
 * second; any further translation files are only loaded and logged.
 */
package com.fenvonor.adventureflow;

import com.fenvonor.adventureflow.parser.FlowFile;
import com.fenvonor.adventureflow.parser.TranslationFile;
import com.fenvonor.adventureflow.parser.nodes.NodeTypes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Example of the flow-file library. Loads the flow files (.json) and translation files
 * (.translation) named as arguments and prints each flow file's nodes by type and metadata, the
 * merged file's metadata and JSON, and the difference between the first two translation files.
 */
public class Example {
    /**
     * Node types counted for each flow file, in the order they are printed; nodes of any other
     * type are not counted.
     */
    private static final String[] TYPES = {NodeTypes.TEXT, NodeTypes.ANSWER, NodeTypes.GOTO,
            NodeTypes.RECEIVER, NodeTypes.NOTE, NodeTypes.TODO};

    public static void main(String[] args) throws IOException {
        ArrayList<FlowFile> flowFiles = new ArrayList<>();
        ArrayList<TranslationFile> translationFiles = new ArrayList<>();
        for (String name : args) {
            System.out.println("== " + name);
            // Any name without the translation ending is parsed as a flow file, whatever its
            // extension, so an IOException thrown while loading it ends main.
            if (name.endsWith(TranslationFile.FILEENDING)) {
                TranslationFile translationFile = new TranslationFile(new File(name));
                System.out.print(translationFile.getLog());
                translationFiles.add(translationFile);
            } else {
                FlowFile flowFile = new FlowFile(new File(name), true);
                for (String type : TYPES)
                    System.out.println(type + ": " + flowFile.getNodesOfType(type).size());
                printMetaData(flowFile.getMetaData());
                flowFiles.add(flowFile);
            }
        }
        if (!flowFiles.isEmpty()) {
            FlowFile merged = FlowFile.mergeFiles(flowFiles.toArray(new FlowFile[0]));
            System.out.println("== merged: " + merged.getNodes().size() + " nodes");
            printMetaData(merged.getMetaData());
            System.out.println(merged.toJSONString());
        }
        if (translationFiles.size() > 1) {
            System.out.println("== difference");
            System.out.println(translationFiles.get(0).getDifference(translationFiles.get(1)));
        }
    }

    /**
     * Metadata may be null for a flow file that has none, so that case prints a placeholder
     * instead of dereferencing it.
     */
    private static void printMetaData(FlowFile.MetaData metaData) {
        if (metaData == null)
            System.out.println("no metadata");
        else
            System.out.println("start " + metaData.getSSUUID() + ", end " + metaData.getSEUUID()
                    + ", version " + metaData.getVersion());
    }
}
