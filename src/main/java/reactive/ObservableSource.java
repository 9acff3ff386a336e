package reactive;

public interface ObservableSource<T> {
    /**
     * Supplies an io.reactivex.MaybeSource for element type T through source.
     */
    io.reactivex.MaybeSource<T> source();
}
