/*
 * Stores and reads boolean flags by key in a single private preferences file, so every caller that
 * uses the same tag shares one value.
 */
package com.jalreria.volume.booster.mega.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * On/off flags (ENABLE_NOTI, FIRSTMISS) kept in the app's preferences.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "volume_booster_tags";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        // apply updates the in-memory copy at once and writes to disk later, so an isTagEnable
        // call that follows already sees the new value.
        getPrefs(context).edit().putBoolean(tag, enable).apply();
    }

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return getPrefs(context).getBoolean(tag, defaultValue);
    }
}
