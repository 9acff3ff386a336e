/*
 * Checks runtime permissions and, for any not yet granted, asks the system through a fragment
 * without a view that is added to a FragmentActivity. Request holds the builder state; start
 * collects the missing permissions, and RequestFragment asks for exactly those in onStart and
 * passes the system's answer to Request.deliver, which splits success from failure. On success the
 * listener receives the full permission list, not only the newly granted ones.
 */
package com.obmevia.zmtfeeds.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Runtime permission request: with(activity).requestCode(..).permission(..).callback(..).start().
 * Permissions already held are reported at once; the others are asked for through a headless
 * fragment, whose result goes to the callback.</p>
 */
public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static class Request {
        private final Activity activity;
        private int requestCode;
        /**
         * Starts empty, so start() without a permission() call reports success at once with an
         * empty list.
         */
        private String[] permissions = new String[0];
        private PermissionListener listener;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            // Replaces rather than appends: a second call drops the first set.
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            List<String> denied = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
            // Nothing is missing: success right away with every requested permission, and no
            // fragment is added.
            if (denied.isEmpty()) {
                if (listener != null) listener.onSucceed(requestCode, Arrays.asList(permissions));
                return;
            }
            // Only a FragmentActivity has the support FragmentManager the fragment needs; a plain
            // Activity gets onFailed with the missing permissions and nothing is asked.
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                RequestFragment fragment = new RequestFragment();
                fragment.request = this;
                fragment.denied = denied.toArray(new String[0]);
                // The tag carries the request code, e.g. "AndPermission7"; commitAllowingStateLoss
                // avoids the IllegalStateException a plain commit throws after the state is saved.
                fm.beginTransaction().add(fragment, "AndPermission" + requestCode).commitAllowingStateLoss();
            } else if (listener != null) {
                listener.onFailed(requestCode, denied);
            }
        }

        void deliver(String[] asked, int[] grantResults) {
            if (listener == null) return;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                // A missing grant result counts as denied: with asked [A, B] and results
                // [GRANTED], B is reported as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            if (denied.isEmpty()) {
                // Reports the original array, which is the asked permissions plus those already
                // held.
                listener.onSucceed(requestCode, Arrays.asList(permissions));
            } else {
                listener.onFailed(requestCode, denied);
            }
        }
    }

    /** Asks once when attached, hands the answer to its request, then removes itself. */
    public static class RequestFragment extends Fragment {
        Request request;
        String[] denied;
        /**
         * Keeps onStart from asking again when it runs a second time, e.g. after the permission
         * dialog closes.
         */
        boolean asked;

        @Override
        public void onStart() {
            super.onStart();
            if (request != null && !asked) {
                asked = true;
                // Only the low 8 bits go to the system: 300 becomes 44. The result handler ignores
                // this code, and the listener still gets the full requestCode from the Request.
                requestPermissions(denied, request.requestCode & 0xff);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Clearing request before delivering means a second result is ignored, so the listener
            // hears once.
            Request r = request;
            request = null;
            // Passes its own denied array rather than the system's permissions argument; deliver
            // pairs it with grantResults by index.
            if (r != null) r.deliver(denied, grantResults);
            // Removes itself once done; isAdded skips the removal when the fragment is already
            // detached.
            if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
