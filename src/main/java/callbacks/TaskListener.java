/*
 * Declares the cross-process listener for task status changes, with one method per status code.
 * Each method receives the task's c_2, and the 5, 7 and -1 variants also receive an a_2 error.
 * Every call may throw RemoteException when it crosses processes. Stub returns itself from
 * asBinder, so a local subclass serves as its own binder.
 */
package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.f.c_2;
import com.ss.android.socialbase.downloader.d.a_2;

/**
 * Binder form of DownloadListener. Stub is the in-process binder side.
 */
public interface TaskListener extends IInterface {

    int getListenerHashCode() throws RemoteException;

    void onStatus1(c_2 info) throws RemoteException;

    void onStatus2(c_2 info) throws RemoteException;

    void onStatus4(c_2 info) throws RemoteException;

    void onStatus6(c_2 info) throws RemoteException;

    void onStatusMinus2(c_2 info) throws RemoteException;

    void onStatusMinus3(c_2 info) throws RemoteException;

    void onStatusMinus4(c_2 info) throws RemoteException;

    void onStatusMinus6(c_2 info) throws RemoteException;

    void onStatus5(c_2 info, a_2 error) throws RemoteException;

    void onStatus7(c_2 info, a_2 error) throws RemoteException;

    void onStatusMinus1(c_2 info, a_2 error) throws RemoteException;

    abstract class Stub extends Binder implements TaskListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
