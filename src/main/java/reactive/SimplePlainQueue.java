package reactive;

/**
 * SimpleQueue whose poll drops the checked exception; it may still return null.
 */
public interface SimplePlainQueue<T> extends SimpleQueue<T> {
    /**
     * Overrides SimpleQueue.poll without the throws clause, so callers need no catch.
     */
    @Override
    @io.reactivex.annotations.Nullable T poll();
}
