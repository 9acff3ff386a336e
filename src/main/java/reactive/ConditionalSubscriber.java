/*
 * Subscriber that may decline a value instead of always consuming it.
 */
package reactive;

import io.reactivex.FlowableSubscriber;

public interface ConditionalSubscriber<T> extends FlowableSubscriber<T>
{
    /**
     * Returns true when the given value was taken.
     */
    boolean tryOnNext(T v);
}
