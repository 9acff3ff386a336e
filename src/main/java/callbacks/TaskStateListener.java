/*
 * Two boolean checks on a task's c_2, called in-process without RemoteException.
 */
package callbacks;

import com.ss.android.socialbase.downloader.f.c_2;

/**
 * Local check and verify of a task before it runs.
 */
public interface TaskStateListener {
    boolean check(c_2 info);

    boolean verify(c_2 info);
}
