/*
 * Runs the whole app under Robolectric with a paused choreographer and steps it by hand in 16 ms
 * frames to check the HUD. The checks cover its one-time intro on the HUD text, the battery and
 * inventory filled by item answers, the HUD restored from a saved game, and the karma ring's
 * colours. Each test opens the menu activity, taps into episode one and plays by tapping an
 * answer, letting it settle, then turning the pager one page on. Every tap, page turn, key press,
 * frame and shutdown goes through `whole`, so the app's timer threads can't post in the middle of
 * one. `until` gives each condition at most 5000 frames before failing, and `finish` restores the
 * static HUD flag and answer lock a fresh process would start with.
 */
package com.fenvonor.android.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.AllInOnePage;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.gamegui.inventory.GameInventory;
import com.loopgame.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class HUDAnimatorTest {
    /**
     * Replaced by each `open`, so after the app is reopened the helpers act on the new activity
     * and its pager.
     */
    private ActivityController<MenuActivity> controller;
    private MenuActivity m;
    private ViewPager2 pager;

    @Before
    public void framesAnimate() {
        // While paused, the choreographer runs frame callbacks only when the test advances time,
        // here 16 ms a frame, so `frames(1000)` steps 62 frames and `frames(300)` steps 18.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Ends the app, and the process with it: a new one has no HUD and free answers. */
    @After
    public void finish() {
        // Finishing also goes through `whole`, since timer threads still running may post view
        // changes while the app shuts down.
        whole(MenuHost::finish);
        ApplicationState.s_HUDActive = false;
        AllInOnePage.setAnswersClickable(true);
    }

    @Test
    public void hudTextRunsTheIntroOnce() {
        open();
        play("Start the story", "Jump to the depot", "Put on the suit");
        // The third answer from the start lands on the HUD text, identified by its UUID, and
        // reaching it turns the HUD on at once.
        assertEquals("cb10276f-0c13-4458-8097-9c2f427b2579", page().getTextUUID());
        assertTrue(ApplicationState.s_HUDActive);
        View filter = m.findViewById(R.id.gameFilter);
        assertEquals(Color.BLACK, ((ColorDrawable) filter.getBackground()).getColor());
        // Samples the black filter's alpha every frame until the loading bar is added, for at most
        // 5000 frames; the fade has to pass half opacity on the way, so a filter that never
        // darkens fails here.
        float darkest = 0;
        for (int i = 0; i < 5000 && m.findViewById(R.id.loading_bar) == null; i++, frame())
            darkest = Math.max(darkest, filter.getAlpha());
        assertTrue(darkest > 0.5f);
        TextView[] lines = {m.findViewById(R.id.flush1), m.findViewById(R.id.flush2),
                m.findViewById(R.id.flush3), m.findViewById(R.id.flush4)};
        ImageView bar = m.findViewById(R.id.loading_bar);
        // The bar's vector animation is checked only once the first typed line has a character, by
        // which point it must have stopped.
        until(() -> lines[0].length() > 0);
        assertFalse(((AnimatedVectorDrawableCompat) bar.getDrawable()).isRunning());

        // Tapping an answer while the intro runs must add no page: the three answers played so far
        // give pages 0 to 3, so the count stays 4.
        tapAnswer("Back to the start");
        assertEquals("answers are locked during the intro", 4, pager.getAdapter().getItemCount());
        // The five help texts, in the order the intro's popups must show them.
        List<String> help = new ArrayList<>();
        for (int id : new int[]{R.string.karma_description, R.string.battery_description,
                R.string.depositor_description, R.string.depositor_click,
                R.string.inventory_description_example})
            help.add(m.getString(id));
        assertEquals(help, helpChain());
        ViewGroup items = m.findViewById(R.id.inventory_layout);
        // During the help chain the first item row (index 1, as in `openInventory`) has its
        // description expanded.
        assertEquals(View.VISIBLE, items.getChildAt(1).findViewById(R.id.item_description).getVisibility());
        tap(m.findViewById(R.id.close_button));
        // Closing the inventory is what lets the intro finish.
        until(() -> !HUDAnimator.isHUDIntroRunning());

        // Once the intro ends, each of the four flush lines holds its whole text, the bar is gone,
        // answers are free again and every HUD icon has faded fully in.
        int[] typed = {R.string.hud_text_1, R.string.hud_text_2, R.string.hud_text_3, R.string.hud_text_4};
        for (int i = 0; i < 4; i++)
            assertEquals(m.getString(typed[i]), lines[i].getText().toString());
        assertNull(m.findViewById(R.id.loading_bar));
        assertTrue(AllInOnePage.areAnswersClickable());
        for (int id : new int[]{R.id.karma_icon, R.id.battery, R.id.battery_amount, R.id.depositor})
            assertEquals(1f, m.findViewById(id).getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, m.findViewById(R.id.hud_bar_layout).getVisibility());

        // Leaving the HUD text for page 2 and coming back to page 3 must not start the intro
        // again.
        turnTo(2);
        turnTo(3);
        assertFalse("the HUD text starts no second intro", HUDAnimator.isHUDIntroRunning());
        assertNull(m.findViewById(R.id.loading_bar));
    }

    @Test
    public void itemAnswersFillTheBatteryAndTheInventoryAndTheHudIsSavedWithTheGame() {
        introduceHud();
        play("Back to the start", "Jump to the depot", "Take three energy cells and a rifle");

        ViewGroup floating = m.findViewById(R.id.float_item_container);
        assertEquals("three cells and the rifle fly in", 4, floating.getChildCount());
        // Each flying item is removed as it lands; the wait lasts until all four have landed and
        // the battery reads the three cells.
        until(() -> floating.getChildCount() == 0 && battery().equals("3"));

        ViewGroup items = openInventory();
        // Children from index 1 are the pistol, cell and rifle rows, so index 3 is the rifle, and
        // its description is filled in before the row is tapped.
        View rifle = items.getChildAt(3), description = rifle.findViewById(R.id.item_description);
        assertEquals(m.getString(R.string.rifle_description), text(rifle, R.id.item_description));
        // Each tap toggles the rifle's description; 62 frames let the expand or collapse finish
        // before the check.
        tap(rifle);
        frames(1000);
        assertEquals(View.VISIBLE, description.getVisibility());
        tap(rifle);
        frames(1000);
        assertEquals(View.GONE, description.getVisibility());
        // With the inventory open, the back key must close only the inventory and leave the play
        // layout showing.
        whole(() -> m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(GameInventory.isInventoryOpen());
        assertNull(m.findViewById(R.id.inventory_layout));
        assertTrue("back closed only the inventory", m.findViewById(R.id.playLayout).isShown());

        // Destroying the activity and clearing `s_HUDActive` mimics a restart, so the HUD state
        // checked below can come only from the saved game.
        whole(() -> controller.pause().stop().destroy());
        ApplicationState.s_HUDActive = false;
        open();
        // The saved game resumes on page 6: the HUD text sat at position 3, and three more answers
        // with page turns moved on to 6.
        until(() -> page() != null && page().getAdapterPosition() == 6);
        assertTrue(ApplicationState.s_HUDActive);
        assertFalse(HUDAnimator.isHUDIntroRunning());
        assertEquals(View.VISIBLE, m.findViewById(R.id.hud_bar_layout).getVisibility());
        assertEquals("3", battery());
        // Reopening the inventory repeats the amount checks, so the items also survived the
        // restart.
        openInventory();
        tap(m.findViewById(R.id.close_button));
        assertFalse(GameInventory.isInventoryOpen());
    }

    /** Opens the inventory through the depositor and checks it shows the engine's amounts. */
    private ViewGroup openInventory() {
        tap(m.findViewById(R.id.depositor));
        assertTrue(GameInventory.isInventoryOpen());
        ViewGroup items = m.findViewById(R.id.inventory_layout);
        List<String> shown = new ArrayList<>();
        // Index 0 is skipped; each later child is an item row with a name, a count and an icon
        // drawable.
        for (int i = 1; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            shown.add(text(item, R.id.item_name) + " " + text(item, R.id.item_count));
            assertNotNull(((ImageView) item.findViewById(R.id.item_icon)).getDrawable());
        }
        assertEquals(List.of("Plasma pistol 1", "Energy cell 3", "Rifle 1"), shown);
        return items;
    }

    @Test
    public void karmaRecoloursTheRingAndItsTextsPulseIt() {
        introduceHud();
        // Before any karma change the ring is opaque white.
        assertEquals(Color.WHITE, ring());
        play("Back to the start", "Enter the sixth loop");
        // Starts at full alpha and keeps the lowest alpha seen over the 100 frames after the
        // robot's text appears.
        int faintest = 255;
        for (int i = 0; i < 100; i++, frame())
            faintest = Math.min(faintest, Color.alpha(ring()));
        assertTrue("the robot's text pulses the ring", faintest < 128);

        // Karma 1/3 is red, 2/4 white and 3/5 green; the ring is opaque once the pulse stops.
        play("Kick the robot", "Back to the start");
        // Requiring alpha 255 as well makes the wait outlast the pulse instead of stopping at the
        // first reddish frame.
        until(() -> Color.alpha(ring()) == 255 && Color.red(ring()) > Color.green(ring()));
        play("Enter the sixth loop", "Stun the robot gently", "Back to the start");
        until(() -> ring() == Color.WHITE);
        play("Enter the sixth loop", "Stun the robot gently", "Back to the start");
        until(() -> Color.alpha(ring()) == 255 && Color.green(ring()) > Color.red(ring()));
    }

    private void open() {
        // Starts the app, waits for the game to finish loading, then enters episode one; after 62
        // frames an info dialog is dismissed if one is showing, and none has to appear.
        controller = MenuHost.start();
        m = controller.get();
        pager = m.findViewById(R.id.viewPager);
        until(GameActivity::loadingFinished);
        tap(m.findViewById(R.id.episode_one_button));
        frames(1000);
        Dialog info = ShadowDialog.getLatestDialog();
        if (info != null && info.isShowing())
            info.dismiss();
    }

    /** Plays to the HUD text as a new user and taps through its intro. */
    private void introduceHud() {
        open();
        play("Start the story", "Jump to the depot", "Put on the suit");
        helpChain();
        tap(m.findViewById(R.id.close_button));
        until(() -> !HUDAnimator.isHUDIntroRunning());
    }

    /**
     * The app's timer threads change views too, and a traversal they schedule while the main
     * thread schedules or runs one loses the main queue's sync barrier. Frames and taps hold the
     * main choreographer and queue (in the framework's order), so the timers' posts wait until
     * they end, as if each ran whole.
     */
    private static void whole(Runnable work) {
        // The choreographer's lock is taken before the queue's, and both monitors are reentrant,
        // so work that takes either lock again on this thread doesn't block.
        synchronized (ReflectionHelpers.getField(Choreographer.getInstance(), "mLock")) {
            synchronized (Looper.getMainLooper().getQueue()) {
                work.run();
            }
        }
    }

    private void tap(View view) {
        whole(view::performClick);
    }

    private void turnTo(int page) {
        // Turns without smooth scrolling, so the page is current at once, then lets 18 frames pass
        // for it to settle.
        whole(() -> pager.setCurrentItem(page, false));
        frames(300);
    }

    /** A frame, then a pause that lets the timers' posts in. */
    private void frame() {
        // The 2 ms sleep runs outside both locks, which is the window in which the timer threads
        // can post; an interrupt there fails the test.
        whole(() -> MenuHost.frame(m));
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void frames(int millis) {
        // Integer division drops the remainder, so any value under 16 runs no frame at all.
        for (int i = 0; i < millis / 16; i++)
            frame();
    }

    private void until(BooleanSupplier done) {
        // The condition is checked before each frame, so one that already holds costs no frames;
        // after 5000 frames it is asked once more and must hold.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++)
            frame();
        assertTrue(done.getAsBoolean());
    }

    private AllInOnePage page() {
        return MenuHost.page(m);
    }

    private void tapAnswer(String text) {
        tap(MenuHost.answer(m, text));
        frames(300);
    }

    /** Picks each answer and turns to the page it leads to. */
    private void play(String... answers) {
        for (String answer : answers) {
            tapAnswer(answer);
            // Turns to the page after the current one, which assumes each answer has just added
            // that page.
            turnTo(pager.getCurrentItem() + 1);
        }
    }

    /** Taps away the intro's five help popups and returns their texts. */
    private List<String> helpChain() {
        List<String> texts = new ArrayList<>();
        // Each frame, the latest popup is read if it is showing and then tapped; the loop ends at
        // five texts or after 5000 frames, whichever comes first.
        for (int i = 0; i < 5000 && texts.size() < 5; i++, frame()) {
            PopupWindow help = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (help != null && help.isShowing()) {
                texts.add(text(help.getContentView(), View.NO_ID));
                tap(help.getContentView());
            }
        }
        // The chain must end with the inventory open; if it doesn't, the message lists the texts
        // collected.
        assertTrue("help shown: " + texts, GameInventory.isInventoryOpen());
        return texts;
    }

    private String battery() {
        return text(m.findViewById(R.id.battery_amount), View.NO_ID);
    }

    private static String text(View view, int id) {
        // `View.NO_ID` means the view is the text view itself, as for a popup's content or the
        // battery amount.
        return ((TextView) (id == View.NO_ID ? view : view.findViewById(id))).getText().toString();
    }

    /** The ring's fill as the karma icon's vector (the vectorchildfinder stand-in) draws it. */
    private int ring() {
        Object ring = ReflectionHelpers.getField(
                ((ImageView) m.findViewById(R.id.karma_icon)).getDrawable(), "shownPath");
        int color = ReflectionHelpers.getField(ring, "fillColor");
        float alpha = ReflectionHelpers.getField(ring, "fillAlpha");
        // Keeps the fill colour's RGB and puts the rounded fill alpha in the top byte: an opaque
        // white fill gives 0xFFFFFFFF, which is `Color.WHITE`, and white at alpha 0.5 gives
        // round(127.5) = 128, so 0x80FFFFFF.
        return color & 0xFFFFFF | Math.round(alpha * 255) << 24;
    }
}
