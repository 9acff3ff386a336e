package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * 持有固定数量 Disposable 的线程安全容器.
 */
public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {

    public static final long serialVersionUID = 2746389416410565408L;

    /**
     * The count must be at least 1, because dispose and isDisposed read slot 0, which throws
     * IndexOutOfBoundsException on an empty array.
     */
    public DisposableArray(int count)
    {
        super(count);
    }

    @Override
    public void dispose()
    {
        // Slot 0 is swapped first, so isDisposed may report true while later slots are still being
        // disposed.
        if (get(0) != DisposableHelper.DISPOSED)
        {
            int n = length();
            for (int i = 0; i < n; i++)
            {
                Disposable a = get(i);
                if (a != DisposableHelper.DISPOSED)
                {
                    // Only one of several concurrent dispose calls receives each old value, so
                    // each element is disposed at most once.
                    a = getAndSet(i, DisposableHelper.DISPOSED);
                    if (a != DisposableHelper.DISPOSED && a != null)
                    {
                        a.dispose();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed()
    {
        return get(0) == DisposableHelper.DISPOSED;
    }

    /**
     * Atomically replaces the Disposable at {@code index}
     * with the next Disposable but <strong>does not</strong>
     * call dispose() on the old Disposable.
     *
     * @param index the index to access
     * @param next the next disposable
     * @return the old disposable, or null if the array has been disposed
     */
    public Disposable replaceAt(int index, Disposable next)
    {
        // The loop retries when another thread changes the slot between get and compareAndSet.
        // After disposal, next is disposed at once.
        for (;;)
        {
            Disposable current = get(index);
            if (current == DisposableHelper.DISPOSED)
            {
                next.dispose();
                return null;
            }
            if (compareAndSet(index, current, next))
            {
                return current;
            }
        }
    }

    /**
     * Atomically replaces the Disposable at {@code index}
     * with the next Disposable and calls {@code dispose()} on the
     * old Disposable.
     *
     * @param index the index to access
     * @param next the next disposable
     * @return true if the operation succeeded, false if the disposable array has been disposed
     */
    public boolean replaceAndDispose(int index, Disposable next)
    {
        for (;;)
        {
            Disposable current = get(index);
            if (current == DisposableHelper.DISPOSED)
            {
                next.dispose();
                return false;
            }
            if (compareAndSet(index, current, next))
            {
                // Slots never filled hold null, which is skipped.
                if (current != null)
                {
                    current.dispose();
                }
                return true;
            }
        }
    }
}
