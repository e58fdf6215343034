/*
 * Plays through the achievement pages of the first episode with the Choreographer paused and
 * stepped in 16 ms frames, and checks the achievement pop-up, the passed list kept by the game,
 * the menu's achievements list and the restore after a fresh start. play starts the menu and the
 * episode, answer picks an answer and moves the pager one page on, and expectPopUp follows one
 * pop-up through growing in, the particle effects, full size and dismissal by a touch. The third
 * test delays a pop-up until a time leap animation ends.
 */
package com.fenvonor.android.gamegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.achievements.AchievementView;
import com.fenvonor.android.gamegui.achievements.Achievements;
import com.fenvonor.android.rendering.UnityAnimator;
import com.loopgame.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The story's achievement texts: from the start "Walk through the gallery" leads to Time
 * Traveller (94b0a0b3), then "Next picture" twice to the two Collector texts (6a6b5654, 994a3e68).
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    /**
     * UUIDs of the texts that award Time Traveller and the second Collector, compared with the
     * passed list and the current page.
     */
    private static final String TRAVELLER = "94b0a0b3-7438-4f1c-a20d-65d7c2c83c8e";
    private static final String COLLECTOR_TWO = "994a3e68-afad-446d-baf5-bd4892308f0b";
    private MenuActivity menu;
    private AchievementView popUp;

    @After
    public void finish() {
        MenuHost.finish();
    }

    /** Frames 16 ms apart, so animations run their length rather than to their end at once. */
    private void play() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        menu = MenuHost.start().get();
        popUp = menu.findViewById(R.id.achievement_view);
        menu.findViewById(R.id.episode_one_button).performClick();
        MenuHost.frames(menu, 1000);
    }

    private AllInOnePage page() {
        return MenuHost.page(menu);
    }

    private void pick(String text) {
        MenuHost.answer(menu, text).performClick();
        MenuHost.frames(menu, 100);
    }

    private void swipe() {
        ViewPager2 pager = menu.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        MenuHost.frames(menu, 100);
    }

    /** Picks the answer on the current page, then swipes to the page it adds. */
    private void answer(String text) {
        pick(text);
        swipe();
    }

    private List<String> passed() {
        GameActivity game = ReflectionHelpers.getField(menu, "gameActivity");
        return game.getGUIVar().passedAchievements;
    }

    private void expectPopUp(String name, String description) {
        ViewGroup content = menu.findViewById(android.R.id.content);
        // The content view's child count is taken first, so the two particle systems can be
        // counted as the children added during the pop-up.
        int children = content.getChildCount();
        MenuHost.frames(menu, 1000);
        assertEquals(View.VISIBLE, popUp.getVisibility());
        assertEquals(name, ((TextView) popUp.findViewById(R.id.achievement_heading)).getText().toString());
        assertEquals(description, ((TextView) popUp.findViewById(R.id.achievement_description)).getText().toString());
        // Partway in the pop-up is still animating below half scale; later both particle views
        // have been added; after that it is fully expanded at scale 1.
        assertTrue("it grows in", popUp.isAnimationRunning() && popUp.getScaleX() < 0.5f);
        MenuHost.frames(menu, 300);
        assertEquals("both particle systems fired", children + 2, content.getChildCount());
        MenuHost.frames(menu, 2400);
        assertTrue(popUp.isExpanded());
        assertEquals(1f, popUp.getScaleX(), 0f);
        View screen = menu.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A touch at the screen centre dismisses it, and after more frames it is invisible and no
        // longer expanded.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        MenuHost.frames(menu, 900);
        assertEquals(View.INVISIBLE, popUp.getVisibility());
        assertFalse(popUp.isExpanded());
    }

    private TextView menuList() {
        // The trophy button opens the list, and its title must be on screen before the caller
        // reads the count.
        menu.findViewById(R.id.trophyButton).performClick();
        TextView title = menu.findViewById(R.id.achievements_title);
        assertTrue(title.isShown());
        return title;
    }

    @Test
    public void popUpsShowOncePerNameAndTheMenuListsThem() {
        play();
        answer("Start the story");
        answer("Walk through the gallery");
        assertEquals(TRAVELLER, passed().get(0));
        expectPopUp("Time Traveller", "Entered the gallery");
        answer("Next picture");
        expectPopUp("Collector", "Found the first relic");
        answer("Next picture");
        // Passing the second Collector text adds its UUID but no pop-up, since a pop-up shows only
        // once for each name.
        MenuHost.frames(menu, 3000);
        assertEquals("the name has shown already", View.INVISIBLE, popUp.getVisibility());
        assertTrue(passed().contains(COLLECTOR_TWO));

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The title gives passed names over the total, and each of the two items shows its name
        // with one underline span.
        assertEquals("Achievements  2 / 2", menuList().getText().toString());
        ViewGroup items = menu.findViewById(R.id.achievements_layout);
        assertEquals(2, items.getChildCount());
        String[] names = {"Time Traveller", "Collector"};
        for (int i = 0; i < 2; i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.item_name);
            assertEquals(names[i], name.getText().toString());
            assertEquals(1, ((Spanned) name.getText()).getSpans(0, names[i].length(), UnderlineSpan.class).length);
        }
        // A second back closes the list: its title leaves the views, Achievements.achsOpen is
        // cleared and the menu layout shows again.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(menu.findViewById(R.id.achievements_title));
        assertFalse(Achievements.achsOpen);
        assertTrue(menu.findViewById(R.id.menuLayout).isShown());
    }

    @Test
    public void passedAchievementsAreSavedAndRestoredWithTheGame() {
        play();
        answer("Start the story");
        answer("Walk through the gallery");
        answer("Next picture");
        answer("Next picture");
        // Finishing and playing again must resume on the last page and keep both achievements
        // without popping either up.
        MenuHost.finish();

        play();
        assertEquals(COLLECTOR_TWO, page().getTextUUID());
        MenuHost.frames(menu, 3000);
        assertEquals("a restored name pops up no more", View.INVISIBLE, popUp.getVisibility());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Achievements  2 / 2", menuList().getText().toString());
    }

    @Test
    public void aPopUpDueDuringATimeLeapWaitsForItsEnd() {
        play();
        answer("Start the story");
        pick("Walk through the gallery");
        // A time leap is started right after the pick, and the loop steps up to 100 frames until
        // UnityAnimator reports it running, before the swipe.
        menu.animateTimeLeap();
        for (int i = 0; i < 100 && !UnityAnimator.isRunning(); i++)
            MenuHost.frame(menu);
        assertTrue(UnityAnimator.isRunning());
        swipe();
        assertEquals(TRAVELLER, passed().get(0));
        // The achievement is passed during the leap, but the pop-up stays hidden until the
        // animator stops and shows only after further frames.
        MenuHost.frames(menu, 1100);
        assertEquals(View.INVISIBLE, popUp.getVisibility());
        assertTrue("the leap has ended", MenuHost.until(menu, () -> !UnityAnimator.isRunning(), 60));
        assertEquals(View.INVISIBLE, popUp.getVisibility());
        MenuHost.frames(menu, 2000);
        assertEquals(View.VISIBLE, popUp.getVisibility());
    }
}
