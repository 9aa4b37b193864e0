package guard.strings.strings.codec.codec;

/**
 * Hidden-string decoder. The encoded tables are not part of this build, so each call answers an opaque
 * token: this class's simple name in lower case, an underscore and the index.
 */
public final class Placeholder {
    private Placeholder() {
    }

    public static String decode(byte[] data, int index) {
        return "placeholder_" + index;
    }
}
