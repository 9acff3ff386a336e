package callbacks;

import com.ss.android.socialbase.downloader.f.c_2;

/**
 * A DownloadListener that also takes status -7.
 */
public interface PauseDownloadListener extends DownloadListener {
    void onStatusMinus7(c_2 info);
}
