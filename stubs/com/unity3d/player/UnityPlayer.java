// Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine library is not
// available): a plain black view with no renderer. Like the engine's scene scripts it reports
// scene-load progress to UnityAnimator.progressReceiver on the main looper: "1" for the first
// scene once the player runs, "0.9" for a scene loaded with "loadSceneAsync" (which waits for
// "activateScene" to report "1"), and "1" for "loadSceneDirectly". While paused it holds its
// reports back until resume().
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvonor.android.rendering.UnityAnimator;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final String CAMERA = "Main Camera";

    // The player UnitySendMessage talks to: the last one created and not yet destroyed.
    private static UnityPlayer currentPlayer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Touched only on the main looper.
    private final List<String> heldReports = new ArrayList<>();
    private boolean paused = true;
    private boolean sceneWaitingForActivation;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        setBackgroundColor(Color.BLACK);
        currentPlayer = this;
        // The first scene loads and activates on its own.
        report("1");
    }

    public static void UnitySendMessage(String gameObject, String methodName, String argument) {
        UnityPlayer player = currentPlayer;
        if (player == null || !CAMERA.equals(gameObject))
            return;
        switch (methodName) {
            case "loadSceneAsync":
                player.mainHandler.post(() -> player.sceneWaitingForActivation = true);
                player.report("0.9");
                break;
            case "activateScene":
                player.mainHandler.post(() -> {
                    if (player.sceneWaitingForActivation) {
                        player.sceneWaitingForActivation = false;
                        player.deliver("1");
                    }
                });
                break;
            case "loadSceneDirectly":
                player.mainHandler.post(() -> player.sceneWaitingForActivation = false);
                player.report("1");
                break;
        }
    }

    private void report(String progress) {
        mainHandler.post(() -> deliver(progress));
    }

    private void deliver(String progress) {
        if (paused)
            heldReports.add(progress);
        else
            UnityAnimator.progressReceiver(progress);
    }

    public View getView() {
        return this;
    }

    public void resume() {
        paused = false;
        for (String progress : heldReports)
            UnityAnimator.progressReceiver(progress);
        heldReports.clear();
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        paused = true;
        heldReports.clear();
        if (currentPlayer == this)
            currentPlayer = null;
    }

    public void newIntent(Intent intent) {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }
}
