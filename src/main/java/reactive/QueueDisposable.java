package reactive;

/**
 * Combines QueueFuseable with io.reactivex.disposables.Disposable and declares no members of its own.
 */
public interface QueueDisposable<T> extends QueueFuseable<T>, io.reactivex.disposables.Disposable
{
}
