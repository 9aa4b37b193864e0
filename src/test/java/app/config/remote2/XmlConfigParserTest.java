package app.config.remote2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The XML config parser (tokens for the hidden tag names; TokenCharsetProvider registers its encoding's token).
 */
@RunWith(RobolectricTestRunner.class)
public class XmlConfigParserTest {

    private static String config(String tag, String key) {
        return "<c><stringdecoder_187>" + tag + "</stringdecoder_187>"
                + "<stringdecoder_140 stringdecoder_220=\"" + key + "\"/></c>";
    }

    @Test
    public void aSecondDocumentReplacesTheFirstOnesTagsAndKeys() {
        XmlConfigParser worker = new XmlConfigParser();
        worker.parse(config("a", "k1"));
        worker.parse(config("b", "k2"));
        assertEquals(Collections.singletonList("b"), worker.tags);
        assertEquals(Collections.singletonList("k2"), worker.keys);
    }
}
