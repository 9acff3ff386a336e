/*
 * Carries an integer errorCode next to the message, so handlers can branch on it without parsing
 * text.
 */
package app.download.model;

/**
 * A failed ad download, with its error code (see app.download.ErrorCodes).
 */
public class DownloadException extends Exception {
    public final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
