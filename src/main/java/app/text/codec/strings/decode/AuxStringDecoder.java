package app.text.codec.strings.decode;

/**
 * Hidden-string decoder. The encoded tables are not part of this build, so each call answers an opaque
 * token: this class's simple name in lower case, an underscore and the index.
 */
public final class AuxStringDecoder {
    private AuxStringDecoder() {
    }

    public static String decode(byte[] data, int index) {
        return "auxstringdecoder_" + index;
    }
}
