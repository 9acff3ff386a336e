/*
 * Declares the cross-process callback for task events: onEvent receives an event type, a c_2 and
 * two strings, check returns a boolean for the given process flag, and getName returns a name.
 * Stub returns itself from asBinder.
 */
package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.f.c_2;

/**
 * Binder form of TaskEventCallback. Stub is the in-process binder side.
 */
public interface TaskEventListener extends IInterface {

    void onEvent(int eventType, c_2 info, String retryDelayTimeSecArray, String retryStatus) throws RemoteException;

    boolean check(boolean isInDownloadProcess) throws RemoteException;

    String getName() throws RemoteException;

    abstract class Stub extends Binder implements TaskEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
