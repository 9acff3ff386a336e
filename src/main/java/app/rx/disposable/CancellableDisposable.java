/*
 * Wraps one Cancellable and runs it at most once on dispose; a null reference marks the disposed
 * state.
 */
package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * A Disposable implementation that calls cancel() on a {@link Cancellable}.
 */
public final class CancellableDisposable extends AtomicReference<Cancellable> implements Disposable {

    public static final long serialVersionUID = 5718521705281392066L;

    public CancellableDisposable(Cancellable subscription)
    {
        super(subscription);
    }

    @Override
    public void dispose()
    {
        // Once disposed, the plain read skips the atomic swap. Otherwise getAndSet(null) lets only
        // one of several racing callers obtain the Cancellable.
        if (get() != null)
        {
            Cancellable a = getAndSet(null);
            if (a != null)
            {
                try
                {
                    a.cancel();
                }
                catch (Exception ex)
                {
                    // Fatal errors are rethrown, and any other failure goes to the global RxJava
                    // error handler instead of the caller.
                    io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                    io.reactivex.plugins.RxJavaPlugins.onError(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed()
    {
        // If built with null, the wrapper reports disposed from the start.
        return get() == null;
    }
}
