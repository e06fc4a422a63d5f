/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its key-value store over one SharedPreferences file. */
package com.nadia.totoro.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static final String FILE = "totoro_prefs";

    private PreferencesUtil() {
    }

    // Callers may hand a null context (a detached fragment's activity): writes are then dropped
    // and reads give the default.
    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        SharedPreferences p = prefs(context);
        return p == null ? def : p.getBoolean(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        SharedPreferences p = prefs(context);
        return p == null ? def : p.getInt(key, def);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences p = prefs(context);
        return p == null ? def : p.getString(key, def);
    }
}
