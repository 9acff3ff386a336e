package reactive;

/**
 * Combines QueueFuseable with org.reactivestreams.Subscription and declares no members of its own.
 */
public interface QueueSubscription<T> extends QueueFuseable<T>, org.reactivestreams.Subscription {
}
