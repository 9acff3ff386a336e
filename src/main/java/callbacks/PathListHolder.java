package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder form of PathListCallback. Stub is the in-process binder side.
 */
public interface PathListHolder extends IInterface {

    void acceptPaths(List<String> paths) throws RemoteException;

    boolean isAccepted() throws RemoteException;

    abstract class Stub extends Binder implements PathListHolder {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
