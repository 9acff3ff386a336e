/*
 * Fans one numeric status event out to every listener in a SparseArray, picking the listener
 * method by the status code. The array is cloned under its own lock, and the loop runs over that
 * copy without holding the lock. Any Throwable from a listener ends delivery to the listeners
 * after it and is only printed.
 */
package app.download.ipc;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.d.a_2;
import com.ss.android.socialbase.downloader.f.c_2;

import callbacks.DownloadListener;
import callbacks.PauseDownloadListener;

public class CallbackDispatcher {

    /**
     * Delivers a status event to a snapshot of the listeners; each listener method
     * is named after the status code it handles.
     */
    public static void dispatchEvent(int what, SparseArray<DownloadListener> listeners,
                                     boolean isOk, c_2 info, a_2 error) {
        try {
            // A false isOk or a null array drops the event before any listener is touched.
            if (!isOk || listeners == null) {
                return;
            }
            if (listeners.size() <= 0) {
                return;
            }

            SparseArray<DownloadListener> list;
            // Cloning under the array's monitor gives a snapshot. Listeners that add or remove
            // entries in the original during delivery don't change this loop's bounds or contents.
            synchronized (listeners) {
                list = listeners.clone();
            }

            DownloadListener listener;
            for (int i = 0; i < list.size(); i++) {
                listener = list.get(list.keyAt(i));
                // SparseArray values may be null, and those slots are skipped.
                if (listener == null) {
                    continue;
                }
                switch (what) {
                    case -7:
                        // Only listeners that also implement PauseDownloadListener receive -7.
                        // Plain DownloadListeners get nothing for this code.
                        if (listener instanceof PauseDownloadListener) {
                            ((PauseDownloadListener) listener).onStatusMinus7(info);
                        }
                        break;
                    case -6:
                        listener.onStatusMinus6(info);
                        break;
                    // Both -5 and -2 reach onStatusMinus2. Codes with no case, such as 0 or 3,
                    // fall through the switch and reach no listener.
                    case -5:
                    case -2:
                        listener.onStatusMinus2(info);
                        break;
                    case -4:
                        listener.onStatusMinus4(info);
                        break;
                    case -3:
                        listener.onStatusMinus3(info);
                        break;
                    case -1:
                        listener.onStatusMinus1(info, error);
                        break;
                    case 1:
                        listener.onStatus1(info);
                        break;
                    case 2:
                        listener.onStatus2(info);
                        break;
                    case 4:
                        listener.onStatus4(info);
                        break;
                    case 5:
                        listener.onStatus5(info, error);
                        break;
                    case 6:
                        listener.onStatus6(info);
                        break;
                    case 7:
                        listener.onStatus7(info, error);
                        break;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
