package com.obmevia.zmtfeeds.permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * <p>Permission authorization results, including success and failed.</p>
 */
public interface PermissionListener {

    /**
     * Request succeeded.
     *
     * @param requestCode request code.
     * @param grantedPermissions list of permission granted.
     */
    void onSucceed(int requestCode, @NonNull List<String> grantedPermissions);

    /**
     * Request failed.
     *
     * @param requestCode request code.
     * @param deniedPermissions list of permission denied.
     */
    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);

}
