package reactive;

/**
 * Combines QueueOptions with gd.d_2 and declares no members of its own.
 */
public interface ClosableQueue<T> extends QueueOptions<T>, gd.d_2 {
}
