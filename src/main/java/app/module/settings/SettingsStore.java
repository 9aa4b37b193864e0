package app.module.settings;

import java.util.HashMap;

/**
 * The result of a social platform request: a code, a message and the values (user info, ...) that the game reads.
 */
public class SettingsStore {
    private final int code;
    private final String message;
    private final HashMap<String, String> values;

    public SettingsStore(int code, String message, HashMap<String, String> values) {
        this.code = code;
        this.message = message;
        this.values = values == null ? new HashMap<String, String>() : new HashMap<>(values);
    }

    /** The result code: 0 when the request succeeded. */
    public int getCode() {
        return code;
    }

    /** Puts this result's values into {@code values}. */
    public void setValues(HashMap<String, String> values) {
        values.putAll(this.values);
    }

    /** The result message. */
    public String getMessage() {
        return message;
    }
}
