// Stand-in for JPush's JPushInterface: init makes a local registration id kept in SharedPreferences; tags are kept there too.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";
    private static final String KEY_TAGS = "tags";

    private JPushInterface() {
    }

    /**
     * Does nothing in this stub; JPush switches its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Registers this device once: a 19-hex-digit id made here and kept. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_ID, null) == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 19; i++) {
                id.append(Character.forDigit(random.nextInt(16), 16));
            }
            prefs.edit().putString(KEY_ID, id.toString()).apply();
        }
    }

    /** The id from init; empty before the device is registered. */
    public static String getRegistrationID(Context context) {
        return context == null ? "" : prefs(context).getString(KEY_ID, "");
    }

    /**
     * The sequence is ignored and tags stay local; JPush sends tag changes to its server and
     * reports each result, by sequence, to a JPushMessageReceiver.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        saveTags(context, new LinkedHashSet<>(tags));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = getTags(context);
        all.addAll(tags);
        saveTags(context, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = getTags(context);
        all.removeAll(tags);
        saveTags(context, all);
    }

    public static void cleanTags(Context context, int sequence) {
        saveTags(context, new LinkedHashSet<>());
    }

    private static Set<String> getTags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet(KEY_TAGS, new LinkedHashSet<>()));
    }

    private static void saveTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
