package reactive;

/**
 * Combines QueueOptions with org.reactivestreams.Subscription and declares no members of its own.
 */
public interface ClosableQueue<T> extends QueueOptions<T>, org.reactivestreams.Subscription {
}
