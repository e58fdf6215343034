/*
 * Binds one game step into a RecyclerView row: the step's text, its answer buttons and the timers
 * that can gate those answers. setText has to run before setAnswers, because setAnswers looks up
 * every timer rule in guiCode by the textUUID that setText stores. setAnswers reads the step's
 * GUIState and GUIVar at the holder's adapter position and chooses the display. It can add a
 * countdown that must be beaten, a wait that hides all answers, or a count-up that hides one
 * answer. Taps and timer ends report the chosen answer back through GameUpdater, which cuts or
 * refreshes the game stack and redraws the list.
 */
package com.fenvonor.android.gamegui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonor.android.GUISettings;
import com.fenvonor.android.billing.PurchaseWindow;
import com.fenvonor.android.components.AnimatorIF;
import com.fenvonor.android.components.remarks.Remark;
import com.fenvonor.android.components.remarks.RemarkDrawableSetter;
import com.fenvonor.android.gamegui.guicode.Endcard;
import com.fenvonor.android.gamegui.guicode.GUIChecker;
import com.fenvonor.android.gamegui.guicode.GUICode;
import com.fenvonor.android.gamegui.guicode.GUICodeIF;
import com.fenvonor.android.gamegui.guicode.GUIState;
import com.fenvonor.android.gamegui.guicode.GUIVar;
import com.fenvonor.android.utils.HelpPopUp;
import com.fenvonor.android.utils.NotificationScheduler;
import com.fenvonor.android.utils.PopUpClass;
import com.fenvonor.gamecode.Answer;
import com.fenvonor.gamecode.GameState;
import com.fenvonor.gamecode.InventoryConstants;
import com.fenvonor.utils.Pair;
import com.loopgame.android.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holder for a single page; it also passes itself as the RemarkDrawableSetter to PopUpClass, so
 * the remark popup can change this page's remark icon.
 */
public class AllInOnePage extends RecyclerView.ViewHolder implements RemarkDrawableSetter {

    private final String TAG = "AllInOnePage";

    public static final String SELCOLOR = "#5A9940";
    /**
     * Background colour given to buttons made in addButton; setupButtons later replaces it with
     * the selected or standard drawable.
     */
    public static final String STDCOLOR = "#CACACA";
    /**
     * answersClickable and countdownRunning are static, so they are shared by every page;
     * countUpRunning belongs to this holder. The constructor resets both running flags.
     */
    private static boolean answersClickable = true;
    /**
     * Static and public, so a running answer timer on any page is seen by every page; initTimer
     * sets it, and its finish or a manual tap clears it.
     */
    public static boolean countdownRunning;
    /**
     * True while this holder's count-up for a hidden answer runs; the click listener uses it to
     * decide whether to end the count-up and cancel its alarm.
     */
    public boolean countUpRunning;
    /**
     * Set by setText; it keys every guiCode timer lookup and the passed-timer pairs stored in
     * GUIVar.
     */
    private String textUUID;
    /**
     * Stepped through "", ".", "..", "..." by animateString on each count-up tick.
     */
    private String animatedString = "";
    private float progress = 0;
    private Activity activity;
    private Remark remark;
    private HelpPopUp helpPopUp;
    private PurchaseWindow purchaseWindow;
    private LinearLayout purchaseLayout;

    private GUIChecker guiChecker;

    private TextView textView;
    private LinearLayout buttonHolder, waitTimerHolder;
    private ScrollView scrollView;
    private ScrollView scrollView1;
    private Button answerButton;
    private GameUpdater gui;
    private ProgressBar timerBar;
    private TextView waitTimer;
    private ImageView infoIcon;
    /**
     * countDown serves both the answer timer of initTimer and the wait countdown of
     * setWaitCountdown, so starting one replaces the reference to the other.
     */
    private CountDownTimer countDown, countUp;
    private ArrayList<Answer> answerList;
    /**
     * Last valid adapter position, kept by updatePosition for timer callbacks and taps that run
     * while getAdapterPosition gives NO_POSITION.
     */
    private int viewHolderPosition = RecyclerView.NO_POSITION;
    /**
     * UUID of the highlighted answer, or null when none is chosen; compared with button UUIDs to
     * switch or clear the selection.
     */
    private String selectedButton = null;
    /**
     * Kept from the last unknown-wait schedule so a tap during the count-up can cancel that alarm.
     */
    private PendingIntent waitTimerIntent;
    private ConstraintLayout rootLayout;
    private ImageView remarkButton;

