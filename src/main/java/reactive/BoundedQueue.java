package reactive;

/**
 * Combines QueueOptions with io.reactivex.disposables.Disposable and declares no members of its own.
 */
public interface BoundedQueue<T> extends QueueOptions<T>, io.reactivex.disposables.Disposable
{
}
