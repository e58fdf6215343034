/*
 * Drives the menu's loading-bar vector animations and the fade-out of the intro overlay. The
 * constructor looks up the views and inflates seven animated drawables once. Both loading
 * sequences swap those drawables onto the image views and chain them through end-of-animation
 * callbacks, each of which posts the next step to the main-thread handler. The game sequence plays
 * the opening bar, repeats the iterating bar while needIteration stays true, then plays the fast
 * closing bar and calls the listener. The intro sequence repeats the iterating bar until loading
 * reports done, then decelerates, closes, animates the two letter images and fades introFilter out
 * on a timer.
 */
package com.fenvonor.android.components;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.gamegui.GameActivity;
import com.fenvonor.android.rendering.AnimationValues;
import com.fenvonor.android.rendering.UnityAnimator;
import com.fenvonor.android.sound.AnimationTask;
import com.fenvonor.android.sound.MyTimer;
import com.loopgame.android.R;

public class SVGAnimationHelper implements AnimationValues {

    private final String TAG = "SVG";

    /**
     * Extra gate for the intro sequence: while false, the iterating bar keeps repeating even after
     * the game and Unity progress report completion. It starts true, so only the game and progress
     * checks hold the intro back.
     */
    static boolean loadingFinished = true;
    /**
     * Sole exit condition of the game loading loop. The iterating bar restarts after every pass
     * while this is true, so some caller must set it to false before the fast closing bar plays
     * and finishedListener runs.
     */
    public static boolean needIteration = false;
    /**
     * Bound to the main looper, so every step posted through it touches views on the UI thread,
     * whatever thread the drawable callback came from.
     */
    final Handler mainHandler;

    private ConstraintLayout menuLayout;
    private CoordinatorLayout menuRootLayout;

    MenuActivity menuActivity;
    private GameActivity gameActivity;

    /**
     * Overlay above the menu during the intro. Its alpha is faded from 1 to 0, then it is removed
     * from menuRootLayout or hidden with GONE.
     */
    ConstraintLayout introFilter;

    // svg reference
    ImageView loopBar;
    ImageView lSVG;
    ImageView pSVG;

    /**
     * Each drawable below is created once in the constructor and shared by both loading sequences.
     * Callbacks registered on one of them therefore fire on every later start of that same
     * drawable.
     */
    private AnimatedVectorDrawableCompat openingBar;
    AnimatedVectorDrawableCompat closingBar;
    AnimatedVectorDrawableCompat iteratingBar;
    AnimatedVectorDrawableCompat deceleratingBar;
    AnimatedVectorDrawableCompat fastClosingBar;
    AnimatedVectorDrawableCompat lAnimation;
    AnimatedVectorDrawableCompat pAnimation;



    // ----- methods

    public SVGAnimationHelper(MenuActivity menuActivity, CoordinatorLayout menuRootLayout) {

        this.menuActivity = menuActivity;
        this.menuRootLayout = menuRootLayout;
        this.gameActivity = gameActivity;

        this.menuLayout = menuActivity.findViewById(R.id.menuLayout);
        this.mainHandler = new Handler(Looper.getMainLooper());
        introFilter = menuActivity.findViewById(R.id.intro_filter);

        // initialize svg
        loopBar = menuRootLayout.findViewById(R.id.loop_bar);
        lSVG = menuRootLayout.findViewById(R.id.l_svg);
        pSVG = menuRootLayout.findViewById(R.id.p_svg);
        openingBar = AnimatedVectorDrawableCompat.create(this.menuActivity, R.drawable.opening_bar);
        closingBar = AnimatedVectorDrawableCompat.create(this.menuActivity, R.drawable.closing_bar);
        iteratingBar = AnimatedVectorDrawableCompat.create(this.menuActivity, R.drawable.iterating_bar);
        deceleratingBar = AnimatedVectorDrawableCompat.create(this.menuActivity, R.drawable.decelerating_bar);
        fastClosingBar = AnimatedVectorDrawableCompat.create(this.menuActivity, R.drawable.fast_closing_bar);
        lAnimation = AnimatedVectorDrawableCompat.create(this.menuActivity, R.drawable.l_animation);
        pAnimation = AnimatedVectorDrawableCompat.create(this.menuActivity, R.drawable.p_animation);
    }



