package com.fenvonor.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.fenvonor.android.gamegui.ApplicationState;

public class AndroidUtility {
    public static String TAG = "AndroidUtility";
    public static GoogleSignInClient signInClient;
    public static GoogleSignInAccount account;
    public static GoogleSignInOptions savegameSignInOptions = new GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .requestEmail()
            .requestScopes(Games.SCOPE_GAMES_SNAPSHOTS)
            .build();
    public static int RC_SIGN_IN = 1234;

    public static void openPlayStore(Activity activity) {
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        try {
            activity.startActivity(getRateIntent("market://details", appPackageName));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(getRateIntent("https://play.google.com/store/apps/details", appPackageName));
        }
    }

    private static Intent getRateIntent(String base_url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", base_url, packageName)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }

    public static void launchInAppReview(final Activity activity) {
        if (!ApplicationState.s_launchedInAppReview) {
            final ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    ApplicationState.s_launchedInAppReview = true;
                    manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(task2 -> {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                    });
                } else {
                    // There was some problem
                    openPlayStore(activity); // just open in Play Store
                }
            });
        } else {
            openPlayStore(activity);
        }
    }

    public interface AfterSignIn {
        void run(GoogleSignInAccount account);
    }

    public static void signInSilently(final Activity activity, final boolean showInvalidScopeUI,
                                      final AfterSignIn afterSignIn) {

        account = GoogleSignIn.getLastSignedInAccount(activity);
        if (GoogleSignIn.hasPermissions(account, savegameSignInOptions.getScopeArray())) {
            afterSignIn.run(account); // run method
        } else {
            // Haven't been signed-in before. Try the silent sign-in first.
            signInClient = GoogleSignIn.getClient(activity, savegameSignInOptions);
            signInClient
                    .silentSignIn()
                    .addOnCompleteListener(
                            activity,
                            task -> {
                                if (task.isSuccessful()) {
                                    account = task.getResult(); // update account
                                    afterSignIn.run(task.getResult());
                                } else {
                                    if (showInvalidScopeUI) {
                                        // Show sign-in button to ask user to give us permission for scopes we require
                                        Intent intent = signInClient.getSignInIntent();
                                        activity.startActivityForResult(intent, RC_SIGN_IN);
                                    }
                                }
                            });
        }
    }

    public static void signInVerbose(Activity activity) {
        signInClient = GoogleSignIn.getClient(activity, savegameSignInOptions);
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * method to write to snapshot that needs to be opened first
     *
     * @param activity Activity
     * @param snapshot needs to be opened before writing
     * @param data     savegame represented as byte[]
     * @param bitmap   Icon of savegame
     * @param desc     small description of savegame
     * @return Task with Metadata from current savegame file
     */
    public static com.google.android.gms.tasks.Task<SnapshotMetadata> writeSnapshot(Activity activity,
                                                       Snapshot snapshot, byte[] data, Bitmap bitmap, String desc, GoogleSignInAccount account) {
        // Set the data payload for the snapshot.
        snapshot.getSnapshotContents().writeBytes(data);

        // Create the change operation
        SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();

        if (bitmap != null) {
            builder.setCoverImage(bitmap);
        }
        if (desc != null) {
            builder.setDescription(desc);
        }

        SnapshotMetadataChange metadataChange = builder.build();

        // Commit the operation
        return Games.getSnapshotsClient(activity, account).commitAndClose(snapshot, metadataChange);
    }


    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
