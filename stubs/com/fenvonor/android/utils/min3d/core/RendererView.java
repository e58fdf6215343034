// Stand-in for min3d's core.RendererView (min3d is on no registry): a plain empty view with no 3D
// renderer. It sets up its scene once when first attached and updates it once per draw.
package com.fenvonor.android.utils.min3d.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class RendererView extends View {
    protected final Scene scene = new Scene();
    private boolean sceneInitialized;

    public RendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initScene();

    public abstract void updateScene();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!sceneInitialized) {
            sceneInitialized = true;
            initScene();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateScene();
    }
}
