package com.fenvonor.adventureflow.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonor.adventureflow.parser.nodes.Answer;
import com.fenvonor.adventureflow.parser.nodes.Text;
import com.fenvonor.utils.filing.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlowFileTest {
    static final String ENGINEER = "bc1f49ad-20ba-4536-9c5b-cfcc20a82b36";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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

        File out = tmp.newFile("copy.json");
        FileHelper.writeRawFile(out, f.toJSONString());
        FlowFile g = new FlowFile(out, true);
        assertEquals(f.getNodes(), g.getNodes());
        assertEquals("[\"c1\"]", g.toJSON().get("cGroup").toString());
    }

    @Test
    public void mergeKeepsFirstMetaDataAndReportsConflicts() throws Exception {
        FlowFile[] files = {new FlowFile(res("story.json")), new FlowFile(res("other.json"))};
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
        assertEquals(3, merged.getMetaData().getVersion());
        assertEquals("t0", merged.getMetaData().getSSUUID());
        assertEquals("t3", merged.getMetaData().getSEUUID());
        String log = err.toString();
        assertEquals(1, log.split("ERROR", -1).length - 1);
        assertTrue(log, log.contains("5 , 3"));
    }
}
