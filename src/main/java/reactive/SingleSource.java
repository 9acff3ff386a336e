package reactive;

import m9.s_2;

public interface SingleSource<T> {
    /**
     * Supplies an s_2 through createSingle, the interface's only method.
     */
    s_2<T> createSingle();
}
