package reactive;

import java.util.concurrent.Callable;

/**
 * Callable variant whose call method declares no checked exception for its callers.
 */
public interface ScalarCallable<T> extends Callable<T> {
    /**
     * Narrows Callable.call so that callers handle no checked exception.
     */
    @Override
    T call();
}
