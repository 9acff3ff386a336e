/*
 * Final, memberless subclass of AbstractLazy; all behavior comes from the base.
 */
package lazy;

public final class InitializedLazy extends AbstractLazy
{
}
