package app.rx.disposable;

import m9.CompletableObserver;
import m9.i0_2;
import m9.n0_2;
import m9.v_2;

import q9.Nullable;

import reactive.QueueDisposable;

/**
 * Represents the empty state of a error, complete or subscription.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    /**
     * 已处于 disposed 状态的实例.
     */
    INSTANCE,
    /**
     * 未处于 disposed 状态的实例.
     */
    NEVER;

    /**
     * onSubscribe must precede the terminal signal. Observers get INSTANCE, which already reports
     * disposed, so disposing it has no effect.
     */
    public static void complete(i0_2<?> observer)
    {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(v_2<?> observer)
    {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(CompletableObserver s)
    {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void error(Throwable e, i0_2<?> d)
    {
        d.onSubscribe(INSTANCE);
        d.onError(e);
    }

    public static void error(Throwable e, n0_2<?> d)
    {
        d.onSubscribe(INSTANCE);
        d.onError(e);
    }

    public static void error(Throwable e, v_2<?> d)
    {
        d.onSubscribe(INSTANCE);
        d.onError(e);
    }

    public static void error(Throwable e, CompletableObserver s)
    {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    @Override
    public boolean offer(Object value)
    {
        // This queue is always empty and is never fed, so offering anything is a usage error.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2)
    {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Nullable
    @Override
    public Object poll() throws Exception
    {
        // always empty
        return null;
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public void clear()
    {
        // nothing to do
    }

    @Override
    public int requestFusion(int mode)
    {
        // only the async fusion bit is accepted
        return mode & 2;
    }

    @Override
    public void dispose()
    {
        // deliberately no op
    }

    @Override
    public boolean isDisposed()
    {
        // Because dispose never changes state, NEVER reports not disposed permanently.
        return this == INSTANCE;
    }
}
