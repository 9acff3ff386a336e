package reactive;

/**
 * Single-method accessor for a SingleSource with element type T.
 */
public interface HasUpstreamSingleSource<T> {
    /**
     * Supplies an io.reactivex.SingleSource for element type T through source.
     */
    io.reactivex.SingleSource<T> source();
}