    AnimatorIF animator;
    private GUICodeIF guiCode;

    public AllInOnePage(@NonNull View itemView, final GameUpdater gui, Activity activity, GUIChecker guiChecker,
                        GUICodeIF guiCode, AnimatorIF animator) {
        super(itemView);

        this.gui = gui;
        this.activity = activity;
        this.guiChecker = guiChecker;
        this.guiCode = guiCode;
        this.animator = animator;
        // Reset for each new holder; since countdownRunning is static, this also clears it for
        // every other page.
        countdownRunning = false;
        countUpRunning = false;


        textView = itemView.findViewById(R.id.textInScroll);
        buttonHolder = itemView.findViewById(R.id.linearLayout);
        scrollView = itemView.findViewById(R.id.scrollView);
        scrollView1 = itemView.findViewById(R.id.scrollView1);
        waitTimer = itemView.findViewById(R.id.waitTimer);
        waitTimerHolder = itemView.findViewById(R.id.waitTimerHolder);
        infoIcon = itemView.findViewById(R.id.infoIcon);

        remarkButton = itemView.findViewById(R.id.remarkButton);

        timerBar = itemView.findViewById(R.id.timerBar);
        timerBar.setVisibility(View.GONE);
        waitTimerHolder.setVisibility(View.GONE);
        infoIcon.setVisibility(View.GONE);

        answerButton = itemView.findViewById(R.id.button2);
        // The layout's template button is taken out of the holder and only lends its layout params
        // to buttons made in addButton.
        buttonHolder.removeView(answerButton);

        rootLayout = itemView.findViewById(R.id.all_in_one_root);

        // Opens the remark popup for the game state at this page's position; updatePosition runs
        // first so a NO_POSITION index is never used.
        remarkButton.setOnClickListener(view -> {

            PopUpClass puc = new PopUpClass();

            updatePosition();

            Log.d(TAG, "pos: " + viewHolderPosition);

            puc.showPopupWindow(view, rootLayout, this.guiChecker.getRemarks(), viewHolderPosition,
                    this.gui.getGameStack().get(viewHolderPosition), this);

        });

        // Explains the info icon, which setAnswers shows only while a hidden answer's count-up
        // runs.
        infoIcon.setOnClickListener(view -> {
            helpPopUp = new HelpPopUp(this.activity, this.activity.getResources()
                    .getString(R.string.info_notification_will_show));
            helpPopUp.show(view);
        });
    }

    /**
     * Shows the marked or plain remark icon when showDrawable is true; when false the icon is set
     * to GONE, and this method never makes it visible again.
     */
    @Override
    public void setRemark(boolean hasRemark, boolean showDrawable) {

        if (showDrawable) {

            Drawable drawable;
            if (hasRemark) {
                drawable = itemView.getResources().getDrawable(R.drawable.marked_remark);
            } else {
                drawable = itemView.getResources().getDrawable(R.drawable.remark);
            }

            remarkButton.setImageDrawable(drawable);

        } else {
            remarkButton.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the step text as HTML. Newlines become <br> first, because HTML parsing would fold
     * them into spaces, and each "$ez" becomes the current energyCell count: with 3 cells, "You
     * have $ez\ncells" shows as "You have 3" and "cells" on two lines.
     */
    public void setText(String text, String textUUID) {

        int currencyAmount = gui.getInventory().getItemAmount(InventoryConstants.energyCell);
        text = text.replace("\n", "<br>");
        text = text.replace("$ez", String.valueOf(currencyAmount));

        // The flag form of Html.fromHtml exists from API 24; older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY |
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(text));
        }

        this.textUUID = textUUID;

        // For one fixed text UUID, while the full version is not owned, a dim overlay is laid over
        // the page and a purchase window is shown.
        if (this.textUUID.equals("ecddb722-9d7b-45af-99e9-3032b5bd71bc") &&
                !(GUISettings.s_hasFullVersion)) {

            // Runs after a completed purchase: closes the window, fades the overlay away and sets
            // the full-version flag so later binds of this text skip the offer.
            Runnable runOnItemBought = () -> {
                purchaseWindow.close();
                removePurchaseLayout();
                GUISettings.s_hasFullVersion = true;
            };

            View dimLayout = addPurchaseLayout();
            purchaseWindow = new PurchaseWindow(activity, runOnItemBought, dimLayout);
            purchaseWindow.show();
        }
    }

