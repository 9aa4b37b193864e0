/*
 * Single-method callback that receives a SettingsStore result in apply.
 */
package app.module.settings;

public interface StartupCallback {
    void apply(SettingsStore store);
}
