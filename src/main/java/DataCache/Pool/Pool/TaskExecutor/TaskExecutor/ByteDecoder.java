package DataCache.Pool.Pool.TaskExecutor.TaskExecutor;

/**
 * Hidden-string decoder. The encoded tables are not part of this build, so each call answers an opaque
 * token: this class's simple name in lower case, an underscore and the index.
 */
public final class ByteDecoder {
    private ByteDecoder() {
    }

    public static String decode(byte[] data, int index) {
        return "bytedecoder_" + index;
    }
}
