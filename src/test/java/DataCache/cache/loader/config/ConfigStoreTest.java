package DataCache.cache.loader.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The XML config store (its tags are hidden names, so the file uses their tokens).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    private static String entry(int id, int type, String name, String value) {
        return "  <bytedecoder_119>\n    <stringdecoder_178>\n"
                + "      <bytedecoder_172>" + id + "</bytedecoder_172>\n"
                + "      <bytedecoder_239>" + type + "</bytedecoder_239>\n"
                + "      <bytedecoder_30>" + name + "</bytedecoder_30>\n"
                + "      <bytedecoder_168>" + value + "</bytedecoder_168>\n"
                + "      <stringdecoder_195>0.5</stringdecoder_195>\n"
                + "    </stringdecoder_178>\n  </bytedecoder_119>\n";
    }

    @Test
    public void findsEntriesByIdAndTypeFromTheFilesDir() throws Exception {
        String xml = "<config>\n  <version>3</version>\n"
                + entry(7, 2, "gold", "100") + entry(7, 3, "gems", "5") + entry(8, 2, "lives", "3")
                + "</config>\n";
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = context.openFileOutput("game_config.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes());
        }

        ConfigStore store = new ConfigStore();
        store.load(context, "game_config.xml");

        assertEquals(3, store.count());
        assertEquals("gold", store.findById(7).getName());
        assertEquals("5", store.findByIdAndType(7, 3).getValue());
        assertEquals(0.5f, store.findByIdAndType(7, 3).weight, 0f);
        assertEquals(2, store.findAllById(7).size());
        assertNull(store.findById(9));
        assertNull(store.findByIdAndType(8, 3));
        assertEquals("3", store.values.get("version"));
        assertEquals(xml, store.getXml());
    }

    @Test
    public void aMissingFileLeavesTheStoreEmpty() {
        ConfigStore store = new ConfigStore();
        store.load(RuntimeEnvironment.getApplication(), "absent.xml");
        assertEquals(0, store.count());
        assertNull(store.getXml());
    }
}
