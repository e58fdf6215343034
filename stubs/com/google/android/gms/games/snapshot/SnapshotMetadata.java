// Stand-in for Play Games' com.google.android.gms.games.snapshot.SnapshotMetadata
// (play-services-games is not served); the app reads none of its fields.
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
