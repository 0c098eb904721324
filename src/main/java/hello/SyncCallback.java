package hello;

/**
 * Told how an upload of results ended; called on the uploading thread.
 */
public interface SyncCallback {

    /**
     * True when the server took the results, false when it could not be reached or refused them.
     */
    public abstract void onSyncResult(boolean ok);
}
