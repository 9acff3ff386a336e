package reactive;

import io.reactivex.FlowableSubscriber;

public interface ValuePredicate<T> extends FlowableSubscriber<T>
{
    /**
     * Returns true when the given value satisfies this predicate.
     */
    boolean matches(T v);
}
