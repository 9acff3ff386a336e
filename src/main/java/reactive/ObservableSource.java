package reactive;

import m9.y_2;

public interface ObservableSource<T> {
    /**
     * Supplies a y_2 for element type T through source.
     */
    y_2<T> source();
}
