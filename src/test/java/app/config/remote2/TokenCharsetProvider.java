package app.config.remote2;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/** Registers the decoder token that XmlConfigParser names as its input encoding, as UTF-8. */
public class TokenCharsetProvider extends CharsetProvider {
    private static final Charset TOKEN = new Charset("stringdecoder_97", null) {
        @Override
        public boolean contains(Charset cs) {
            return StandardCharsets.UTF_8.contains(cs);
        }

        @Override
        public CharsetDecoder newDecoder() {
            return StandardCharsets.UTF_8.newDecoder();
        }

        @Override
        public CharsetEncoder newEncoder() {
            return StandardCharsets.UTF_8.newEncoder();
        }
    };

    @Override
    public Iterator<Charset> charsets() {
        return Collections.singleton(TOKEN).iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return TOKEN.name().equalsIgnoreCase(name) ? TOKEN : null;
    }
}
