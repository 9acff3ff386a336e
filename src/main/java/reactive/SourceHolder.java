package reactive;

public interface SourceHolder<T> {
    /**
     * Supplies an io.reactivex.SingleSource for element type T through source.
     */
    io.reactivex.SingleSource<T> source();
}
