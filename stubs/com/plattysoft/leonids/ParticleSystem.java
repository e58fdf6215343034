// Stand-in for Leonids' com.plattysoft.leonids.ParticleSystem (LeonidsLib is not served): no
// particle physics. A shot shows the particle drawable once at the emit point over the activity's
// content, fades it out during the last fade-out milliseconds of its time to live and removes it.
// Scale, speed and rotation ranges are accepted but not simulated.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ParticleSystem {

    private final Activity activity;
    private final int drawableResId;
    private final long timeToLive;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator;
    private boolean hasEmitPoint;
    private int emitX, emitY;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long milisecondsBeforeEnd, Interpolator interpolator) {
        this.fadeOutDuration = milisecondsBeforeEnd;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /**
     * The point, in the emitter's coordinates, that the next shots start from instead of the
     * emitter's centre.
     */
    public void updateEmitPoint(int emitterX, int emitterY) {
        hasEmitPoint = true;
        emitX = emitterX;
        emitY = emitterY;
    }

    public void oneShot(View emitter, int numParticles) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] emitterPos = new int[2];
        int[] contentPos = new int[2];
        emitter.getLocationInWindow(emitterPos);
        content.getLocationInWindow(contentPos);
        int x = emitterPos[0] - contentPos[0] + (hasEmitPoint ? emitX : emitter.getWidth() / 2);
        int y = emitterPos[1] - contentPos[1] + (hasEmitPoint ? emitY : emitter.getHeight() / 2);

        ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableResId);
        content.addView(particle, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        particle.setX(x - particle.getDrawable().getIntrinsicWidth() / 2f);
        particle.setY(y - particle.getDrawable().getIntrinsicHeight() / 2f);
        particle.animate()
                .alpha(0f)
                .setStartDelay(timeToLive - fadeOutDuration)
                .setDuration(fadeOutDuration)
                .setInterpolator(fadeOutInterpolator)
                .withEndAction(() -> content.removeView(particle));
    }
}
