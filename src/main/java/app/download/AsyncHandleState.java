/*
 * Lifecycle states of asynchronous handling, from none to downloaded.
 */
package app.download;

public enum AsyncHandleState {
    ASYNC_HANDLE_NONE,
    ASYNC_HANDLE_WAITING,
    ASYNC_HANDLE_RESTART,
    ASYNC_HANDLE_DOWNLOADING,
    ASYNC_HANDLE_DOWNLOADED;
}
