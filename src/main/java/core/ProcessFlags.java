/*
 * Process-wide volatile int; setFlags replaces all bits at once, and other threads see the change.
 */
package core;

/**
 * The download process's feature flags, as a bit set.
 */
public final class ProcessFlags {

    private static volatile int flags;

    public static int getFlags() {
        return flags;
    }

    public static void setFlags(int value) {
        flags = value;
    }
}
