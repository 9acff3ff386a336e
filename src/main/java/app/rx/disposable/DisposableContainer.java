package app.rx.disposable;

import io.reactivex.disposables.Disposable;

/**
 * A container of Disposables.
 */
public interface DisposableContainer {
    /**
     * Adds a disposable to the container.
     * @param d the disposable to add
     */
    boolean add(Disposable d);

    /**
     * Removes and disposes the given disposable.
     * @param d the disposable to remove
     */
    boolean remove(Disposable d);

    /**
     * Removes the given disposable without disposing it.
     * @param d the disposable to remove
     */
    boolean delete(Disposable d);
}
