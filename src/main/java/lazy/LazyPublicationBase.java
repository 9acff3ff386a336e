/*
 * Replaces initialize with a lock-free compare-and-set on the result field, done through an
 * AtomicReferenceFieldUpdater.
 */
package lazy;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

/**
 * PUBLICATION mode: racing threads may each run the initializer, but only the first result is kept
 * and every caller gets it.
 */
public abstract class LazyPublicationBase<T> extends AbstractLazy<T> {

    @SuppressWarnings("rawtypes")
    private static final AtomicReferenceFieldUpdater<AbstractLazy, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(AbstractLazy.class, Object.class, "result");

    @Override
    protected Object initialize() {
        // A local copy is taken because a winning thread may clear initializer in the meantime.
        Function0<? extends T> f = initializer;
        if (f != null) {
            Object made = f.invoke();
            // Only a swap away from UNINITIALIZED succeeds; a losing thread throws away its own
            // value and returns the stored one below.
            if (VALUE.compareAndSet(this, UNINITIALIZED, made)) {
                initializer = null;
                return made;
            }
        }
        Object v = result;
        // Still uninitialized with no initializer means none was ever set, so the base method
        // throws.
        return v != UNINITIALIZED ? v : super.initialize();
    }
}
