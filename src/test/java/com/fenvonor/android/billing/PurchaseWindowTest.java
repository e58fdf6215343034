/*
 * Robolectric tests that play the story from the menu to the full-version text and check the
 * purchase window on that page. With no billing service, the loading bar must pass from its
 * opening drawable to its iterating drawable and then to its closing one. The state text must then
 * clear, the buy button must stay invisible, and a click on it must leave the full version
 * unbought. With the full-version flag set beforehand, the page must carry no purchase window at
 * all.
 */
package com.fenvonor.android.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.AllInOnePage;
import com.loopgame.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * From the story start "Head for the exit" and "Go on" lead to the full-version text ecddb722.
 * This machine has no billing service, so the real billing client answers BILLING_UNAVAILABLE.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWindowTest {
    /**
     * The activity started by play; each test calls play before anything else.
     */
    private MenuActivity menu;

    @After
    public void finish() {
        MenuHost.finish();
    }

    /** Frames 16 ms apart, so the loading bar runs its length rather than to its end at once. */
    private void play() {
        // A paused choreographer with a 16 ms frame delay runs frame callbacks only as
        // MenuHost.frames advances the clock.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        menu = MenuHost.start().get();
        menu.findViewById(R.id.episode_one_button).performClick();
        // One second of frames, 62 frames of 16 ms, runs after the episode button is clicked and
        // before the first answer is sought.
        MenuHost.frames(menu, 1000);
    }

    private AllInOnePage page() {
        return MenuHost.page(menu);
    }

    /** Picks the answer on the current page, then swipes to the page it adds. */
    private void answer(String text) {
        MenuHost.answer(menu, text).performClick();
        MenuHost.frames(menu, 100);
        ViewPager2 pager = menu.findViewById(R.id.viewPager);
        // The pager is moved without smooth scrolling, so the next page is current after a single
        // frame instead of an animated swipe.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        MenuHost.frame(menu);
    }

    private void toTheFullVersionText() {
        answer("Start the story");
        answer("Head for the exit");
        answer("Go on");
        assertEquals("ecddb722-9d7b-45af-99e9-3032b5bd71bc", page().getTextUUID());
    }

    @Test
    public void withoutBillingTheWindowStaysUnpaid() {
        play();
        toTheFullVersionText();
        View window = page().itemView.findViewById(R.id.purchase_window_root);
        assertTrue(window.isShown());
        PurchaseWindow purchase = ReflectionHelpers.getField(page(), "purchaseWindow");
        TextView state = window.findViewById(R.id.purchase_state);
        ImageView bar = window.findViewById(R.id.purchase_loading_bar);
        assertEquals(menu.getString(R.string.state_connect), state.getText().toString());
        assertSame(purchase.openingBar, bar.getDrawable());
        assertTrue(purchase.openingBar.isRunning());
        assertFalse("the failed connection stops the bar after its cycle", purchase.needIteration);

        // 1100 ms of frames takes the bar past its opening cycle into the iterating drawable; 3000
        // ms more brings the closing drawable and stops the bar.
        MenuHost.frames(menu, 1100);
        assertSame(purchase.iteratingBar, bar.getDrawable());
        assertEquals(menu.getString(R.string.state_connect), state.getText().toString());
        MenuHost.frames(menu, 3000);
        assertSame(purchase.closingBar, bar.getDrawable());
        assertFalse(purchase.barRunning);
        assertEquals("", state.getText().toString());

        Button buy = window.findViewById(R.id.buy_button);
        // Without a price the buy button is invisible but still takes performClick, and that click
        // must neither hide the window nor grant the full version.
        assertEquals("no price, no buy button", View.INVISIBLE, buy.getVisibility());
        assertTrue(window.findViewById(R.id.price_info).isShown());
        buy.performClick();
        MenuHost.frames(menu, 1000);
        assertTrue(window.isShown());
        assertFalse(GUISettings.s_hasFullVersion);
    }

    @Test
    public void withTheFullVersionNoWindowAppears() {
        play();
        // The flag is set after the menu starts but before the story reaches the full-version
        // page, so that page is built seeing it.
        GUISettings.s_hasFullVersion = true;
        toTheFullVersionText();
        assertNull(page().itemView.findViewById(R.id.purchase_window_root));
        assertNull(ReflectionHelpers.getField(page(), "purchaseWindow"));
    }
}
