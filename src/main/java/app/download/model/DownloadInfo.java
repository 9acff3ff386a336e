/*
 * A plain holder with public fields; nothing checks or links its values.
 */
package app.download.model;

/**
 * An ad download as the app sees it.
 */
public class DownloadInfo {
    public long id;
    public String url;
    public String fileName;
}
