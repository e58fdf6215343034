/*
 * Drives the animated introduction of the play screen's HUD and the floating-icon animations for
 * item and energy-cell changes. startAnimation fades a black filter in, then inflates an overlay,
 * hides the non-HUD play views and plays a loading-bar drawable. When that drawable ends, four
 * TypeWriter views write their texts in order, each revealing part of the HUD with help popups
 * before the next one starts. At the end the overlay fades out, the play views fade back in and
 * queued post-intro tasks run. Listener factories build path-based animations in a shared
 * container, and each animation removes its own view when it ends.
 */
package com.fenvonor.android.rendering;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.components.PlayActivityHelper;
import com.fenvonor.android.gamegui.AllInOnePage;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.gamegui.inventory.GameInventory;
import com.fenvonor.android.gamegui.inventory.ItemHolder;
import com.fenvonor.android.rendering.svg.BatterySVG;
import com.fenvonor.android.rendering.svg.KarmaIndicator;
import com.fenvonor.android.sound.AnimationTask;
import com.fenvonor.android.sound.MyTimer;
import com.fenvonor.android.utils.HelpPopUp;
import com.fenvonor.gamecode.Inventory;
import com.loopgame.android.R;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.TimerTask;

//
// Runs the animated introduction of the HUD and
// animates item and energy cell changes
//
public class HUDAnimator implements AnimationValues {

    private final String TAG = HUDAnimator.class.getSimpleName();

    MenuActivity activity;
    private PlayActivityHelper playHelper;
    private GameInventory gameInventory;
    private BatterySVG batteryHelper;
    private KarmaIndicator karmaHelper;

    /**
     * Static, but no shown code sets it, so isRunning reports false unless another class changes
     * it.
     */
    private static boolean animationRunning = false;
    /**
     * Static flag that is true from startAnimation until the final cleanup of
     * animateHUDIntroduction, and is read through isHUDIntroRunning.
     */
    private static boolean HUDIntroRunning = false;
    private static final int fadeTime = 1200;
    private static final int HUDElementsFadeInTime = 2500;
    private static final int ENDFadeTime = 2500;
    private ConstraintLayout gameFilter;
    private LinearLayout hudAnimatorLayout;
    private TypeWriter flush1, flush2, flush3, flush4;
    /**
     * Static queue of work deferred until the intro ends; it is drained only in the final cleanup
     * on the UI thread, in insertion order.
     */
    private static final Queue<Runnable> postHUDIntroTasks = new LinkedList<>();

    private float HUDDeltaAlpha = 0.0064f;
    private HelpPopUp helpPopUp;
    private ConstraintLayout playRootLayout;
    private CoordinatorLayout menuRootLayout;
    RelativeLayout floatIconContainer;

    /**
     * Loading-bar drawable created once here; animateHUDIntroduction registers its end callback
     * and starts it.
     */
    private AnimatedVectorDrawableCompat fullyClosingBar;
    private ImageView loadingBar;
    private MyTimer timer;

    /**
     * Looks up the filter, root layouts and float container in the activity's current layout, so
     * the activity's content view must already contain these ids.
     */
    public HUDAnimator(MenuActivity activity, PlayActivityHelper playHelper) {
        this.activity = activity;
        this.playHelper = playHelper;
        gameInventory = new GameInventory(activity);
        batteryHelper = new BatterySVG(activity, activity.findViewById(R.id.battery));
        karmaHelper = new KarmaIndicator(activity);
        floatIconContainer = activity.findViewById(R.id.float_item_container);

        gameFilter = activity.findViewById(R.id.gameFilter);
        menuRootLayout = activity.findViewById(R.id.menuCoordinatorLayout);
        playRootLayout = activity.findViewById(R.id.playLayout);

        fullyClosingBar = AnimatedVectorDrawableCompat.create(activity, R.drawable.fully_closing_bar);
    }

