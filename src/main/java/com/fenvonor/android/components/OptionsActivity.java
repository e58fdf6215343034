/*
 * Binds the options screen's widgets to the static GUISettings fields, the sound manager, the
 * Unity background player and a private SharedPreferences file. The constructor looks up the
 * views, shows the settings that are read only once, and attaches the listeners. resume()
 * refreshes the other boxes and the seek bar from current state and starts the menu music, and
 * pause() writes a GUISettings object to settings.ser. Most listeners write straight into
 * GUISettings statics, so the change takes effect at once. Two buttons confirm through a dialog
 * before touching saved game files, and upload results surface as toasts through showToast.
 */
package com.fenvonor.android.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.components.remarks.Remarks;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.sound.Playlists;
import com.fenvonor.android.sound.SoundManager;
import com.fenvonor.android.utils.HelpPopUp;
import com.fenvonor.android.utils.filing.AndroidFileHelper;
import com.fenvonor.android.utils.networking.UploadCallbackToast;
import com.loopgame.android.R;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class OptionsActivity implements UploadCallbackToast
{
	private final String TAG = "OptionsActivity";

	/**
	 * Name of the file, under the app's files directory, that saveSettings writes.
	 */
	public static final String SETTINGS = "settings.ser";

	Activity activity;
	GameActivity gameActivity;

	SharedPreferences preferences;

	private UnityPlayerManager unityManager;
	private UnityPlayer unityPlayer;
	private FrameLayout filterFrame;
	private SoundManager soundManager;
	File settingsFile;

	CheckBox toggleDebuggingBox;
	private Button gameStateResetButton;
	private Button deleteRemarksButton;
	private CheckBox toggleAutoSwipeBox;
	private CheckBox toggleBackground;
	private CheckBox toggleTimeLeaps;
	private CheckBox toggleACRA;
	private SeekBar filterFrameAlphaSeekBar;
	private CheckBox toggleMusicBox;
	private CheckBox toggleSoundEffects;
	private ImageView crashlogInfo;


	SharedPreferences.Editor editor;

	public OptionsActivity(Activity activity, SoundManager soundManager, UnityPlayer unityPlayer,
	                       FrameLayout filterFrame, UnityPlayerManager unityManager, GameActivity gameActivity)
	{
		// The crash-report switch is read and written only through this private "preferences"
		// file, under the key "acra.enable".
		this.preferences = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		this.unityManager = unityManager;
		this.unityPlayer = unityPlayer;
		this.filterFrame = filterFrame;
		this.soundManager = soundManager;
		this.activity = activity;
		this.gameActivity = gameActivity;
		settingsFile = new File(activity.getFilesDir(), SETTINGS);

		toggleDebuggingBox = activity.findViewById(R.id.toggleDebuggingBox);
		gameStateResetButton = activity.findViewById(R.id.gameStateResetButton);
		deleteRemarksButton = activity.findViewById(R.id.deleteRemarksButton);
		toggleAutoSwipeBox = activity.findViewById(R.id.toggle_autoswipe);
		toggleBackground = activity.findViewById(R.id.toggleBackground);
		toggleTimeLeaps = activity.findViewById(R.id.toggle_time_leaps);
		toggleACRA = activity.findViewById(R.id.toggle_acra);
		filterFrameAlphaSeekBar = activity.findViewById(R.id.filterFrameAlphaSeekBar);
		crashlogInfo = activity.findViewById(R.id.crashlog_info);
		crashlogInfo.setImageDrawable(activity.getDrawable(R.drawable.info_square));
		crashlogInfo.requestLayout();
		toggleMusicBox = activity.findViewById(R.id.toggleMusicBox);
		toggleSoundEffects = activity.findViewById(R.id.toggleSoundEffects);

		//load data
		toggleAutoSwipeBox.setChecked(GUISettings.s_autoSwipe);
		// These three boxes are set only here, not in resume(). Setting them before setupButtons()
		// attaches the listeners keeps this load from writing back into GUISettings or firing the
		// background toggle's restart toast.
		toggleBackground.setChecked(GUISettings.s_background);
		toggleTimeLeaps.setChecked(GUISettings.s_showTimeLeaps);

		setupButtons();
	}

	public void resume()
	{
		// Re-read on every resume. The crash-report box defaults to checked when the key has never
		// been stored.
		toggleDebuggingBox.setChecked(GUISettings.s_debugging);
		toggleMusicBox.setChecked(GUISettings.s_music);
		toggleSoundEffects.setChecked(GUISettings.s_soundEffects);
		toggleACRA.setChecked(preferences.getBoolean("acra.enable", true));
		// The bar runs opposite to the filter alpha. An alpha of 0.3 gives 100 - 30 = 70, so a
		// full bar means a fully transparent filter.
		filterFrameAlphaSeekBar.setProgress((int) (100.0f - (GUISettings.s_unityFilterAlpha * 100.0f)));
		soundManager.playMusic(Playlists.PlaylistNames.menu, 0.5f);
	}

	public void pause()
	{
		// Leaving the screen is what persists the settings.
		saveSettings();
	}

	public void saveSettings()
	{
		// A new GUISettings instance is written on every call, replacing the previous
		// settings.ser.
		GUISettings settings = new GUISettings();
		AndroidFileHelper.saveObject(settingsFile, settings);
	}

	private synchronized void setupButtons()
	{
		toggleDebuggingBox.setOnCheckedChangeListener((buttonView, isChecked) ->
		{
			// This is a one-element array so the anonymous OK handler inside the lambda can set
			// it, since captured locals must be effectively final.
			final boolean[] debuggingGranted = {false};
			// The token dialog is shown only until a correct token has been entered once. After
			// that, toggling just stores the new state.
			if (!GUISettings.s_debugging_token_entered)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.debugging_token);
				final EditText text = new EditText(activity);
				text.setHint(R.string.debugging_token);
				text.setInputType(InputType.TYPE_CLASS_TEXT);
				builder.setView(text);

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Compares the typed text with a fixed token string. Anything else only
						// shows the invalid-token toast.
						if (text.getText().toString().equals("uxWr27E2Kv"))
						{
							GUISettings.s_debugging_token_entered = true;
							debuggingGranted[0] = true;
							// setChecked fires this listener again. With the token flag now set,
							// it takes the else branch and stores isChecked in s_debugging,
							// provided the box's state actually changes.
							toggleDebuggingBox.setChecked(isChecked);
						}
						else
						{
							Toast.makeText(activity, R.string.invalid_token, Toast.LENGTH_LONG).show();
						}
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
				builder.create().show();
			}
			else
			{
				debuggingGranted[0] = true;
			}
			// On the dialog path, show() returns before any answer, so the flag is still false
			// here and the box is unchecked. A correct token later re-checks it from the OK
			// handler.
			if (debuggingGranted[0])
			{
				GUISettings.s_debugging = isChecked;
			}
			else
			{
				toggleDebuggingBox.setChecked(false);
			}
		});
		toggleMusicBox.setOnCheckedChangeListener((buttonView, isChecked) ->
		{
			GUISettings.s_music = isChecked;
			// Turning music on resumes the sound manager before starting the menu playlist at 0.5
			// volume. Turning it off pauses and mutes it.
			if (isChecked)
			{
				soundManager.resume();
				soundManager.playMusic(Playlists.PlaylistNames.menu, 0.5f);
			}
			else
			{
				soundManager.pause();
				soundManager.muteMusic();
			}
		});
		toggleSoundEffects.setOnCheckedChangeListener((buttonView, isChecked) -> GUISettings.s_soundEffects =
				isChecked);
		toggleBackground.setOnCheckedChangeListener((buttonView, isChecked) ->
		{
			GUISettings.s_background = isChecked;
			if (isChecked)
			{
				// The Unity player is created on first use, the first time the background is
				// switched on.
				if (unityPlayer == null)
				{
					unityPlayer = unityManager.createUnityPlayer();
				}
				unityPlayer.resume();
				// Time leaps are tied to the background. Enabling it forces them on, clickable and
				// white; disabling forces them off, grays the label and locks the box.
				GUISettings.s_showTimeLeaps = true;
				toggleTimeLeaps.setClickable(true);
				toggleTimeLeaps.setChecked(true);
				toggleTimeLeaps.setTextColor(Color.WHITE);
			}
			else
			{
				unityPlayer.pause();
				GUISettings.s_showTimeLeaps = false;
				toggleTimeLeaps.setTextColor(Color.GRAY);
				toggleTimeLeaps.setChecked(false);
				toggleTimeLeaps.setClickable(false);
			}
			Toast.makeText(activity, R.string.restart_appeal, Toast.LENGTH_LONG).show();
		});
		toggleTimeLeaps.setOnCheckedChangeListener((buttonView, isChecked) -> GUISettings.s_showTimeLeaps = isChecked);
		toggleAutoSwipeBox.setOnCheckedChangeListener((buttonView, isChecked) -> GUISettings.s_autoSwipe = isChecked);
		// The preference is saved with apply(), which writes asynchronously and does not wait for
		// saveSettings.
		toggleACRA.setOnCheckedChangeListener((buttonView, isChecked) ->
				preferences.edit().putBoolean("acra.enable", isChecked).apply());
		gameStateResetButton.setOnClickListener((v) ->
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(R.string.are_you_sure).setTitle(R.string.reset_gameState)
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{

						}
					}).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// A confirmed reset deletes both the saved GUI state and the remarks file. It
					// also clears the end and HUD flags, marks the file as uploadable again, and
					// re-initialises the game through initAsync.
					activity.deleteFile("guistate.ser");
					GUISettings.s_fileUploadable = true;
					GUISettings.s_endReached = false;
					ApplicationState.s_HUDActive = false;
					activity.deleteFile("remarks.ser");
					gameActivity.initAsync();
				}
			});
			builder.create().show();
		});
		deleteRemarksButton.setOnClickListener((v) ->
		{
			File file = new File(activity.getFilesDir(), "remarks.ser");
			// No dialog appears when there is no remarks file.
			if (file.exists())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(R.string.are_you_sure).setTitle(R.string.delete_remarks)
						.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{

							}
						}).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The remarks are cleared in the loaded object and written back instead of
						// the file being deleted. A null load leaves the file untouched.
						Remarks remarks = (Remarks) AndroidFileHelper.loadObject(file);
						if (remarks != null)
						{
							remarks.deleteRemarks();
							AndroidFileHelper.saveObject(file, remarks);
						}
					}
				});
				builder.create().show();
			}
		});
		filterFrameAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// setProgress from resume() arrives with fromUser false and is ignored, so only
				// drags change the alpha. Progress 70 gives (100 - 70) / 100 = 0.3 for both
				// GUISettings and the filter frame.
				if (fromUser)
				{
					float alpha = (100 - progress) / 100.0f;
					GUISettings.s_unityFilterAlpha = alpha;
					filterFrame.setAlpha(alpha);
				}
			}
		});
		// Tapping the info icon opens a help pop-up anchored to that icon, showing the crash-log
		// explanation text.
		crashlogInfo.setOnClickListener(v ->
				new HelpPopUp(activity, activity.getResources().getString(R.string.crashlog_info)).show(v));
	}


	@Override
	public void showToast(int message, int duration)
	{
		Toast.makeText(activity, message, duration).show();
	}
}
