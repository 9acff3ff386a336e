/*
 * Pairs a DownloadManager id with the generated file name, so a completion broadcast can be traced
 * back to the file that should be installed.
 */
package app.webview;

public class DownloadTask {
    public long taskId;
    public String fileName;

    public long getTaskId() {
        return taskId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
