/*
 * One static lookup: 1 gives the second constant, while -1 or any number past the last constant
 * gives MAIN.
 */
package app.download.ipc;

import app.download.TaskGroupType;

/**
 * Ordinal to TaskGroupType, for group numbers that crossed a binder.
 */
public class TaskGroupTypes {

    /**
     * An ordinal outside the enum gives MAIN.
     */
    public static TaskGroupType toTaskGroupType(int type) {
        TaskGroupType[] values = TaskGroupType.values();
        return type >= 0 && type < values.length ? values[type] : TaskGroupType.MAIN;
    }
}
