// Stand-in for Play Games' com.google.android.gms.games.SnapshotsClient (play-services-games is
// not served): saved games live in an in-process map from snapshot name to the committed bytes,
// and calls answer with completed Tasks of the real play-services-tasks library.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {

    /**
     * Static and keyed by name alone, so every client in the process shares one set of saves,
     * whatever account it was made for, and the saves are lost when the process ends; the real
     * client keeps snapshots per player on Google's servers.
     */
    private static final Map<String, byte[]> savedGames = new HashMap<>();

    SnapshotsClient() {
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        byte[] saved;
        synchronized (savedGames) {
            saved = savedGames.get(fileName);
        }
        if (saved == null && !createIfNotFound)
            return Tasks.forException(new IllegalStateException("No saved game " + fileName));
        return Tasks.forResult(new DataOrConflict<>(
                new OpenSnapshot(fileName, saved == null ? new byte[0] : saved.clone())));
    }

    /**
     * The change is ignored, and an empty metadata object is returned; the real client stores the
     * description and cover image with the snapshot.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        OpenSnapshot open = (OpenSnapshot) snapshot;
        if (open.closed)
            return Tasks.forException(new IllegalStateException("Snapshot already closed"));
        open.closed = true;
        synchronized (savedGames) {
            savedGames.put(open.name, open.bytes.clone());
        }
        return Tasks.forResult(new SnapshotMetadata() {
        });
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        // One in-process store has no second copy to conflict with.
        public boolean isConflict() {
            return false;
        }

        public T getData() {
            return data;
        }
    }

    private static class OpenSnapshot implements Snapshot, SnapshotContents {
        final String name;
        byte[] bytes;
        boolean closed;

        OpenSnapshot(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }

        @Override
        public SnapshotContents getSnapshotContents() {
            return this;
        }

        @Override
        public boolean writeBytes(byte[] content) {
            if (closed)
                return false;
            bytes = content.clone();
            return true;
        }
    }
}
