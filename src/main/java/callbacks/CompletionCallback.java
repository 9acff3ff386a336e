package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of CompletionNotifier. Stub is the in-process binder side.
 */
public interface CompletionCallback extends IInterface {

    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements CompletionCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
