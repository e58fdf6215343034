package com.fenvonor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.AllInOnePage;
import com.fenvonor.android.utils.DBTasks;
import com.loopgame.android.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in starting the app: media info for the MediaPlayer, the database settings
 * pointed at this machine, MenuActivity built by Robolectric, and display frames until the intro
 * has finished.
 */
public class MenuHost {
    public static final String DB_URL = "jdbc:mysql://127.0.0.1:3306/";
    private static final List<ActivityController<MenuActivity>> running = new ArrayList<>();
    /** The settings statics as a new process has them. */
    private static final GUISettings DEFAULTS = new GUISettings();
    /** The longest real time, in ms, that one display frame of the last intro took. */
    public static long longestIntroFrame;

    public static ActivityController<MenuActivity> start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        DBTasks.base_url = DB_URL;
        ActivityController<MenuActivity> controller =
                Robolectric.buildActivity(MenuActivity.class).setup();
        running.add(controller);
        longestIntroFrame = 0;
        // The intro's last fade runs on a timer thread in real time, so the frames go on until
        // it ends, for up to 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && controller.get().findViewById(R.id.intro_filter) != null) {
            long start = System.nanoTime();
            frame(controller.get());
            longestIntroFrame = Math.max(longestIntroFrame, (System.nanoTime() - start) / 1000000);
        }
        return controller;
    }

    /**
     * Ends the app as Android does before its process goes: the activities still running are
     * paused (which stops the music's timers), stopped and destroyed, and the settings statics
     * are back at their defaults. Tests that start the menu call this after each test.
     */
    public static void finish() {
        for (ActivityController<MenuActivity> controller : running)
            if (!controller.get().isDestroyed()) {
                if (controller.get().isResumed())
                    controller.pause();
                if (!ReflectionHelpers.<Boolean>getField(controller.get(), "mStopped"))
                    controller.stop();
                controller.destroy();
            }
        running.clear();
        DEFAULTS.initStaticVariables();
    }

    /**
     * One display frame: 16 ms pass and the window draws, since animated vectors advance only
     * when drawn. A short real pause lets the app's timer threads keep up with the clock.
     */
    public static void frame(Activity activity) {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0)
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    Bitmap.Config.ARGB_8888)));
    }

    public static void frames(Activity activity, int millis) {
        for (int i = 0; i < millis / 16; i++)
            frame(activity);
    }

    /** Frames until done holds or the real seconds run out: the app's timers run in real time. */
    public static boolean until(Activity activity, BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end)
            frame(activity);
        return done.getAsBoolean();
    }

    /** The story page that the pager shows, or null before it is laid out. */
    public static AllInOnePage page(Activity activity) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        return (AllInOnePage) ((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(pager.getCurrentItem());
    }

    /** The shown answer button with this text on the page shown. */
    public static Button answer(Activity activity, String text) {
        ViewGroup buttons = page(activity).itemView.findViewById(R.id.linearLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.isShown() && button.getText().toString().equals(text))
                return button;
        }
        throw new AssertionError("no answer " + text);
    }

    /** The first column of the query's first row, asked every 100 ms for up to millis until it is wanted. */
    public static String poll(PreparedStatement query, String wanted, int millis) throws Exception {
        String value = null;
        for (int i = 0; i <= millis / 100 && (value == null || !value.equals(wanted)); i++) {
            if (i > 0)
                Thread.sleep(100);
            ResultSet rows = query.executeQuery();
            value = rows.next() ? rows.getString(1) : null;
        }
        return value;
    }
}
