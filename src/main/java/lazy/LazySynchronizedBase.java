/*
 * Rechecks result under the lock, so threads that queued behind the first caller get its value
 * instead of running the initializer again.
 */
package lazy;

/**
 * SYNCHRONIZED mode: the initializer runs at most once, under this object's lock.
 */
public abstract class LazySynchronizedBase<T> extends AbstractLazy<T> {

    @Override
    protected synchronized Object initialize() {
        Object v = result;
        return v != UNINITIALIZED ? v : super.initialize();
    }
}
