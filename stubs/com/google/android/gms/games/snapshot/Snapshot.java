// Stand-in for Play Games' com.google.android.gms.games.snapshot.Snapshot (play-services-games is
// not served).
package com.google.android.gms.games.snapshot;

public interface Snapshot {

    SnapshotContents getSnapshotContents();
}
