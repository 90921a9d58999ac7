// Stand-in for the JPush SDK, which no registry serves (a push service can't be had here): no
// network. It keeps what the app sets in its own SharedPreferences file "jpush" (registration id,
// alias, tags) and, on init, sends the app the registration broadcast the real service would, so
// the app's receiver handles it; a push is delivered on this machine by broadcasting the same
// cn.jpush.android.intent.* actions and extras to the app's package.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush";
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;

    public static void init(Context context) {
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** A random id made on first use and kept, so it stays the same on this device. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /**
     * No result is reported for the sequence, unlike JPush, which answers alias and tag calls
     * asynchronously through its JPushMessageReceiver callbacks.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        log("setAlias " + sequence + ": " + alias);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
        log("setTags " + sequence + ": " + tags);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
