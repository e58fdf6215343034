/*
 * Tests for TranslationFile. They load resource files, save and reload a file to check equality,
 * check the empty result and log message for a file that does not exist, and check the text and
 * pair forms of getDifference between two versions.
 */
package com.fenvonor.adventureflow.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonor.utils.Pair;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TranslationFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static TranslationFile load(String name) throws Exception {
        return new TranslationFile(new File(TranslationFileTest.class.getResource("/" + name).toURI()));
    }

    @Test
    public void loadsAndRoundTripsThroughJSON() throws Exception {
        TranslationFile old = load("old.translation");
        assertEquals(3, old.getTranslations().size());
        assertTrue(old.getTranslations().get("t0").isMarked());
        assertFalse(old.getTranslations().get("t1").isMarked());
        assertEquals("Hall", old.getTranslations().get("t1").getText());

        File out = tmp.newFile("copy.translation");
        old.saveToFile(out);
        TranslationFile copy = new TranslationFile(out);
        assertEquals(old, copy);
        assertEquals("No Difference found!", old.getDifference(copy));

        // A missing file does not throw; it loads with no entries and a log message, and its null
        // last-modified UUID shows up as the first line of its difference against old.
        TranslationFile missing = new TranslationFile(new File(tmp.getRoot(), "none.translation"));
        assertTrue(missing.getTranslations().isEmpty());
        assertTrue(missing.getLog().contains("does not exist"));
        assertTrue(missing.getDifference(old).startsWith("Last Modified UUID Changed:\nnull -> t1"));
        assertEquals("Last Modified UUID Changed:\nnull -> t1", missing.getDifferenceAsPair(old).getSecond());
    }

    @Test
    public void differenceListsChangesOfThisFilesEntries() throws Exception {
        TranslationFile old = load("old.translation");
        TranslationFile updated = load("new.translation");
        String diff = old.getDifference(updated);
        assertTrue(diff, diff.contains("t1 -> t3"));
        assertTrue(diff, diff.contains("t3is missing in new file"));
        assertTrue(diff, diff.contains("from: \n\tHall\n\t-> to:\n\tBig hall"));
        // Only changes to this file's entries are listed, so the unchanged t0 and the word Side
        // must not appear.
        assertFalse(diff, diff.contains("t0"));
        assertFalse(diff, diff.contains("Side"));

        // The first value holds this file's changed entry as @uuid, its text and a blank line; the
        // second holds the other file's version in the same layout, after any header lines such as
        // the last-modified change.
        Pair<String, String> pair = old.getDifferenceAsPair(updated);
        assertEquals("@t1:\nHall\n\n", pair.getFirst());
        assertTrue(pair.getSecond(), pair.getSecond().contains("@t1:\nBig hall\n\n"));
    }
}
