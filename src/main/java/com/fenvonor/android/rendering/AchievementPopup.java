/*
 * Shows an achievement notice as a popup window near the top of the screen, and the user can drag
 * it. The constructor inflates the layout, builds the window and sets up the drag and dismiss
 * handlers. showPopup resizes the window through preShow, works out the vertical offset and shows
 * the window only while isShowing is false. The drag handler and showPopup share mPosX and mPosY,
 * so a popup that was dragged reappears at its last horizontal offset. remove and the dismiss
 * listener both clear isShowing so the popup can be shown again.
 */
package com.fenvonor.android.rendering;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopgame.android.R;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class AchievementPopup {
    /**
     * Set as soon as showPopup schedules the window and cleared on dismiss, so showAtLocation
     * never runs twice on the same open window.
     */
    private boolean isShowing = false;

    private Activity activity;
    private int mPosX;
    private int mPosY;
    protected WindowManager mWindowManager;

    private View mPopupView;
    private View root;
    private PopupWindow mPopupWindow;
    private TextView titleView;
    private TextView descriptionView;
    private String name;
    private String description;
    private int mHalfWidth;
    private int mWindowMid;

    private KonfettiView konfettiView;

    public AchievementPopup(Activity activity, View root, String name, String description) {
        this.activity = activity;
        this.root = root;

        this.name = name;
        this.description = description;

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopupView = inflater.inflate(R.layout.achievement_pop_up, null);
        titleView = mPopupView.findViewById(R.id.achievement_title);
        descriptionView = mPopupView.findViewById(R.id.achievement_description);

        // Created full-size and not focusable; preShow switches it to wrap content and focusable
        // before each show.
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

        // Lets the user drag the popup around
        mPopupView.setOnTouchListener(new View.OnTouchListener() {
            private int dx = 0;
            private int dy = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press, the offset between the window position and the finger is
                        // stored, so the popup keeps the same grab point. For example, mPosX 0 and
                        // raw x 300 give dx -300, and a move to raw x 350 sets mPosX to 50.
                        dx = mPosX - (int) event.getRawX();
                        dy = mPosY - (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPosX = (int) (event.getRawX() + dx);
                        mPosY = (int) (event.getRawY() + dy);
                        // MATCH_PARENT is -1, which PopupWindow.update takes as keeping the
                        // current width and height, so only the position changes.
                        mPopupWindow.update(mPosX, mPosY, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        break;
                }
                return true;
            }
        });

        mPopupView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.float_anim));
        // Back dismisses the focusable window without remove(), so the flag is cleared here too.
        mPopupWindow.setOnDismissListener(() -> {
            isShowing = false;
        });
    }

    public void showPopup(View anchorView) {
        preShow();
        int[] location = new int[2];
        //Gets the position of the anchor view on the screen.
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(),
                location[1] + anchorView.getHeight());

        mPopupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int rootHeight = mPopupView.getMeasuredHeight();
        int rootWidth = mPopupView.getMeasuredWidth();

        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        mWindowMid = screenWidth / 2;
        // The popup sits a tenth of the screen height below the top; a display 1920 pixels tall
        // gives mPosY 192.
        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

        //Position vertically
        mPosY = (screenHeight / 10);

        Log.d("Achievement", "mPosY: " + mPosY + "height: " + screenHeight);

        // isShowing is set on the calling thread before the posted show runs, so a second call in
        // that gap is still blocked.
        if (!isShowing) {
            activity.runOnUiThread(() -> {
                // mPosX is an offset from the horizontal centre. It stays 0 until the user drags
                // the popup.
                mPopupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL, mPosX, mPosY);

                int[] posArray = new int[2];
                mPopupWindow.getContentView().getLocationOnScreen(posArray);
                Log.d("Achievement", "afterShow: " + posArray[0]);
            });
            isShowing = true;
        }
    }


    private void showConfetti() {
        konfettiView = activity.findViewById(R.id.confetti_view);

        konfettiView.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(300, 5000L);
    }

    protected void preShow() {
        if (mPopupView == null)
            throw new IllegalStateException("view undefined");

        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // Being focusable lets the back key dismiss the window, which the dismiss listener
        // handles.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(mPopupView); //Sets mPopupView as the content of the PopupWindow.

    }

    public void remove() {
        mPopupWindow.dismiss();
        isShowing = false;
    }
}
