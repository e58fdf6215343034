package com.fenvonor.android.rendering;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.fenvonor.android.sound.AnimationTask;
import com.loopgame.android.R;
import com.plattysoft.leonids.ParticleSystem;

/**
 * Builds AnimationTasks that step alpha by a fixed amount per tick. Durations hold only if each
 * task runs every INTERVAL ms.
 */
public class AnimationHelper implements AnimationValues {

    public static final String TAG = "AnimationHelper";

    /**
     * This method returns a {@link AnimationTask} to help Fade-out a view.
     *
     * @param TOTALTIMEINMS The total time the animation should take.
     * @param startAlpha    The starting alpha of the view.
     * @param finished      The object that specified what to do once the animation is complete.
     * @param view          The view to be faded out.
     * @return AnimationTask
     */
    public static AnimationTask alphaFadeOut(final int TOTALTIMEINMS,
                                             final float startAlpha, final View view,
                                             final ViewAnimator.OnFinishedListener finished) {
        AnimationTask task = new AnimationTask() {
            // Equal steps over the duration. For example, startAlpha 1 over 1000 ms gives 62.5
            // ticks of 0.016. A duration of 0 gives an infinite step, so the first tick finishes.
            float deltaAlpha = startAlpha / (TOTALTIMEINMS / (float) INTERVAL);
            float alpha = startAlpha;

            @Override
            public void run() {
                alpha -= deltaAlpha;

                // The step that crosses MINALPHA is never applied. The view keeps the previous
                // tick's alpha, so the listener must hide it if that is wanted.
                if (alpha <= MINALPHA) {
                    finished.finish();
                    cancel();
                } else {
                    view.setAlpha(alpha);
                }
            }
        };
        return task;
    }

    /**
     * This method returns a {@link AnimationTask} to help Fade-out an array of views.
     *
     * @param TOTALTIMEINMS The total time the animation should take.
     * @param startAlpha    The starting alpha of the views.
     * @param finished      The object that specified what to do once the animation is complete.
     * @param views         The views to be faded out.
     * @return AnimationTask
     */
    public static AnimationTask alphaFadeOut(final int TOTALTIMEINMS,
                                             final float startAlpha, final View[] views,
                                             final ViewAnimator.OnFinishedListener finished) {
        AnimationTask task = new AnimationTask() {
            // All views share one alpha value starting at startAlpha, whatever their own alpha
            // was.
            float deltaAlpha = startAlpha / (TOTALTIMEINMS / (float) INTERVAL);
            float alpha = startAlpha;

            @Override
            public void run() {
                alpha -= deltaAlpha;

                if (alpha <= MINALPHA) {
                    finished.finish();
                    cancel();
                } else {
                    for (View view : views) {
                        view.setAlpha(alpha);
                    }
                }
            }
        };
        return task;
    }

    /**
     * This method returns a {@link AnimationTask} to help Fade-in an array of views.
     *
     * @param TOTALTIMEINMS The total time the animation should take.
     * @param startAlpha    The starting alpha of the views.
     * @param finished      The object that specified what to do once the animation is complete.
     * @param views         The views to be faded in.
     * @return AnimationTask
     */
    public static AnimationTask alphaFadeIn(final int TOTALTIMEINMS,
                                            final float startAlpha, final View[] views,
                                            final ViewAnimator.OnFinishedListener finished) {
        AnimationTask task = new AnimationTask() {
            // The step spreads the distance to MAXALPHA over the ticks. For example, 0.5 over 500
            // ms gives 31.25 ticks of 0.016.
            float deltaAlpha = (MAXALPHA - startAlpha) / (TOTALTIMEINMS / (float) INTERVAL);
            float alpha = startAlpha;

            @Override
            public void run() {
                alpha += deltaAlpha;
                Log.d(TAG, "alphaFadeIn | alpha: " + alpha);
                // The crossing step is not applied, so the views stay just below full opacity
                // unless the listener sets it.
                if (alpha >= MAXALPHA) {
                    finished.finish();
                    cancel();
                } else {
                    for (View view : views) {
                        view.setAlpha(alpha);
                    }
                }
            }
        };
        return task;
    }

    /**
     * This method returns a {@link AnimationTask} to help Fade-in a view.
     *
     * @param TOTALTIMEINMS The total time the animation should take.
     * @param startAlpha    The starting alpha of the view.
     * @param finished      The object that specified what to do once the animation is complete.
     * @param view          The view to be faded in.
     * @return AnimationTask
     */
    public static AnimationTask alphaFadeIn(final int TOTALTIMEINMS,
                                            final float startAlpha, final View view,
                                            final ViewAnimator.OnFinishedListener finished) {
        AnimationTask task = new AnimationTask() {
            float deltaAlpha = (MAXALPHA - startAlpha) / (TOTALTIMEINMS / (float) INTERVAL);
            float alpha = startAlpha;

            @Override
            public void run() {
                alpha += deltaAlpha;
                Log.d(TAG, "deltaAlpha: " + deltaAlpha);
                Log.d(TAG, "alphaFadeIn run | alpha: " + alpha);

                if (alpha >= MAXALPHA) {
                    finished.finish();
                    cancel();
                } else {
                    view.setAlpha(alpha);
                }
            }
        };
        return task;
    }

    // Shoots bursts of blue and white star particles
    public static class ParticleShooter {
        /**
         * Two systems, one per star drawable, fired together so each burst mixes both colors.
         */
        ParticleSystem ps;
        ParticleSystem ps2;
        View parent;
        int lifeTime = 5000;
        /**
         * 5000 - 4100 = 900, so particles fade during their last 900 ms.
         */
        int msBeforeEnd = lifeTime - 4100;
        int numParticles = 100;
        float minSpeed = 0.03f;
        float[] speedRange = new float[]{0.04f, 0.11f};
        float[] rotationSpeed = new float[]{45f, 90f};
        Activity activity;

        public ParticleShooter(View parent, Activity activity) {
            this.parent = parent;
            this.activity = activity;

            ps = new ParticleSystem(activity, numParticles, R.drawable.blue_star, lifeTime);
            ps.setScaleRange(0.7f, 1.3f).setSpeedRange(speedRange[0], speedRange[1]);
            ps.setRotationSpeedRange(rotationSpeed[0], rotationSpeed[1]);
            ps.setFadeOut(msBeforeEnd, new AccelerateInterpolator());

            ps2 = new ParticleSystem(activity, numParticles, R.drawable.star_white, lifeTime);
            ps2.setScaleRange(0.7f, 1.3f).setSpeedRange(speedRange[0], speedRange[1]);
            ps2.setRotationSpeedRange(rotationSpeed[0], rotationSpeed[1]);
            ps2.setFadeOut(msBeforeEnd, new AccelerateInterpolator());
        }

        public void shoot() {
            ps.oneShot(parent, numParticles);
            ps2.oneShot(parent, numParticles);
        }

        /**
         * Both systems get the same emit point, so the two bursts coincide.
         */
        public void shootAt(int x, int y) {
            ps.updateEmitPoint(x, y);
            ps2.updateEmitPoint(x, y);

            ps.oneShot(parent, numParticles);
            ps2.oneShot(parent, numParticles);
        }

        public View getParent() {
            return parent;
        }
    }
}
