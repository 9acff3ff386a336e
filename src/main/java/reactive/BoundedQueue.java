package reactive;

/**
 * Combines QueueOptions with r9.c_2 and declares no members of its own.
 */
public interface BoundedQueue<T> extends QueueOptions<T>, r9.c_2
{
}
