package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of PathListFilter. Stub is the in-process binder side.
 */
public interface PathListMatcher extends IInterface {

    boolean match(PathListHolder holder) throws RemoteException;

    abstract class Stub extends Binder implements PathListMatcher {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
