package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder form of JsonListener; the JSON crosses as a string. Stub is the in-process binder side.
 */
public interface JsonCallback extends IInterface {

    void onJson(String data) throws RemoteException;

    int[] getIntArray() throws RemoteException;

    String getKey() throws RemoteException;

    abstract class Stub extends Binder implements JsonCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
