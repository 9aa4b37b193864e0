package app.module.settings;

import java.util.HashMap;

/**
 * The result of a social platform request: a code, a message and the values (user info, ...) that the game reads.
 */
public class SettingsStore {
    private final int count;
    private final String label;
    private final HashMap<String, String> values;

    public SettingsStore(int count, String label, HashMap<String, String> values) {
        this.count = count;
        this.label = label;
        this.values = values == null ? new HashMap<String, String>() : new HashMap<>(values);
    }

    /** The result code: 0 when the request succeeded. */
    public int getCount() {
        return count;
    }

    /** Puts this result's values into {@code values}. */
    public void setValues(HashMap<String, String> values) {
        values.putAll(this.values);
    }

    /** The result message. */
    public String getLabel() {
        return label;
    }
}
