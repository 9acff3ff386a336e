/*
 * Declares resolve(schema, host), which returns a Uri across the binder and may throw
 * RemoteException. Stub returns itself from asBinder.
 */
package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import android.net.Uri;

/**
 * Binder form of UriProvider. Stub is the in-process binder side.
 */
public interface UriResolver extends IInterface {

    Uri resolve(String schema, String host) throws RemoteException;

    abstract class Stub extends Binder implements UriResolver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
