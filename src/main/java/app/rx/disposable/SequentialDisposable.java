package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * A Disposable container that allows atomically updating/replacing the contained
 * Disposable.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    public static final long serialVersionUID = -754898800686245608L;

    /**
     * Creates an empty container.
     */
    public SequentialDisposable() {
    }

    /**
     * Constructor that atomically sets the initial Disposable.
     * @param initialDisposable the initial Disposable, null allowed
     */
    public SequentialDisposable(Disposable initialDisposable) {
        // A null initial value leaves the container empty, the same as the no-argument
        // constructor.
        lazySet(initialDisposable);
    }

    /**
     * Atomically replaces the contained Disposable with the next one.
     * @param next the next Disposable, null allowed
     */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace((AtomicReference<Disposable>)this, next);
    }

    /**
     * Atomically updates the contained Disposable with the next one.
     * @param next the next Disposable, null allowed
     */
    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }

    @Override
    public void dispose() {
        // All state lives in this single reference, so dispose, replace and update all act on the
        // same slot.
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // This checks the held value, not the container object.
        return DisposableHelper.isDisposed(get());
    }
}
