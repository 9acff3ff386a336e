package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

import r9.Disposable;
import u9.Cancellable;

/**
 * A Disposable implementation that calls cancel() on a {@link Cancellable}.
 */
public final class SubscriptionDisposable extends AtomicReference<Cancellable> implements Disposable {

    public static final long serialVersionUID = 5718521705281392066L;

    /**
     * Constructed with null, the instance already reports disposed.
     */
    public SubscriptionDisposable(Cancellable subscription)
    {
        super(subscription);
    }

    @Override
    public void dispose()
    {
        if (get() != null)
        {
            // getAndSet lets cancel run at most once across concurrent dispose calls.
            Cancellable a = getAndSet(null);
            if (a != null)
            {
                // A failing cancel is not rethrown. Its exception goes to the two handlers below
                // instead.
                try
                {
                    a.cancel();
                }
                catch (Exception ex)
                {
                    s9.a_2.b(ex);
                    oa.a_2.b(ex);
                }
            }
        }
    }

    @Override
    public boolean isDisposed()
    {
        return get() == null;
    }
}
