/*
 * Bridges a local download task setup (TaskManagerBuilder and its callback interfaces) and a
 * binder form (RemoteTaskManager and Stub-based callbacks) in both directions. Methods returning a
 * Stub expose a local object so another process can call into it. Methods returning a plain
 * anonymous class adapt a binder back to a local interface: they catch RemoteException, print it,
 * and return false, 0, null or an empty string. wrapTaskManager and unwrapTaskManager apply these
 * adapters to every builder component, nesting them where a callback receives another callback.
 * Each adapter method returns null for null input, so a missing component stays missing across the
 * boundary.
 */
package app.download.ipc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.d.a_2;
import com.ss.android.socialbase.downloader.f.c_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import task.RemoteTaskManager;
import task.TaskManagerBuilder;

import app.download.TaskGroupType;

import callbacks.ActiveChecker;
import callbacks.CompletionCallback;
import callbacks.CompletionNotifier;
import callbacks.DownloadListener;
import callbacks.FlagSupplier;
import callbacks.IndexProvider;
import callbacks.IntArrayJsonListener;
import callbacks.JsonCallback;
import callbacks.JsonListener;
import callbacks.PathListCallback;
import callbacks.PathListFilter;
import callbacks.PathListHolder;
import callbacks.PathListMatcher;
import callbacks.ProgressCallback;
import callbacks.ProgressListener;
import callbacks.ProgressProvider;
import callbacks.RangeCallback;
import callbacks.RangeChecker;
import callbacks.RangeListener;
import callbacks.RangeNotifier;
import callbacks.TaskEventCallback;
import callbacks.TaskEventListener;
import callbacks.TaskListener;
import callbacks.TaskStateChecker;
import callbacks.TaskStateListener;
import callbacks.UriProvider;
import callbacks.UriResolver;

import core.IndexReader;
import core.ProgressSource;

/**
 * Converts between local download callbacks and their binder (IPC) counterparts.
 */
public class IpcWrapperFactory {

    /**
     * Bound to the main looper when the class loads, so posted runnables run on the main thread.
     * It is public and not final, and getMainHandler reads it on each call.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The listener wrappers call this for every posted event, so they use whatever handler the
     * field holds at that moment.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * The returned Stub keeps the builder and adapts its components lazily. Each getter wraps the
     * builder's current component at call time, or returns null if the builder has none.
     */
    public static RemoteTaskManager wrapTaskManager(final TaskManagerBuilder builder) {
        if (builder == null) {
            return null;
        }
        return new RemoteTaskManager.Stub() {
            @Override
            public c_2 getInfo() throws RemoteException {
                return builder.getInfo();
            }

            @Override
            public TaskStateChecker getTaskStateChecker() throws RemoteException {
                // Every getter call builds a new adapter, so two calls give two distinct binders
                // around the same local object.
                return wrapTaskStateChecker(builder.getTaskStateListener());
            }

            @Override
            public TaskEventListener getTaskEventListener() throws RemoteException {
                return wrapDownloadNotifier(builder.getTaskEventCallback());
            }

            @Override
            public ProgressListener getProgressListener() throws RemoteException {
                return wrapProgressCallback(builder.getProgressCallback());
            }

            @Override
            public JsonCallback getJsonCallback() throws RemoteException {
                return wrapJsonListener(builder.getJsonListener());
            }

            @Override
            public IndexProvider getIndexProvider() throws RemoteException {
                // unwrapIndexProvider and unwrapRangeCallback also return Stubs around the local
                // objects, like the other getters here.
                return unwrapIndexProvider(builder.getIndexReader());
            }

            @Override
            public UriResolver getUriResolver() throws RemoteException {
                return wrapUriResolver(builder.getUriProvider());
            }

            @Override
            public TaskListener getListenerAt(int type, int index) throws RemoteException {
                // The type arrives as a TaskGroupType ordinal. Listeners of every type except SUB
                // get mainThreadCall true, so MAIN and NOTIFICATION events are posted to the main
                // handler in this process, while SUB events run on the calling thread.
                return wrapTaskListener(builder.getListenerAt(TaskGroupTypes.toTaskGroupType(type), index), type != TaskGroupType.SUB.ordinal());
            }

            @Override
            public TaskListener getSingleListener(int type) throws RemoteException {
                // Uses the same threading rule as getListenerAt, applied to the type's
                // single-listener slot instead of its list.
                return wrapTaskListener(builder.getSingleListener(TaskGroupTypes.toTaskGroupType(type)), type != TaskGroupType.SUB.ordinal());
            }

            @Override
            public int getListenerCount(int type) throws RemoteException {
                // addListeners loops over indices 0 to this count minus one for the same type,
                // asking getListenerAt for each. The count and the list must therefore agree on
                // size.
                return builder.getListenerCount(TaskGroupTypes.toTaskGroupType(type));
            }

            @Override
            public PathListMatcher getPathListMatcher() throws RemoteException {
                return wrapPathListFilter(builder.getPathListFilter());
            }

            @Override
            public ActiveChecker getActiveChecker() throws RemoteException {
                return wrapFlagSupplier(builder.getFlagSupplier());
            }

            @Override
            public RangeChecker getRangeChecker() throws RemoteException {
                // The caller's CompletionCallback binder is turned into a local CompletionNotifier
                // inside unwrapRangeCallback before the builder's range callback sees it.
                return unwrapRangeCallback(builder.getRangeCallback());
            }

            @Override
            public ProgressProvider getProgressProvider() throws RemoteException {
                return wrapProgressSource(builder.getProgressSource());
            }
        };
    }

