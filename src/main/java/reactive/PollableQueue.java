package reactive;

public interface PollableQueue<T> extends Queue<T> {
    /**
     * Overrides Queue.poll without the throws clause, so callers need no catch.
     */
    @Override
    @io.reactivex.annotations.Nullable T poll();
}
