/*
 * Lifecycle states of a retry after invalid bytes, from none to downloaded.
 */
package app.download;

public enum ByteInvalidRetryState {
    BYTE_INVALID_RETRY_STATUS_NONE,
    BYTE_INVALID_RETRY_STATUS_RESTART,
    BYTE_INVALID_RETRY_STATUS_DOWNLOADING,
    BYTE_INVALID_RETRY_STATUS_DOWNLOADED;
}
