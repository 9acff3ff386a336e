package reactive;

/**
 * Single-method accessor for a CompletableSource; it is the only untyped variant here.
 */
public interface HasUpstreamCompletableSource {
    /**
     * Supplies an io.reactivex.CompletableSource through source, with no type parameter.
     */
    io.reactivex.CompletableSource source();
}
