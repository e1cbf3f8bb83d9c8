/*
 * Reads and writes single boolean flags by key in the default shared preferences. putBoolean uses
 * apply, which updates memory at once and writes to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean settings kept in the app's default shared preferences. A key never stored reads false.
 */
public class SettingsStore {
    public static boolean getBoolean(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
