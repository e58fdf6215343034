/*
 * Runs a purchase overlay. The constructor binds its views, makes the root swallow touches, and
 * builds a PurchaseHandler whose SKU callback writes the full version price onto the buy button
 * and reveals it. show() marks the window open and starts the billing connection, and close() ends
 * that connection and asks the loading bar to stop. The loading bar plays an opening drawable,
 * then loops an iterating one, then plays a closing one. The needIteration flag, set by the
 * BarUpdater methods and read in the animation callbacks, decides when looping ends, while
 * barRunning keeps a second chain from starting; each animation step is posted to a main-looper
 * handler.
 */
package com.fenvonor.android.billing;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.android.billingclient.api.SkuDetails;
import com.loopgame.android.R;

public class PurchaseWindow implements BarUpdater {
    private Activity activity;
    /**
     * The three phases of the loading bar, created in setupWindow and reused by every run of
     * startAnimation.
     */
    AnimatedVectorDrawableCompat iteratingBar;
    AnimatedVectorDrawableCompat openingBar;
    AnimatedVectorDrawableCompat closingBar;

    TextView purchaseState;
    private Button buyButton;
    private TextView priceInfo;
    private PurchaseHandler purchaseHandler;
    private LinearLayout purchaseWindowRoot;
    ImageView loadingBar;
    private boolean open = false;

    /**
     * Read after each pass of the iterating drawable: true replays it, false moves on to the
     * closing drawable.
     */
    boolean needIteration = false;
    /**
     * True from startAnimation until the closing drawable ends; startLoadingAnimation checks it so
     * only one chain runs at a time.
     */
    boolean barRunning = false;
    Handler mainHandler;

    public PurchaseWindow(Activity activity, Runnable runnable, View root) {
        this.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
        purchaseWindowRoot = root.findViewById(R.id.purchase_window_root);
        //"absorbs" input to prevent underlying button pushes
        purchaseWindowRoot.setOnTouchListener((v, event) -> true);
        loadingBar = root.findViewById(R.id.purchase_loading_bar);
        purchaseState = root.findViewById(R.id.purchase_state);
        buyButton = root.findViewById(R.id.buy_button);
        priceInfo = root.findViewById(R.id.price_info);
        // Must follow the findViewById calls, since it puts the opening drawable into loadingBar.
        setupWindow();
        PurchaseHandler.SkuUpdateListener skuUpdateListener = skuDetailsMap -> {
            // Only the full_version entry is used; a map without it leaves the button and price
            // text unchanged. The button text becomes the buy_for string, a space, then the price
            // string.
            if (skuDetailsMap.containsKey("full_version")) {
                SkuDetails skuDetails = skuDetailsMap.get("full_version");
                String buy = activity.getResources().getString(R.string.buy_for);
                buyButton.setText(buy + " " + skuDetails.getPrice());
                buyButton.setVisibility(View.VISIBLE);
                priceInfo.setVisibility(View.INVISIBLE);
            }
        };
        purchaseHandler = new PurchaseHandler(activity, purchaseState, this, skuUpdateListener, runnable);
        activity.runOnUiThread(() -> buyButton.setOnClickListener(v -> purchaseHandler.buyFullVersion()));
    }

    public void show() {
        open = true;
        purchaseHandler.startConnection();
    }

    public void setupWindow() {
        iteratingBar = AnimatedVectorDrawableCompat.create(activity, R.drawable.slow_iterating_bar);
        openingBar = AnimatedVectorDrawableCompat.create(activity, R.drawable.slow_opening_bar);
        closingBar = AnimatedVectorDrawableCompat.create(activity, R.drawable.slow_closing_bar);
        loadingBar.setImageDrawable(openingBar);
    }

    public void startAnimation(Runnable runnable) {
        needIteration = true;
        barRunning = true;
        loadingBar.setImageDrawable(openingBar);
        openingBar.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                // Removed at once so the reused drawable does not gather one more callback on
                // every run.
                openingBar.unregisterAnimationCallback(this);
                mainHandler.post(() -> {
                    loadingBar.setImageDrawable(iteratingBar);
                    iteratingBar.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            mainHandler.post(() -> {
                                // The flag is only checked at the end of a pass, so a stop lets
                                // the current pass finish first.
                                if (needIteration) {
                                    iteratingBar.start();
                                } else {
                                    iteratingBar.unregisterAnimationCallback(this);
                                    loadingBar.setImageDrawable(closingBar);
                                    closingBar.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                        @Override
                                        public void onAnimationEnd(Drawable drawable) {
                                            closingBar.unregisterAnimationCallback(this);
                                            // Clearing barRunning here lets the next
                                            // startLoadingAnimation begin a fresh chain.
                                            barRunning = false;
                                            purchaseState.setText("");
                                            mainHandler.post(runnable::run);
                                        }
                                    });
                                    closingBar.start();
                                }
                            });
                        }
                    });
                    iteratingBar.start();
                });
            }
        });

        openingBar.start();
    }

    @Override
    public void startLoadingAnimation() {
        // Setting the flag even while a chain runs keeps an iterating bar looping after an earlier
        // stop.
        needIteration = true;
        if (!barRunning) {
            startAnimation(() -> {});
        }
    }

    @Override
    public void stopLoadingAnimation() {
        // Only clears the flag; the bar finishes its current pass and then plays the closing
        // drawable.
        needIteration = false;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        purchaseHandler.endConnection();
        stopLoadingAnimation();
        open = false;
    }
}
