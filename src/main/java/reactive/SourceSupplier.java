package reactive;

public interface SourceSupplier<T> {
    /**
     * Implementations return a new m9.l_2 source from each call.
     */
    m9.l_2<T> createSource();
}
