/*
 * Hosts the main menu and switches between three child layouts (menu, play, options) by changing
 * their visibility. GameActivity and OptionsActivity act as pseudo-activities that are paused and
 * resumed along with the real lifecycle, according to currentLayout. In onCreate, the settings
 * file is loaded into static GUISettings first, because initialLayoutSetup reads
 * GUISettings.s_background to decide whether to embed a UnityPlayer view. When that player exists,
 * lifecycle, memory, focus, key and motion events are forwarded to it; every forwarding method
 * checks for null because the player is only created when the background setting is on. Back
 * navigation goes through onKeyDown and backPressed, which closes overlays before switching
 * layouts.
 */
package com.fenvonor.android.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.fenvonor.android.GUISettings;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.gamegui.achievements.Achievement;
import com.fenvonor.android.gamegui.achievements.Achievements;
import com.fenvonor.android.gamegui.guicode.GUIVar;
import com.fenvonor.android.gamegui.inventory.GameInventory;
import com.fenvonor.android.rendering.UnityAnimator;
import com.fenvonor.android.sound.Playlists;
import com.fenvonor.android.sound.SoundManager;
import com.fenvonor.android.utils.AndroidUtility;
import com.fenvonor.android.utils.filing.AndroidFileHelper;
import com.loopgame.android.R;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MenuActivity extends Activity implements
        IUnityPlayerLifecycleEvents, UnityPlayerManager, AnimatorIF {
    /**
     * Used both as the SharedPreferences file name and as the key of the single entry inside it.
     */
    private static final String LOOP_UNIQUE_ID = "LOOP_UNIQUE_ID";
    /**
     * Cached for the life of the process after the first id() call, so later calls skip
     * SharedPreferences.
     */
    private static String uniqueID;

    /**
     * Static and reset to null on every onCreate; it stays null unless createUnityPlayer runs,
     * which is why each use is null-checked.
     */
    public static UnityPlayer mUnityPlayer;
    /**
     * WIDTH and HEIGHT hold the default display size in pixels, captured at the start of onCreate.
     */
    public static int WIDTH, HEIGHT, appVersionCode;
    public static String appVersionText;
    public static String spaceScene = "SpaceScene";
    public static String wormholeScene = "WormholeScene";

    /**
     * Decides which pseudo-activity resumePseudoActivity, pausePseudoActivity and backPressed act
     * on.
     */
    private Label currentLayout;
    private TextView menuVersionText;
    private Button startButton;
    private ImageView achievementsButton,
            loopBar;
    private ConstraintLayout menuLayout, playLayout, gameFilter;
    private LinearLayout optionsLayout;
    private CoordinatorLayout coordinatorLayout, menuRootLayout;
    private ConstraintLayout constraintLayout;
    private FrameLayout unityFilter, unityFrame;
    private FrameLayout.LayoutParams unityLayoutParams;
    private AnimatedVectorDrawableCompat vectorAnimation;
    private final String TAG = "Menu";
    /**
     * Not reassigned anywhere in this class, so initialLayoutSetup takes the intro-animation
     * branch.
     */
    private boolean loadingScreenEnabled = true;
    /**
     * Static flag set either by the intro animation callback or by the disabled-loading path;
     * onResume checks it so that music does not start before the intro ends.
     */
    private static boolean loadingAnimationFinished;
    /**
     * Filled in initialLayoutSetup; setButtonsClickable iterates it, so it must not be called
     * before then.
     */
    private View[] buttons = null;
    private GameActivity gameActivity;
    private OptionsActivity optionsActivity;
    private Achievements achievements;
    File settingsFile;
    SoundManager soundManager;
    private SVGAnimationHelper svgHelper;
    private static ImageView optionsButton;
    private String currentScene = spaceScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which happens later in
        // initialLayoutSetup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        HEIGHT = displaymetrics.heightPixels;
        WIDTH = displaymetrics.widthPixels;
        super.onCreate(savedInstanceState);
        mUnityPlayer = null;
        // settings.ser lives in the app's internal files directory.
        settingsFile = new File(getFilesDir(), "settings.ser");
        // Must run before initialLayoutSetup, which reads GUISettings.s_background and
        // GUISettings.s_unityFilterAlpha.
        loadGUISettings();
        initialLayoutSetup();

        // Created after initialLayoutSetup; loadFinishedAction reads this field only when the
        // intro animation ends, not when the lambda is built.
        soundManager = new SoundManager(this);
        // svgHelper was assigned inside initialLayoutSetup, so it is already set here.
        gameActivity = new GameActivity(this, soundManager, this, svgHelper);
        // mUnityPlayer is the instance built by createUnityPlayer, or null when the background
        // setting is off.
        optionsActivity = new OptionsActivity(this, soundManager,
                mUnityPlayer, unityFilter, this, gameActivity);
        achievements = new Achievements(this);

        setEpisodeButtonFont();
    }

    private void setEpisodeButtonFont() {
        // Loads agency.ttf from the assets folder and applies it to the three episode buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "agency.ttf");
        Button episodeOneButton = findViewById(R.id.episode_one_button);
        Button episodeTwoButton = findViewById(R.id.episode_two_button);
        Button episodeThreeButton = findViewById(R.id.episode_three_button);
        episodeOneButton.setTypeface(typeface);
        episodeTwoButton.setTypeface(typeface);
        episodeThreeButton.setTypeface(typeface);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Sends the whole task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Ends the app's own process immediately.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Keep the latest intent available and hand it to Unity
        setIntent(intent);
        if (mUnityPlayer != null)
            mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePseudoActivity();

        // Music resumes here only once the intro has finished; before that, loadFinishedAction
        // starts it instead.
        if (GUISettings.s_music && loadingAnimationFinished) {
            Log.d("Menuid", "resume music");
            soundManager.resume();
        }

        // Unity is resumed only when the background setting is on and a player actually exists.
        if (GUISettings.s_background)
            if (mUnityPlayer != null)
                mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePseudoActivity();
        // Sound is paused regardless of settings or the current layout.
        soundManager.pause();
        if (GUISettings.s_background)
            if (mUnityPlayer != null)
                mUnityPlayer.pause();
        // Settings are saved on every pause, so changes survive even if the process is later
        // killed without onDestroy.
        optionsActivity.saveSettings();
    }

    @Override
    protected void onDestroy() {
        if (mUnityPlayer != null)
            mUnityPlayer.destroy();

        // Signs out of Google when an account was stored by a successful sign-in in
        // onActivityResult.
        if (AndroidUtility.account != null) {
            Log.d(TAG, "signOut google account");
            AndroidUtility.signInClient.signOut();
        } else {
            Log.d(TAG, "google account is null");
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mUnityPlayer != null)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded to Unity as low memory; all other levels
        // go to super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            if (mUnityPlayer != null)
                mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events are injected here; every other key event goes through normal
        // dispatch to onKeyDown and onKeyUp.
        if (mUnityPlayer != null)
            if ((event.getAction() == KeyEvent.ACTION_MULTIPLE))
                return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false without a player reports the event as unhandled, and super.onKeyUp is
        // not called.
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigation is handled here instead of in onBackPressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After backPressed runs, the same back event still falls through and is injected into
            // Unity when a player exists.
            backPressed();
        }

        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);

        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the sign-in request code are handled; any other request code is ignored
        // after super.
        if (requestCode == AndroidUtility.RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi
                    .getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                AndroidUtility.account = result.getSignInAccount();

                // After a successful sign-in, a save-game upload that ApplicationState reports as
                // requested is started.
                if (ApplicationState.requestsSavegameUpload())
                    ApplicationState.uploadToGoogleDrive(this, false);
            } else {
                String msg = result.getStatus().getStatusMessage();
                // Falls back to the localized sign_in_error text when the status message is null
                // or empty.
                if (msg == null || msg.isEmpty()) {
                    msg = this.getString(R.string.sign_in_error);
                }
                new AlertDialog.Builder(this).setMessage(msg)
                        .setNeutralButton(android.R.string.ok, null).show();
            }
        }
    }

    // ---------------------------------------//
    // --Public Methods--//
    // ---------------------------------------//

    public void episodeOneClicked(View view) {
        // If loading has already finished, the play layout is shown at once; otherwise the same
        // two steps run as the loading animation's completion callback.
        if (GameActivity.loadingFinished()) {
            setChildLayout(Label.play);
            gameActivity.resume();
        } else
            svgHelper
                    .startGameLoadingAnimation(() -> {
                        setChildLayout(Label.play);
                        gameActivity.resume();
                    });
    }

    public void episodeTwoClicked(View view) {
        Toast.makeText(this, R.string.ep_two_in_progress, Toast.LENGTH_LONG)
                .show();
    }

    public void episodeThreeClicked(View view) {
        Toast.makeText(this, R.string.ep_three_in_progress, Toast.LENGTH_LONG)
                .show();
    }

    public void optionsClicked(View view) {
        setChildLayout(Label.options);
    }

    public void achievementsClicked(View view) {
        ArrayList<String> passedAchievements = new ArrayList<>();
        // passedAchievements stays an empty list when GUIVar, or its passedAchievements list, is
        // null.
        HashMap<String, Achievement> achievementTree = gameActivity.getAchievements();
        GUIVar values = gameActivity.getGUIVar();
        if(values != null && values.passedAchievements != null)
            passedAchievements = values.passedAchievements;
        achievements.showAchievements(passedAchievements, achievementTree);
    }

    /**
     * Synchronized so concurrent first calls cannot generate two IDs. The first call reads the
     * stored value; if none exists, a random UUID is created and persisted, and later calls return
     * the cached string.
     */
    public synchronized static String id(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    LOOP_UNIQUE_ID,
                    Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(LOOP_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(LOOP_UNIQUE_ID, uniqueID);
                // commit() writes synchronously; its boolean result is ignored here.
                editor.commit();
            }
        }
        return uniqueID;
    }

    public void setChildLayout(Label label) {
        // Recorded before the switch, so callers such as backPressed may set currentLayout
        // themselves and still pass it in.
        currentLayout = label;
        switch (label) {
            case menu:
                Log.d("Layouts", "set menu");
                menuLayout.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                break;
            case play:
                Log.d("Layouts", "set play");
                menuLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);
                break;
            case options:
                Log.d("Layouts", "set options");
                // The options pseudo-activity is resumed every time the options layout is shown,
                // including repeated selections.
                optionsActivity.resume();
                menuLayout.setVisibility(View.GONE);
                playLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public ConstraintLayout getPlayLayout() {
        return playLayout;
    }

    void setButtonsClickable(boolean clickable) {
        for (View b : buttons)
            b.setClickable(clickable);
    }

    /**
     * Set up all Activity Layouts
     */
    private void initialLayoutSetup() {
        // The content view must be set before any findViewById lookups below.
        setContentView(R.layout.menu_activity);
        playLayout = findViewById(R.id.playLayout);
        gameFilter = findViewById(R.id.gameFilter);
        menuLayout = findViewById(R.id.menuLayout);
        menuRootLayout = findViewById(R.id.menuCoordinatorLayout);
        optionsLayout = findViewById(R.id.optionsLayout);
        // Starts on the menu layout: play and options are hidden, and menuLayout keeps its
        // layout-file visibility.
        currentLayout = Label.menu;
        playLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.GONE);
        startButton = findViewById(R.id.episode_one_button);
        optionsButton = findViewById(R.id.optionsButton);
        achievementsButton = findViewById(R.id.trophyButton);
        menuVersionText = findViewById(R.id.appVersionText);
        unityFilter = findViewById(R.id.unityFilter);
        unityFrame = findViewById(R.id.unityFrame);

        // Runs when the intro animation ends; it marks the intro as finished and starts the paused
        // music.
        Runnable loadFinishedAction = () -> {
            loadingAnimationFinished = true;
            soundManager.resume();
        };

        svgHelper = new SVGAnimationHelper(this, menuRootLayout);
        buttons = new View[]{achievementsButton, optionsButton, startButton};

        if (loadingScreenEnabled)
            svgHelper
                    .startIntroLoadingAnimation(loadFinishedAction);
        else {
            svgHelper.disableLoadingScreen();
            loadingAnimationFinished = true;
        }

        // createUnityPlayer depends on unityFrame and unityFilter, which were looked up above.
        if (GUISettings.s_background)
            createUnityPlayer();

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(
                    getPackageName(),
                    0);
            appVersionText = pInfo.versionName;
            appVersionCode = pInfo.versionCode;
            // For example, versionName "1.2" with versionCode 7 is shown as "1.2 (7)".
            menuVersionText.setText(String.format("%s (%s)",
                    appVersionText,
                    appVersionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version fields and the text view are left unchanged.
            Log.e(TAG, Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * resume whatever activity was running before being paused
     */
    private void resumePseudoActivity() {
        // The menu layout has no pseudo-activity, so nothing is resumed for it.
        switch (currentLayout) {
            case play:
                gameActivity.resume();
                break;
            case options:
                optionsActivity.resume();
                break;
        }
    }

    /**
     * pause whatever activity is currently running
     */
    private void pausePseudoActivity() {
        // The play pause receives both filter views so the game can change them while paused.
        switch (currentLayout) {
            case play:
                gameActivity.pause(gameFilter, unityFilter);
                break;
            case options:
                optionsActivity.pause();
                break;
        }
    }

    private void loadGUISettings() {
        // First make sure settings file exists to avoid crash on first run
        GUISettings settings;
        // A missing file, or one from which loadObject returns null, is replaced by freshly saved
        // default settings.
        if (!settingsFile.exists()) {
            settings = new GUISettings();
            AndroidFileHelper.saveObject(settingsFile, settings);
        } else {
            Object foundSettings = AndroidFileHelper.loadObject(settingsFile);
            if (foundSettings == null) {
                settings = new GUISettings();
                AndroidFileHelper.saveObject(settingsFile, settings);
            } else {
                // A file holding an object of a different type would make this cast throw
                // ClassCastException.
                settings = (GUISettings) foundSettings;
            }
        }

        // All files should now be in place, so initialize everything
        settings.initStaticVariables();
    }

    @Override
    public void animateTimeLeap() {
        // Delegates the whole animation to UnityAnimator; backPressed checks
        // UnityAnimator.isRunning to ignore back presses while it plays.
        UnityAnimator.startTimeLeapAnimation(this,
                gameFilter,
                unityFilter,
                gameActivity.getViewPager(), gameActivity.getLatestItem(),
        soundManager);
    }

    @Override
    public void animateEpisodeOneScreen() {
        TextView filterTextView = gameFilter.findViewById(R.id.game_filter_text_view);
        // Builds bold HTML with the episode title, two line breaks, then the subtitle in italics
        // between dashes.
        String filteredText = String.format(
                "<b>%s<br><br>" +
                        "<i>--- %s ---</i><b>",
                getString(R.string.episode_one),
                getString(R.string.the_escape));
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24; older
        // devices use the one-argument form.
        if(Build.VERSION.SDK_INT >= 24)
            filterTextView.setText(Html.fromHtml(filteredText,
                    Html.FROM_HTML_MODE_COMPACT));
        else
            filterTextView.setText(Html.fromHtml(filteredText));
        filterTextView.setVisibility(View.VISIBLE);
        // Each fade lasts 3000 ms.
        int settleDuration = 3000;

        ObjectAnimator fadeToBlack = ObjectAnimator.ofFloat(gameFilter,
                View.ALPHA, 1);
        fadeToBlack.setDuration(settleDuration);

        ObjectAnimator fadeToClear = ObjectAnimator.ofFloat(gameFilter,
                View.ALPHA, 0);
        fadeToClear.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After the filter has cleared, the title text is hidden and the pager jumps to
                // the last page: a game stack of size 3 selects item 2.
                filterTextView.setVisibility(View.GONE);
                Log.d(TAG, "animateEpisodeOneScree | onAnimationEnd(fadeIn) set textView GONE");
                int currentPage = gameActivity.getGameStack().size();
                gameActivity.getViewPager()
                        .setCurrentItem(currentPage-1);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        fadeToClear.setDuration(settleDuration);

        // Timer(true) runs its task on a daemon thread, so the thread does not keep the process
        // alive.
        final Timer timer = new Timer(true);
        TimerTask black = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(fadeToBlack::start);
            }
        };

        TimerTask clear = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on a background thread; animators must be started on the UI
                // thread. This is the timer's last task, so its thread ends.
                runOnUiThread(fadeToClear::start);
                timer.cancel();
            }
        };
        // Timeline: the fade to black runs from 0 to 3000 ms, the screen then stays dark, and the
        // clear task fires at 4500 ms, ending the fade to clear at 7500 ms.
        fadeToBlack.start();
        timer.schedule(clear,settleDuration + 1500);
    }

    @Override
    public UnityPlayer createUnityPlayer() {

        // The "unity" intent extra passes through updateUnityCommandLineArguments and is written
        // back before UnityPlayer is constructed, presumably so the player can read it from the
        // intent.
        String cmdLine = updateUnityCommandLineArguments(
                getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        unityLayoutParams= new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the Unity view below any other children of unityFrame, such as overlays.
        unityFrame.addView(mUnityPlayer.getView(), 0, unityLayoutParams);
        mUnityPlayer.requestFocus();
        // The filter over the Unity view takes its transparency from the loaded settings.
        unityFilter.setAlpha(GUISettings.s_unityFilterAlpha);

        return mUnityPlayer;
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        // Returns the arguments unchanged; as a protected method it can be overridden to alter
        // them.
        return cmdLine;
    }

    public static boolean isLoadingAnimationFinished() {
        return loadingAnimationFinished;
    }

    @Override
    public void suspendUnityPlayer() {

    }

    public void backPressed() {
        Log.d("onBackPressed", "back");
        // Back closes an open overlay first, in this order: the inventory, then achievements, and
        // only then acts on the current layout.
        if(GameInventory.isInventoryOpen()){
            GameInventory.closeInventory();
        } else if(Achievements.achsOpen) {
            achievements.closeAchievements();
        } else {
            switch (currentLayout) {
                case menu:
                    // Called on super directly because this class's onBackPressed is empty; the
                    // default behaviour finishes the activity.
                    super.onBackPressed();
                    break;
                case play:
                    // While a UnityAnimator animation runs, back in the play layout is ignored
                    // entirely.
                    if(!UnityAnimator.isRunning()) {
                        soundManager.playMusic(Playlists.PlaylistNames.menu, 1);
                        currentLayout = Label.menu;
                        gameActivity.pause(gameFilter, unityFilter);
                        setChildLayout(currentLayout);
                    }
                    break;
                case options:
                    currentLayout = Label.menu;
                    // Options are paused before the menu music starts and the menu layout is
                    // shown.
                    optionsActivity.pause();
                    soundManager.playMusic(Playlists.PlaylistNames.menu, 1);
                    setChildLayout(currentLayout);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
