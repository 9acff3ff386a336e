package reactive;

public interface Queue<T> {
    boolean offer(@q9.f_2 T item);

    @q9.g_2
    T poll() throws Exception;

    boolean isEmpty();

    boolean same(@q9.f_2 T element0, @q9.f_2 T element1);

    void clear();
}
