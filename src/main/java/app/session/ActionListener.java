/*
 * Callback contract whose single method takes no arguments and returns nothing.
 */
package app.session;

public interface ActionListener{
    void onAction();
}
