package com.fenvonor.utils.filing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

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
        assertArrayEquals(new byte[] {(byte) 0xFD, '7', 'z', 'X', 'Z', 0}, head);
        assertEquals(text, FileHelper.loadRawFile(f, true));
    }
}
