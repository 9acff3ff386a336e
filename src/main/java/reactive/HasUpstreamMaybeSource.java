package reactive;

/**
 * Single-method accessor for a MaybeSource with element type T.
 */
public interface HasUpstreamMaybeSource<T> {
    /**
     * Supplies an io.reactivex.MaybeSource for element type T through source.
     */
    io.reactivex.MaybeSource<T> source();
}
