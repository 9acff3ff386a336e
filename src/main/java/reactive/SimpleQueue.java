package reactive;

/**
 * Minimal queue contract: offer one or two non-null items, poll a possibly null item, and check
 * isEmpty or clear the queue.
 */
public interface SimpleQueue<T> {
    boolean offer(@io.reactivex.annotations.NonNull T item);

    @io.reactivex.annotations.Nullable
    T poll() throws Exception;

    boolean isEmpty();

    boolean offer(@io.reactivex.annotations.NonNull T element0, @io.reactivex.annotations.NonNull T element1);

    void clear();
}
