package com.fenvonor.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a help text in a popup at a view, below it or above it when there is no room below. A
 * touch on the text closes the popup. A focusable popup also takes all input while it is shown,
 * so a touch beside it or back closes it instead of reaching the screen underneath.
 */
public class HelpPopUp {

    private final Activity activity;
    private final String text;
    private final boolean focusable;
    private Runnable onDismissListener;

    public HelpPopUp(Activity activity, String text) {
        this(activity, text, false);
    }

    public HelpPopUp(Activity activity, String text, boolean focusable) {
        this.activity = activity;
        this.text = text;
        this.focusable = focusable;
    }

    /**
     * Runs on the UI thread however the popup closes.
     */
    public void setOnDismissListener(Runnable onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(View anchorView) {
        // Animation timers call this from their own thread; the window is built and shown on the
        // UI thread.
        activity.runOnUiThread(() -> {
            int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
            TextView textView = new TextView(activity);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.DKGRAY);
            textView.setPadding(padding, padding, padding, padding);

            final PopupWindow popupWindow = new PopupWindow(textView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    focusable);
            popupWindow.setOnDismissListener(() -> {
                if (onDismissListener != null)
                    onDismissListener.run();
            });
            textView.setOnClickListener(v -> popupWindow.dismiss());
            popupWindow.showAsDropDown(anchorView);
        });
    }
}
