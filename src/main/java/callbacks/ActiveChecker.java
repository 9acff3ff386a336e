package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of FlagSupplier. Stub is the in-process binder side.
 */
public interface ActiveChecker extends IInterface {

    boolean isActive() throws RemoteException;

    abstract class Stub extends Binder implements ActiveChecker {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
