/*
 * A plain mutable holder with public fields and no checks.
 */
package app.download.model;

/**
 * An ad download's state at a callback: status code and bytes so far.
 */
public class DownloadCallbackInfo {
    public int status;
    public long currentBytes;
    public long totalBytes;
}
