package reactive;

import m9.q_2;

public interface ValuePredicate<T> extends q_2<T>
{
    /**
     * Returns true when the given value satisfies this predicate.
     */
    boolean matches(T v);
}
