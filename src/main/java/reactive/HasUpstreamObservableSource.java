package reactive;

/**
 * Single-method accessor for an ObservableSource with element type T.
 */
public interface HasUpstreamObservableSource<T> {
    /**
     * Supplies an io.reactivex.ObservableSource for element type T through source.
     */
    io.reactivex.ObservableSource<T> source();
}
