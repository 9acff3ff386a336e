/*
 * Callback contract for download events. Start, error, progress and pause take a c_2, which only
 * pause allows to be null, and all but start add a string payload. Ad download events carry a
 * DownloadInfo with a nullable error and state.
 */
package app.download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.socialbase.downloader.f.c_2;

import app.download.model.DownloadCallbackInfo;
import app.download.model.DownloadException;
import app.download.model.DownloadInfo;

public interface DownloadCallback {
    void onDownloadStart(@NonNull c_2 info);
    void onDownloadError(@NonNull c_2 info, com.ss.android.socialbase.downloader.d.a_2 error, String payload);
    void onDownloadProgress(@NonNull c_2 info, String payload);
    void onAdDownloadEvent(@NonNull DownloadInfo event, @Nullable DownloadException error, @Nullable DownloadCallbackInfo state);
    void onDownloadPaused(@Nullable c_2 info, String payload);
}
