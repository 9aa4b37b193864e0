/*
 * Contract with a single method, layoutCache, taking one String argument.
 */
package app.cutout.display.util.support.internal.contracts;

public interface ActivityHolder {

    public void layoutCache(String layout);

}
