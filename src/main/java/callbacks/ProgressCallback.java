package callbacks;

import com.ss.android.socialbase.downloader.f.c_2;
import com.ss.android.socialbase.downloader.d.a_2;

/**
 * Local receiver of one item's status.
 */
public interface ProgressCallback {
    void onItemStatus(c_2 info, a_2 error, int itemStatus);
}
