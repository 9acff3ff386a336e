package callbacks;

import com.ss.android.socialbase.downloader.f.c_2;

/**
 * Local receiver of task events (retry delays and states).
 */
public interface TaskEventCallback {
    void onEvent(int eventType, c_2 info, String retryDelayTimeSecArray, String retryStatus);

    boolean check(boolean isInDownloadProcess);

    String getName();
}
