/*
 * Plays a new user through the tutorial to the clock choice, then checks each kind of page timer
 * on Robolectric's paused main looper. The timers covered are the answer timer's progress bar and
 * colour, the short and long wait countdowns, and the held-back half-hour answer, together with
 * their AlarmManager alarms and the notifications those post. The helpers share the menu m and the
 * pager vp that open sets, and they read the current page through MenuHost. idle moves the looper
 * clock forward and then draws a frame. Each test starts with takeClock, and fireAlarm sends the
 * next scheduled alarm's PendingIntent and returns the last posted notification.
 */
package com.fenvonor.android.gamegui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.MenuHost;
import com.fenvonor.android.components.MenuActivity;
import com.loopgame.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The page's timers count on System.currentTimeMillis and on CountDownTimer (SystemClock).
 * Instrumenting the package lets both read Robolectric's clock, as both follow one clock on a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenvonor.android.gamegui")
public class TimersTest {
    MenuActivity m;
    ViewPager2 vp;

    @After public void finish() { MenuHost.finish(); }

    AllInOnePage page() {
        // Every read below goes through this current page, so a test calls next before reading a
        // newly added page.
        return MenuHost.page(m);
    }

    List<String> answers() {
        ViewGroup holder = page().itemView.findViewById(R.id.linearLayout);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++)
            if (holder.getChildAt(i).isShown()) shown.add(((Button) holder.getChildAt(i)).getText().toString());
        return shown;
    }

    void click(String text) {
        // Finds the button by its text through MenuHost; 300 frames let the page react.
        MenuHost.answer(m, text).performClick();
        MenuHost.frames(m, 300);
    }

    /**
     * Moves one page forward without smooth scrolling; it is called after each answer, because the
     * answer appends the next page.
     */
    void next() { vp.setCurrentItem(vp.getCurrentItem() + 1, false); MenuHost.frames(m, 500); }

    /**
     * idleFor advances the looper clock, which the instrumented package also reads, and the frame
     * after it redraws the views with the new time.
     */
    void idle(Duration d) { shadowOf(Looper.getMainLooper()).idleFor(d); MenuHost.frame(m); }

    /** The shown "mm : ss" of the wait, or null. */
    String waitText() {
        TextView t = page().itemView.findViewById(R.id.waitTimer);
        // Returns null while the timer view is hidden, so tests can assert that the countdown has
        // gone.
        return t.isShown() ? t.getText().toString() : null;
    }

    void open() throws InterruptedException {
        m = MenuHost.start().get();
        vp = m.findViewById(R.id.viewPager);
        while (!GameActivity.loadingFinished()) Thread.sleep(10);
        m.findViewById(R.id.episode_one_button).performClick();
        // Up to 500 frames for the play layout to show, then 1000 more for the first page to
        // settle.
        for (int i = 0; i < 500 && !m.findViewById(R.id.playLayout).isShown(); i++) MenuHost.frame(m);
        MenuHost.frames(m, 1000);
    }

    /** A new user: the tutorial, the story's start, the clocks, then the chosen clock. */
    void takeClock(String clock) throws InterruptedException {
        open();
        // The tutorial's answer leads into the story, and next swipes onto it.
        click("Start the story"); next();
        clocks(clock);
    }

    /** The fast clock's text plays a time leap first, on real-time timers; answers wait for it. */
    void clocks(String clock) {
        click("Look at the clocks"); next();
        click(clock); next();
        // Allows up to 60000 frames for the leap to finish and the static clickable flag on
        // AllInOnePage to turn true.
        for (int i = 0; i < 60000 && !AllInOnePage.areAnswersClickable(); i++) MenuHost.frame(m);
        assertTrue(AllInOnePage.areAnswersClickable());
    }

    ShadowAlarmManager alarms() { return shadowOf((AlarmManager) m.getSystemService(Context.ALARM_SERVICE)); }

    Notification fireAlarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm must already be due, so tests idle up to its trigger time before calling this.
        assertTrue(alarm.triggerAtTime <= SystemClock.elapsedRealtime());
        // Robolectric does not fire alarms on its own, so the operation is sent here and the main
        // looper is run so that its receiver posts the notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is the one just posted, and it must use channel 10001.
        Notification n = posted.get(posted.size() - 1);
        assertEquals("10001", n.getChannelId());
        return n;
    }

    static String title(Notification n) { return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(); }

    boolean confirmed(int pos) {
        // Reads the private gameActivity field by reflection to reach the GUI stack; the entry at
        // the pager position records whether that page is confirmed.
        return ((GameActivity) ReflectionHelpers.getField(m, "gameActivity")).getGUIStack().get(pos).isConfirmed();
    }

    /**
     * The progress tint's default colour; tests split it with Color.red and Color.green to follow
     * the shift from green to red.
     */
    int tint() { return ((ProgressBar) page().itemView.findViewById(R.id.timerBar)).getProgressTintList().getDefaultColor(); }

    @Test
    public void answerTimerStartsOnShowAnswersAndAnAnswerInTimeConfirmsThePage() throws Exception {
        takeClock("Take the fast clock");
        ProgressBar bar = page().itemView.findViewById(R.id.timerBar);
        // Before the answer timer starts, the only answer is the show-answers button and the bar
        // is empty.
        assertEquals(List.of(m.getString(R.string.show_answers)), answers());
        assertTrue(bar.isShown() && bar.getProgress() == 0);

        click(m.getString(R.string.show_answers));
        assertTrue(answers().containsAll(List.of("Press the red button", "Press the blue button")));
        int start = bar.getProgress();
        // After the click's 300 frames, progress is above 0 but below 4000 ms, the time after
        // which the next test finds that the timer has run out.
        assertTrue(start > 0 && start < 4000);
        assertTrue("green at first", Color.green(tint()) == 255 && Color.red(tint()) < 255);
        // Two seconds of looper time move the bar up and turn the tint fully red while green
        // drops.
        idle(Duration.ofMillis(2000));
        assertTrue(bar.getProgress() > start);
        assertTrue("shifting to red", Color.red(tint()) == 255 && Color.green(tint()) < 255);

        int pages = vp.getAdapter().getItemCount();
        // Answering in time confirms the page at once. Five seconds later the same answer is still
        // selected and exactly one page has been added, so the timer picked nothing itself.
        click("Press the red button");
        assertTrue(confirmed(vp.getCurrentItem()));
        idle(Duration.ofSeconds(5));
        assertEquals("910c020d-0b79-4d3c-8a88-2f6bd25ff89b", page().getSelectedButton());
        assertEquals(pages + 1, vp.getAdapter().getItemCount());
    }

    @Test
    public void answerTimerPicksAndConfirmsARandomAnswerWhenTimeRunsOut() throws Exception {
        takeClock("Take the fast clock");
        int pages = vp.getAdapter().getItemCount();
        click(m.getString(R.string.show_answers));
        // After the full 4000 ms, red is 255 and green is below 8, showing the tint has run to its
        // end.
        idle(Duration.ofMillis(4000));
        assertTrue(Integer.toHexString(tint()), Color.red(tint()) == 255 && Color.green(tint()) < 8);
        // The timer picked one of the page's two answers, confirmed the page and added the next
        // one.
        String chosen = page().getSelectedButton();
        assertTrue(List.of("910c020d-0b79-4d3c-8a88-2f6bd25ff89b", "9c52dc9c-7017-4e18-8339-55bc0d0b4b4f").contains(chosen));
        assertTrue(confirmed(vp.getCurrentItem()));
        assertEquals(pages + 1, vp.getAdapter().getItemCount());

        // A confirmed page keeps its answer.
        click(chosen.startsWith("910c") ? "Press the blue button" : "Press the red button");
        assertEquals(chosen, page().getSelectedButton());
    }

    @Test
    public void shortWaitTimerHidesTheAnswersBehindACountdownWithoutAnAlarm() throws Exception {
        takeClock("Take the slow clock");
        // The slow clock's wait hides every answer.
        assertTrue(answers().isEmpty());
        // Shows ten seconds, or nine if a second passed in the frames after choosing.
        assertTrue(waitText(), waitText().matches("00 : (10|09)"));
        idle(Duration.ofSeconds(3));
        assertTrue(waitText(), waitText().matches("00 : 0[67]"));
        // A wait this short sets no alarm.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // Seven more seconds finish the ten-second wait: the countdown hides and the single answer
        // shows.
        idle(Duration.ofSeconds(7));
        assertNull(waitText());
        assertEquals(List.of("Go on"), answers());
    }

    @Test
    public void longWaitTimerSchedulesItsNotificationWhichOpensTheMenu() throws Exception {
        takeClock("Take the long clock");
        assertTrue(answers().isEmpty());
        // Shows five minutes, or one second less.
        assertTrue(waitText(), waitText().matches("05 : 00|04 : 59"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The alarm type is ELAPSED_REALTIME_WAKEUP, so its trigger time is compared with
        // SystemClock.elapsedRealtime; the lower bound of 298000 leaves room for up to two seconds
        // passing after it was set.
        long in = alarm.triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue("" + in, in > 298000 && in <= 300000);

        // Idling exactly to the trigger time ends the countdown on the page and makes the alarm
        // due for fireAlarm.
        idle(Duration.ofMillis(in));
        assertNull(waitText());
        assertEquals(List.of("Go on"), answers());
        Notification n = fireAlarm();
        assertEquals(m.getString(R.string.glissade_ended), title(n));

        // The notification's content intent starts MenuActivity.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenuActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownWaitTimerHoldsBackItsAnswerForHalfAnHour() throws Exception {
        takeClock("Take the silent clock");
        // The silent clock shows its stop answer at once and counts up instead of down.
        assertEquals(List.of("Stop waiting"), answers());
        idle(Duration.ofSeconds(3));
        assertTrue(waitText(), waitText().matches("00 : 0[345]"));
        // The info icon opens a popup that says a notification will show.
        page().itemView.findViewById(R.id.infoIcon).performClick();
        MenuHost.frame(m);
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        assertEquals(m.getString(R.string.info_notification_will_show),
                ((TextView) help.getContentView()).getText().toString());
        // Back in the menu and in Episode One again, the page is bound anew; its count-up ends once.
        int pages = vp.getAdapter().getItemCount();
        m.backPressed();
        m.findViewById(R.id.episode_one_button).performClick();
        MenuHost.frames(m, 1000);

        // After thirty minutes the held-back answer is selected and exactly one page is added,
        // although the page was bound twice.
        idle(Duration.ofMinutes(30));
        assertEquals(pages + 1, vp.getAdapter().getItemCount());
        assertNull(waitText());
        assertTrue(answers().contains("The pilot arrives"));
        assertEquals("3027a5e2-eedd-4e6a-8f8b-b7450281081c", page().getSelectedButton());
        // The alarm of this wait posts a notification with the after-wait title.
        assertEquals(m.getString(R.string.after_wait_for_yavoc), title(fireAlarm()));
    }

    @Test
    public void heldBackAnswerShowsAfterARestartOnceTheTimeHasPassed() throws Exception {
        takeClock("Take the silent clock");
        assertEquals(List.of("Stop waiting"), answers());
        // The menu is ended before the clock moves forward 30 minutes, so no timer runs in between
        // and the restart alone has to notice that the time has passed.
        MenuHost.finish();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        open();
        // The restart lands on the same waiting page, now with both answers and no countdown.
        assertEquals("005a259f-5225-4889-9ff1-1a877605bd46", page().getTextUUID());
        assertNull(waitText());
        assertTrue(answers().containsAll(List.of("Stop waiting", "The pilot arrives")));
    }

    @Test
    public void stoppingTheWaitEndsTheCountUpAndCancelsTheAlarm() throws Exception {
        // The alarm is cancelled once channel "10001" exists, which the first posted
        // notification creates: here the long clock's.
        takeClock("Take the long clock");
        // Five minutes end the long wait, so its alarm can be fired and post the first
        // notification.
        idle(Duration.ofMinutes(5));
        fireAlarm();
        click("Go on"); next();
        clocks("Take the silent clock");
        // The silent clock's wait has set one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());
        // The answer already taken on the page before, tapped again, leaves this page's count-up.
        vp.setCurrentItem(vp.getCurrentItem() - 1, false); MenuHost.frames(m, 300);
        click("Take the silent clock"); next();

        // Stopping the wait hides the count-up, cancels the alarm and confirms the page.
        click("Stop waiting");
        assertNull(waitText());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(confirmed(vp.getCurrentItem()));
        // More than 30 minutes later, the held-back answer has still not arrived and the stop
        // answer stays selected.
        idle(Duration.ofMinutes(31));
        assertEquals(List.of("Stop waiting"), answers());
        assertEquals("261aeca3-29aa-437e-9a16-3675045bba8a", page().getSelectedButton());
    }
}
