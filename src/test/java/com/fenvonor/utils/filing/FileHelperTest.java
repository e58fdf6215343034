/*
 * Round-trips text, raw bytes and a serialized object through FileHelper in a JUnit temporary
 * folder. It also checks the path-splitting helpers and how a write treats a parent folder that is
 * missing.
 */
package com.fenvonor.utils.filing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void xzCompressedTextReadsBackTheSame() throws Exception {
        String text = "{\"a\": 1}\nsecond line\n";
        File f = new File(tmp.getRoot(), "dir/state.json.xz");
        FileHelper.writeRawFile(f, text, true, true);
        byte[] head = Arrays.copyOf(Files.readAllBytes(f.toPath()), 6);
        // These six bytes are the standard XZ stream header, so the write with both flags true
        // produced XZ output.
        assertArrayEquals(new byte[] {(byte) 0xFD, '7', 'z', 'X', 'Z', 0}, head);
        assertEquals(text, FileHelper.loadRawFile(f, true));
    }

    @Test
    public void plainTextReadsBackLineByLineWithSizes() throws Exception {
        File f = new File(tmp.getRoot(), "a/b/notes.txt");
        FileHelper.writeRawFile(f, "one\r\ntwo".repeat(128), true);
        // The written text is 128 copies of an 8-character string, so the file is 1024 bytes. Its
        // lines come back as "one", "twoone", …, "two", each ended by \n, so the CR is dropped and
        // a newline is added after the last line.
        String lines = "one\ntwo".repeat(128) + "\n";
        assertEquals(lines, FileHelper.loadRawFile(f));
        assertEquals(lines, FileHelper.loadRawFile(new FileInputStream(f)));
        assertArrayEquals(Files.readAllBytes(f.toPath()), FileHelper.loadBytes(f));
        // 1024 bytes give exactly 1 for kilobytes and 1/1024 for megabytes, so the size helpers
        // divide by 1024.
        assertEquals(1024f, FileHelper.sizeInBytes(f), 0f);
        assertEquals(1f, FileHelper.sizeInKiloBytes(f), 0f);
        assertEquals(1f / 1024, FileHelper.sizeInMegaBytes(f), 1e-9f);
    }

    @Test
    public void objectReadsBackEqual() throws Exception {
        HashMap<String, Integer> state = new HashMap<>();
        state.put("karma", -3);
        File f = tmp.newFile("state.ser");
        FileHelper.saveObject(f, state);
        assertEquals(state, FileHelper.loadObject(f));
    }

    @Test
    public void pathEndsAtTheLastSlashOrBackslash() {
        assertEquals("/home/user/Desktop/", FileHelper.extractPath("/home/user/Desktop/test.txt"));
        assertEquals("C:\\games\\", FileHelper.extractPath("C:\\games\\test.txt"));
        assertEquals("/home/user/Desktop", FileHelper.extractPathWithoutSlash("/home/user/Desktop/test.txt"));
    }

    @Test
    public void missingFolderIsMadeOnlyWhenAsked() throws Exception {
        // The parent path runs through a regular file, so no directory can be made there.
        File blocked = new File(tmp.newFile("file"), "dir/state.json");
        IOException e = assertThrows(IOException.class, () -> FileHelper.writeRawFile(blocked, "{}", true));
        assertEquals("Couldn't create directories recursively (" + blocked.getParent() + ")", e.getMessage());
        File missing = new File(tmp.getRoot(), "dir/state.json");
        // With the third argument false, the missing folder is not created and the write throws
        // instead.
        assertThrows(FileNotFoundException.class, () -> FileHelper.writeRawFile(missing, "{}", false));
    }
}
