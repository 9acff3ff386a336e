/*
 * Final, memberless subclass of LazyPublicationBase; all behavior comes from the base.
 */
package lazy;

public final class PublicationLazy extends LazyPublicationBase
{
}
