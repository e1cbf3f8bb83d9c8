/*
 * Returns every entry of the default shared preferences as one map, which SettingsManager.apply
 * then holds.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * Reads the app's saved settings from its default shared preferences.
 */
public class SettingsLoader {
    public static Map<String, ?> load(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getAll();
    }
}
