/*
 * Drives the whole app to check time leaps: the wormhole sequence `UnityAnimator` plays when an
 * answer or a text leads through time. It also checks the music of menu, game and wormhole, the
 * options that turn leaps and music off, and the episode title screen and saved skills. Unlike the
 * HUD tests, it steps frames through `MenuHost` with no extra locking. `MenuHost.until` returns
 * whether its condition was met within its limit, so a false result doubles as a check that
 * nothing started. Tracks are told apart by each raw resource's offset in the package, which
 * `start` makes the player's data source name.
 */
package com.fenvonor.android.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.AllInOnePage;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.gamegui.guicode.GUIVar;
import com.loopgame.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TimeLeapTest {
    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;
    private ViewPager2 pager;

    @After
    public void finish() {
        MenuHost.finish();
    }

    /** Starts the app, the music's data source named by its offset in the package. */
    private void start() {
        // Every file descriptor source becomes raw@ followed by its offset, the same string
        // `playing` builds from a raw resource, so two tracks compare equal only when they start
        // at the same offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        controller = MenuHost.start();
        menu = controller.get();
        pager = menu.findViewById(R.id.viewPager);
    }

    private void episodeOne() {
        menu.findViewById(R.id.episode_one_button).performClick();
        // Waits for the play layout, then lets a second of frames pass so the episode's first page
        // settles.
        assertTrue(MenuHost.until(menu, () -> menu.findViewById(R.id.playLayout).isShown(), 20));
        MenuHost.frames(menu, 1000);
    }

    private ShadowMediaPlayer player() {
        // The player sits behind private fields of the activity's sound manager and its music
        // manager, read by reflection.
        Object music = ReflectionHelpers.getField(ReflectionHelpers.getField(menu, "soundManager"), "musicManager");
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(music, "mediaPlayer"));
    }

    private boolean playing(int raw) {
        long offset = menu.getResources().openRawResourceFd(raw).getStartOffset();
        // Playing means the shadow player is started and its source is that resource's offset.
        return player().getState() == ShadowMediaPlayer.State.STARTED
                && player().getDataSource().equals(DataSource.toDataSource("raw@" + offset));
    }

    private void answer(String text) {
        MenuHost.answer(menu, text).performClick();
        MenuHost.frames(menu, 300);
    }

    private void back() {
        // Only the key-down event is sent.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void swipe() {
        // Turns one page on without smooth scrolling, then lets 300 ms of frames pass.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        MenuHost.frames(menu, 300);
    }

    /** Answers page by page, swiping to each new page. */
    private void choose(String... texts) {
        for (String text : texts) {
            answer(text);
            swipe();
        }
    }

    private GameActivity game() {
        return ReflectionHelpers.getField(menu, "gameActivity");
    }

    /** Pausing ends a running leap at once; the leap's queued tasks run then. */
    private void pauseEndsTheLeap() {
        assertTrue(MenuHost.until(menu, UnityAnimator::isRunning, 5));
        AtomicBoolean queued = new AtomicBoolean();
        UnityAnimator.addPostJumpTask(() -> queued.set(true));
        // Pausing must stop the leap at once: afterwards it is no longer running, answers are free
        // and the task queued above has already run.
        controller.pause();
        assertFalse(UnityAnimator.isRunning());
        assertTrue(AllInOnePage.areAnswersClickable() && queued.get());
        controller.resume();
        // The game returns to its page 700 ms after resuming.
        MenuHost.frames(menu, 1000);
        assertEquals("the space scene was loaded directly", 1f, UnityAnimator.getProgress(), 0f);
    }

    @Test
    public void answerLeapPlaysTheWormholeAndEndsAtTheNewestPage() {
        start();
        assertTrue(playing(R.raw.fugitive));
        episodeOne();
        assertTrue(MenuHost.until(menu, () -> playing(R.raw.lost_ins_space), 10));
        choose("Start the story", "Follow the time trail");
        answer("Jump through the rift");
        // The rift answer starts a leap, and one frame later answers and page swiping are both
        // blocked.
        assertTrue(MenuHost.until(menu, UnityAnimator::isRunning, 5));
        MenuHost.frame(menu);
        assertFalse(AllInOnePage.areAnswersClickable() || pager.isUserInputEnabled());
        AtomicBoolean queued = new AtomicBoolean();
        UnityAnimator.addPostJumpTask(() -> queued.set(true));
        // Back during the leap must not open the menu.
        back();
        assertFalse("back is ignored", menu.findViewById(R.id.menuLayout).isShown());

        View play = menu.findViewById(R.id.playLayout), filter = menu.findViewById(R.id.gameFilter);
        // Min starts at 1 and max at 0, so unless the play layout is hidden for at least one
        // sample the two checks below fail.
        float[] hidden = {1, 0};
        boolean[] wormholeMusic = {false};
        assertTrue(MenuHost.until(menu, () -> {
            if (!play.isShown()) {
                hidden[0] = Math.min(hidden[0], filter.getAlpha());
                hidden[1] = Math.max(hidden[1], filter.getAlpha());
            }
            // The wormhole track only has to play at some sample; the loop ends when the queued
            // post-jump task runs.
            wormholeMusic[0] |= playing(R.raw.wormhole);
            return queued.get();
        }, 40));
        assertEquals("white filter over the game", 1f, hidden[1], 0.01f);
        assertEquals("the wormhole shows through", 0f, hidden[0], 0.01f);
        assertTrue(wormholeMusic[0]);
        assertFalse(UnityAnimator.isRunning());
        assertEquals(1f, UnityAnimator.getProgress(), 0f);
        assertTrue(AllInOnePage.areAnswersClickable());
        // After 300 ms the play layout, swiping and a clear filter are back, and the pager shows
        // the game's latest page.
        MenuHost.frames(menu, 300);
        assertTrue(play.isShown() && pager.isUserInputEnabled());
        assertEquals(0f, filter.getAlpha(), 0f);
        assertEquals(game().getLatestItem(), pager.getCurrentItem());
        assertTrue(MenuHost.until(menu, () -> playing(R.raw.lost_ins_space), 10));

        // Back now opens the menu, whose track takes over from the game's.
        back();
        assertTrue(menu.findViewById(R.id.menuLayout).isShown());
        assertTrue(MenuHost.until(menu, () -> playing(R.raw.fugitive), 10));
    }

    @Test
    public void textLeapsPlayOnceAnswerLeapsEachTime() {
        start();
        episodeOne();
        choose("Start the story", "Follow the time trail");
        answer("Jump through the rift");
        pauseEndsTheLeap();
        swipe();
        choose("Walk on");
        pauseEndsTheLeap();
        // Replaying the same route: the rift answer leaps again, but the page reached by Walk on
        // starts no leap the second time.
        choose("Back to the start", "Follow the time trail");
        answer("Jump through the rift");
        pauseEndsTheLeap();
        swipe();
        choose("Walk on");
        assertFalse("the hangar's leap has played", MenuHost.until(menu, UnityAnimator::isRunning, 1));

        choose("Back to the start", "Follow the time trail");
        // The regulator answer starts no leap by itself; turning to the page it leads to does, and
        // the same route later starts none.
        answer("Set the regulator to one hour");
        assertFalse(UnityAnimator.isRunning());
        swipe();
        pauseEndsTheLeap();
        choose("Back to the start", "Follow the time trail", "Set the regulator to one hour");
        assertFalse(MenuHost.until(menu, UnityAnimator::isRunning, 1));
    }

    @Test
    public void noLeapAndNoMusicWhenBothAreOff() {
        start();
        // Turns off time leaps and music in the options and returns to the menu before playing.
        menu.findViewById(R.id.optionsButton).performClick();
        MenuHost.frames(menu, 100);
        menu.findViewById(R.id.toggle_time_leaps).performClick();
        menu.findViewById(R.id.toggleMusicBox).performClick();
        back();
        episodeOne();
        choose("Start the story", "Follow the time trail");
        answer("Jump through the rift");
        // The rift answer now starts no leap and leaves answers and swiping enabled.
        assertFalse(MenuHost.until(menu, UnityAnimator::isRunning, 1));
        assertTrue(AllInOnePage.areAnswersClickable() && pager.isUserInputEnabled());
        // With music off, the player is paused at zero left volume.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        assertEquals(0f, player().getLeftVolume(), 0f);
    }

    @Test
    public void episodeScreenShowsOnceAndSkillsAreSaved() {
        start();
        episodeOne();
        choose("Start the story", "Enter the time loop", "Take the pistol", "Shoot the engineer");
        // The fourth answer brings up the episode title over the game.
        TextView title = menu.findViewById(R.id.game_filter_text_view);
        assertTrue(title.isShown());
        assertEquals("Episode One\n\n--- The Escape ---", title.getText().toString().trim());
        // Turning back to page 3 clears the title and the filter, and the pager then returns
        // itself to the newest page, 4, after the four answers.
        pager.setCurrentItem(3, false);
        assertTrue(MenuHost.until(menu, () -> title.getVisibility() == View.GONE, 20));
        assertEquals(0f, menu.findViewById(R.id.gameFilter).getAlpha(), 0f);
        MenuHost.frames(menu, 300);
        assertEquals("back at the newest page", 4, pager.getCurrentItem());
        assertEquals(View.GONE, title.getVisibility());

        // The second skill replaces the first, so the saved set holds exactly one skill each time.
        answer("Learn to hack the oxygen supply");
        assertEquals(Collections.singleton(GUIVar.Skill.HACK_OXYGEN_DELIVERY), game().getGUIVar().skills);
        answer("Learn to hack the temperature control");
        assertEquals(Collections.singleton(GUIVar.Skill.HACK_TEMPERATURE_CONTROL), game().getGUIVar().skills);

        // After a restart, the last skill learned is read back with the game.
        controller.pause().stop().destroy();
        start();
        assertTrue(MenuHost.until(menu, GameActivity::loadingFinished, 10));
        assertEquals(Collections.singleton(GUIVar.Skill.HACK_TEMPERATURE_CONTROL), game().getGUIVar().skills);
    }
}
