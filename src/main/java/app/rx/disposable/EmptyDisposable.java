/*
 * Shared Disposable that is also an always-empty fusion queue. Each static helper hands INSTANCE
 * to the observer's onSubscribe and then signals completion or an error at once. A source with
 * nothing to emit therefore still follows the subscribe-first order.
 */
package app.rx.disposable;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import io.reactivex.annotations.Nullable;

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

    public static void complete(Observer<?> observer)
    {
        // onSubscribe must come before the terminal signal, as the observer contract requires.
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(MaybeObserver<?> observer)
    {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void complete(CompletableObserver s)
    {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }

    public static void error(Throwable e, Observer<?> d)
    {
        d.onSubscribe(INSTANCE);
        d.onError(e);
    }

    public static void error(Throwable e, SingleObserver<?> d)
    {
        d.onSubscribe(INSTANCE);
        d.onError(e);
    }

    public static void error(Throwable e, MaybeObserver<?> d)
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
        // Nothing can ever be queued here, since the queue is permanently empty.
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
        return mode & ASYNC;
    }

    @Override
    public void dispose()
    {
        // deliberately no op
    }

    @Override
    public boolean isDisposed()
    {
        // Since dispose does nothing, neither constant changes state: INSTANCE always reports
        // disposed and NEVER never does.
        return this == INSTANCE;
    }
}
