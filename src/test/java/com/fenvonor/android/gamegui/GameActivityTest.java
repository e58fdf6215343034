/*
 * Drives Episode One through the real menu activity under Robolectric: it opens the episode with a
 * chosen tutorial flag, clicks answer buttons by their text, and swipes the ViewPager2 to read the
 * pages back. The helpers share the controller, menu and pager fields that open sets, so every
 * test calls open before it uses page, answers, choose or pages. MenuHost runs frames after each
 * action so that the pager and its view holders settle. The tests check page counts, text UUIDs,
 * selected answers, the save file in the app's files directory, the one-minute autosave, quitting,
 * loading after a reset, and that the story JSON is read the same way by FlowFile and by Game.
 */
package com.fenvonor.android.gamegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.adventureflow.parser.FlowFile;
import com.fenvonor.adventureflow.parser.nodes.Node;
import com.fenvonor.adventureflow.parser.nodes.NodeTypes;
import com.fenvonor.android.GUISettings;
import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.gamecode.Game;
import com.loopgame.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Episode One played through the menu as a user does: answer buttons clicked, pages swiped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class GameActivityTest {
    /**
     * The path is relative to the module's working directory. Only the last test reads it,
     * straight from disk and not through Android resources, so FlowFile and Game parse the same
     * bytes.
     */
    private static final String STORY = "src/main/res/raw/merged_time_loop.json";
    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;
    private ViewPager2 pager;

    @After
    public void finish() {
        // Ends the hosted menu after every test, including tests that fail partway through play.
        MenuHost.finish();
    }

    /** Starts the app with the tutorial played or not and opens Episode One. */
    private void open(boolean tutorialPlayed) {
        // Set before start, because it decides whether page 0 is the tutorial or the story's
        // start, as the first two tests check.
        GUISettings.s_tutorialPlayed = tutorialPlayed;
        controller = MenuHost.start();
        menu = controller.get();
        pager = menu.findViewById(R.id.viewPager);
        menu.findViewById(R.id.episode_one_button).performClick();
        // The 1000 frames give the episode time to load and lay out page 0 before any test reads
        // it.
        MenuHost.frames(menu, 1000);
    }

    /** Swipes to page i and returns it. */
    private AllInOnePage page(int i) {
        // Jumping without smooth scrolling means 300 frames are enough for the target page to be
        // bound.
        pager.setCurrentItem(i, false);
        MenuHost.frames(menu, 300);
        // The only child of ViewPager2 is its internal RecyclerView.
        // findViewHolderForAdapterPosition returns null for a page that is not bound, and the cast
        // then passes that null on to the caller.
        return (AllInOnePage) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i);
    }

    private List<View> buttons(AllInOnePage page) {
        // Answer buttons are the children of the page's linearLayout; children that are not shown
        // are skipped, so the list holds only what a user could tap.
        ViewGroup holder = page.itemView.findViewById(R.id.linearLayout);
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++)
            if (holder.getChildAt(i).isShown())
                shown.add(holder.getChildAt(i));
        return shown;
    }

    private List<String> answers(int i) {
        List<String> texts = new ArrayList<>();
        for (View button : buttons(page(i)))
            texts.add(((TextView) button).getText().toString());
        // Sorted so that assertions compare against an alphabetical list whatever order the page
        // lays its buttons out in.
        Collections.sort(texts);
        return texts;
    }

    /**
     * Matches the exact button text and clicks the first match, then runs 300 frames so that pages
     * added or cut by the answer are in the adapter before the next check.
     */
    private void choose(int i, String answer) {
        for (View button : buttons(page(i)))
            if (((TextView) button).getText().toString().equals(answer)) {
                button.performClick();
                MenuHost.frames(menu, 300);
                return;
            }
        // Reached only when no shown button carries the text, so a hidden or missing answer fails
        // the test instead of doing nothing.
        fail("page " + i + " offers no " + answer);
    }

    private int pages() {
        // Counts the adapter's items, so pages that are not yet bound are included.
        return pager.getAdapter().getItemCount();
    }

    private File save() {
        // The save file GameActivity writes in the menu's internal files directory; the tests only
        // check whether it exists.
        return new File(menu.getFilesDir(), GameActivity.GUISTATE);
    }

    @Test
    public void newUserStartsWithTheTutorialAndPlaysIntoTheStory() {
        open(false);
        assertTrue(menu.findViewById(R.id.playLayout).isShown());
        assertEquals(GameActivity.TUTORIAL_SUUID, page(0).getTextUUID());
        // Answering the tutorial appends the story's start as page 1 and marks the tutorial as
        // played in GUISettings.
        choose(0, "Start the story");
        assertEquals(2, pages());
        assertEquals(GameActivity.SSUUID, page(1).getTextUUID());
        assertTrue(GUISettings.s_tutorialPlayed);
    }

    @Test
    public void anotherAnswerCutsTheLaterPagesAndTheRulesPlayOnFromThere() {
        open(true);
        assertEquals(GameActivity.SSUUID, page(0).getTextUUID());
        // Choosing on page 1 adds page 2, and changing the answer before page 2 is viewed replaces
        // it, so there are still three pages and page 2 follows the pistol choice.
        choose(0, "Enter the time loop");
        choose(1, "Leave the pistol");
        choose(1, "Take the pistol");
        assertEquals(3, pages());
        assertEquals("bc1f49ad-20ba-4536-9c5b-cfcc20a82b36", page(2).getTextUUID());
        // With the pistol taken, both engineer options are offered.
        assertEquals(Arrays.asList("Shoot the engineer", "Talk to the engineer"), answers(2));
        // Page 2 has been shown, so page 1 is confirmed and keeps its answer...
        choose(1, "Leave the pistol");
        assertEquals("6463086a-9502-476c-b534-d6fcf7efbaeb", page(1).getSelectedButton());
        // ...except in debug mode.
        GUISettings.s_debugging = true;
        choose(1, "Leave the pistol");
        assertEquals(3, pages());
        assertEquals(Collections.singletonList("Talk to the engineer"), answers(2));
    }

    @Test
    public void theMarkedAnswerChosenAgainIsUnmarkedAndCuts() {
        open(true);
        choose(0, "Jump to the depot");
        assertEquals(2, pages());
        // Clicking the already selected answer again clears the selection and removes the page it
        // added, going from two pages back to one.
        choose(0, "Jump to the depot");
        assertEquals(1, pages());
        assertNull(page(0).getSelectedButton());
    }

    @Test
    public void itemsTakenShowInTheTextAndTheInventory() {
        open(true);
        // Three answers lead from the start through the depot to the fourth page, whose text
        // reports the carried count.
        choose(0, "Jump to the depot");
        choose(1, "Take three energy cells and a rifle");
        choose(2, "Count the cells");
        assertEquals("You carry 3 energy cells.", page(3).getText());
        // The depositor button opens the inventory; one frame is enough to fill its rows.
        menu.findViewById(R.id.depositor).performClick();
        MenuHost.frame(menu);
        ViewGroup rows = menu.findViewById(R.id.inventory_layout);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.item_name);
            // Rows without an item_name view are skipped, so only item rows add a "name count"
            // string.
            if (name != null)
                items.add(name.getText() + " " + ((TextView) rows.getChildAt(i).findViewById(R.id.item_count)).getText());
        }
        Collections.sort(items);
        assertEquals(Arrays.asList("Energy cell 3", "Plasma pistol 1", "Rifle 1"), items);
    }

    @Test
    public void aSingleBlankAnswerIsTakenByItself() {
        open(true);
        // This answer leads to a text whose only answer is blank. The game takes it by itself, so
        // one click adds two pages, and the middle one shows no buttons.
        choose(0, "Lie down and sleep");
        assertEquals(3, pages());
        assertEquals("You fall asleep.", page(1).getText());
        assertTrue(buttons(page(1)).isEmpty());
        assertEquals("You wake up in the dark.", page(2).getText());
    }

    @Test
    public void backReturnsToTheMenuAndEpisodeOneToTheSamePage() {
        open(true);
        choose(0, "Lie down and sleep");
        // Views page 1, so that the page to restore is 1 and not 0.
        page(1);
        // Back from the play layout returns to the menu and writes the save file, which the next
        // assertions check.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MenuHost.frame(menu);
        assertTrue(menu.findViewById(R.id.menuLayout).isShown());
        assertTrue(save().exists());
        menu.findViewById(R.id.episode_one_button).performClick();
        MenuHost.frames(menu, 1000);
        assertTrue(menu.findViewById(R.id.playLayout).isShown());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theSavedPagesAreRestoredOnTheNextStartAndPlayOn() {
        open(true);
        choose(0, "Enter the time loop");
        page(1);
        // Destroying the activity drops its in-memory state, so the second open has to rebuild
        // both pages from the save and land on page 1.
        controller.pause().stop().destroy();
        open(true);
        assertEquals(2, pages());
        assertEquals(1, pager.getCurrentItem());
        // The restored page's own variables stay as saved when its answer is changed.
        choose(1, "Take the pistol");
        choose(1, "Leave the pistol");
        assertEquals(Collections.singletonList("Talk to the engineer"), answers(2));
    }

    @Test
    public void theAutosaveAfterAMinuteWritesOnTheUiThread() throws Exception {
        open(true);
        assertFalse(save().exists());
        // Waits real time past the one-minute mark without running the main looper, so a save
        // posted to the UI thread cannot have run yet.
        Thread.sleep(61000);
        assertFalse("saved while the UI thread could change the stacks", save().exists());
        // Up to 100 frames run the main looper until the posted save lands.
        for (int i = 0; i < 100 && !save().exists(); i++)
            MenuHost.frame(menu);
        assertTrue(save().exists());
    }

    @Test
    public void theQuitAnswerDeletesTheSaveAndEndsTheProcess() {
        open(true);
        // Pausing writes the save, so the quit answer has a file to delete.
        controller.pause().resume();
        assertTrue(save().exists());
        // A one-element array lets the anonymous manager record the exit code; it stays -1 if exit
        // is never called.
        int[] status = {-1};
        SecurityManager host = System.getSecurityManager();
        // checkPermission allows everything, so only System.exit is caught; checkExit records the
        // code and throws to keep the JVM running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            choose(0, "Quit the game");
        } catch (SecurityException expected) {
        } finally {
            // Puts back the previous manager whether choose returned, threw the expected exception
            // or threw something else.
            System.setSecurityManager(host);
        }
        // An exit code of 0 and a missing file show that the save was deleted before the exit.
        assertEquals(0, status[0]);
        assertFalse(save().exists());
    }

    @Test
    public void episodeOneShowsTheLoadingBarWhileTheStoryLoads() {
        open(true);
        // Back to the menu, then options and game-state reset, which opens a confirmation dialog.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        menu.findViewById(R.id.optionsButton).performClick();
        menu.findViewById(R.id.gameStateResetButton).performClick();
        // Holding the resources' lock keeps the story from loading until Episode One is clicked.
        synchronized (menu.getAssets()) {
            // Confirming the reset starts reloading the story while the lock is held.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(GameActivity.loadingFinished());
            menu.findViewById(R.id.episode_one_button).performClick();
        }
        // The play layout must stay hidden until loading completes, which the loop allows up to
        // 1000 frames for.
        assertFalse(menu.findViewById(R.id.playLayout).isShown());
        for (int i = 0; i < 1000 && !menu.findViewById(R.id.playLayout).isShown(); i++)
            MenuHost.frame(menu);
        assertTrue(menu.findViewById(R.id.playLayout).isShown());
        // After the reset there is a single page, the story's start.
        assertEquals(1, pages());
        assertEquals(GameActivity.SSUUID, page(0).getTextUUID());
    }

    @Test
    public void theStoryIsReadByTheFlowFileLibraryToo() throws Exception {
        FlowFile flow = new FlowFile(new File(STORY), true);
        Game game = new Game(new String(Files.readAllBytes(new File(STORY).toPath())), true);
        // The library's metadata must agree with the constant the activity starts from and with
        // the engine's own identifier.
        assertEquals(GameActivity.SSUUID, flow.getMetaData().getSSUUID());
        assertEquals(game.getEUUID(), flow.getMetaData().getSEUUID());
        // The story holds exactly one GOTO node and one RECEIVER node.
        assertEquals(1, flow.getNodesOfType(NodeTypes.GOTO).size());
        assertEquals(1, flow.getNodesOfType(NodeTypes.RECEIVER).size());
        // Every answer the library reads leads the engine to a text.
        for (Node answer : flow.getNodesOfType(NodeTypes.ANSWER))
            assertFalse(answer.getUUID(), game.getAnswers().get(answer.getUUID()).getNext().isEmpty());
    }
}
