package reactive;

public interface SourceProvider<T> {
    /**
     * Supplies a gd.b_2 for element type T through source.
     */
    gd.b_2<T> source();
}
