// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.10.x): the result for one permission.
package com.tbruyelle.rxpermissions2;

/**
 * Lacks the library's equals and hashCode, so equal results compare by identity.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show its prompt again (not "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
