/*
 * Final, memberless subclass of LazyUnsafeBase; all behavior comes from the base.
 */
package lazy;

public final class UnsafeLazy extends LazyUnsafeBase
{
}
