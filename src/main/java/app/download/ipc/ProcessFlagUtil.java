package app.download.ipc;

import core.ProcessFlags;

public class ProcessFlagUtil {

    /**
     * Returns whether every bit of the mask is set in the process flags.
     */
    public static boolean hasFlag(int f) {
        // Every bit of the mask must be set; a mask of 0 always returns true.
        return (ProcessFlags.getFlags() & f) == f;
    }

}