    /**
     * Marks the intro and HUD as active and blocks answer clicks before anything is shown; the
     * flags are cleared only at the end of the intro chain.
     */
    public void startAnimation() {
        HUDIntroRunning = true;
        ApplicationState.s_HUDActive = true;
        gameFilter.setBackgroundColor(Color.BLACK);
        MyTimer timer = new MyTimer();
        AllInOnePage.setAnswersClickable(false);
        // The follow-up work runs from the cancel listener rather than the empty completion
        // callback of the fade. addLayout must run before animateHUDIntroduction because it
        // assigns loadingBar and the four TypeWriter fields that the intro uses.
        AnimationTask.OnCancelListener listener = () -> {
            addLayout();
            animateHUDIntroduction();
            setPlayVisibility(false);
            playHelper.setHUDIconsAlpha(0f);
            playHelper.setHUDElementsAlpha(0f);
            playHelper.enableHUD();
        };
        // Fades the black gameFilter in from alpha 0 over 2500 ms.
        AnimationTask fadeIn = AnimationHelper.alphaFadeIn(
                HUDElementsFadeInTime, 0f, gameFilter, () -> {});
        fadeIn.setOnCancelListener(listener);
        // Schedules the fade to run with no initial delay, repeating every INTERVAL.
        timer.schedule(fadeIn, 0, INTERVAL);
    }

    public void showKarmaReaction() {
        karmaHelper.showKarmaReaction();
    }

    public void stopKarmaReaction() {
        karmaHelper.stopKarmaReaction();
    }

    public void setKarmaQuotient(float karmaQuotient) {
        karmaHelper.setQuotient(karmaQuotient);
    }

    /**
     * Sets the visibility of the non-HUD elements of the Play part of the game
     * @param isVisible     if visible
     */
    private void setPlayVisibility(boolean isVisible) {
        View[] viewArray = playHelper.getNotHUDElementsArray();
        for (View v : viewArray) {
            // The alpha is 1 or 0 depending on the flag. Each view's change is posted to the UI
            // thread, so this may be called from the timer thread.
            final float     alphaVal = isVisible ? 1f : 0f;
            activity.runOnUiThread(() -> v.setAlpha(alphaVal));
        }
    }

