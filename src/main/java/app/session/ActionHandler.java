/*
 * Same no-argument void callback shape, declared as a separate, unrelated type.
 */
package app.session;

public interface ActionHandler {
    void onAction();
}
