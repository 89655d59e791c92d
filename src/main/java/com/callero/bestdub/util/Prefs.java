/*
 * Static access to the default SharedPreferences. init must run first, as
 * BestDubApplication.onCreate does, because until then context is null and every getter or setter
 * throws.
 */
package com.callero.bestdub.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's int preferences, each keyed by a string resource; -1 when unset. */
public class Prefs {

    private static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getPrefInt(int keyResId) {
        return preferences().getInt(context.getString(keyResId), -1);
    }

    public static void setPrefInt(int keyResId, int value) {
        // apply writes to disk in the background, but a getPrefInt right after it already sees the
        // new value.
        preferences().edit().putInt(context.getString(keyResId), value).apply();
    }
}
