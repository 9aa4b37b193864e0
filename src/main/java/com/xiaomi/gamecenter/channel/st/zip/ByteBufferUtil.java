package com.xiaomi.gamecenter.channel.st.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Little-endian views of parts of a buffer that share its backing array.
 */
public final class ByteBufferUtil {

    private ByteBufferUtil() {
    }

    /** The bytes from {@code start} (inclusive) to {@code end} (exclusive); the source keeps its position. */
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        if (start < 0 || end < start || end > source.capacity()) {
            throw new IllegalArgumentException(start + "," + end);
        }
        int limit = source.limit();
        int position = source.position();
        try {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(end);
            ((Buffer) source).position(start);
            ByteBuffer result = source.slice();
            result.order(ByteOrder.LITTLE_ENDIAN);
            return result;
        } finally {
            ((Buffer) source).position(0);
            ((Buffer) source).limit(limit);
            ((Buffer) source).position(position);
        }
    }

    /** The next {@code size} bytes from the source's position; the source moves past them. */
    public static ByteBuffer slice(ByteBuffer source, int size) {
        if (size < 0 || size > source.remaining()) {
            throw new IllegalArgumentException(size + "," + source.remaining());
        }
        int limit = source.limit();
        int position = source.position();
        int end = position + size;
        try {
            ((Buffer) source).limit(end);
            ByteBuffer result = source.slice();
            result.order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer) source).position(end);
            return result;
        } finally {
            ((Buffer) source).limit(limit);
        }
    }
}
