package lazy;

/**
 * NONE mode: AbstractLazy's unguarded initialization, for values used from one thread only.
 */
public abstract class LazyUnsafeBase<T> extends AbstractLazy<T> {
}
