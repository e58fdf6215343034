/*
 * Writes its text one character at a time, then shows a cycling run of dots after it until told to
 * stop. animateText sets the full text while the view is invisible so the TextView wraps it.
 * calculateLines, posted until after layout, cuts that text into its wrapped lines and calls
 * startAnimation. characterAdder then appends one character every mDelay ms, calls the
 * write-complete listener and hands over to waitAnimator, which ends by calling the finished
 * listener. All ticks run on mHandler, which animateText creates, so removeCallbacks needs
 * animateText to have run first.
 */
package com.fenvonor.android.rendering;

import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.intuit.sdp.R;

import java.util.ArrayList;

public class TypeWriter extends TextView {

    private static final String TAG = "TypeWriter";
    /**
     * Full text of the current animation, kept so characterAdder can set it again and redo the
     * line split when lines is empty.
     */
    private CharSequence mText;
    private long mDelay = 50; // Default 50ms delay

    private Handler mHandler;
    private ViewAnimator.OnFinishedListener onFinishedListener;
    private OnWriteCompleteListener onWriteCompleteListener;

    /**
     * Wrapped lines from calculateLines; joined together they equal the laid-out text, including
     * line breaks and trailing spaces at wrap points.
     */
    private ArrayList<String> lines;

    private long waitAnimationDelay = 500; // Default 500ms delay;
    /**
     * Time that waitAnimator must exceed before it may finish; with the default -1 the first tick
     * already passes, so only the finish flag decides when it ends.
     */
    private int timeUntilFinishWaitAnimation = -1;

    /**
     * Cursor over lines: currentLine picks the line and indexInLine the next character in it;
     * startAnimation sets both to 0.
     */
    private int currentLine;
    private int indexInLine;
    /**
     * Text shown so far, grown by characterAdder and reused by waitAnimator as the base in front
     * of the dots.
     */
    private String subText;
    private String animatedString = "";
    private int waitAnimationTime;
    private boolean finishWaitAnimation;

    private final int[] padding = new int[]{
            (int) getResources().getDimension(R.dimen._12sdp), 0,
            (int) getResources().getDimension(R.dimen._12sdp),
            (int) getResources().getDimension(R.dimen._50sdp)
    };

    public TypeWriter(Context context) {
        super(context);

        // No-op listeners keep both fields non-null for a view that is never given listeners
        // through animateText.
        onWriteCompleteListener = new OnWriteCompleteListener() {
            @Override
            public void run() {
            }
        };

        onFinishedListener = new ViewAnimator.OnFinishedListener() {
            @Override
            public void finish() {
            }
        };
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);

        onWriteCompleteListener = new OnWriteCompleteListener() {
            @Override
            public void run() {
            }
        };

