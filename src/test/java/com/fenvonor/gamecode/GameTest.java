/*
 * Plays the engine through the test story resource, by the debug calls that step back and forward
 * and by plain `refreshState`. After each step it checks the current text, the set of offered
 * answer UUIDs and the story variables. The constants are UUIDs of answers and texts in that
 * story.
 */
package com.fenvonor.gamecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GameTest {
    static final String ENTER = "7158934a-dcfa-462a-9b3e-c9bb7612676c";
    static final String PISTOL = "6463086a-9502-476c-b534-d6fcf7efbaeb";
    static final String ENGINEER = "bc1f49ad-20ba-4536-9c5b-cfcc20a82b36";
    static final String SHOOT = "e7f835a4-d52f-4c78-88f8-70199f8042a9";

    /**
     * A set, so order and repeats among the offered answers don't affect the comparisons.
     */
    static Set<String> offered(Game g) {
        Set<String> ids = new HashSet<>();
        for (Answer a : g.getState().getAnswerList())
            ids.add(a.getUUID());
        return ids;
    }

    @Test
    public void playsThroughStoryWithGeneratedRules() throws Exception {
        String json = Files.readString(Paths.get(GameTest.class.getResource("/story.json").toURI()));
        Game g = new Game(json, true);
        assertEquals("t0", g.getState().getText().getUUID());
        assertEquals(Set.of(ENTER, "a-wait"), offered(g));
        assertEquals("Armed", g.getAchievements().get(ENGINEER).get("Name"));

        // The second argument follows the position of the page answered: 0 for the first text, 1
        // after one answer, and 1 again for a-look after stepping back.
        g.refreshDebugState(ENTER, 0);
        assertEquals("t1", g.getState().getText().getUUID());
        assertEquals("time_loop1.json", g.getState().getVar().currentFile);
        assertEquals(Set.of(PISTOL, "a-look"), offered(g));

        g.refreshDebugState(PISTOL, 1);
        assertEquals(ENGINEER, g.getState().getText().getUUID());
        assertEquals(2, g.getState().getVar().weapon);
        assertEquals(Set.of(SHOOT, "a-run"), offered(g));

        // Going back restores weapon 0, so the engineer text no longer offers the weapon-2 answer.
        g.backPropagateDebugState();
        assertEquals("t1", g.getState().getText().getUUID());
        // Stepping forward again brings back the engineer text with its own weapon.
        g.propagateDebugState();
        // After stepping forward, the engineer text is on top of the backward stack, and weapon 2
        // is back with it.
        assertEquals(ENGINEER, g.getBackwardStack().peek().getText().getUUID());
        assertEquals(2, g.getState().getVar().weapon);
        g.backPropagateDebugState();
        assertEquals("t1", g.getState().getText().getUUID());
        g.refreshDebugState("a-look", 1);
        assertEquals(0, g.getState().getVar().weapon);
        assertEquals(Set.of("a-run"), offered(g));

        // a-run reaches the end text through GoTo -> Receiver.
        g.refreshDebugState("a-run", 2);
        // The game's end text offers no answers.
        assertEquals(g.getEUUID(), g.getState().getText().getUUID());
        assertTrue(offered(g).isEmpty());
    }

    @Test
    public void answerTakesEffectBeforeTheNextTextsChoices() throws Exception {
        String json = Files.readString(Paths.get(GameTest.class.getResource("/story.json").toURI()));
        Game g = new Game(json, false);
        // Without debug calls the same two answers give the same choices, so the weapon set by the
        // pistol answer already counts when the engineer text's answers are picked.
        g.refreshState(ENTER, 0);
        g.refreshState(PISTOL, 1);
        assertEquals(ENGINEER, g.getState().getText().getUUID());
        assertEquals(Set.of(SHOOT, "a-run"), offered(g));
    }
}
