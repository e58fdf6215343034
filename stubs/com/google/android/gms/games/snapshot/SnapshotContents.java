// Stand-in for Play Games' com.google.android.gms.games.snapshot.SnapshotContents
// (play-services-games is not served).
package com.google.android.gms.games.snapshot;

public interface SnapshotContents {

    boolean writeBytes(byte[] content);
}