        onFinishedListener = new ViewAnimator.OnFinishedListener() {
            @Override
            public void finish() {
            }
        };
    }

    public TypeWriter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        onWriteCompleteListener = new OnWriteCompleteListener() {
            @Override
            public void run() {
            }
        };

        onFinishedListener = new ViewAnimator.OnFinishedListener() {
            @Override
            public void finish() {
            }
        };
    }

    /**
     * One typing tick: appends the character at the cursor and reposts itself after mDelay ms.
     * Example: lines "ab " and "c" show "a", "ab", "ab ", then "ab \nc", because the break is
     * added when moving to the second line, and then the typing ends.
     */
    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "lines id: " + lines + " size: " + lines.size());
            if (lines.size() == 0) {
                Log.d(TAG, "lines id: " + lines + " size: " + lines.size());
                setText(mText);
                // recalculation restarts the animation once the layout is ready
                calculateLines();
                return;
            }

            String line = lines.get(currentLine);

            // An empty line (empty text, or text ending in a line break) has no character to add.
            if (!line.isEmpty()) {
                subText += String.valueOf(line.charAt(indexInLine));
            }
            setText(subText);

            indexInLine++;

            if (indexInLine < line.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            } else {
                currentLine++;

                if (currentLine < lines.size()) {
                    // The layout's own breaks are inserted explicitly, so partial text keeps the
                    // final line structure instead of rewrapping as it grows. A line that ends in
                    // the text's own break already has it.
                    if (!line.endsWith("\n")) {
                        subText += "\n";
                    }
                    indexInLine = 0;
                    mHandler.postDelayed(characterAdder, mDelay);
                } else {
                    // The write-complete listener runs before the first dot tick, while the typed
                    // text is still shown unchanged.
                    onWriteCompleteListener.run();
                    mHandler.post(waitAnimator);
                }
            }
        }
    };

    /**
     * Advances the dot suffix through "", ".", "..", "..." and back to "". Because waitAnimator
     * shows the suffix before advancing it, its first tick shows only the trailing space and its
     * second tick one dot.
     */
    private void animateString() {
        switch (animatedString) {
            case "":
                animatedString = ".";
                break;
            case ".":
                animatedString = "..";
                break;
            case "..":
                animatedString = "...";
                break;
            case "...":
                animatedString = "";
                break;
        }
    }

    /**
     * Until the finish flag is set and the accumulated time exceeds the threshold, it reposts
     * itself every waitAnimationDelay ms and adds that delay to waitAnimationTime. Then it restores
     * the plain text and calls finish. Example: three ticks give 1500, so a threshold of 1000
     * finishes, while the default of -1 finishes after any tick.
     */
    private Runnable waitAnimator = new Runnable() {
        @Override
        public void run() {

            if (finishWaitAnimation && waitAnimationTime > timeUntilFinishWaitAnimation) {
                setText(subText);
                onFinishedListener.finish();
                removeCallbacks();
            } else {
                waitAnimationTime += waitAnimationDelay;
                // animatedString is not reset by animateText or startAnimation, so a later run
                // picks up the dot cycle where the last one stopped.
                setText(subText + " " + animatedString);
                animateString();
                mHandler.postDelayed(waitAnimator, waitAnimationDelay);
            }
        }
    };

    /**
     * Starts a new animation, and the listeners passed in replace the current ones. Call
     * finishWaitAnimation or setWaitAnimationTime after this, because it clears the finish flag.
     */
    public void animateText(CharSequence text, OnWriteCompleteListener onWriteCompleteListener, ViewAnimator.OnFinishedListener onFinishedListener) {
        // Ends the ticks of an animation still running, so only this one writes the text.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler();
        mText = text;
        // The view is invisible while the full text is set, so the text can be wrapped without
        // being shown; startAnimation makes the view visible again.
        setVisibility(View.INVISIBLE);
        setText(text);
        finishWaitAnimation = false;
        this.onFinishedListener = onFinishedListener;
        this.onWriteCompleteListener = onWriteCompleteListener;
        calculateLines();
    }

    /**
     * Splits the laid-out text at each layout line end. getLineEnd gives the exclusive end offset
     * of a line, so consecutive substrings cover the whole text: "ab cd" wrapped after the space
     * gives ends 3 and 5, so the lines are "ab " and "cd".
     */
    private void calculateLines() {
        // Posting defers the split until the view has laid out the text just set, so getLayout and
        // getLineCount match that text.
        post(() -> {
            Log.d(TAG, "post calculation");
            Layout layout = getLayout();
            String text = getText().toString();
            int lineCount = getLineCount();
            int offset = 0;
            lines = new ArrayList<>();
            for (int i = 0; i < lineCount; i++) {
                int count = layout.getLineEnd(i);
                String lineContent = text.substring(offset, count);
                lines.add(lineContent);
                offset = count;
                Log.d(TAG, "lineContent: " + lines.get(i));
            }

            Log.d(TAG, "[post] lines id: " + lines + " size: " + lines.size());
            // Drops a pending tick so that the restart does not run beside an earlier typing tick.
            mHandler.removeCallbacks(characterAdder);
            startAnimation();
        });

    }

    public void finishWaitAnimation() {
        finishWaitAnimation = true;
    }

    /**
     * Sets the threshold and the finish flag together, so waitAnimator ends on the first tick
     * whose accumulated time exceeds the threshold.
     */
    public void setWaitAnimationTime(final int timeUntilFinishWaitAnimation) {
        this.timeUntilFinishWaitAnimation = timeUntilFinishWaitAnimation;
        finishWaitAnimation = true;
    }

    private void startAnimation() {
        indexInLine = 0;
        currentLine = 0;
        subText = "";
        waitAnimationTime = 0;
        setText("");
        setVisibility(View.VISIBLE);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    /**
     * mDelay is read at each repost, so a change applies from the next character on.
     */
    public void setCharacterDelay(long m) {
        mDelay = m;
    }

    /**
     * Cancels pending characterAdder ticks on mHandler.
     */
    public void removeCallbacks() {
        mHandler.removeCallbacks(characterAdder, null);
    }

    public interface OnWriteCompleteListener {
        public void run();
    }
}
