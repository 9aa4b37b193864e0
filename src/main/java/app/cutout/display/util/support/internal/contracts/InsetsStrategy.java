/*
 * Empty interface with no members, usable only as a type marker.
 */
package app.cutout.display.util.support.internal.contracts;

public interface InsetsStrategy {
}
