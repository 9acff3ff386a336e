/*
 * Declares the binder counterpart of TaskStateListener's two checks: check and verify each take a
 * task's c_2, return a boolean and may throw RemoteException. Stub returns itself as its binder.
 */
package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.f.c_2;

/**
 * Binder form of TaskStateListener. Stub is the in-process binder side.
 */
public interface TaskStateChecker extends IInterface {

    boolean check(c_2 info) throws RemoteException;

    boolean verify(c_2 info) throws RemoteException;

    abstract class Stub extends Binder implements TaskStateChecker {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
