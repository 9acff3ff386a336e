package reactive;

import m9.q0_2;

public interface SourceHolder<T> {
    /**
     * Supplies a q0_2 for element type T through source.
     */
    q0_2<T> source();
}
