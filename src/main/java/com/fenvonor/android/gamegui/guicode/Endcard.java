/*
 * Turns a screen's answer buttons into an end card. The first three children of answersLayout
 * become buttons for cloud upload, in-app review and notification subscription, and every later
 * child is hidden. subscribeToNotification first checks the network. It then registers the device
 * id, an email and the default language through DBTasks, taking the email from
 * AndroidUtility.account when that is set and otherwise asking for it in a dialog. Both result
 * toasts go through runOnUiThread, so they show on the UI thread whichever thread DBTasks calls
 * them from.
 */
package com.fenvonor.android.gamegui.guicode;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvonor.android.components.MenuActivity;
import com.fenvonor.android.gamegui.AnswerButton;
import com.fenvonor.android.gamegui.ApplicationState;
import com.fenvonor.android.utils.AndroidUtility;
import com.fenvonor.android.utils.DBTasks;
import com.loopgame.android.R;

import java.util.Locale;

public class Endcard {
    public static void showEndcard(Activity activity, LinearLayout answersLayout) {
        // messages and listeners are parallel arrays matched by index. Adding an option needs an
        // entry in both and at least that many children in answersLayout.
        int[] messages = {
                R.string.upload_to_cloud,
                R.string.rate_app,
                R.string.subscribe_to_notification
        };
        View.OnClickListener[] listeners = {
                v -> ApplicationState.uploadToGoogleDrive(activity, true),
                v -> AndroidUtility.launchInAppReview(activity),
                v -> subscribeToNotification(activity)
        };
        for (int i = 0; i < messages.length; i++) {
            // The first three children must exist and be AnswerButtons. A missing child gives null
            // from getChildAt, and another view type fails the cast.
            AnswerButton button = (AnswerButton) answersLayout.getChildAt(i);
            button.setVisibility(View.VISIBLE);
            button.setText(messages[i]);
            button.setOnClickListener(listeners[i]);
            // Restores clickability and the standard background however the buttons were left
            // before.
            button.setClickable(true);
            button.setBackgroundResource(R.drawable.standard_button);
        }
        // Every child after the three reused buttons is hidden.
        for (int i = messages.length; i < answersLayout.getChildCount(); i++) {
            View button = answersLayout.getChildAt(i);
            button.setVisibility(View.GONE);
        }
    }

    private static void subscribeToNotification(Activity activity) {
        if (!AndroidUtility.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        } else {
            String uuid = MenuActivity.id(activity);
            // getLanguage gives the language code, for example "en", without a country part.
            String lang = Locale.getDefault().getLanguage();
            Runnable onFailure = () -> activity.runOnUiThread(() ->
                    Toast.makeText(activity, R.string.db_update_error, Toast.LENGTH_LONG).show()
            );
            Runnable onSuccess = () -> activity.runOnUiThread(() ->
                    Toast.makeText(activity, R.string.notification_subscription_success, Toast.LENGTH_LONG).show()
            );
            if (AndroidUtility.account != null) {
                DBTasks.addSubscriberToDB(uuid, AndroidUtility.account.getEmail(), lang, onFailure, onSuccess);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Email");
                final EditText input = new EditText(activity);
                input.setHint("Email");
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);
                builder.setPositiveButton("OK", (dialog, which) -> {
                    String email = input.getText().toString().trim();
                    if (!email.contains("@") || email.length() < 6 || !email.contains(".")) {
                        Toast.makeText(activity, R.string.invalid_email_address, Toast.LENGTH_LONG).show();
                    } else {
                        DBTasks.addSubscriberToDB(uuid, email, lang, onFailure, onSuccess);
                    }
                });
                // Cancelling only closes the dialog, and nothing is sent.
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
                builder.create().show();
            }
        }
    }
}
