package Preferences.Preconditions.runtime;

/**
 * Null checks of parameters and of values returned by reflection, named in the message.
 */
public final class Overrides {

    private Overrides() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkValueNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
