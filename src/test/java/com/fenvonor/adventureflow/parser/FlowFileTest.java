/*
 * Tests for FlowFile and Answer. They load a resource story and check node counts, metadata,
 * connections and templates, and write a loaded file back as JSON and reload it to compare nodes.
 * They check that truncated JSON and unknown node types are rejected with IOException, check the
 * text Answer.getDifference reports, and merge two files while System.err is captured.
 */
package com.fenvonor.adventureflow.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenvonor.adventureflow.parser.nodes.Answer;
import com.fenvonor.adventureflow.parser.nodes.Text;
import com.fenvonor.utils.filing.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlowFileTest {
    /**
     * UUID of a Text node in story.json that carries an Achievement template named Armed.
     */
    static final String ENGINEER = "bc1f49ad-20ba-4536-9c5b-cfcc20a82b36";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Resolves a test resource from the classpath root; a missing resource makes getResource
     * return null, so the call fails before any test logic runs.
     */
    static File res(String name) throws Exception {
        return new File(FlowFileTest.class.getResource("/" + name).toURI());
    }

    @Test
    public void loadsStoryAndRoundTripsThroughJSON() throws Exception {
        FlowFile f = new FlowFile(res("story.json"), true);
        assertEquals(12, f.getNodes().size());
        assertEquals("t0", f.getMetaData().getSSUUID());
        assertEquals("t3", f.getMetaData().getSEUUID());
        assertEquals(3, f.getMetaData().getVersion());
        assertEquals("g1", ((Answer) f.getNode("a-run")).getUuidOut());
        Text engineer = (Text) f.getNode(ENGINEER);
        assertEquals("Armed", engineer.getTemplates().get("Achievement").get("Name"));

        // The JSON written out must parse back into nodes equal to the originals, and the cGroup
        // array must come back exactly as ["c1"].
        File out = tmp.newFile("copy.json");
        FileHelper.writeRawFile(out, f.toJSONString());
        FlowFile g = new FlowFile(out, true);
        assertEquals(f.getNodes(), g.getNodes());
        assertEquals("[\"c1\"]", g.toJSON().get("cGroup").toString());
    }

    @Test
    public void textWithoutAnswersRoundTrips() throws Exception {
        // A hand-written Text node with empty in and out sets checks that a node with no answers
        // survives the round trip; both loads use the one-argument constructor.
        File in = tmp.newFile("lone.json");
        FileHelper.writeRawFile(in, "{\"group\": [{\"type\": \"TextWidget\", \"uuid\": \"t5\", \"text\": \"Alone\","
                + " \"uuidInSet\": [], \"uuidOutSet\": [], \"translateX\": 0.0, \"translateY\": 0.0}]}");
        FlowFile f = new FlowFile(in);
        File out = tmp.newFile("lone-copy.json");
        FileHelper.writeRawFile(out, f.toJSONString());
        assertEquals(f.getNodes(), new FlowFile(out).getNodes());
    }

    @Test
    public void unreadableFileFailsToLoad() throws Exception {
        File broken = tmp.newFile("broken.json");
        // Truncated JSON and a node type the parser does not know must both surface as IOException
        // rather than as some other exception.
        FileHelper.writeRawFile(broken, "{\"group\": [");
        assertThrows(IOException.class, () -> new FlowFile(broken));
        File unknown = tmp.newFile("unknown.json");
        FileHelper.writeRawFile(unknown, "{\"group\": [{\"type\": \"Sticker\", \"uuid\": \"s1\"}]}");
        assertThrows(IOException.class, () -> new FlowFile(unknown));
    }

    /**
     * Builds an Answer with uuid a1 and incoming p1 from a JSON literal; the given fields are
     * spliced inside the object, so they must be comma-separated JSON members with no trailing
     * comma.
     */
    static Answer answer(String fields) throws Exception {
        return new Answer((JSONObject) new JSONParser().parse("{\"type\": \"AnswerWidget\", \"uuid\": \"a1\","
                + " \"uuidIn\": \"p1\", \"translateX\": 0.0, \"translateY\": 0.0, " + fields + "}"), true);
    }

    @Test
    public void answerDifferenceNamesOnlyWhatChanged() throws Exception {
        Answer first = answer("\"text\": \"Two\\nlines\", \"uuidOut\": \"q1\"");
        Answer moved = answer("\"text\": \"Two\\nlines\", \"uuidOut\": \"q2\"");
        // Only the outgoing UUID differs, so the difference is one tab-indented line with the old
        // and new values in brackets.
        assertEquals("\tChanged outgoing connection: [q1] -> [q2]\n", first.getDifference(moved));

        Answer achieving = answer("\"text\": \"Two\\nlines\", \"uuidOut\": \"q1\","
                + " \"templateData\": {\"Achievement\": {\"Name\": \"Armed\"}}");
        assertFalse(first.hasTemplates());
        assertTrue(achieving.hasTemplates());
        // The difference is directional: a template only in the argument is reported as added, and
        // one only in the receiver as removed.
        String diff = first.getDifference(achieving);
        assertTrue(diff, diff.contains("Added template: Achievement"));
        diff = achieving.getDifference(first);
        assertTrue(diff, diff.contains("Removed template: Achievement"));
    }

    @Test
    public void mergeKeepsFirstMetaDataAndReportsConflicts() throws Exception {
        FlowFile[] files = {new FlowFile(res("story.json")), new FlowFile(res("other.json"))};
        // mergeFiles reports conflicts on System.err, so the stream is swapped for a buffer and
        // restored in finally even if the merge throws.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        FlowFile merged;
        try {
            merged = FlowFile.mergeFiles(files);
        } finally {
            System.setErr(old);
        }
        assertTrue(merged.hasNodeWithUUID("t0"));
        assertTrue(merged.hasNodeWithUUID("go1"));
        assertTrue(merged.hasNodeWithUUID("t9"));
        assertFalse(merged.hasNodeWithUUID("n1"));
        // The merged metadata is the first file's: story.json has version 3 and start and end
        // UUIDs t0 and t3, as the first test checks.
        assertEquals(3, merged.getMetaData().getVersion());
        assertEquals("t0", merged.getMetaData().getSSUUID());
        assertEquals("t3", merged.getMetaData().getSEUUID());
        String log = err.toString();
        // Splitting with limit -1 keeps trailing empty strings, so the piece count minus one is
        // exactly the number of ERROR occurrences; for a log reading "ERROR x" that is 2 pieces,
        // giving 1.
        assertEquals(1, log.split("ERROR", -1).length - 1);
        assertTrue(log, log.contains("5 , 3"));
    }
}
