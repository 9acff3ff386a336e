package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of core.ProgressSource. Stub is the in-process binder side.
 */
public interface ProgressProvider extends IInterface {

    long getValue(int mode, int id) throws RemoteException;

    abstract class Stub extends Binder implements ProgressProvider {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
