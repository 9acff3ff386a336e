package task;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.f.c_2;

import callbacks.ActiveChecker;
import callbacks.IndexProvider;
import callbacks.JsonCallback;
import callbacks.PathListMatcher;
import callbacks.ProgressListener;
import callbacks.ProgressProvider;
import callbacks.RangeChecker;
import callbacks.TaskEventListener;
import callbacks.TaskListener;
import callbacks.TaskStateChecker;
import callbacks.UriResolver;

/**
 * Binder form of TaskManagerBuilder: the task and each of its callbacks. Stub is the in-process binder side.
 */
public interface RemoteTaskManager extends IInterface {

    c_2 getInfo() throws RemoteException;

    TaskStateChecker getTaskStateChecker() throws RemoteException;

    TaskEventListener getTaskEventListener() throws RemoteException;

    ProgressListener getProgressListener() throws RemoteException;

    JsonCallback getJsonCallback() throws RemoteException;

    IndexProvider getIndexProvider() throws RemoteException;

    UriResolver getUriResolver() throws RemoteException;

    TaskListener getListenerAt(int type, int index) throws RemoteException;

    TaskListener getSingleListener(int type) throws RemoteException;

    int getListenerCount(int type) throws RemoteException;

    PathListMatcher getPathListMatcher() throws RemoteException;

    ActiveChecker getActiveChecker() throws RemoteException;

    RangeChecker getRangeChecker() throws RemoteException;

    ProgressProvider getProgressProvider() throws RemoteException;

    abstract class Stub extends Binder implements RemoteTaskManager {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
