/*
 * Static helpers that measure views and animate their height or width between almost nothing and
 * the measured size, changing the layout params on each animation frame. Durations scale with the
 * size in dp times collapseSpeed, so larger views take longer. OnFinishedListener is the callback
 * type that TypeWriter calls when its wait animation ends.
 */
package com.fenvonor.android.rendering;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimator {

    // generic methods
    private static int collapseSpeed = 9;

    /**
     * Measures the natural width with the width left free and the parent's current height as an
     * exact height, so the parent must already be laid out.
     */
    public static int measureWidth(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getHeight(),
                        View.MeasureSpec.EXACTLY));
        return v.getMeasuredWidth();
    }

    /**
     * Same as measureWidth with the roles swapped: the parent's width is exact and the height is
     * free.
     */
    public static int measureHeight(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    public static void expand(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(),
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The view starts at a height of 1 px and is made visible, so it grows from almost
        // nothing.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT, so the view can still resize
                // with its content afterwards.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Example: 300 px at density 2 is 150 dp, which gives 1350 ms; the division is truncated
        // to whole dp before multiplying.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * collapseSpeed);
        v.startAnimation(a);
    }

    public static void expandHorizontal(View view, final int height) {
        final int target = measureWidth(view);
        view.getLayoutParams().width = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int newWidth = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * interpolatedTime);
                // The height is set to the given value on every frame, since measureWidth measured
                // the width against the parent's height.
                view.getLayoutParams().height = height;
                view.getLayoutParams().width = newWidth;
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (target / view.getContext().getResources().getDisplayMetrics().density) * collapseSpeed);
        view.startAnimation(a);
    }

    public static void collapse(View v) {
        // Uses the size from the last measure pass, so the view should already have been laid out.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the view leaves the layout, and its layout height keeps the value
                    // from the previous frame.
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * collapseSpeed);
        v.startAnimation(a);
    }

    // for animating menu items;

    public static void animateMenuItem(View view, View target, final OnFinishedListener onFinishListener) {
        target.getX();
    }

    public interface OnFinishedListener {
        public void finish();
    }
}
