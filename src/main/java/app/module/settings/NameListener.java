/*
 * Single-method callback that is passed a name as a String.
 */
package app.module.settings;

public interface NameListener {
    void onName(String name);
}
