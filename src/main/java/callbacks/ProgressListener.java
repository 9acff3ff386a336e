package callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.f.c_2;
import com.ss.android.socialbase.downloader.d.a_2;

/**
 * Binder form of ProgressCallback. Stub is the in-process binder side.
 */
public interface ProgressListener extends IInterface {

    void onItemStatus(c_2 info, a_2 error, int itemStatus) throws RemoteException;

    abstract class Stub extends Binder implements ProgressListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
