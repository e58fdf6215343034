// Stand-in for Play Games' com.google.android.gms.games.Games (play-services-games is not
// served): hands out the in-process saved-games client.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class Games {

    public static final Scope SCOPE_GAMES_SNAPSHOTS =
            new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Games() {
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        return new SnapshotsClient();
    }
}
