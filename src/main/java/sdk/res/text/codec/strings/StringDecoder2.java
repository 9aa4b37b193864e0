package sdk.res.text.codec.strings;

/**
 * Hidden-string decoder. The encoded tables are not part of this build, so each call answers an opaque
 * token: this class's simple name in lower case, an underscore and the index.
 */
public final class StringDecoder2 {
    private StringDecoder2() {
    }

    public static String decode(byte[] data, int index) {
        return "stringdecoder2_" + index;
    }
}
