package reactive;

import m9.b0_2;

public interface MaybeSource<T> {
    /**
     * Supplies a b0_2 through createMaybe, the interface's only method.
     */
    b0_2<T> createMaybe();
}
