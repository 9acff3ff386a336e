package reactive;

import m9.g0_2;

public interface FlowableSource<T> {
    /**
     * Supplies a g0_2 for element type T through source.
     */
    g0_2<T> source();
}
