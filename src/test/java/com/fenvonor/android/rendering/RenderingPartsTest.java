/*
 * Tests HUD pieces one at a time in a bare activity whose content is a single FrameLayout: the
 * typing text view, width measuring, the battery vector, the heartbeat effect and the sequential
 * timer. Time moves by idling the main looper's clock, not by frames.
 */
package com.fenvonor.android.rendering;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.android.rendering.svg.BatterySVG;
import com.fenvonor.android.sound.AnimationTask;
import com.fenvonor.android.sound.MyTimer;
import com.fenvonor.android.sound.effects.HBEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TimerTask;

/** The HUD's views and effects on their own, in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class RenderingPartsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Advances the main looper's clock, running every task that falls due in that time.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private TypeWriter writer() {
        TypeWriter writer = new TypeWriter(activity);
        // A fixed 600 px width, and the 100 ms idle lets the view be laid out before typing
        // starts.
        root.addView(writer, new FrameLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle(100);
        return writer;
    }

    @Test
    public void typeWriterWritesOnlyItsLatestText() {
        TypeWriter writer = writer();
        int[] written = new int[2];
        // This text is replaced after 300 ms, so its end callback must never run.
        writer.animateText("A first text that is cut short", () -> written[0]++, () -> { });
        idle(300);
        String text = "Two\nlines\n";
        // The first callback runs when typing ends, and ending the wait there lets the writer
        // finish at once.
        writer.animateText(text, () -> {
            written[1]++;
            writer.finishWaitAnimation();
        }, () -> { });
        idle(90);
        assertEquals("one character a tick", "T", writer.getText().toString());
        idle(5000);
        assertEquals(text, writer.getText().toString());
        // Only the second text's callback ran, and only once.
        assertArrayEquals(new int[] {0, 1}, written);
    }

    @Test
    public void typeWriterWaitsOutItsWaitTime() {
        TypeWriter writer = writer();
        boolean[] finished = {false};
        // A 1200 ms wait set from the typing-end callback still ends, and the finish callback
        // runs, within the 5000 ms idled.
        writer.animateText("Hi", () -> writer.setWaitAnimationTime(1200), () -> finished[0] = true);
        idle(5000);
        assertTrue(finished[0]);
        assertEquals("Hi", writer.getText().toString());
    }

    @Test
    public void widthIsTheViewsOwn() {
        FrameLayout parent = new FrameLayout(activity);
        root.addView(parent, new FrameLayout.LayoutParams(300, 500));
        TextView word = new TextView(activity);
        word.setText("Hi");
        parent.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        idle(100);
        // For a wrap-content text view inside a 300 by 500 parent, the measured width equals its
        // width after layout.
        assertEquals(word.getWidth(), ViewAnimator.measureWidth(word));
    }

    @Test
    public void eachBatteryAnimatesOnItsOwn() {
        ImageView first = new ImageView(activity), second = new ImageView(activity);
        root.addView(first);
        root.addView(second);
        new BatterySVG(activity, first).animateMainPath();
        BatterySVG other = new BatterySVG(activity, second);
        other.animateMainPath();
        // Only the second battery is checked: it must be running after the first one was started
        // too.
        assertTrue(other.isRunning());
    }

    @Test
    public void heartbeatThatNeverPlayedIsNotPlaying() {
        assertFalse(new HBEffect(1, new SoundPool.Builder().build()).isPlaying());
    }

    @Test
    public void timerTakesATaskSequence() {
        // Has no assertion: it passes if creating the timer and scheduling two tasks back to back
        // throws nothing.
        new MyTimer(true).scheduleSequentially(new TimerTask[] {new AnimationTask(), new AnimationTask()});
    }
}
