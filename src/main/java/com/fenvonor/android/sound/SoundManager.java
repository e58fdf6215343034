/*
 * Coordinates background music with two sound effects, a heartbeat loop and a tunnel sound. Each
 * transition is built as rows of AnimationTasks, and each row runs on its own daemon Timer with a
 * period of MusicManager.FADE_INTERVAL. Rows run side by side, while the tasks inside a row are
 * chained: each task's cancel listener schedules the next task on the same timer. Every new
 * transition first cancels all timers from the previous one, so only the latest transition changes
 * volumes. The play methods return early when the matching GUISettings flag is off, and pause,
 * resume and destroy are forwarded to MusicManager and SEFManager.
 */
package com.fenvonor.android.sound;

import android.content.Context;
import android.util.Log;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.rendering.UnityAnimator;
import com.fenvonor.android.sound.effects.HBEffect;
import com.fenvonor.android.sound.effects.TunnelEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class SoundManager {

    private MyTimer timer;
    private final String TAG = "SoundManager";
    private MusicManager musicManager;
    private SEFManager sefManager;
    /**
     * Holds the timers started by the latest scheduleParallel call, so clearParallelTimers can
     * cancel them before the next batch starts.
     */
    private ArrayList<Timer> parallelTimers;
    private HBEffect heartbeat;
    private TunnelEffect tunnelEffect;

    public SoundManager(final Context context) {
        musicManager = new MusicManager(context, this);
        sefManager = new SEFManager(context);

        parallelTimers = new ArrayList<>();
        heartbeat = sefManager.getHBEffect();
        tunnelEffect = sefManager.getTunnelEffect();
    }

    /**
     * If no heartbeat stream is live, it starts the loop silently and fades it in. Otherwise it
     * first ramps the BPM to the target and then fades in. For example, with the loop at 60 and
     * bpm 80, the changeBPM task runs for 20 ticks before fadeIn starts. Music and tunnel
     * fade-outs run at the same time in their own rows.
     */
    public void playHeartbeatEffect(final int bpm) {
        if (!GUISettings.s_soundEffects) {
            return;
        }

        AnimationTask[][] tasks;
        // direct
        if (!heartbeat.isPlaying()) {
            // startLooping plays at volume 0, so nothing is heard until the fadeIn row raises the
            // volume.
            heartbeat.startLooping(bpm);
            tasks = new AnimationTask[][]{ {musicManager.fadeOut(0f)}, {heartbeat.fadeIn()},
                    {tunnelEffect.fadeOut()} };

        } else { // BPM up or down
            tasks = new AnimationTask[][]{ {musicManager.fadeOut(0f)}, {heartbeat.changeBPM(bpm)}, {heartbeat.fadeIn()},
                    {tunnelEffect.fadeOut()} };
        }

        scheduleParallel(tasks);
    }

    /**
     * If the requested playlist is already current, only the volume is toggled. Otherwise the
     * music fades out, the playlist is switched, and a song is started, in that order.
     */
    public void playMusic(Playlists.PlaylistNames playlistName, final float volume) {
        if (!GUISettings.s_music) {
            return;
        }

        AnimationTask[] tasks;

        if (musicManager.getCurrentPlaylist() == playlistName) { // toggle
            tasks = new AnimationTask[]{ musicManager.toggleVolume(volume) };
            Log.d(TAG, "schedule toggleTask");


        } else { // change
            // These share one row, so the playlist switches only after the fade-out task has
            // cancelled itself.
            tasks = new AnimationTask[]{ musicManager.fadeOut(0), musicManager.setPlaylist(playlistName),
                    musicManager.setSong() };
            Log.d(TAG, "schedule changeTask");
        }

        // music tasks run alongside fading out the tunnel and heartbeat effects
        AnimationTask[][] parallelTasks = {tasks, {tunnelEffect.fadeOut()}, {heartbeat.fadeOut()}};
        scheduleParallel(parallelTasks);

    }

    public void muteMusic() {
        musicManager.mute();
    }

    // runs each row of tasks on its own timer in parallel; tasks within a row run one after another
    private void scheduleParallel(final AnimationTask[][] animationTasks) {
        // Stops the previous batch first; otherwise an old fade and a new fade would step the same
        // volume in opposite directions.
        clearParallelTimers();

        for (final AnimationTask[] tasks : animationTasks) {
            // The timer runs on a daemon thread, so it does not keep the process alive.
            final Timer timer = new Timer(true);

            if (tasks.length > 1) {
                for (int i = 0; i < tasks.length; i++) {
                    AnimationTask task = tasks[i];
                    // The last task in a row gets no listener, so the row ends when that task
                    // cancels.
                    if(i + 1 < tasks.length) {
                        final int iFinal = i;
                        task.setOnCancelListener(new AnimationTask.OnCancelListener() {
                            @Override
                            public void cancel() {
                                // The next task starts immediately at the same tick period; iFinal
                                // is a final copy of i so the anonymous class can capture it.
                                timer.schedule(tasks[iFinal + 1], 0, MusicManager.FADE_INTERVAL);
                            }
                        });
                    }

                    // Only the first task is scheduled up front; the later ones wait to be started
                    // by the chain.
                    if (i == 0) {
                        timer.schedule(task, 0, MusicManager.FADE_INTERVAL);
                    }
                }
            } else {
                timer.schedule(tasks[0], 0, MusicManager.FADE_INTERVAL);
            }
            parallelTimers.add(timer);
        }
    }

    /**
     * Stays true while either effect is still audible, including partway through a fade-out before
     * the volume reaches 0.
     */
    public boolean SEFRunning() {
        return heartbeat.getVolume() != 0 || tunnelEffect.getVolume() != 0;
    }

    /**
     * Each timer is cancelled and purged and then removed through the iterator, so the list can be
     * emptied while it is being walked.
     */
    public synchronized void clearParallelTimers() {
        Iterator<Timer> iterator = parallelTimers.iterator();
        while (iterator.hasNext()) {
            Timer timer = iterator.next();
            timer.cancel();
            timer.purge();
            iterator.remove();
        }
    }

    /**
     * Resumes only the parts that are enabled in the settings.
     */
    public void resume() {
        if (GUISettings.s_music) {
            musicManager.resume();
        }
        if (GUISettings.s_soundEffects) {
            sefManager.resume();
        }
    }

    public void pause() {
        musicManager.pause();
        // The tunnel sound is stopped only while UnityAnimator reports running, and this happens
        // before the effect manager pauses.
        if (UnityAnimator.isRunning()) {
            tunnelEffect.stop();
        }
        sefManager.pause();

    }

    public void destroy() {
        musicManager.destroy();
        sefManager.destroy();
    }

    private void spawnNewTimer() {
        if (timer.isRunning()) {
            timer.cancel(); // stop other tasks in timer
            timer.purge();
        }
        timer = new MyTimer(true);
    }
}
