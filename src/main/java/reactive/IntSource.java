package reactive;

public interface IntSource {
    /**
     * Supplies an m9.i_2 through source, with no type parameter.
     */
    m9.i_2 source();
}
