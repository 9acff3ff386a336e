package reactive;

import io.reactivex.Observable;

public interface MaybeSource<T> {
    /**
     * Supplies an Observable through createMaybe, the interface's only method.
     */
    Observable<T> createMaybe();
}
