package reactive;

public interface SourceSupplier<T> {
    /**
     * Implementations return a new io.reactivex.Flowable source from each call.
     */
    io.reactivex.Flowable<T> createSource();
}
