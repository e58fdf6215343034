package com.fenvonor.android.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.MenuActivity;

import java.io.IOException;

/**
 * Wraps the Android MediaPlayer and plays the songs of the current playlist.
 * When a song has completed, the next one is prepared; starting the music is
 * suppressed while sound effects are running.
 */
public class MusicManager extends Manager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {	
	
	private String TAG = "SoundManager";

	private SoundManager soundManager;
	private MediaPlayer mediaPlayer;
	private Playlists playlists;

	public static final int MUSICFADETIME = 2000;
	public static final int MAX_VOLUME = 1;
	public static final int FADE_INTERVAL = 50;
	/**
	 * 2000 / 50 = 40 steps.
	 */
	public static final int numberOfSteps = MUSICFADETIME / FADE_INTERVAL;
	/**
	 * 1 / 40 = 0.025 per step; a full fade from 0 to 1 run every 50 ms takes 40 × 50 ms = 2 s.
	 */
	public static final float deltaVolume = (float) MAX_VOLUME / (float) (MUSICFADETIME / FADE_INTERVAL);

	private float volume;

	private boolean wasPlaying;

	private boolean suppressPreparation = false;

	/**
	 * Constructs a MusicManager.
	 *
	 * @param context the context associated with this manager
	 * @param sManager the SoundManager that manages this MusicManager
	 */
	public MusicManager(Context context, SoundManager sManager) {
		super(context);
		this.soundManager = sManager;

		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

		playlists = new Playlists();

		setMPDataSource(playlists.getCurrentPlaylist().getCurrentSong());

		// Playback starts in onPrepared, not here.
		mediaPlayer.prepareAsync();
	}

	public void mute() {
		setVolume(0);
	}

	public Playlists.PlaylistNames getCurrentPlaylist() {
		return playlists.getCurrentPlaylistName();
	}

	public AnimationTask fadeIn(final float targetVolume) {
		Log.d(TAG, "fadeIn from: " + this);
		Log.d(TAG, "    volume: " + volume);
        return new AnimationTask() {

			@Override
			public void run() {
				setVolume(MusicManager.this.volume + deltaVolume);
				// Clamps to the target because 0.025 steps can overshoot; cancel lets a chained
				// successor start.
				if (MusicManager.this.volume >= targetVolume) {
					setVolume(targetVolume);
					Log.d(TAG, "cancel fadeIn");
					this.cancel();
				}
			}
		};
	}

	public AnimationTask fadeOut(final float targetVolume) {
		Log.d(TAG, "fadeOut from: " + this);
		Log.d(TAG, "    volume: " + volume);
        return new AnimationTask() {

			@Override
			public void run() {
				setVolume(MusicManager.this.volume - deltaVolume);
				if (MusicManager.this.volume <= targetVolume) {
					setVolume(targetVolume);
					Log.d(TAG, "cancel fadeOut");
					this.cancel();
				}
			}
		};
	}

	public AnimationTask toggleVolume(float newVolume) {
		AnimationTask task;
		// An equal volume takes the fadeOut path, which clamps and cancels on its first tick.
		if (newVolume > volume)
			task = fadeIn(newVolume);
		else
			task = fadeOut(newVolume);
		return task;
	}

	public AnimationTask setPlaylist(final Playlists.PlaylistNames name) {
        return new AnimationTask() {

			@Override
			public void run() {
				Log.d(TAG, "setPlaylist: " + name);
				
				playlists.changePlaylist(name);
				// One-shot: cancels after one run, so it can be chained like the fades.
				this.cancel();
			}
		};
	}

	public AnimationTask setSong() {
        return new AnimationTask() {

			@Override
			public void run() {
				// stop and reset return the player to the idle state that setDataSource requires.
				mediaPlayer.stop();
				mediaPlayer.reset();
				setMPDataSource(playlists.getCurrentPlaylist().getCurrentSong());
				mediaPlayer.prepareAsync();

				Log.d(TAG, "setSong: " + playlists.getCurrentPlaylist().getCurrentSong());
				
				this.cancel();
			}
		};
	}

	@Override
	public void resume() {
		mediaPlayer.start();
        soundManager.playMusic(playlists.getCurrentPlaylistName(), 1.0f);
	}

	@Override
	public void pause() {
        // Timers are cleared first so no running fade raises the volume after it is set to 0.
        soundManager.clearParallelTimers();
		setVolume(0);
		mediaPlayer.pause();
	}
	
	public void destroy() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.release();
	}

	/**
	 * Called when the mediaplayer has been prepared. If music is enabled and the
	 * loading animation has finished, start the mediaplayer.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
	    if (GUISettings.s_music) {
            Log.d(TAG, "onPrepared: prepared");
            // Otherwise the player stays prepared but is not started.
            if (MenuActivity.isLoadingAnimationFinished()) {
                mp.start();
                // Suppression lasts one callback. The song then plays at the volume of 0 set in
                // onCompletion, because playMusic is not called.
                if (!suppressPreparation) {
                    soundManager.playMusic(playlists.getCurrentPlaylistName(), 1.0f);
                    Log.d(TAG, "onPrepared: play");
                } else {
                    Log.d(TAG, "onPrepared: preparation is suppressed");
                    suppressPreparation = false;
                }
            }
        }
	}

	/**********************************************************************
	 * Called when a mediaplayer has played through a sound clip and reached
	 * its end. Set the current volume to 0 and prepare the next song of the
	 * current playlist.
	 *
	 * @param mp the MediaPlayer that has run the music stream to its end
	 *********************************************************************/
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The song is advanced before the reset; a one-song playlist repeats the same song.
		int song = playlists.getCurrentPlaylist().nextSong();
		Log.d(TAG, "onCompletion");
		setVolume(0);
		mediaPlayer.stop();
		mp.reset();
		setMPDataSource(song);
		if (soundManager.SEFRunning()) {
			suppressPreparation = true;
			Log.d(TAG, "onCompletion: suppressPreparation");
		}
		mp.prepareAsync();
	}

	private void setVolume(float nvolume) {
		volume = nvolume;
		mediaPlayer.setVolume(volume, volume);
	}

	private void setMPDataSource(int song) {
		// Offset and declared length select the raw resource inside the package file.
		AssetFileDescriptor fd = context.getResources().openRawResourceFd(song);
		try {
			mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
			fd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
