/*
 * Fixed set of tiers 0 to 4, each with an enabled and a deprecated flag; only TIER_2 is disabled
 * and only TIER_1_DEPRECATED is deprecated.
 */
package app.level;

public class Tier {

    public static final Tier TIER_0 = new Tier(0, true, false);
    @Deprecated
    public static final Tier TIER_1_DEPRECATED = new Tier(1, true, true);
    public static final Tier TIER_2 = new Tier(2, false, false);
    public static final Tier TIER_3 = new Tier(3, true, false);
    public static final Tier TIER_4 = new Tier(4, true, false);

    /**
     * Each tier's array position matches its index.
     */
    public static final Tier[] VALUES = { Tier.TIER_0, Tier.TIER_1_DEPRECATED, Tier.TIER_2, Tier.TIER_3, Tier.TIER_4, };

    public final int index;
    public final boolean enabled;
    public final boolean deprecated;

    public Tier(int index, boolean enabled, boolean deprecated)
    {
        super();
        this.index = index;
        this.enabled = enabled;
        this.deprecated = deprecated;
    }
}
