/*
 * The constants correspond to LazySynchronizedBase, LazyPublicationBase and LazyUnsafeBase, in
 * that order.
 */
package lazy;

/**
 * How a lazy value guards its initializer: one run under a lock, runs that race with the first result
 * published, or no guard (single thread).
 */
public enum SafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
