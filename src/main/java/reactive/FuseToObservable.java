package reactive;

import io.reactivex.Observable;

/**
 * Single-method interface that exposes this object as an Observable.
 */
public interface FuseToObservable<T> {
    /**
     * Supplies an Observable through fuseToObservable, the interface's only method.
     */
    Observable<T> fuseToObservable();
}
