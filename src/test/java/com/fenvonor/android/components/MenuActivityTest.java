/*
 * Robolectric tests of the menu screen started through MenuHost. After the intro, the application,
 * ACRA and a live ANRWatchDog thread must be running, the buttons must be clickable and the menu
 * music must be playing. While the intro runs, the buttons stay locked. Episodes two and three
 * only show a toast, and back closes the options before it finishes the activity. Pausing writes
 * the settings file and holds Unity's scene progress until resume.
 */
package com.fenvonor.android.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonor.android.MenuHost;
import com.fenvonor.android.rendering.UnityAnimator;
import com.loopgame.android.R;
import com.unity3d.player.UnityPlayer;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @After
    public void finish() {
        MenuHost.finish();
    }

    /**
     * Reaches the MediaPlayer through private fields, soundManager's musicManager and then its
     * mediaPlayer, so renaming either field breaks this helper.
     */
    private static MediaPlayer music(MenuActivity menu) {
        Object musicManager = ReflectionHelpers.getField(menu.soundManager, "musicManager");
        return ReflectionHelpers.getField(musicManager, "mediaPlayer");
    }

    @Test
    public void introEndsWithClickableButtonsAndMenuMusic() {
        MenuActivity menu = MenuHost.start().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LoopApplication);
        assertTrue(ACRA.INSTANCE.isInitialised());
        // The watchdog is found by its thread class's simple name among all live threads, since
        // the test holds no reference to it.
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getSimpleName().equals("ANRWatchDog") && t.isAlive()));

        assertNull("the intro filter is gone", menu.findViewById(R.id.intro_filter));
        // The closing figures wait 800 ms while the frames go on.
        assertTrue(MenuHost.longestIntroFrame + " ms", MenuHost.longestIntroFrame < 800);
        assertTrue(MenuActivity.isLoadingAnimationFinished());
        assertEquals(1f, UnityAnimator.getProgress(), 0f);
        for (int id : new int[]{R.id.episode_one_button, R.id.optionsButton, R.id.trophyButton})
            assertTrue(menu.findViewById(id).isClickable());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music(menu)).getState());

        assertEquals("1.0 (1)", ((TextView) menu.findViewById(R.id.appVersionText)).getText().toString());
        // Episode buttons one and three must share a typeface that is not the default, so the same
        // custom font must be set on both.
        Typeface episodeFont = ((Button) menu.findViewById(R.id.episode_one_button)).getTypeface();
        assertEquals(episodeFont, ((Button) menu.findViewById(R.id.episode_three_button)).getTypeface());
        assertFalse(Typeface.DEFAULT.equals(episodeFont));
    }

    @Test
    public void buttonsStayLockedWhileTheIntroRuns() {
        // The activity is built directly, without MenuHost.start, so no intro frames run; the
        // media info stub is set here as start would set it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MenuActivity> controller =
                org.robolectric.Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        assertFalse(menu.findViewById(R.id.episode_one_button).isClickable());
        assertTrue(menu.findViewById(R.id.intro_filter).isShown());
        // This controller is not in MenuHost's list, so the test tears it down itself;
        // MenuHost.finish in the After method does not see it.
        controller.pause().stop().destroy();
    }

    @Test
    public void episodesTwoAndThreeAreInProgress() {
        MenuActivity menu = MenuHost.start().get();
        menu.findViewById(R.id.episode_two_button).performClick();
        // Each click must replace the latest toast with that episode's in-progress string.
        assertEquals(menu.getString(R.string.ep_two_in_progress), ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.episode_three_button).performClick();
        assertEquals(menu.getString(R.string.ep_three_in_progress), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheMenuThenFinishes() {
        MenuActivity menu = MenuHost.start().get();
        menu.findViewById(R.id.optionsButton).performClick();
        assertTrue(menu.findViewById(R.id.optionsLayout).isShown());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly with one back event: the first press from the options
        // returns to the menu, and the second finishes the activity.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(menu.findViewById(R.id.menuLayout).isShown());
        assertEquals(View.GONE, menu.findViewById(R.id.optionsLayout).getVisibility());
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void pauseReachesUnityAndWritesSettings() {
        ActivityController<MenuActivity> controller = MenuHost.start();
        MenuActivity menu = controller.get();
        File settings = new File(menu.getFilesDir(), "settings.ser");
        // The file is deleted first, so its presence after pause shows that pause wrote it; delete
        // must succeed, so start must already have created the file.
        assertTrue(settings.delete());
        controller.pause();
        assertTrue(settings.exists());
        // A paused player holds its scene reports back until it is resumed.
        UnityPlayer.UnitySendMessage("Main Camera", "loadSceneAsync", MenuActivity.wormholeScene);
        MenuHost.frames(menu, 100);
        // While the activity is paused, progress stays at 1 through 100 ms of frames; after
        // resume, the held report sets it to 0.9.
        assertEquals(1f, UnityAnimator.getProgress(), 0f);
        controller.resume();
        MenuHost.frames(menu, 100);
        assertEquals(0.9f, UnityAnimator.getProgress(), 0.001f);
    }
}
