package task;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.f.c_2;

import app.download.TaskGroupType;
import callbacks.DownloadListener;
import callbacks.FlagSupplier;
import callbacks.JsonListener;
import callbacks.PathListFilter;
import callbacks.ProgressCallback;
import callbacks.RangeCallback;
import callbacks.TaskEventCallback;
import callbacks.TaskStateListener;
import callbacks.UriProvider;
import core.IndexReader;
import core.ProgressSource;

/**
 * A download task and its callbacks. Each group (TaskGroupType) has a single listener and a list of
 * listeners keyed by hash code; putting a single listener also adds it to its group's list.
 */
public class TaskManagerBuilder {

    private final c_2 info;
    private final DownloadListener[] singleListeners = new DownloadListener[TaskGroupType.values().length];
    private final SparseArray<DownloadListener>[] listeners;
    private IndexReader indexReader;
    private TaskEventCallback taskEventCallback;
    private FlagSupplier flagSupplier;
    private ProgressCallback progressCallback;
    private JsonListener jsonListener;
    private PathListFilter pathListFilter;
    private RangeCallback rangeCallback;
    private UriProvider uriProvider;
    private TaskStateListener taskStateListener;
    private ProgressSource progressSource;

    @SuppressWarnings("unchecked")
    public TaskManagerBuilder(c_2 info) {
        this.info = info;
        listeners = new SparseArray[TaskGroupType.values().length];
        for (int i = 0; i < listeners.length; i++) {
            listeners[i] = new SparseArray<>();
        }
    }

    public c_2 getInfo() {
        return info;
    }

    public DownloadListener getSingleListener(TaskGroupType type) {
        return singleListeners[type.ordinal()];
    }

    public DownloadListener getListenerAt(TaskGroupType type, int index) {
        SparseArray<DownloadListener> group = listeners[type.ordinal()];
        synchronized (group) {
            return index >= 0 && index < group.size() ? group.valueAt(index) : null;
        }
    }

    public int getListenerCount(TaskGroupType type) {
        SparseArray<DownloadListener> group = listeners[type.ordinal()];
        synchronized (group) {
            return group.size();
        }
    }

    public TaskManagerBuilder putMainListener(int key, DownloadListener listener) {
        return putSingleListener(TaskGroupType.MAIN, key, listener);
    }

    public TaskManagerBuilder putSubListener(int key, DownloadListener listener) {
        return putSingleListener(TaskGroupType.SUB, key, listener);
    }

    public TaskManagerBuilder putNotificationListener(int key, DownloadListener listener) {
        return putSingleListener(TaskGroupType.NOTIFICATION, key, listener);
    }

    private TaskManagerBuilder putSingleListener(TaskGroupType type, int key, DownloadListener listener) {
        singleListeners[type.ordinal()] = listener;
        SparseArray<DownloadListener> group = listeners[type.ordinal()];
        synchronized (group) {
            group.put(key, listener);
        }
        return this;
    }

    public TaskManagerBuilder putListeners(SparseArray<DownloadListener> more, TaskGroupType type) {
        SparseArray<DownloadListener> group = listeners[type.ordinal()];
        synchronized (group) {
            for (int i = 0; i < more.size(); i++) {
                group.put(more.keyAt(i), more.valueAt(i));
            }
        }
        return this;
    }

    public IndexReader getIndexReader() {
        return indexReader;
    }

    public TaskManagerBuilder setIndexReader(IndexReader indexReader) {
        this.indexReader = indexReader;
        return this;
    }

    public TaskEventCallback getTaskEventCallback() {
        return taskEventCallback;
    }

    public TaskManagerBuilder setTaskEventCallback(TaskEventCallback taskEventCallback) {
        this.taskEventCallback = taskEventCallback;
        return this;
    }

    public FlagSupplier getFlagSupplier() {
        return flagSupplier;
    }

    public TaskManagerBuilder setFlagSupplier(FlagSupplier flagSupplier) {
        this.flagSupplier = flagSupplier;
        return this;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public TaskManagerBuilder setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    public JsonListener getJsonListener() {
        return jsonListener;
    }

    public TaskManagerBuilder setJsonListener(JsonListener jsonListener) {
        this.jsonListener = jsonListener;
        return this;
    }

    public PathListFilter getPathListFilter() {
        return pathListFilter;
    }

    public TaskManagerBuilder setPathListFilter(PathListFilter pathListFilter) {
        this.pathListFilter = pathListFilter;
        return this;
    }

    public RangeCallback getRangeCallback() {
        return rangeCallback;
    }

    public TaskManagerBuilder setRangeCallback(RangeCallback rangeCallback) {
        this.rangeCallback = rangeCallback;
        return this;
    }

    public UriProvider getUriProvider() {
        return uriProvider;
    }

    public TaskManagerBuilder setUriProvider(UriProvider uriProvider) {
        this.uriProvider = uriProvider;
        return this;
    }

    public TaskStateListener getTaskStateListener() {
        return taskStateListener;
    }

    public TaskManagerBuilder setTaskStateListener(TaskStateListener taskStateListener) {
        this.taskStateListener = taskStateListener;
        return this;
    }

    public ProgressSource getProgressSource() {
        return progressSource;
    }

    public TaskManagerBuilder setProgressSource(ProgressSource progressSource) {
        this.progressSource = progressSource;
        return this;
    }
}