    /**
     * Needs addLayout to have run first, since loadingBar and flush1 to flush4 are set there.
     */
    private void animateHUDIntroduction() {

        // runs the game's loading bar animation
        loadingBar.setImageDrawable(fullyClosingBar);
        Handler handler = new Handler(Looper.getMainLooper());
        // Registers the callback before the drawable is started on the UI thread further down, so
        // the end event cannot be missed.
        fullyClosingBar.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                // Each animateText gets a string, a listener built by one of the fade-in factories
                // and, as its last argument, a lambda that starts the next writer. Texts 1 to 4
                // therefore play strictly in order. The factories for the karma and battery stages
                // are called only when the previous stage's lambda runs, not when this chain is
                // built.
                flush1.animateText(
                    activity.getResources().getString(R.string.hud_text_1), hudFadeIn(), ()
                    -> flush2.animateText(
                        activity.getResources().getString(R.string.hud_text_2), karmaFadeIn(), ()
                        -> flush3.animateText(
                            activity.getResources().getString(R.string.hud_text_3), batteryAndDepositorFadeIn(), ()
                            -> flush4.animateText(
                                activity.getResources().getString(R.string.hud_text_4), () -> flush4.finishWaitAnimation(), () -> {
                                    // Final stage: both fades go on one timer and start at time 0,
                                    // so the overlay fades out over 2500 ms while the non-HUD play
                                    // views fade in over the same time.
                                    MyTimer timer = new MyTimer(true);
                                    AnimationTask fadeOutHUDAnimator = AnimationHelper.alphaFadeOut(ENDFadeTime,
                                        hudAnimatorLayout.getAlpha(), hudAnimatorLayout, () -> {});
                                    AnimationTask fadeInGameBG = AnimationHelper.alphaFadeIn(HUDElementsFadeInTime,
                                        0f, playHelper.getNotHUDElementsArray(), () -> {});
                                    // Cleanup is tied to the game-background fade only, and it
                                    // runs on the UI thread because it removes views and runs the
                                    // queued tasks.
                                    fadeInGameBG.setOnCancelListener(() -> {
                                            activity.runOnUiThread(() -> {
                                                hudAnimatorLayout.removeView(flush1);
                                                hudAnimatorLayout.removeView(flush2);
                                                hudAnimatorLayout.removeView(flush3);
                                                hudAnimatorLayout.removeView(flush4);
                                                menuRootLayout.removeView(hudAnimatorLayout);
                                                AllInOnePage.setAnswersClickable(true);
                                                HUDIntroRunning = false;
                                                // Tasks are run one at a time as they are polled, so
                                                // a task queued by another task during this loop
                                                // also runs before the loop ends.
                                                while (postHUDIntroTasks.size() > 0) {
                                                    Runnable nextTask = postHUDIntroTasks.poll();
                                                    nextTask.run();
                                                }
                                            });
                                        }
                                    );
                                    timer.schedule(fadeOutHUDAnimator, 0, INTERVAL);
                                    timer.schedule(fadeInGameBG, 0, INTERVAL);
                                }
                            )
                        )
                    )
                );
            }
        });
        // The drawable start and the gameFilter alpha reset both touch views, so they are posted
        // to the UI thread. Setting the filter to 0 removes the black cover that startAnimation
        // faded in.
        activity.runOnUiThread(() -> {
            fullyClosingBar.start();
            gameFilter.setAlpha(0f);
        });
    }

    /**
     * Stage 1 listener: fades all HUD elements in from 0 over 2500 ms and then lets flush1 finish
     * its wait.
     */
    private TypeWriter.OnWriteCompleteListener hudFadeIn() {
        return new TypeWriter.OnWriteCompleteListener() {
            float alpha = 0;
            @Override
            public void run() {
                MyTimer timer = new MyTimer(true);
                AnimationTask fadeIn = AnimationHelper.alphaFadeIn(HUDElementsFadeInTime, 0f,
                        playHelper.getHUDElements(), () -> flush1.finishWaitAnimation());
                timer.schedule(fadeIn, 0, INTERVAL);
            }
        };
    }

    /**
     * Builds the karma popup when the factory is called, not when the listener fires. Dismissing
     * that popup is what lets flush2 finish waiting.
     */
    private TypeWriter.OnWriteCompleteListener karmaFadeIn() {
        helpPopUp = new HelpPopUp(activity, activity.getResources().getString(R.string.karma_description), true);
        helpPopUp.setOnDismissListener(() -> flush2.finishWaitAnimation());
        ImageView karmaIcon = playHelper.getKarmaIcon();
        // Fades the karma icon in over 2500 ms, then shows the popup. It reads the helpPopUp field
        // when the fade ends, so it shows whatever popup is stored there at that moment.
        return () -> {
            MyTimer timer = new MyTimer(true);
            AnimationTask fadeIn = AnimationHelper.alphaFadeIn(HUDElementsFadeInTime, 0f,
                karmaIcon, () -> helpPopUp.show(karmaIcon));
            timer.schedule(fadeIn, 0, INTERVAL);
        };
    }

    /**
     * Stage 3 builds a chain of popups in the shared helpPopUp field. It goes battery description,
     * then depositor description, then depositor click hint, then an optional inventory example.
     * Each dismiss listener replaces the field before showing the next popup.
     */
    private TypeWriter.OnWriteCompleteListener batteryAndDepositorFadeIn() {
        helpPopUp = new HelpPopUp(activity, activity.getResources().getString(R.string.battery_description), true);
        ImageView batteryIcon = playHelper.getBatteryIcon();
        ImageView depositorIcon = playHelper.getDepositorIcon();
        // Each nested show reads the field after it has just been reassigned, so the new popup is
        // the one anchored to the depositor icon.
        helpPopUp.setOnDismissListener(() -> {
            helpPopUp = new HelpPopUp(activity, activity.getResources().getString(R.string.depositor_description), true);
            helpPopUp.setOnDismissListener(() -> {
                helpPopUp = new HelpPopUp(activity, activity.getResources().getString(R.string.depositor_click), true);
                helpPopUp.setOnDismissListener(() -> {
                    // Clicks the depositor for the user, and looks up the first inventory item
                    // afterwards so that the item is taken from the inventory the click opened.
                    depositorIcon.performClick();
                    View firstItemView = gameInventory.getFirstItemInInventoryLayout();
                    if (firstItemView != null) {
                        helpPopUp = new HelpPopUp(activity, activity.getResources().getString(R.string.inventory_description_example), true);
                        helpPopUp.setOnDismissListener(() -> firstItemView.performClick());
                        // The example popup is shown via post so that it anchors after the item
                        // view has been laid out. If there is no first item, this step is skipped
                        // and only the close listener is set.
                        firstItemView.post(() -> helpPopUp.show(firstItemView));
                    }
                    // Stage 3 ends when the inventory is closed, not when a popup is dismissed.
                    // The null check guards flush3, which is only assigned by addLayout.
                    GameInventory.setCloseListener(() -> {
                        if (flush3 != null) {
                            flush3.finishWaitAnimation();
                        }
                    });
                });
                helpPopUp.show(depositorIcon);
            });
            helpPopUp.show(depositorIcon);
        });
        // Fades the battery icon, depositor icon and battery amount view in together over 2500 ms,
        // then opens the first popup of the chain on the battery icon.
        return () -> {
            MyTimer timer = new MyTimer(true);
            AnimationTask fadeIn = AnimationHelper.alphaFadeIn(HUDElementsFadeInTime, 0f,
                new View[]{ batteryIcon, depositorIcon, playHelper.getBatteryAmountView() }, () -> helpPopUp.show(batteryIcon));
            timer.schedule(fadeIn, 0, INTERVAL);
        };
    }

    public void animateBattery() {
        batteryHelper.animateMainPath();
    }

    public boolean isRunning() {
        return animationRunning;
    }

    /**
     * Each tick raises gameFilter's alpha by 0.013333334 and cancels itself once alpha reaches 1.
     * From 0 that takes 75 ticks.
     */
    private AnimationTask fadeOutGame() {
        return new AnimationTask() {
            @Override
            public void run() {
                float alpha = gameFilter.getAlpha();
                if (alpha >= 1) {
                    this.cancel();
                    return;
                }
                gameFilter.setAlpha(alpha + 0.013333334f);
            }
        };
    }

    /**
     * Builds the overlay that holds the loading bar and the four TypeWriter views.
     */
    private void addLayout() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params are copied from the root by hand on the next
        // line.
        hudAnimatorLayout = (LinearLayout) inflater.inflate(R.layout.hud_animator_layout, null);
        hudAnimatorLayout.setLayoutParams(menuRootLayout.getLayoutParams());
        // Inserts the overlay directly after menuLayout, so it draws above it. If menuLayout is
        // not found, indexOfChild returns -1 and the index becomes 0.
        int index = menuRootLayout.indexOfChild(menuRootLayout.findViewById(R.id.menuLayout)) + 1;
        // Only the addView is posted to the UI thread. The lookups below work at once because the
        // inflated tree already holds the views.
        activity.runOnUiThread(() -> menuRootLayout.addView(hudAnimatorLayout, index));
        flush1 = hudAnimatorLayout.findViewById(R.id.flush1);
        flush2 = hudAnimatorLayout.findViewById(R.id.flush2);
        flush3 = hudAnimatorLayout.findViewById(R.id.flush3);
        flush4 = hudAnimatorLayout.findViewById(R.id.flush4);
        loadingBar = hudAnimatorLayout.findViewById(R.id.loading_bar);
    }

    public void showInventory(View anchor, Inventory inventory) {
        gameInventory.show(anchor, inventory);
    }

    /**
     * Returns a listener that, for each of count added items, flies a copy of the item's icon from
     * the center of floatIconContainer toward the anchor. Nothing happens while the HUD is
     * inactive, and a count of 0 starts an empty set.
     */
    public Inventory.ItemChangedListener itemAddedListener(View anchor) {
        return (itemId, count) -> {
            if (!ApplicationState.s_HUDActive) {
                return;
            }
            Log.d(TAG, "Fire ItemAddedListener");
            AnimatorSet[] animations = new AnimatorSet[count];
            for (int i = 0; i < count; i++) {
                ImageView iconView = new ImageView(activity);
                // requireNonNull throws if itemId has no entry in the inventory's item map.
                iconView.setImageDrawable(
                        activity.getDrawable(Objects.requireNonNull(
                                gameInventory.getItems().get(itemId)).getIconID()));
                iconView.setAlpha(0f);
                iconView.setScaleX(0f);
                iconView.setScaleY(0f);

                int totalWidth = floatIconContainer.getWidth();
                int totalHeight = floatIconContainer.getHeight();
                RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(
                        iconView.getWidth(), iconView.getHeight());
                iconLayout.leftMargin = totalWidth / 2;
                iconLayout.topMargin = totalHeight / 2;
                floatIconContainer.addView(iconView, iconLayout);

                iconView.getLayoutParams().height = anchor.getHeight();
                iconView.getLayoutParams().width = anchor.getWidth();
                iconView.requestLayout();

                float startX = iconLayout.leftMargin;
                float startY = iconLayout.topMargin;
                // The end point is a third of the anchor's Y: endHeight is two thirds of Y and
                // endY = Y - endHeight. For example, an anchor at Y = 900 gives extraHeight 300,
                // endHeight 600 and endY 300.
                float extraHeight = anchor.getY() / 3;
                float endHeight = anchor.getY() - extraHeight;
                float endX = anchor.getX();
                float endY = anchor.getY() - endHeight;
                float midX = ((endX - startX) / 2f) + startX;
                // The curve's two control points sit one seventh of the container width to the
                // right and then to the left of the horizontal midpoint. For example, width 1400,
                // start X 700 and end X 1000 give midX 850 and controls at 1050 and 650. They sit
                // at one and two thirds of the vertical travel, which gives an S-shaped sway.
                float variance = totalWidth / 7f;
                Path path = new Path();
                path.moveTo(startX, startY);
                float distBetweenStartAndEndY = endY - startY;
                float oneThirdFallenHeight = distBetweenStartAndEndY / 3f;
                path.cubicTo(
                        midX + variance, startY + oneThirdFallenHeight,
                        midX - variance, startY + oneThirdFallenHeight * 2f,
                        endX, endY
                );

                // scales the icon down
                long itemSqueezeAnimationTime = 1000;
                ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(
                        iconView, "scaleX", 1f, 0f);
                iconScaleX.setDuration(itemSqueezeAnimationTime);
                ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(
                        iconView, "scaleY", 1f, 0f);
                iconScaleY.setDuration(itemSqueezeAnimationTime);

                // and drops it right above the inventory icon
                ObjectAnimator iconDrop = ObjectAnimator.ofFloat(
                        iconView, View.Y, endY + anchor.getHeight() / 2.2f);
                // Drops the icon to endY plus the anchor height divided by 2.2. For example, endY
                // 300 and anchor height 110 give a target Y of 350, while it shrinks and fades
                // during the final second.
                iconDrop.setDuration(itemSqueezeAnimationTime);

                ObjectAnimator itemFadeIn = ObjectAnimator.ofFloat(
                        iconView, "alpha", 0f, 1f);
                itemFadeIn.setDuration(itemSqueezeAnimationTime);
                ObjectAnimator iconScaleXOut = ObjectAnimator.ofFloat(
                        iconView, "scaleX", 0f, 1f);
                iconScaleXOut.setDuration(itemSqueezeAnimationTime);
                ObjectAnimator iconScaleYOut = ObjectAnimator.ofFloat(
                        iconView, "scaleY", 0f, 1f);
                iconScaleYOut.setDuration(itemSqueezeAnimationTime);
                ObjectAnimator itemFadeOut = ObjectAnimator.ofFloat(
                        iconView, "alpha", 1f, 0);
                itemFadeOut.setDuration(itemSqueezeAnimationTime);

                // Moves X and Y together along the cubic path over 3000 ms.
                ObjectAnimator resourceFloat = ObjectAnimator.ofFloat(iconView, View.X, View.Y, path);
                resourceFloat.setDuration(3000);

                AnimatorSet iconAnimation = new AnimatorSet();
                AnimatorSet switchToCircle = new AnimatorSet();
                AnimatorSet finalIconFade = new AnimatorSet();
                switchToCircle.playTogether(itemFadeIn, iconScaleXOut, iconScaleYOut);
                finalIconFade.playTogether(itemFadeOut, iconScaleX, iconScaleY, iconDrop);
                // One icon takes 5000 ms in total: it grows in for 1000 ms, floats for 3000 ms and
                // squeezes out for 1000 ms. The listener removes the view afterwards.
                iconAnimation.playSequentially(switchToCircle, resourceFloat, finalIconFade);
                iconAnimation.addListener(getListener(iconView));

                animations[i] = iconAnimation;
            }
            AnimatorSet cellFloat = new AnimatorSet();
            final int halfItemSqueezeTime = 500;
            final int itemBounceTime = 1500;
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    // The first icon starts after a 1500 ms delay node.
                    cellFloat.play(animations[i]).after(itemBounceTime);
                } else {
                    // Each later icon depends on both the previous icon ending and a 500 ms delay
                    // node that starts with the set, so in practice it follows right after the
                    // previous one ends.
                    cellFloat.play(animations[i]).after(animations[i-1]).after(halfItemSqueezeTime);
                }
            }
            cellFloat.start();
        };
    }

    public GameInventory getGameInventory() {
        return gameInventory;
    }

    /**
     * Returns a listener that animates energy-cell changes at the anchor and steps the
     * battery_amount label one unit at a time. A positive difference floats cells in from the
     * container center. Zero or negative differences drop cells below the anchor, and zero builds
     * and schedules nothing.
     */
    public Inventory.CellChangedListener cellChangedListener(View anchor, Inventory inventory) {
        return (itemId, difference) -> {
            if (!ApplicationState.s_HUDActive) {
                return;
            }
            Log.d(TAG, "Fire CellChangedListener");
            final TextView batteryAmountText = activity.findViewById(R.id.battery_amount);
            // The array is sized by the difference, and one animation and one timer pair are built
            // per unit.
            if (difference > 0) {
                AnimatorSet[] animations = new AnimatorSet[difference];
                for (int i = 0; i < difference; i++) {
                    ImageView iconView = new ImageView(activity);
                    iconView.setImageDrawable(
                        activity.getDrawable(Objects.requireNonNull(
                                gameInventory.getItems().get(itemId)).getIconID()));
                    iconView.setAlpha(0f);
                    iconView.setScaleX(0f);
                    iconView.setScaleY(0f);

                    int totalWidth = floatIconContainer.getWidth();
                    int totalHeight = floatIconContainer.getHeight();
                    RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(
                            iconView.getWidth(), iconView.getHeight());
                    iconLayout.leftMargin = totalWidth / 2;
                    iconLayout.topMargin = totalHeight / 2;
                    floatIconContainer.addView(iconView, iconLayout);

                    iconView.getLayoutParams().height = anchor.getHeight();
                    iconView.getLayoutParams().width = anchor.getWidth();
                    iconView.requestLayout();

                    float startX = iconLayout.leftMargin;
                    float startY = iconLayout.topMargin;
                    float endX = anchor.getX();
                    // The cell path ends 5 pixels below the anchor's top, and the sway uses one
                    // fifth of the container width, wider than the item path's one seventh.
                    float endY = anchor.getY() + 5;
                    float midX = ((endX - startX) / 2f) + startX;
                    float variance = totalWidth / 5f;
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    float distBetweenStartAndEndY = endY - startY;
                    float oneThirdFallenHeight = distBetweenStartAndEndY / 3f;
                    path.cubicTo(
                            midX + variance, startY + oneThirdFallenHeight,
                            midX - variance, startY + oneThirdFallenHeight * 2f,
                            endX, endY
                    );

                    ObjectAnimator rotateUp = ObjectAnimator.ofFloat(iconView,
                            "rotation", 0f, 360f);
                    // The interpolator returns the negated fraction, so rotation runs from 0 to
                    // -360, a full turn the other way, over 2150 ms.
                    rotateUp.setInterpolator(input -> -input);
                    rotateUp.setDuration(2150);
                    ObjectAnimator energyFadeIn = ObjectAnimator.ofFloat(
                            iconView, "alpha", 0f, 1f);
                    long quickFadeTime = 700;
                    energyFadeIn.setDuration(quickFadeTime);
                    ObjectAnimator energyGrowX = ObjectAnimator.ofFloat(
                            iconView, "scaleX", 0f, 1f);
                    energyGrowX.setDuration(quickFadeTime);
                    ObjectAnimator energyGrowY = ObjectAnimator.ofFloat(
                            iconView, "scaleY", 0f, 1f);
                    energyGrowY.setDuration(quickFadeTime);
                    ObjectAnimator energyFadeOut = ObjectAnimator.ofFloat(
                            iconView, "alpha", 1f, 0);
                    energyFadeOut.setDuration(quickFadeTime);
                    ObjectAnimator cellFloat = ObjectAnimator.ofFloat(iconView, View.X, View.Y, path);
                    cellFloat.setDuration(2700);
                    AnimatorSet energyCellAnimation = new AnimatorSet();
                    AnimatorSet energyFadeInGrow = new AnimatorSet();
                    energyFadeInGrow.playTogether(energyGrowX, energyGrowY, energyFadeIn);
                    AnimatorSet totalFadeInFadeOut = new AnimatorSet();
                    totalFadeInFadeOut.playSequentially(energyFadeInGrow, cellFloat, energyFadeOut);
                    AnimatorSet finalAnimation = new AnimatorSet();
                    // The spin starts once the 700 ms grow-in is done. It overlaps the 2700 ms
                    // float and ends at 2850 ms, before the float does.
                    finalAnimation.play(rotateUp).after(quickFadeTime);
                    // The sequence takes 700 + 2700 + 700 = 4100 ms, and the listener removes the
                    // icon when the whole set ends.
                    energyCellAnimation.playTogether(finalAnimation, totalFadeInFadeOut);
                    energyCellAnimation.addListener(getListener(iconView));
                    animations[i] = energyCellAnimation;
                }

                AnimatorSet singleSet = new AnimatorSet();
                MyTimer timer = new MyTimer(true);
                for (int i = 0; i < difference; i++) {
                    final int iValue = i;
                    // Label values count up to the current total. For example, getEnergyCells 5
                    // and difference 2 give 4 for i = 0 and 5 for i = 1.
                    final int amount = inventory.getEnergyCells() - difference + iValue + 1;
                    if (i == 0) {
                        TimerTask cellStart = new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> animations[iValue].start());
                            }
                        };
                        // wait to increment until the cell has reached the battery
                        AnimationTask textIncrease = new AnimationTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> batteryAmountText.setText(String.valueOf(amount)));
                            }
                        };

                        // Cell i starts at 1500 + 500·i ms on the timer thread, but the animator
                        // is started on the UI thread.
                        timer.schedule(cellStart, 1500);
                        // The label changes at 4800 ms. The first cell's float ends at 1500 + 700
                        // + 2700 = 4900 ms, so the number updates just before the cell arrives.
                        timer.schedule(textIncrease, 2150 + 2650);
                    } else {
                        // wait to increment until the cell has reached the battery
                        AnimationTask textIncrease = new AnimationTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> batteryAmountText.setText(String.valueOf(amount)));
                            }
                        };
                        TimerTask cellStart = new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> animations[iValue].start());
                            }
                        };
                        // Later cells keep the same offsets, shifted by 500 ms each. For example,
                        // i = 2 starts at 2500 ms and relabels at 5800 ms.
                        int cellStartDelay = 1500 + (500 * i);
                        int labelChangeDelay = 2150 + 2650 + (500 * i);
                        timer.schedule(cellStart, cellStartDelay);
                        timer.schedule(textIncrease, labelChangeDelay);
                    }
                }

                singleSet.start();
            } else {
                // Decrease path: the loop counts i down from 0 to difference + 1, and Math.abs(i)
                // maps each step onto array slots 0 to |difference| − 1.
                int diff = Math.abs(difference);
                AnimatorSet[] animations = new AnimatorSet[diff];
                for (int i = 0; i > difference; i--) {
                    ImageView iconView = new ImageView(activity);
                    iconView.setImageDrawable(
                        activity.getDrawable(Objects.requireNonNull(
                                gameInventory.getItems().get(itemId)).getIconID()));

                    RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(
                            iconView.getWidth(), iconView.getHeight());
                    iconLayout.leftMargin = (int) anchor.getX();
                    iconLayout.topMargin = (int) anchor.getY() + 6;
                    floatIconContainer.addView(iconView, iconLayout);

                    iconView.getLayoutParams().height = anchor.getHeight();
                    iconView.getLayoutParams().width = anchor.getWidth();
                    iconView.requestLayout();

                    // Each cell starts 6 pixels below the anchor's top and falls to the anchor's Y
                    // plus four anchor heights over 3000 ms.
                    float distance = anchor.getHeight() * 4;
                    ObjectAnimator cellFall = ObjectAnimator.ofFloat(iconView,
                            View.Y, anchor.getY() + distance);
                    cellFall.setDuration(3000);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(iconView,
                            View.ALPHA, 1f, 0f);
                    fadeOut.setDuration(2500);
                    AnimatorSet aheadOfTime = new AnimatorSet();
                    // The fade waits 500 ms and then lasts 2500 ms, so it ends together with the
                    // fall at 3000 ms.
                    aheadOfTime.play(fadeOut).after(500);

                    AnimatorSet fadeAndFall = new AnimatorSet();
                    fadeAndFall.playTogether(cellFall, aheadOfTime);
                    fadeAndFall.addListener(getListener(iconView));
                    animations[Math.abs(i)] = fadeAndFall;
                }

                MyTimer timer = new MyTimer(true);
                for (int i = 0; i > difference; i--) {
                    final int iValue = Math.abs(i);
                    // Label values count down from the previous total. For example, getEnergyCells
                    // 3 and difference -2 give 4 for the first cell and 3 for the second.
                    final int amount = inventory.getEnergyCells() - difference - iValue - 1;
                    if (i == 0) {
                        // allow cell to fade for smooth transition
                        long labelDelay = 250;

                        TimerTask cellStart = new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> animations[iValue].start());
                            }
                        };
                        AnimationTask textIncrease = new AnimationTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> batteryAmountText.setText(String.valueOf(amount)));
                            }
                        };

                        timer.schedule(cellStart, 0);
                        timer.schedule(textIncrease, labelDelay);
                    } else {
                        long labelDelay = 250;

                        TimerTask cellStart = new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> animations[iValue].start());
                            }
                        };
                        AnimationTask textIncrease = new AnimationTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(() -> batteryAmountText.setText(String.valueOf(amount)));
                            }
                        };

                        // Falling cells start 1000 ms apart, and each label changes 250 ms after
                        // its cell starts, at 0, 250, 1000, 1250 ms and so on.
                        timer.schedule(cellStart, 0 + 1000 * iValue);
                        timer.schedule(textIncrease, labelDelay + 1000 * iValue);
                    }
                }
            }
        };
    }

    /**
     * Shared end listener for the floating icons. By the Animator contract, onAnimationEnd also
     * follows a cancel, so each view is removed from floatIconContainer either way.
     */
    private Animator.AnimatorListener getListener(View aView) {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                floatIconContainer.removeView(aView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        };
    }

    /**
     * Static, so tasks can be queued without an instance. This class runs them only during the
     * intro's final cleanup.
     */
    public static void addPostHUDIntroTask(Runnable task) {
        postHUDIntroTasks.add(task);
    }

    public void fadeInTopOfTheStackButton() {
    }

    /**
     * Forwards each new karma value to the karma indicator, which decides whether to animate.
     */
    public Inventory.KarmaChangedListener karmaChangedListener() {
        return (newKarma) -> {
            karmaHelper.checkForAnimation(newKarma);
        };
    }

    /**
     * True from startAnimation until the intro's final cleanup.
     */
    public static boolean isHUDIntroRunning() {
        return HUDIntroRunning;
    }
}
