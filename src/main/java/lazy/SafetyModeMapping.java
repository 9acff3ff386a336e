/*
 * Table that maps each listed SafetyMode ordinal to a fixed case number 1, 2 or 3.
 */
package lazy;

// Maps SafetyMode constants to switch case indexes
public final class SafetyModeMapping
{
    public static
    final int[]  $SwitchMap$lazy$SafetyMode=new int[SafetyMode.values().length];

    /**
     * Entries are indexed by ordinal, and any mode not set here stays 0.
     */
    static
    {
        $SwitchMap$lazy$SafetyMode[SafetyMode.SYNCHRONIZED.ordinal()]=1;
        $SwitchMap$lazy$SafetyMode[SafetyMode.PUBLICATION.ordinal()]=2;
        $SwitchMap$lazy$SafetyMode[SafetyMode.NONE.ordinal()]=3;
    }
}
