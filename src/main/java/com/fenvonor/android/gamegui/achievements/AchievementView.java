/*
 * A pop-up view that inflates its own layout, starts hidden, and on showPopUp fills in a heading
 * and description, runs an optional particle callback, and scales itself from zero to full size
 * over 2.4 seconds. The animationRunning and expanded flags track the phase. requestClose shrinks
 * the view back over 0.8 seconds and hides it only when the grow animation has finished and the
 * view is fully expanded. A close request made during the opening animation does nothing and is
 * not queued, so callers poll isExpanded and isAnimationRunning to decide when to call it again.
 */
package com.fenvonor.android.gamegui.achievements;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.loopgame.android.R;

public class AchievementView extends RelativeLayout {
    public static final String TAG = AchievementView.class.getSimpleName();

    private int height;
    private int width;
    private RelativeLayout leftSide;
    private LinearLayout rightSide;
    /**
     * Set to true just before either animation starts and cleared in that animation's
     * onAnimationEnd; requestClose refuses to start while it is true.
     */
    private boolean animationRunning = false;
    /**
     * Becomes true only when the grow animation ends and false when the shrink ends, so it marks
     * the fully open, idle state.
     */
    private boolean expanded = false;
    private int rightWidth = 0;
    private TextView headingView;
    private TextView descriptionView;

    /**
     * Optional hook run synchronously in showPopUp before the scale animation starts; when it is
     * null the pop-up shows without it.
     */
    private Runnable particleAnimation;

    public AchievementView(Context context) {
        super(context);
        initLayout();
    }

    public AchievementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public AchievementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public AchievementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Shared by all four constructors; it inflates into this view so the child lookups below find
     * the layout's views, and it keeps the view invisible until showPopUp.
     */
    private void initLayout() {
        inflate(getContext(), R.layout.achievement_view, this);
        this.setVisibility(INVISIBLE);
        this.leftSide = findViewById(R.id.achievement_icon_wrapper);
        this.rightSide = findViewById(R.id.achievement_text_wrapper);
        this.headingView = findViewById(R.id.achievement_heading);
        this.descriptionView = findViewById(R.id.achievement_description);
    }

    /**
     * Does not check animationRunning, so a call while the view is already open starts a new grow
     * from scale 0.
     */
    public void showPopUp(String heading, String description) {
        setHeading(heading);
        setDescription(description);
        this.setVisibility(VISIBLE);
        if (particleAnimation != null) particleAnimation.run();
        // scaleX and scaleY both run from 0 to 1 over 2400 ms in one AnimatorSet, so the view
        // grows uniformly about its pivot.
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "scaleX", 0F, 1F);
        xAnim.setDuration(2400);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "scaleY", 0F, 1F);
        yAnim.setDuration(2400);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(xAnim, yAnim);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting expanded only here, after the grow completes, is what later allows
                // requestClose to act.
                expanded = true;
                animationRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Set before start() so that a requestClose arriving before the animation ends sees the
        // view as busy.
        animationRunning = true;
        animSet.start();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void requestClose() {
        // Closing needs both conditions: not animating and fully open. Otherwise the call is a
        // no-op.
        if (!animationRunning && expanded) {
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(this, "scaleX", 1F, 0F);
            xAnim.setDuration(800);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(this, "scaleY", 1F, 0F);
            yAnim.setDuration(800);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(xAnim, yAnim);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding after the shrink leaves the view in the same state initLayout
                    // created, ready for the next showPopUp.
                    setVisibility(INVISIBLE);
                    expanded = false;
                    animationRunning = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animationRunning = true;
            animSet.start();
        }
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    public void setHeading(String heading) {
        this.headingView.setText(heading);
    }

    public void setDescription(String description) {
        this.descriptionView.setText(description);
    }

    /**
     * The Runnable replaces any earlier one and runs on each later showPopUp.
     */
    public void setParticleAnimation(Runnable particleAnimation) {
        this.particleAnimation = particleAnimation;
    }
}
