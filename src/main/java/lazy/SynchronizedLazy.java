/*
 * Final, memberless subclass of LazySynchronizedBase; all behavior comes from the base.
 */
package lazy;

public final class SynchronizedLazy extends LazySynchronizedBase
{
}
