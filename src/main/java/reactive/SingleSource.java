package reactive;

import io.reactivex.Maybe;

public interface SingleSource<T> {
    /**
     * Supplies a Maybe through createSingle, the interface's only method.
     */
    Maybe<T> createSingle();
}
