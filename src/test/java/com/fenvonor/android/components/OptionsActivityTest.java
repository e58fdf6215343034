/*
 * Drives the options screen of MenuActivity under Robolectric and checks that its toggles, the
 * filter seek bar, the debugging token dialog, the game state reset, the remark deletion and the
 * crash log help act at once, and in the first three tests that the choices are back after a
 * simulated restart. Each test starts the menu through MenuHost and opens the options with open.
 * It then clicks views and steps frames with MenuHost.frame before asserting. restart tears the
 * first controller down and resets the GUISettings statics, so any value seen afterwards must come
 * from saved state rather than memory. Private fields such as the music player and ACRA's report
 * executor are read with ReflectionHelpers.
 */
package com.fenvonor.android.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.remarks.Remark;
import com.fenvonor.android.components.remarks.Remarks;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.sound.Playlists;
import com.fenvonor.android.utils.filing.AndroidFileHelper;
import com.fenvonor.gamecode.GameState;
import com.loopgame.android.R;
import com.unity3d.player.UnityPlayer;

import org.acra.ACRA;
import org.acra.builder.ReportExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The qualifiers fix screen width, height and density, so layout sizes such as the seek bar width
 * used in the touch position come out the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class OptionsActivityTest {

    /**
     * Made before each test; restart calls initStaticVariables on it to put the static settings
     * back the way a fresh process would find them.
     */
    private GUISettings defaults;

    @Before
    public void keepDefaults() {
        defaults = new GUISettings();
    }

    @After
    public void finish() {
        // Cleanup is handed to MenuHost after every test, whether it passed or failed.
        MenuHost.finish();
    }

    /**
     * Clicks the options button and steps one frame before returning, so the options views can be
     * looked up by the caller; the same menu is returned for chaining.
     */
    private static MenuActivity open(MenuActivity menu) {
        menu.findViewById(R.id.optionsButton).performClick();
        MenuHost.frame(menu);
        return menu;
    }

    /** A new process: the first activity goes away and the settings statics are back to the defaults. */
    private MenuActivity restart(ActivityController<MenuActivity> controller) {
        // Pause, stop and destroy run in that order, as for an activity that goes away, so
        // anything saved in those callbacks is written before the new start.
        controller.pause().stop().destroy();
        // Without this the statics would carry the first run's values into the second, and the
        // checks after a restart could pass without anything being read back.
        defaults.initStaticVariables();
        return open(MenuHost.start().get());
    }

    /**
     * Returns the box so a test can check its state later without looking it up again.
     */
    private static CheckBox click(MenuActivity menu, int id) {
        CheckBox box = menu.findViewById(id);
        box.performClick();
        MenuHost.frame(menu);
        return box;
    }

    private static boolean checked(MenuActivity menu, int id) {
        return ((CheckBox) menu.findViewById(id)).isChecked();
    }

    private static void confirm(MenuActivity menu) {
        // Presses the positive button of the most recent AlertDialog; a dialog must have been
        // shown first, since getLatestAlertDialog gives null when there is none.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MenuHost.frame(menu);
    }

    private static GameActivity game(MenuActivity menu) {
        // Game loading spans several frames, so this steps up to 500 frames and stops as soon as
        // GameActivity.loadingFinished is true; the menu's private gameActivity field is returned
        // even if loading never finished.
        for (int i = 0; i < 500 && !GameActivity.loadingFinished(); i++)
            MenuHost.frame(menu);
        return ReflectionHelpers.getField(menu, "gameActivity");
    }

    private static ShadowMediaPlayer music(MenuActivity menu) {
        // Reaches through the sound manager's private musicManager to its MediaPlayer and wraps it
        // in Robolectric's shadow, which records the player's state and volume.
        Object musicManager = ReflectionHelpers.getField(menu.soundManager, "musicManager");
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(musicManager, "mediaPlayer"));
    }

    private static Object playlist(MenuActivity menu) {
        // getCurrentPlaylist is called by reflection, and callers compare its result with
        // Playlists.PlaylistNames values by identity.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(menu.soundManager, "musicManager"), "getCurrentPlaylist");
    }

    private static boolean acraEnabled() {
        // ACRA's error reporter holds a ReportExecutor whose isEnabled flag tells whether crash
        // reports are on.
        return ((ReportExecutor) ReflectionHelpers.getField(ACRA.getErrorReporter(), "reportExecutor")).isEnabled();
    }

    private static void touch(SeekBar bar, int action, float x) {
        // The event has zero down and event times and zero meta state, and sits at x on the bar's
        // vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void choicesTakeEffectAndSurviveARestart() {
        ActivityController<MenuActivity> controller = MenuHost.start();
        MenuActivity menu = open(controller.get());
        // This first click turns music off: the player is paused and its left volume is 0.
        click(menu, R.id.toggleMusicBox);
        assertEquals(ShadowMediaPlayer.State.PAUSED, music(menu).getState());
        assertEquals(0f, music(menu).getLeftVolume(), 0f);
        click(menu, R.id.toggleSoundEffects);
        click(menu, R.id.toggle_autoswipe);
        click(menu, R.id.toggle_time_leaps);
        click(menu, R.id.toggle_acra);
        assertFalse(acraEnabled());
        // After the four clicks above, sound effects and auto swipe are on and time leaps are off,
        // read straight from the GUISettings statics.
        assertTrue(GUISettings.s_soundEffects && GUISettings.s_autoSwipe && !GUISettings.s_showTimeLeaps);
        SeekBar bar = menu.findViewById(R.id.filterFrameAlphaSeekBar);
        // x lies a quarter of the way along the track between the paddings; for a 1000 px bar with
        // 50 px padding on each side, x = 50 + 900 × 0.25 = 275, and a down and up there give
        // progress 25.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.25f;
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        assertEquals(25, bar.getProgress());
        // Progress 25 gives the filter an alpha of 0.75, which equals 1 − 25/100.
        assertEquals(0.75f, menu.findViewById(R.id.unityFilter).getAlpha(), 0.001f);

        menu = restart(controller);
        // Each box and the seek bar must show the value chosen before the restart, not the
        // default, and the filter alpha is applied again from it.
        assertFalse(checked(menu, R.id.toggleMusicBox));
        assertTrue(checked(menu, R.id.toggleSoundEffects));
        assertTrue(checked(menu, R.id.toggle_autoswipe));
        assertFalse(checked(menu, R.id.toggle_time_leaps));
        assertFalse(checked(menu, R.id.toggle_acra));
        assertEquals(25, ((SeekBar) menu.findViewById(R.id.filterFrameAlphaSeekBar)).getProgress());
        assertEquals(0.75f, menu.findViewById(R.id.unityFilter).getAlpha(), 0.001f);

        click(menu, R.id.toggleMusicBox);
        // Frames are stepped after the click to give the music manager time to start the menu
        // playlist before the player is checked.
        MenuHost.frames(menu, 200);
        assertEquals(ShadowMediaPlayer.State.STARTED, music(menu).getState());
        assertEquals(Playlists.PlaylistNames.menu, playlist(menu));
    }

    @Test
    public void backgroundOffPausesUnityAndLocksTimeLeapsOnCreatesItAgain() {
        ActivityController<MenuActivity> controller = MenuHost.start();
        MenuActivity menu = open(controller.get());
        // The static player is captured before the toggle so its private paused flag can be read
        // after it.
        UnityPlayer player = MenuActivity.mUnityPlayer;
        click(menu, R.id.toggleBackground);
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "paused"));
        CheckBox leaps = menu.findViewById(R.id.toggle_time_leaps);
        // Turning the background off also unchecks the time leap box, stops it being clickable,
        // greys it and clears s_showTimeLeaps, and a toast asks for a restart.
        assertFalse(leaps.isChecked() || leaps.isClickable() || GUISettings.s_showTimeLeaps);
        assertEquals(Color.GRAY, leaps.getCurrentTextColor());
        assertEquals(menu.getString(R.string.restart_appeal), ShadowToast.getTextOfLatestToast());

        menu = restart(controller);
        // After a restart with the background off no Unity player exists; the next click creates
        // one, puts it in unityFrame and leaves it running, and time leaps come back checked,
        // clickable and white.
        assertNull(MenuActivity.mUnityPlayer);
        // Clears the toasts of the first run, so the toast checked below must come from this
        // second click.
        ShadowToast.reset();
        click(menu, R.id.toggleBackground);
        player = MenuActivity.mUnityPlayer;
        assertNotNull(player);
        assertSame(menu.findViewById(R.id.unityFrame), player.getParent());
        assertFalse(ReflectionHelpers.<Boolean>getField(player, "paused"));
        leaps = menu.findViewById(R.id.toggle_time_leaps);
        assertTrue(leaps.isChecked() && leaps.isClickable() && GUISettings.s_showTimeLeaps);
        assertEquals(Color.WHITE, leaps.getCurrentTextColor());
        assertEquals(menu.getString(R.string.restart_appeal), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debuggingNeedsTheToken() {
        ActivityController<MenuActivity> controller = MenuHost.start();
        MenuActivity menu = open(controller.get());
        // Checking the box opens a dialog whose view is an EditText for the token; a wrong entry
        // shows the invalid token toast and leaves both the box and s_debugging off.
        CheckBox box = click(menu, R.id.toggleDebuggingBox);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("guess");
        confirm(menu);
        assertEquals(menu.getString(R.string.invalid_token), ShadowToast.getTextOfLatestToast());
        assertFalse(box.isChecked() || GUISettings.s_debugging);

        click(menu, R.id.toggleDebuggingBox);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("uxWr27E2Kv");
        confirm(menu);
        assertTrue(box.isChecked() && GUISettings.s_debugging);

        // The box comes back checked from saved state after the restart.
        menu = restart(controller);
        assertTrue(checked(menu, R.id.toggleDebuggingBox));
        assertSame("no token asked again", dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void autoSwipeFollowsTheAnswerAndResetStartsTheStoryAgain() {
        MenuActivity menu = open(MenuHost.start().get());
        // Auto swipe is turned on before play; the back key closes the options and game then waits
        // for loading before the episode is started.
        click(menu, R.id.toggle_autoswipe);
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameActivity game = game(menu);
        menu.findViewById(R.id.episode_one_button).performClick();
        MenuHost.frames(menu, 1000);
        ViewPager2 pager = menu.findViewById(R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The pager's first child is its inner RecyclerView, and the answer buttons of page 0 are
        // in the layout of the view holder at adapter position 0.
        ViewGroup answers = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout);
        answers.getChildAt(0).performClick();
        MenuHost.frames(menu, 1000);
        // With auto swipe on, one answer grows the game stack to two states and the pager moves to
        // page 1 with no swipe from the test.
        assertEquals(2, game.getGameStack().size());
        assertEquals(1, pager.getCurrentItem());

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving the game writes the GUI state file and remarks.ser into the files directory.
        File state = new File(menu.getFilesDir(), GameActivity.GUISTATE);
        File remarks = new File(menu.getFilesDir(), "remarks.ser");
        assertTrue(state.exists() && remarks.exists());
        // Reset, once confirmed, deletes both files and restarts the game with a single state
        // whose text UUID is GameActivity.SSUUID.
        open(menu).findViewById(R.id.gameStateResetButton).performClick();
        confirm(menu);
        assertFalse(state.exists() || remarks.exists());
        game = game(menu);
        assertEquals(1, game.getGameStack().size());
        assertEquals("the tutorial is done", GameActivity.SSUUID, game.getGameStack().peek().getText().getUUID());
        // The menu music comes back on a timer thread, which must not outlast the test.
        for (int i = 0; i < 500 && playlist(menu) != Playlists.PlaylistNames.menu; i++)
            MenuHost.frame(menu);
        MenuHost.frames(menu, 500);
    }

    @Test
    public void deleteRemarksKeepsTheOnesNotUploaded() {
        MenuActivity menu = open(MenuHost.start().get());
        menu.findViewById(R.id.deleteRemarksButton).performClick();
        assertNull("no remarks file, no dialog", ShadowAlertDialog.getLatestAlertDialog());

        // A remarks file is built by hand on the current game state: "sent" is added and also
        // marked uploaded, while "kept" is only added.
        GameState state = game(menu).getGameStack().peek();
        Remarks remarks = new Remarks();
        Remark sent = new Remark("sent", state, 0);
        remarks.addRemark(sent);
        remarks.addRemark(new Remark("kept", state, 1));
        remarks.addUploadedRemark(sent);
        File file = new File(menu.getFilesDir(), "remarks.ser");
        AndroidFileHelper.saveObject(file, remarks);
        // Confirmed deletion rewrites the file, and only the remark never marked uploaded stays in
        // its stack.
        menu.findViewById(R.id.deleteRemarksButton).performClick();
        confirm(menu);
        ArrayList<String> left = new ArrayList<>();
        for (Remark remark : ((Remarks) AndroidFileHelper.loadObject(file)).getRemarkStack())
            left.add(remark.getRemarkText());
        assertEquals(Collections.singletonList("kept"), left);
    }

    @Test
    public void crashLogInfoShowsItsHelpText() {
        MenuActivity menu = open(MenuHost.start().get());
        menu.findViewById(R.id.crashlog_info).performClick();
        MenuHost.frame(menu);
        // The info button shows a PopupWindow whose content is a TextView; the application shadow
        // keeps the latest one.
        TextView help = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(menu.getString(R.string.crashlog_info), help.getText().toString());
    }
}
