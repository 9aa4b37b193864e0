package app.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Feature flags read from the local settings file, whose element holds the flags' XML (tokens for hidden names).
 */
@RunWith(RobolectricTestRunner.class)
public class AppExitHelperTest {

    @Test
    public void readsFlagsFromTheLocalSettingsFile() throws Exception {
        String flags = "<flags><stringdecoder_189>1</stringdecoder_189><stringdecoder_203>0</stringdecoder_203>"
                + "<level>12</level><bad>x</bad></flags>";
        String file = "<settings><bytedecoder_151>" + flags.replace("<", "&lt;").replace(">", "&gt;")
                + "</bytedecoder_151></settings>";
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = context.openFileOutput("bytedecoder_54", Context.MODE_PRIVATE)) {
            out.write(file.getBytes());
        }

        assertTrue(AppExitHelper.isConfigFlagEnabled());
        assertFalse(AppExitHelper.isVerboseEnabled());
        assertEquals(12, AppExitHelper.readIntSetting("level"));
        assertEquals(-1, AppExitHelper.readIntSetting("bad"));
        assertEquals(-1, AppExitHelper.readIntSetting("absent"));
    }

    @Test
    public void withoutASettingsFileEverySettingIsUnset() {
        assertEquals(-1, AppExitHelper.readIntSetting("level"));
        assertFalse(AppExitHelper.isConfigFlagEnabled());
    }
}
