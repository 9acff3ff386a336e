package reactive;

public interface PollableQueue<T> extends Queue<T> {
    /**
     * Overrides Queue.poll without the throws clause, so callers need no catch.
     */
    @Override
    @q9.g_2 T poll();
}
