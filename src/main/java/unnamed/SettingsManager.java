/*
 * A single, eagerly created instance whose map apply replaces wholesale. It clears first, so keys
 * missing from the new map are dropped.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The single holder of the settings that SettingsLoader read at start.
 */
public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    private final Map<String, Object> settings = new HashMap<>();

    public static SettingsManager getInstance() {
        return instance;
    }

    public void apply(Map<String, ?> loaded) {
        settings.clear();
        settings.putAll(loaded);
    }
}
