package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of RangeNotifier. Stub is the in-process binder side.
 */
public interface RangeListener extends IInterface {

    void onRange(int start, int end) throws RemoteException;

    abstract class Stub extends Binder implements RangeListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