    /**
     * Inflates the purchase overlay with the root's layout params. Adding it is posted to the UI
     * thread, yet the view is returned at once so PurchaseWindow can use it as its dim layer.
     */
    private View addPurchaseLayout() {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        purchaseLayout = (LinearLayout) inflater.inflate(R.layout.purchase_window, null);
        purchaseLayout.setLayoutParams(rootLayout.getLayoutParams());

        activity.runOnUiThread(() -> rootLayout.addView(purchaseLayout));

        return purchaseLayout;
    }

    /**
     * For every LinearLayout child of the root, a 2-second fade of purchaseLayout's alpha to 0 is
     * started, and that child is removed from the root when its fade ends.
     */
    private void removePurchaseLayout() {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View view = rootLayout.getChildAt(i);
            if (view instanceof LinearLayout) {

                ObjectAnimator alpha = ObjectAnimator.ofFloat(purchaseLayout, View.ALPHA, 0f);

                alpha.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // not needed
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // remove the layout when the fade-out finished
                        rootLayout.removeView(view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // not needed
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        // not needed
                    }
                });

                alpha.setDuration(2000);
                alpha.start();
            }
        }
    }

    /**
     * Reads the GUIState at the adapter position, makes sure enough buttons exist, then chooses
     * the display. A lone answer with no text is selected silently. Otherwise the answers appear,
     * behind a "show answers" button when the countdown is not started, or beside its progress
     * when it is. A wait or unknown wait not yet in GUIVar's passed sets may then hide all answers
     * or one of them.
     */
    public void setAnswers(final ArrayList<Answer> answers, Pair<Integer, String> currentAnswer) {

        // Used directly as an index into the GUI stack and in the passed-timer pairs, so the
        // holder must be bound at a valid position.
        int pos = getAdapterPosition();
        answerList = answers;
        // A count-up of the page bound before ends here; one still due for this page starts again
        // below from its saved start time.
        if (countUp != null) countUp.cancel();
        countUpRunning = false;

        timerBar.setVisibility(View.GONE); // hide it if not needed
        scrollView1.setVisibility(View.VISIBLE);
        waitTimerHolder.setVisibility(View.GONE);

        // get the guiState
        GUIState guiState = gui.getGUIStack().get(pos);

        // if no currentAnswer, then it is set to null
        if (currentAnswer == null) selectedButton = null;

        // add buttons needed for answers
        if (answers.size() > buttonHolder.getChildCount()) {
            // The loop runs addButtons + 1 times: with 3 answers and 1 child, addButtons is 2 and
            // three buttons are added, leaving 4; setupButtons hides the extra one.
            int addButtons = answers.size() - buttonHolder.getChildCount();
            for (int i = 0; i <= addButtons; i++) {
                addButton();
            }
        }

        // A lone answer with null or empty text has nothing to show, so the answer area and every
        // button are hidden and the first button only carries its UUID, which becomes
        // selectedButton.
        if (answers.size() == 1 && (answers.get(0).getText() == null ||
                answers.get(0).getText().equals(""))) {

            scrollView1.setVisibility(View.GONE);

            for (int i = 0; i <= buttonHolder.getChildCount() - 1; i++) {
                buttonHolder.getChildAt(i).setVisibility(View.GONE);
            }

            AnswerButton button = (AnswerButton) buttonHolder.getChildAt(0);
            button.setUUID(answers.get(0).getUUID());
            selectedButton = button.getUUID();

        } else {

            // answers have to be chosen before the timer runs out
            if (guiCode.hasTimer(textUUID)) {

                scrollView1.setVisibility(View.VISIBLE);
                timerBar.setVisibility(View.VISIBLE);

                // hide all buttons
                for (int i = 0; i <= buttonHolder.getChildCount() - 1; i++) {
                    buttonHolder.getChildAt(i).setVisibility(View.GONE);
                }

                final int timeLeft = guiState.getTimerTimeLeft();
                final int entireTime = guiCode.getTimerLength(textUUID);
                timerBar.setMax(entireTime);
                timerBar.setProgress(0);

                Log.d(TAG, "hasTimer");
                Log.d(TAG, "timeLeft: " + timeLeft);
                Log.d(TAG, "entireTime: " + entireTime);

                // Equal values are taken as a countdown not yet started: only a "show answers"
                // button on the first child appears, and the countdown begins when it is tapped.
                if (timeLeft == entireTime) {

                    AnswerButton button = (AnswerButton) buttonHolder.getChildAt(0);
                    button.setVisibility(View.VISIBLE);
                    String showAnswersText = activity.getString(R.string.show_answers);
                    button.setBackgroundResource(R.drawable.standard_button);
                    button.setText(showAnswersText);

                    Log.d(TAG, "wtStarted: " + guiState.getWaitTimerStarted());

                    // Tapping shows the real answers through setupButtons, which also swaps this
                    // listener for standardListener, then starts the countdown for the full
                    // length.
                    button.setOnClickListener(v -> {
                        setupButtons(answers, currentAnswer);
                        initTimer(entireTime);
                    });
                } else {

                    // A countdown already under way is not restarted here; the bar is drawn at the
                    // elapsed share and the answers shown. With 4000 left of 10000 the bar fills
                    // 6000 and the hue is 40.
                    timerBar.setProgress(entireTime - timeLeft);

                    // Hue scales from 100 with all time left down to 0 with none.
                    float color = 100 * ((float) timeLeft / (float) entireTime);

                    int c = Color.HSVToColor(new float[]{color, 100, 100});
                    timerBar.setProgressTintList(ColorStateList.valueOf(c));

                    // add final answer buttons
                    setupButtons(answers, currentAnswer);
                }
            } else {

                timerBar.setVisibility(View.GONE);
                waitTimerHolder.setVisibility(View.GONE);

                // add final answer buttons
                setupButtons(answers, currentAnswer);
            }

            GUIVar guiVar = guiState.getVar();

            // take the answers away for a x amount of seconds and show a counter instead
            if (guiCode.hasWaitTimer(textUUID) &&
                    !guiVar.waitTimersPassed.contains(new Pair<>(textUUID, pos))) {

                Log.d("waitTimer", "wtStarted: " + guiState.getWaitTimerStarted());

                timerBar.setVisibility(View.GONE);
                scrollView1.setVisibility(View.INVISIBLE);
                waitTimerHolder.setVisibility(View.VISIBLE);

                // The start time is stored only on first display, so later rebinds measure from
                // the same moment instead of starting the wait again.
                if (guiState.getWaitTimerStarted() == 0) {
                    guiState.setWaitTimerStarted(System.currentTimeMillis());
                }

                final int waitTimerLength = guiCode.getWaitTimerLength(textUUID);
                Notification notification;

                // Remaining milliseconds are start + length - now; start 1,000,000, now 1,030,000
                // and length 90,000 leave 60,000.
                final long waitTimerTimeLeft = guiState.getWaitTimerStarted() -
                        System.currentTimeMillis() + waitTimerLength;

                if (waitTimerTimeLeft > 0) {

                    setWaitCountdown(waitTimerTimeLeft);

                    String notificationString = GUICode.getNotificationString(textUUID);
                    if (notificationString == null) {
                        notificationString = activity.getResources().getString(R.string.standard_notification);
                    }

                    // Only waits of more than a minute get a scheduled notification, so the 60,000
                    // ms case above gets none; the returned intent is not stored here.
                    if (waitTimerTimeLeft > 60000) {
                        notification = NotificationScheduler
                                .buildNotification(activity, notificationString,
                                        NotificationScheduler.WAITTIMER_NOTIFICATION_CHANNEL_ID);
                        NotificationScheduler.scheduleNotification(activity, notification,
                                (int) waitTimerTimeLeft);

                        GUISettings.s_notification_id = "10001";
                    }

                } else {

                    // An elapsed wait is recorded as passed and setAnswers runs again with the
                    // game state's answers; the second run skips this branch because the pair is
                    // now in the set.
                    guiState.getVar().waitTimersPassed.add(new Pair<>(textUUID, getAdapterPosition()));

                    GameState gameState = gui.getGameStack().get(pos);
                    setAnswers(gameState.getAnswerList(), gameState.getCurrentAnswer());
                }
            }

            // show hidden answer, after the time counted up
            if (guiCode.hasUnknownWaitTimer(textUUID)) {

                // One answer stays hidden while the time since first display counts up; when the
                // count-up ends, that answer is selected automatically.
                Pair<String, Integer> unknownWaitTimerInfo = guiCode.getUnknownWaitTimerInfo(textUUID);
                // The answer with this UUID stays hidden until the count-up ends.
                final String hiddenAnswerUUID = unknownWaitTimerInfo.getFirst();

                // set up showing the answer after the time is up
                if (!guiVar.unknownWaitTimersPassed.contains(new Pair<>(textUUID, pos))) {

                    setupButtons(answers, currentAnswer);

                    timerBar.setVisibility(View.GONE);
                    scrollView1.setVisibility(View.VISIBLE);
                    waitTimerHolder.setVisibility(View.VISIBLE);
                    infoIcon.setVisibility(View.VISIBLE);

                    if (guiState.getUnknownWaitTimerStarted() == 0) {
                        guiState.setUnknownWaitTimerStarted(System.currentTimeMillis());
                    }

                    final int unknownWaitTimerLength = unknownWaitTimerInfo.getSecond();
                    Notification notification;

                    // Same arithmetic as the wait timer: stored start + length - now.
                    final long unknownWaitTimerTimeLeft = guiState.getUnknownWaitTimerStarted() -
                            System.currentTimeMillis() + unknownWaitTimerLength;

                    if (unknownWaitTimerTimeLeft > 0) {

                        setAnswerButtonHiding(hiddenAnswerUUID, true);

                        // The count-up gets the start time to show elapsed time and the remaining
                        // milliseconds as its run length.
                        setWaitCountUp(guiState.getUnknownWaitTimerStarted(), unknownWaitTimerTimeLeft, hiddenAnswerUUID);

                        String notificationString = GUICode.getNotificationString(textUUID);
                        if (notificationString == null) {
                            notificationString = activity.getResources().getString(R.string.standard_notification);
                        }

                        notification = NotificationScheduler.buildNotification(activity, notificationString,
                                NotificationScheduler.WAITTIMER_NOTIFICATION_CHANNEL_ID);

                        // Unlike the plain wait, a notification is scheduled for any remaining
                        // time, and its intent is stored so a tap can cancel the alarm.
                        waitTimerIntent = NotificationScheduler.scheduleNotification(activity,
                                notification, (int) unknownWaitTimerTimeLeft);

                        GUISettings.s_notification_id = "10001";

                    } else {
                        // Time already ran out before this bind: the wait is recorded as passed
                        // and the answer is shown, but it is not selected here.
                        countUpRunning = false;

                        guiState.getVar().unknownWaitTimersPassed.add(new Pair<>(textUUID, pos));

                        setAnswerButtonHiding(hiddenAnswerUUID, false);
                        waitTimerHolder.setVisibility(View.GONE);
                        infoIcon.setVisibility(View.GONE);
                    }
                } else {

                    // After the count-up has passed, the hidden answer stays hidden unless it is
                    // the selected one, so a page answered another way does not bring it back.
                    if (!hiddenAnswerUUID.equals(selectedButton)) {
                        setAnswerButtonHiding(hiddenAnswerUUID, true);
                        Log.d("unknownWaitTimer", "hide button");
                        Log.d("unknownWaitTimer", "selButton: " + selectedButton);
                    }
                }
            }
        }
    }


    /**
     * Counts the remaining wait down in one-second ticks, showing mm : ss each tick.
     */
    private void setWaitCountdown(long timeLeft) {

        updatePosition();
        // A rebind starts the wait again from its saved start time, so the old countdown ends.
        if (countDown != null) countDown.cancel();

        countDown = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole minutes and seconds. Hours above one are dropped by
                // getFormattedTimeString.
                waitTimer.setText(getFormattedTimeString((int) millisUntilFinished));
                Log.d("waitTimer", "tick");
            }

            @Override
            public void onFinish() {

                // Only when this page holds the newest GUI state does the finish record the wait
                // as passed and rebind the answers; an older page is handled on its next bind by
                // the elapsed branch of setAnswers.
                if (gui.getGUIStack().size() - 1 == viewHolderPosition) {

                    gui.getGUIStack().get(viewHolderPosition).getVar().waitTimersPassed
                            .add(new Pair<>(textUUID, viewHolderPosition));

                    GameState gameState = gui.getGameStack().get(viewHolderPosition);
                    setAnswers(gameState.getAnswerList(), gameState.getCurrentAnswer());
                }
            }
        };

        Log.d("waitTimer", "start");

        countDown.start();
    }

    /**
     * Turns milliseconds into "mm : ss" with two-digit fields. 3,725,000 ms gives 3725 s and 62
     * min; 60 whole-hour minutes are dropped, leaving 2 min and 3725 - 3600 - 120 = 5 s, so "02 :
     * 05".
     */
    private String getFormattedTimeString(int ms) {

        int secondsLeft, minutesLeft, fullHourMinutes, minuteSeconds;
        String seconds, minutes;

        // formatted as "mm : ss", full hours are dropped
        secondsLeft = ms / 1000;

        minutesLeft = secondsLeft / 60;
        fullHourMinutes = (minutesLeft / 60) * 60;

        minutesLeft = minutesLeft - fullHourMinutes;
        minuteSeconds = (minutesLeft * 60);

        secondsLeft = secondsLeft - fullHourMinutes * 60 - minuteSeconds;

        seconds = secondsLeft > 9 ? "" + secondsLeft : "0" + secondsLeft;
        minutes = minutesLeft > 9 ? "" + minutesLeft : "0" + minutesLeft;

        return minutes + " : " + seconds;
    }

    /**
     * Shows time counting up while a CountDownTimer runs for finishTime milliseconds, the time
     * remaining rather than an end timestamp. timePassed is a one-element array so the anonymous
     * timer can change it.
     */
    private void setWaitCountUp(long startTime, long finishTime, final String hiddenAnswerUUID) {

        final int[] timePassed = new int[1];
        timePassed[0] = (int) (System.currentTimeMillis() - startTime);

        updatePosition();

        countUp = new CountDownTimer(finishTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Starts from the elapsed time at bind and adds one second per tick: with 20,000
                // ms elapsed the first tick shows "00 : 21".
                timePassed[0] += 1000;

                waitTimer.setText(getFormattedTimeString(timePassed[0]));
                animateString();
            }

            @Override
            public void onFinish() {
                Log.d("unknownWaitTimer", "finish");

                // On finish the hidden answer is recorded as passed, shown, highlighted and sent
                // to GameUpdater as the current answer; the states are then refreshed and the list
                // redrawn.
                gui.getGUIStack().get(viewHolderPosition).getVar().unknownWaitTimersPassed
                        .add(new Pair<>(textUUID, viewHolderPosition));

                // setAnswerButtonHiding returns null when no button holds that UUID, so the hidden
                // answer must be among the bound buttons.
                AnswerButton answerButton = setAnswerButtonHiding(hiddenAnswerUUID, false);
                waitTimerHolder.setVisibility(View.GONE);
                selectedButton = answerButton.getUUID();
                answerButton.setBackgroundResource(R.drawable.selected_button);

                gui.setCurrentAnswer(new Pair<>(getAdapterPosition(), selectedButton));
                gui.refreshState(selectedButton, getAdapterPosition());
                gui.updateDataSet();

                countUpRunning = false;
            }
        };

        Log.d("unknownWaitTimer", "start");

        countUp.start();
        countUpRunning = true;
    }

    /**
     * Moves animatedString one step through "", ".", "..", "..." and back to ""; any other value
     * is left as it is.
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
     * Shows or hides the first button whose UUID matches and returns it, or returns null when none
     * match; uuid must be non-null, while button UUIDs may be null.
     */
    private AnswerButton setAnswerButtonHiding(String uuid, boolean hide) {

        int children = buttonHolder.getChildCount();

        for (int i = 0; i < children; i++) {
            AnswerButton button = (AnswerButton) buttonHolder.getChildAt(i);

            if (uuid.equals(button.getUUID())) {

                if (hide) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setVisibility(View.VISIBLE);
                }

                return button;
            }
        }

        return null;
    }

    /**
     * Fills the first answers.size() children with text, with "$ez" replaced by the energyCell
     * count, plus UUID and standardListener; it then hides the rest. There must be at least as
     * many children as answers, which setAnswers ensures before calling.
     */
    private void setupButtons(final ArrayList<Answer> answers,
                              final Pair<Integer, String> currentAnswer) {

        for (int i = 0; i < answers.size(); i++) {

            scrollView1.setVisibility(View.VISIBLE);
            final AnswerButton button = (AnswerButton) buttonHolder.getChildAt(i);
            button.setOnClickListener(standardListener);

            int currencyAmount = gui.getInventory().getItemAmount(InventoryConstants.energyCell);
            String replaceEZ = answers.get(i).getText().replace("$ez", String.valueOf(currencyAmount));
            button.setText(replaceEZ);
            button.setUUID(answers.get(i).getUUID());

            // A button is highlighted only when both its UUID and this page's position match
            // currentAnswer, so the same UUID on another page stays plain; selectedButton is set
            // on a match and left unchanged otherwise.
            if (currentAnswer != null) {
                if (button.getUUID().equals(currentAnswer.getSecond()) &&
                        getAdapterPosition() == currentAnswer.getFirst()) {
                    button.setBackgroundResource(R.drawable.selected_button);
                    selectedButton = button.getUUID();

                } else {
                    button.setBackgroundResource(R.drawable.standard_button);
                }
            } else {
                button.setBackgroundResource(R.drawable.standard_button);
            }

            button.setVisibility(View.VISIBLE);
        }

        // Buttons left from a page with more answers are hidden: 2 answers with 4 children hides
        // children 2 and 3.
        for (int i = answers.size(); i <= buttonHolder.getChildCount() - 1; i++) {
            buttonHolder.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Handles every answer tap and does nothing while the shared answersClickable flag is false.
     */
    private final View.OnClickListener standardListener = new View.OnClickListener() {

        public void onClick(View view) {

            if (answersClickable) {
                AnswerButton button = (AnswerButton) view;

                updatePosition();

                // a check if the gamestate was confirmed manually and not through a timeout
                // only needed for timed gamestates
                boolean confirmed = gui.getGUIStack().get(getAdapterPosition()).isConfirmed();

                // A manual tap on a timed page cancels the countdown before it ends, so onFinish
                // never picks a random answer, and confirms the state.
                if (guiCode.hasTimer(textUUID) && !confirmed) {
                    if (countDown != null) countDown.cancel();
                    countdownRunning = false;
                    gui.getGUIStack().get(getAdapterPosition()).confirmAnswer();
                }

                // A tap during the count-up ends it, records the hidden-answer wait as passed,
                // confirms the state and cancels the alarm stored in waitTimerIntent.
                if (countUpRunning) {
                    if (countUp != null) countUp.cancel();
                    countUpRunning = false;
                    waitTimerHolder.setVisibility(View.GONE);
                    infoIcon.setVisibility(View.GONE);

                    gui.getGUIStack().get(viewHolderPosition).getVar()
                            .unknownWaitTimersPassed.add(new Pair<>(textUUID, viewHolderPosition));

                    gui.getGUIStack().get(getAdapterPosition()).confirmAnswer();

                    NotificationManagerCompat mgr = NotificationManagerCompat.from(activity);

                    // The alarm is cancelled only when the wait-timer notification channel exists.
                    if (mgr.getNotificationChannel(NotificationScheduler.WAITTIMER_NOTIFICATION_CHANNEL_ID) != null) {

                        final AlarmManager notificationManager =
                                (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

                        notificationManager.cancel(waitTimerIntent);
                        Log.d("NotificationSchedule", "cancelNotification: " +
                                mgr.getNotificationChannel(NotificationScheduler.WAITTIMER_NOTIFICATION_CHANNEL_ID));
                    }
                }

                // With an answer already chosen, a confirmed state keeps it unless s_debugging is
                // set; confirmed was read before the confirmAnswer calls above, so a state
                // confirmed by this same tap can still change.
                if (selectedButton != null) {
                    // if the register s_debugging is false, a confirmed gamestate may not be overwritten
                    if (GUISettings.s_debugging || !confirmed) {

                        // if currentAnswer is not equal to buttonUUID, switch to buttonUUID
                        if (!selectedButton.equals(button.getUUID())) {
                            // set standard button style
                            for (int i = 0; i < buttonHolder.getChildCount(); i++) {
                                AnswerButton b = (AnswerButton) buttonHolder.getChildAt(i);
                                if (b.getUUID() != null && b.getUUID().equals(selectedButton)) {
                                    b.setBackgroundResource(R.drawable.standard_button);
                                    break;
                                }
                            }

                            // switch to selected UUID
                            selectedButton = button.getUUID();
                            button.setBackgroundResource(R.drawable.selected_button);

                            // remove all states beyond this state
                            gui.cutStack(getAdapterPosition());

                            // replace current answer
                            gui.setCurrentAnswer(new Pair<>(getAdapterPosition(), selectedButton));

                            // refresh all states with the new answer
                            gui.refreshState(selectedButton, getAdapterPosition());

                            // otherwise, selected buttons need to be unselected
                        } else {
                            // unselect selectedButton
                            selectedButton = null;
                            button.setBackgroundResource(R.drawable.standard_button);

                            // remove all states beyond this state
                            gui.cutStack(getAdapterPosition());

                            // no currentAnswer
                            gui.setCurrentAnswer(null);
                        }
                    }
                } else {

                    // replace current answer
                    selectedButton = button.getUUID();
                    button.setBackgroundResource(R.drawable.selected_button);
                    gui.setCurrentAnswer(new Pair<>(getAdapterPosition(), selectedButton));

                    // refresh all states with the new answer
                    gui.refreshState(selectedButton, getAdapterPosition());
                }

                // If only one answer was given, which contains empty text, we can go on immediately
                ArrayList<Answer> answerList = gui.getGameStack().peek().getAnswerList();
                if (answerList.size() == 1 && (answerList.get(0).getText() == null ||
                        answerList.get(0).getText().equals(""))) {

                    String selectedUUID = answerList.get(0).getUUID();
                    gui.getGameStack().peek().setCurrentAnswer(
                            new Pair<>(getAdapterPosition(), selectedUUID));
                    gui.refreshState(selectedUUID, getAdapterPosition());

                    // notify for new item so that the next gamestate replaces the ViewHolder
                    gui.updateDataSet();
                }

                // Redraws the list after every accepted tap; in the empty-answer case above the
                // redraw runs twice.
                gui.updateDataSet();
            }
        }
    };

    /**
     * Creates an AnswerButton with the template's layout params and the standard colour, appends
     * it to buttonHolder and attaches the shared listener.
     */
    private void addButton() {
        AnswerButton answerButton = new AnswerButton(itemView.getContext());

        answerButton.setBackgroundColor(Color.parseColor(STDCOLOR));

        answerButton.setLayoutParams(this.answerButton.getLayoutParams());
        answerButton.setVisibility(View.VISIBLE);
        buttonHolder.addView(answerButton);
        answerButton.setOnClickListener(standardListener);
    }

    /**
     * Makes sure at least three buttons exist with the same loop as setAnswers, so 1 child gets 3
     * more for 4 in all, then lets Endcard fill buttonHolder.
     */
    public void setEndcard() {

        timerBar.setVisibility(View.GONE);
        scrollView1.setVisibility(View.VISIBLE);
        waitTimerHolder.setVisibility(View.GONE);

        if (buttonHolder.getChildCount() < 3) {
            int addButtons = 3 - buttonHolder.getChildCount();
            for (int i = 0; i <= addButtons; i++) {
                addButton();
            }
        }

        Endcard.showEndcard(activity, buttonHolder);
    }

    /**
     * Runs the answer countdown with 25 ms ticks so the bar moves smoothly. Each tick writes the
     * time left into the newest GUI state, which setAnswers reads back to resume the bar on a
     * rebind.
     */
    private void initTimer(final int entireTime) {

        countDown = new CountDownTimer(entireTime, 25) {
            @Override
            public void onTick(long millisUntilFinished) {

                final int timeLeft = (int) millisUntilFinished;
                float color = 100 * ((float) timeLeft / (float) entireTime);

                int c = Color.HSVToColor(new float[]{color, 100, 100});

                // store the remaining time in the newest GUI state
                gui.getGUIStack().peek().setTimerTimeLeft(timeLeft);

                timerBar.setProgressTintList(ColorStateList.valueOf(c));
                timerBar.setProgress(entireTime - (int) millisUntilFinished);
            }

            @Override
            public void onFinish() {

                // At zero the bar is drawn full and red, a random answer is chosen, and the state
                // at this page's last valid position is confirmed.
                timerBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
                timerBar.setProgress(entireTime);

                updatePosition();

                setRandomAnswer();
                gui.getGUIStack().get(viewHolderPosition).confirmAnswer();

                countdownRunning = false;
            }
        };

        countDown.start();
        countdownRunning = true;
    }

    /**
     * getAdapterPosition gives NO_POSITION while the holder is not bound to a laid-out item; the
     * last valid index is kept instead.
     */
    private void updatePosition() {
        int pos = getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) viewHolderPosition = pos;
    }

    /**
     * Picks a uniform index below answerList.size() and selects the child at that index, relying
     * on setupButtons having put answer i on child i.
     */
    private void setRandomAnswer() {

        Random rand = new Random();
        int c = rand.nextInt(answerList.size());
        AnswerButton button = (AnswerButton) buttonHolder.getChildAt(c);
        selectedButton = button.getUUID();
        button.setBackgroundResource(R.drawable.selected_button);
        gui.setCurrentAnswer(new Pair<>(getAdapterPosition(), selectedButton));
        gui.refreshState(selectedButton, getAdapterPosition());
        gui.updateDataSet();
    }

    /**
     * Static, so it turns answer taps on or off for all pages at once.
     */
    public static void setAnswersClickable(boolean answersClickable) {
        AllInOnePage.answersClickable = answersClickable;
    }

    public static boolean areAnswersClickable() {
        return AllInOnePage.answersClickable;
    }

    public String getSelectedButton() { return selectedButton; }

    public String getTextUUID() {
        return textUUID;
    }

    /**
     * Returns the displayed text with HTML markup already applied and removed, not the source
     * string given to setText.
     */
    public String getText() {
        return textView.getText().toString();
    }
}
