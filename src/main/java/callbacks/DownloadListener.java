package callbacks;

import com.ss.android.socialbase.downloader.f.c_2;
import com.ss.android.socialbase.downloader.d.a_2;

/**
 * Local listener of a download's status changes; each method is named after its status code.
 */
public interface DownloadListener {
    void onStatus1(c_2 info);

    void onStatus2(c_2 info);

    void onStatus4(c_2 info);

    void onStatus6(c_2 info);

    void onStatusMinus2(c_2 info);

    void onStatusMinus3(c_2 info);

    void onStatusMinus4(c_2 info);

    void onStatusMinus6(c_2 info);

    void onStatus5(c_2 info, a_2 error);

    void onStatus7(c_2 info, a_2 error);

    void onStatusMinus1(c_2 info, a_2 error);
}
