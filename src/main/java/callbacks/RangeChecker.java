package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of RangeCallback. Stub is the in-process binder side.
 */
public interface RangeChecker extends IInterface {

    boolean checkRange(long startOld, long endOld, CompletionCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements RangeChecker {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