    /**
     * Each event method does one of two things. With mainThreadCall set, it posts the listener
     * call to the main handler and returns before the listener runs. Otherwise it calls the
     * listener directly. Arguments are final so the posted Runnable can use this call's values.
     */
    public static TaskListener wrapTaskListener(final DownloadListener downloadListener, final boolean mainThreadCall) {
        if (downloadListener == null) {
            return null;
        }
        return new TaskListener.Stub() {
            @Override
            public int getListenerHashCode() throws RemoteException {
                // The local listener's hashCode identifies it across the boundary.
                // unwrapTaskManager and addListeners use it as the SparseArray key, so two binders
                // around the same local listener end up as one entry.
                return downloadListener.hashCode();
            }

            @Override
            public void onStatus2(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    // Posting makes this binder call return at once. Anything the listener throws
                    // then happens on the main thread, not in this method.
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatus2(downloadInfo);
                        }
                    });
                } else {
                    // The direct call runs the listener on whatever thread delivers the binder
                    // call. For a call from another process, that is a binder pool thread.
                    downloadListener.onStatus2(downloadInfo);
                }
            }

            @Override
            public void onStatus4(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatus4(downloadInfo);
                        }
                    });
                } else {
                    downloadListener.onStatus4(downloadInfo);
                }
            }

            @Override
            public void onStatusMinus6(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatusMinus6(downloadInfo);
                        }
                    });
                } else {
                    downloadListener.onStatusMinus6(downloadInfo);
                }
            }

            @Override
            public void onStatusMinus4(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatusMinus4(downloadInfo);
                        }
                    });
                } else {
                    downloadListener.onStatusMinus4(downloadInfo);
                }
            }

            @Override
            public void onStatus6(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatus6(downloadInfo);
                        }
                    });
                } else {
                    downloadListener.onStatus6(downloadInfo);
                }
            }

            @Override
            public void onStatusMinus2(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatusMinus2(downloadInfo);
                        }
                    });
                } else {
                    downloadListener.onStatusMinus2(downloadInfo);
                }
            }

            @Override
            public void onStatusMinus3(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatusMinus3(downloadInfo);
                        }
                    });
                } else {
                    downloadListener.onStatusMinus3(downloadInfo);
                }
            }

            @Override
            public void onStatus1(final c_2 downloadInfo) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatus1(downloadInfo);
                        }
                    });
                } else {
                    downloadListener.onStatus1(downloadInfo);
                }
            }

            @Override
            public void onStatus5(final c_2 downloadInfo, final a_2 baseException) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatus5(downloadInfo, baseException);
                        }
                    });
                } else {
                    downloadListener.onStatus5(downloadInfo, baseException);
                }
            }

            @Override
            public void onStatus7(final c_2 downloadInfo, final a_2 baseException) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatus7(downloadInfo, baseException);
                        }
                    });
                } else {
                    downloadListener.onStatus7(downloadInfo, baseException);
                }
            }

            @Override
            public void onStatusMinus1(final c_2 downloadInfo, final a_2 baseException) throws RemoteException {
                if (mainThreadCall) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onStatusMinus1(downloadInfo, baseException);
                        }
                    });
                } else {
                    downloadListener.onStatusMinus1(downloadInfo, baseException);
                }
            }
        };
    }

    /**
     * A plain pass-through with no thread switch or argument checks. All three methods run the
     * callback on the thread that delivers the binder call.
     */
    public static TaskEventListener wrapDownloadNotifier(final TaskEventCallback downloadNotifier) {
        if (downloadNotifier == null) {
            return null;
        }
        return new TaskEventListener.Stub() {

            @Override
            public void onEvent(int eventType, c_2 downloadInfo, String retryDelayTimeSecArray, String retryStatus) throws RemoteException {
                downloadNotifier.onEvent(eventType, downloadInfo, retryDelayTimeSecArray, retryStatus);
            }

            @Override
            public boolean check(boolean isInDownloadProcess) throws RemoteException {
                return downloadNotifier.check(isInDownloadProcess);
            }

            @Override
            public String getName() throws RemoteException {
                return downloadNotifier.getName();
            }
        };
    }

    /**
     * Remote failures are absorbed: onEvent is dropped, check reports false, and getName returns
     * null.
     */
    public static TaskEventCallback unwrapTaskEventListener(final TaskEventListener downloadNotifier) {
        if (downloadNotifier == null) {
            return null;
        }
        return new TaskEventCallback() {

            @Override
            public void onEvent(int eventType, c_2 downloadInfo, String retryDelayTimeSecArray, String retryStatus) {
                try {
                    downloadNotifier.onEvent(eventType, downloadInfo, retryDelayTimeSecArray, retryStatus);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean check(boolean isInDownloadProcess) {
                try {
                    return downloadNotifier.check(isInDownloadProcess);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public String getName() {
                try {
                    return downloadNotifier.getName();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * Both checks are forwarded unchanged. The reverse adapter below handles remote failures.
     */
    public static TaskStateChecker wrapTaskStateChecker(final TaskStateListener chekcer) {
        if (chekcer == null) {
            return null;
        }
        return new TaskStateChecker.Stub() {

            @Override
            public boolean check(c_2 downloadInfo) throws RemoteException {
                return chekcer.check(downloadInfo);
            }

            @Override
            public boolean verify(c_2 downloadInfo) throws RemoteException {
                return chekcer.verify(downloadInfo);
            }
        };
    }

    /**
     * A RemoteException makes check and verify both answer false, the same answer as a negative
     * result from the other side.
     */
    public static TaskStateListener unwrapTaskStateChecker(final TaskStateChecker chekcer) {
        if (chekcer == null) {
            return null;
        }
        return new TaskStateListener() {

            @Override
            public boolean check(c_2 downloadInfo) {
                try {
                    return chekcer.check(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean verify(c_2 downloadInfo) {
                try {
                    return chekcer.verify(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * getValue is forwarded unchanged. mode and id pass through without interpretation.
     */
    public static ProgressProvider wrapProgressSource(final ProgressSource source) {
        if (source == null) {
            return null;
        }
        return new ProgressProvider.Stub() {

            @Override
            public long getValue(int mode, int id) throws RemoteException {
                return source.getValue(mode, id);
            }
        };
    }

    /**
     * The incoming PathListHolder binder is turned back into a local PathListCallback before the
     * filter sees it. Paths the filter reports then travel back to the caller's process. A null
     * holder reaches the filter as null.
     */
    public static PathListMatcher wrapPathListFilter(final PathListFilter filter) {
        if (filter == null) {
            return null;
        }
        return new PathListMatcher.Stub() {

            @Override
            public boolean match(PathListHolder filterCallback) throws RemoteException {
                return filter.match(unwrapPathListCallback(filterCallback));
            }
        };
    }

    /**
     * A RemoteException yields a null Uri.
     */
    public static UriProvider unwrapUriProvider(final UriResolver resolver) {
        if (resolver == null) {
            return null;
        }
        return new UriProvider() {

            @Override
            public Uri resolve(String schema, String host) {
                try {
                    return resolver.resolve(schema, host);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * Forwards resolve unchanged on the binder thread.
     */
    public static UriResolver wrapUriResolver(final UriProvider rawResolver) {
        if (rawResolver == null) {
            return null;
        }
        return new UriResolver.Stub() {

            @Override
            public Uri resolve(String schema, String host) throws RemoteException {
                return rawResolver.resolve(schema, host);
            }
        };
    }

    /**
     * Exposes a local path callback as a binder. wrapPathListMatcher uses it so a remote matcher
     * can push accepted paths back into this process.
     */
    public static PathListHolder wrapPathListHolder(final PathListCallback mIpcFilterCallback) {
        if (mIpcFilterCallback == null) {
            return null;
        }
        return new PathListHolder.Stub() {

            @Override
            public void acceptPaths(List<String> paths) {
                mIpcFilterCallback.acceptPaths(paths);
            }

            @Override
            public boolean isAccepted() {
                return mIpcFilterCallback.isAccepted();
            }
        };
    }

    /**
     * The local CompletionNotifier is exposed as a binder through unwrapCompletionCallback before
     * the remote check runs, so the remote side can signal completion back here. A RemoteException
     * from the check reports false.
     */
    public static RangeCallback wrapRangeChecker(final RangeChecker checker) {
        if (checker == null) {
            return null;
        }
        return new RangeCallback() {
            @Override
            public boolean checkRange(long startOld, long endOld, CompletionNotifier notifier) {
                try {
                    return checker.checkRange(startOld, endOld, unwrapCompletionCallback(notifier));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Adapts a remote completion binder to the local notifier. A failed onComplete is printed and
     * otherwise lost.
     */
    public static CompletionNotifier wrapCompletionCallback(final CompletionCallback callback) {
        if (callback == null) {
            return null;
        }
        return new CompletionNotifier() {
            @Override
            public void onComplete() {
                try {
                    callback.onComplete();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * A null downloadInfo is dropped here and never crosses the boundary. baseException is passed
     * on even when it is null.
     */
    public static ProgressCallback unwrapProgressListener(final ProgressListener listener) {
        if (listener == null) {
            return null;
        }
        return new ProgressCallback() {

            @Override
            public void onItemStatus(c_2 downloadInfo, a_2 baseException, int itemStatus) {
                try {
                    if (downloadInfo == null) {
                        return;
                    }
                    listener.onItemStatus(downloadInfo, baseException, itemStatus);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Forwards onItemStatus unchanged on the binder thread.
     */
    public static ProgressListener wrapProgressCallback(final ProgressCallback callback) {
        if (callback == null) {
            return null;
        }
        return new ProgressListener.Stub() {

            @Override
            public void onItemStatus(c_2 downloadInfo, a_2 baseException, int itemStatus) throws RemoteException {
                callback.onItemStatus(downloadInfo, baseException, itemStatus);
            }
        };
    }

    /**
     * JSON crosses the boundary as a String and is parsed here before the local listener sees it.
     * Text that fails to parse is printed and not delivered. getIntArray answers only when the
     * listener also implements IntArrayJsonListener, and null otherwise.
     */
    public static JsonCallback wrapJsonListener(final JsonListener listener) {
        if (listener == null) {
            return null;
        }
        return new JsonCallback.Stub() {

            @Override
            public void onJson(String data) throws RemoteException {
                // Checked first, because new JSONObject on an empty string throws JSONException.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    listener.onJson(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int[] getIntArray() throws RemoteException {
                if (listener instanceof IntArrayJsonListener) {
                    return ((IntArrayJsonListener) listener).getIntArray();
                }
                return null;
            }

            @Override
            public String getKey() throws RemoteException {
                return listener.getKey();
            }
        };
    }

    /**
     * Exposes a local IndexReader as a binder with a plain forward of getIndex.
     */
    public static IndexProvider unwrapIndexProvider(final IndexReader reader) {
        if (reader == null) {
            return null;
        }
        return new IndexProvider.Stub() {
            @Override
            public int getIndex(long index) throws RemoteException {
                return reader.getIndex(index);
            }
        };
    }

    /**
     * Exposes the local flag as a binder. isActive is forwarded unchanged.
     */
    public static ActiveChecker wrapFlagSupplier(final FlagSupplier supplier) {
        if (supplier == null) {
            return null;
        }
        return new ActiveChecker.Stub() {
            @Override
            public boolean isActive() throws RemoteException {
                return supplier.isActive();
            }
        };
    }

    /**
     * A RemoteException returns index 0.
     */
    public static IndexReader wrapIndexReader(final IndexProvider provider) {
        if (provider == null) {
            return null;
        }
        return new IndexReader() {
            @Override
            public int getIndex(long pos) {
                try {
                    return provider.getIndex(pos);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        };
    }

    /**
     * The adapter is always an IntArrayJsonListener, so wrapJsonListener can still reach
     * getIntArray if it is wrapped again. A null JSONObject is not sent. Otherwise it is
     * serialized with toString and reparsed on the far side. A failed getKey returns the empty
     * string.
     */
    public static JsonListener unwrapJsonCallback(final JsonCallback callback) {
        if (callback == null) {
            return null;
        }
        return new IntArrayJsonListener() {
            @Override
            public void onJson(JSONObject data) {
                try {
                    if (data == null) {
                        return;
                    }
                    callback.onJson(data.toString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getKey() {
                try {
                    return callback.getKey();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public int[] getIntArray() {
                try {
                    return callback.getIntArray();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * This is the mirror of wrapPathListFilter. The local path callback becomes a binder before
     * the remote matcher is called. A RemoteException reports no match.
     */
    public static PathListFilter wrapPathListMatcher(final PathListMatcher matcher) {
        if (matcher == null) {
            return null;
        }
        return new PathListFilter() {

            @Override
            public boolean match(PathListCallback filterCallback) {
                try {
                    return matcher.match(wrapPathListHolder(filterCallback));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * A failed acceptPaths is printed and dropped, and a failed isAccepted answers false.
     */
    public static PathListCallback unwrapPathListCallback(final PathListHolder mIpcFilterCallback) {
        if (mIpcFilterCallback == null) {
            return null;
        }
        return new PathListCallback() {

            @Override
            public void acceptPaths(List<String> paths) {
                try {
                    mIpcFilterCallback.acceptPaths(paths);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isAccepted() {
                try {
                    return mIpcFilterCallback.isAccepted();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Exposes a local range notifier as a binder with a plain forward of onRange.
     */
    public static RangeListener unwrapRangeNotifier(final RangeNotifier callback) {
        if (callback == null) {
            return null;
        }
        return new RangeListener.Stub() {

            @Override
            public void onRange(int start, int end) {
                callback.onRange(start, end);
            }
        };
    }

    /**
     * A failed remote onRange is printed and dropped.
     */
    public static RangeNotifier wrapRangeNotifier(final RangeListener listener) {
        if (listener == null) {
            return null;
        }
        return new RangeNotifier() {

            @Override
            public void onRange(int start, int end) {
                try {
                    listener.onRange(start, end);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * This is the mirror of wrapRangeChecker. The incoming completion binder becomes a local
     * notifier through wrapCompletionCallback before the local check runs.
     */
    public static RangeChecker unwrapRangeCallback(final RangeCallback checker) {
        if (checker == null) {
            return null;
        }
        return new RangeChecker.Stub() {

            @Override
            public boolean checkRange(long startOld, long endOld, CompletionCallback callback) throws RemoteException {
                return checker.checkRange(startOld, endOld, wrapCompletionCallback(callback));
            }
        };
    }

    /**
     * Exposes a local completion notifier as a binder so the remote side can call onComplete into
     * this process.
     */
    public static CompletionCallback unwrapCompletionCallback(final CompletionNotifier notifier) {
        if (notifier == null) {
            return null;
        }
        return new CompletionCallback.Stub() {

            @Override
            public void onComplete() throws RemoteException {
                notifier.onComplete();
            }
        };
    }

    /**
     * A RemoteException returns 0 for the value.
     */
    public static ProgressSource unwrapProgressProvider(final ProgressProvider provider) {
        if (provider == null) {
            return null;
        }
        return new ProgressSource() {

            @Override
            public long getValue(int mode, int id) {
                try {
                    return provider.getValue(mode, id);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        };
    }

    /**
     * A RemoteException reads as inactive (false).
     */
    public static FlagSupplier unwrapActiveChecker(final ActiveChecker supplier) {
        if (supplier == null) {
            return null;
        }
        return new FlagSupplier() {
            @Override
            public boolean isActive() {
                try {
                    return supplier.isActive();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * Each status method forwards to the binder method of the same name. A RemoteException is
     * printed and that one event is lost. No thread switch happens here; posting to the main
     * thread is left to the binder's own implementation, such as the one built by
     * wrapTaskListener.
     */
    public static DownloadListener unwrapTaskListener(final TaskListener listener) {
        if (listener == null) {
            return null;
        }
        return new DownloadListener() {


            @Override
            public void onStatus1(c_2 downloadInfo) {
                try {
                    listener.onStatus1(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatus2(c_2 downloadInfo) {
                try {
                    listener.onStatus2(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatus4(c_2 downloadInfo) {
                try {
                    listener.onStatus4(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatusMinus6(c_2 downloadInfo) {
                try {
                    listener.onStatusMinus6(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatusMinus4(c_2 downloadInfo) {
                try {
                    listener.onStatusMinus4(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatus6(c_2 downloadInfo) {
                try {
                    listener.onStatus6(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatusMinus2(c_2 downloadInfo) {
                try {
                    listener.onStatusMinus2(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatusMinus3(c_2 downloadInfo) {
                try {
                    listener.onStatusMinus3(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatusMinus1(c_2 downloadInfo, a_2 baseException) {
                try {
                    listener.onStatusMinus1(downloadInfo, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatus5(c_2 downloadInfo, a_2 baseException) {
                try {
                    listener.onStatus5(downloadInfo, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onStatus7(c_2 downloadInfo, a_2 baseException) {
                try {
                    listener.onStatus7(downloadInfo, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Rebuilds a local builder from a remote manager. Each component getter is called once and
     * adapted, then the three single listeners are set, then the three listener lists are copied.
     * Any RemoteException along the way, including from getListenerHashCode, aborts the rebuild
     * and returns null instead of a partly filled builder.
     */
    public static TaskManagerBuilder unwrapTaskManager(RemoteTaskManager remote) {
        if (remote == null) {
            return null;
        }
        try {
            // The builder is created from the remote info first. The setters then chain on it,
            // each receiving an adapter or null.
            TaskManagerBuilder builder = new TaskManagerBuilder(remote.getInfo());
            builder.setIndexReader(wrapIndexReader(remote.getIndexProvider()))
                    .setTaskEventCallback(unwrapTaskEventListener(remote.getTaskEventListener()))
                    .setFlagSupplier(unwrapActiveChecker(remote.getActiveChecker()))
                    .setProgressCallback(unwrapProgressListener(remote.getProgressListener()))
                    .setJsonListener(unwrapJsonCallback(remote.getJsonCallback()))
                    .setPathListFilter(wrapPathListMatcher(remote.getPathListMatcher()))
                    .setRangeCallback(wrapRangeChecker(remote.getRangeChecker()))
                    .setUriProvider(unwrapUriProvider(remote.getUriResolver()))
                    .setTaskStateListener(unwrapTaskStateChecker(remote.getTaskStateChecker()))
                    .setProgressSource(unwrapProgressProvider(remote.getProgressProvider()));
            // A null result means the remote side has no single listener for that type, and the
            // slot is skipped.
            TaskListener mainListener = remote.getSingleListener(TaskGroupType.MAIN.ordinal());
            if (mainListener != null) {
                // Keyed by getListenerHashCode, as addListeners keys, so a single listener that is
                // also in its group's list is held once.
                builder.putMainListener(mainListener.getListenerHashCode(), unwrapTaskListener(mainListener));
            }
            TaskListener subListener = remote.getSingleListener(TaskGroupType.SUB.ordinal());
            if (subListener != null) {
                builder.putSubListener(subListener.getListenerHashCode(), unwrapTaskListener(subListener));
            }
            TaskListener notificationListener = remote.getSingleListener(TaskGroupType.NOTIFICATION.ordinal());
            if (notificationListener != null) {
                builder.putNotificationListener(notificationListener.getListenerHashCode(), unwrapTaskListener(notificationListener));
            }
            // The lists are copied after the single listeners are put, with one SparseArray per
            // type handed to the builder.
            addListeners(builder, remote, TaskGroupType.MAIN);
            addListeners(builder, remote, TaskGroupType.SUB);
            addListeners(builder, remote, TaskGroupType.NOTIFICATION);
            return builder;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies every remote listener of the given type into the builder, keyed by the remote listener's hash code.
     */
    public static void addListeners(TaskManagerBuilder builder, RemoteTaskManager remote, TaskGroupType type) throws RemoteException {
        SparseArray<DownloadListener> listeners = new SparseArray<>();
        // getListenerCount is re-evaluated on every pass, one binder call each time, so a remote
        // count that changes during the copy moves the loop bound.
        for (int i = 0; i < remote.getListenerCount(type.ordinal()); i++) {
            TaskListener taskListener = remote.getListenerAt(type.ordinal(), i);
            if (taskListener != null) {
                // Null entries are skipped. Two listeners reporting the same hash code leave only
                // the later one, because SparseArray.put replaces by key.
                listeners.put(taskListener.getListenerHashCode(), unwrapTaskListener(taskListener));
            }
        }
        // The array is handed over even when empty; a count of 0 passes an empty SparseArray for
        // that type.
        builder.putListeners(listeners, type);
    }

}
