package reactive;

import io.reactivex.Maybe;

/**
 * Single-method interface that exposes this object as a Maybe.
 */
public interface FuseToMaybe<T> {
    /**
     * Supplies a Maybe through fuseToMaybe, the interface's only method.
     */
    Maybe<T> fuseToMaybe();
}
