package app.module.settings;

import java.util.HashMap;

public class SettingsStore {
    public int getCount() {
        throw null;
    }

    public void setValues(HashMap<String, String> values) {
        throw null;
    }

    public String getLabel() {
        throw null;
    }
}
