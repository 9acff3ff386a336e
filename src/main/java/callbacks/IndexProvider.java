package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of core.IndexReader. Stub is the in-process binder side.
 */
public interface IndexProvider extends IInterface {

    int getIndex(long pos) throws RemoteException;

    abstract class Stub extends Binder implements IndexProvider {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
