package reactive;

/**
 * Single-method interface that exposes this object as a Flowable.
 */
public interface FuseToFlowable<T> {
    /**
     * Implementations return a new io.reactivex.Flowable source from each call.
     */
    io.reactivex.Flowable<T> fuseToFlowable();
}