    public void startGameLoadingAnimation(Runnable finishedListener) {
        // Set before the first callback can run, so the loop starts in iterating mode.
        needIteration = true;
        loopBar.setImageDrawable(openingBar);
        Animatable2Compat.AnimationCallback callback =
                new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // bring the work back to the main thread
                        mainHandler.post(
                                () -> {
                                    // The iterating bar replaces the opening bar only after the
                                    // opening animation has finished, so there is no visible jump.
                                    loopBar.setImageDrawable(iteratingBar);

                                    Animatable2Compat.AnimationCallback callback =
                                            new Animatable2Compat.AnimationCallback() {
                                                @Override
                                                public void onAnimationEnd(Drawable drawable) {
                                                    mainHandler.post(
                                                            () -> {
                                                                // needIteration is read after every pass, not only
                                                                // at the start. Clearing it mid-pass lets the
                                                                // current pass finish first, then the bar closes.
                                                                if(needIteration) {
                                                                    iteratingBar.start();
                                                                }
                                                                else {
                                                                    // close the bar
                                                                    loopBar.setImageDrawable(fastClosingBar);
                                                                    Animatable2Compat.AnimationCallback callback =
                                                                            new Animatable2Compat.AnimationCallback() {
                                                                                @Override
                                                                                public void onAnimationEnd(Drawable drawable) {
                                                                                    // The listener is posted rather than called
                                                                                    // directly, so it runs on the main thread after the
                                                                                    // closing animation has fully ended.
                                                                                    mainHandler.post(
                                                                                            finishedListener::run);
                                                                                }
                                                                            };
                                                                    fastClosingBar.registerAnimationCallback(callback);
                                                                    fastClosingBar.start();
                                                                }
                                                            });
                                                }
                                            };
                                    iteratingBar.registerAnimationCallback(callback);
                                    iteratingBar.start();
                                });
                    }
                };
        openingBar.registerAnimationCallback(callback);
        openingBar.start();
    }

    // loops the bar until loading is finished, then plays the closing animations
    public void startIntroLoadingAnimation(Runnable finishedListener){

        // Unlike the game sequence, there is no opening bar here: the iterating bar is shown and
        // looped straight away. Menu buttons are disabled until the fade starts or the debugging
        // path ends the sequence.
        loopBar.setImageDrawable(iteratingBar);
        this.menuActivity.setButtonsClickable(false);
        Animatable2Compat.AnimationCallback callback =
                new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        mainHandler.post(
                                () -> {
                                    // When the Unity background is disabled, progress counts as 1,
                                    // so only GameActivity.loadingFinished() and the static flag
                                    // decide when the loop ends.
                                    float loadingProgress = GUISettings.s_background==true?UnityAnimator.getProgress():1f;

                                    // Both conditions are checked again on every pass. For
                                    // example, a progress of 0.97 replays the bar even if the game
                                    // has finished loading.
                                    if (!GameActivity.loadingFinished() || (loadingProgress < 1.0f)) {
                                        // play again until loading is finished
                                        iteratingBar.start();
                                    } else {
                                        if(loadingFinished) {
                                            // The debugging path skips the decelerate and close
                                            // animations. It re-enables the buttons, runs the
                                            // listener and makes the overlay transparent at once.
                                            // Because this already runs on the main thread,
                                            // runOnUiThread executes the alpha change immediately.
                                            if (GUISettings.s_debugging) {
                                                menuActivity.setButtonsClickable(true);
                                                finishedListener.run();
                                                menuActivity.runOnUiThread(() -> {
                                                    introFilter.setAlpha(0.0f);
                                                });
                                            }
                                            else {
                                                // Removed before the next drawable is shown, so any
                                                // later start of the shared iteratingBar does not
                                                // re-enter this intro logic.
                                                iteratingBar.unregisterAnimationCallback(this);
                                                loopBar.setImageDrawable(deceleratingBar);
                                                Animatable2Compat.AnimationCallback callback2 =
                                                        new Animatable2Compat.AnimationCallback() {
                                                            @Override
                                                            public void onAnimationEnd(Drawable drawable) {
                                                                mainHandler.post(
                                                                        () -> {
                                                                            // Unregistered for the same reason: the decelerating
                                                                            // bar must not trigger the close step again on a
                                                                            // later start.
                                                                            deceleratingBar.unregisterAnimationCallback(this);
                                                                            loopBar.setImageDrawable(closingBar);
                                                                            lSVG.setImageDrawable(lAnimation);
                                                                            pSVG.setImageDrawable(pAnimation);
                                                                            // The drawables are set first, and the animations
                                                                            // start 800 ms after deceleration ends.
                                                                            // finishedListener runs together with the closing
                                                                            // animations, and the overlay fade begins at the
                                                                            // same moment.
                                                                            mainHandler.postDelayed(() -> {
                                                                                closingBar.start();
                                                                                lAnimation.start();
                                                                                pAnimation.start();
                                                                                finishedListener.run();
                                                                                fadeOutIntroFilter();
                                                                            }, 800);
                                                                        });
                                                            }
                                                        };
                                                deceleratingBar.registerAnimationCallback(callback2);
                                                deceleratingBar.start();
                                            }

                                        }
                                        else
                                        {
                                            // play again until loading is finished
                                            iteratingBar.start();
                                        }
                                    }
                                });
                    }
                };
        iteratingBar.registerAnimationCallback(callback);

        iteratingBar.start();
    }

    /**
     * Hides the overlay at once, with no fade, as an alternative to fadeOutIntroFilter.
     */
    public void disableLoadingScreen() {
        introFilter.setVisibility(View.GONE);
    }

    /**
     * TODO Should I make this a pure Animation?
     */
    public void fadeOutIntroFilter() {
        final MyTimer timer = new MyTimer(true);
        // Step per tick: alpha goes from 1.0 to 0 in roughly 231 ticks, so the fade lasts about
        // 231 × INTERVAL.
        final float deltaAlpha = (1.0f / 231);
        final AnimationTask task = new AnimationTask() {

            float alpha = 1.0f;

            @Override
            public void run() {
                // The alpha field belongs to the task and persists across ticks. Each run lowers
                // it by one step before checking whether it has reached zero.
                alpha -= deltaAlpha;
                // On the last tick alpha is pinned to exactly 0, and the task and timer are both
                // stopped so no further ticks run.
                if (alpha <= 0.0f) {
                    menuActivity.runOnUiThread(() -> {
                        introFilter.setAlpha(0.0f);
                    });
                    cancel();
                    timer.cancel();
                    timer.purge();
                }
                else {
                    // The lambda reads the alpha field when the UI thread executes it, not when it
                    // is posted.
                    menuActivity.runOnUiThread(() -> introFilter.setAlpha(alpha));
                }
            }
        };
        // Removing introFilter from menuRootLayout is registered as the cancel action, so the
        // overlay leaves the hierarchy once the fade has cancelled the task.
        task.setOnCancelListener(() -> {
            menuActivity.runOnUiThread(() -> menuRootLayout.removeView(introFilter));
        });
        // Re-enables the menu buttons that startIntroLoadingAnimation disabled, at the start of
        // the fade rather than at its end.
        menuActivity.setButtonsClickable(true);
        // INTERVAL comes from AnimationValues and sets the tick spacing. The zero argument lets
        // the fade begin without an initial delay.
        timer.schedule(task, 0, INTERVAL);
    }


}
