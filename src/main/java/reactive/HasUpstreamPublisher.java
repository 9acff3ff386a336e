package reactive;

/**
 * Single-method accessor for a reactive-streams Publisher of T.
 */
public interface HasUpstreamPublisher<T> {
    /**
     * Supplies a org.reactivestreams.Publisher for element type T through source.
     */
    org.reactivestreams.Publisher<T> source();
}
