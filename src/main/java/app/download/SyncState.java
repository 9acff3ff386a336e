/*
 * Sync progress states: none, started and succeeded.
 */
package app.download;

public enum SyncState {
    SYNC_NONE,
    SYNC_START,
    SYNC_SUCCESS;
}
