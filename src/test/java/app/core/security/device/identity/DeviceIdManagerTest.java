package app.core.security.device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void aGivenIdIsKeptAndReadByAnotherInstance() {
        new DeviceIdManager().updateId("player-42");
        String expected = UUID.nameUUIDFromBytes("player-42".getBytes()).toString();
        assertEquals(expected, new DeviceIdManager().getUuid());
        // a later id does not replace the stored one
        new DeviceIdManager().updateId("player-43");
        assertEquals(expected, new DeviceIdManager().getUuid());
    }

    @Test
    public void anIdCollectedFromTheDeviceIsStableAcrossInstances() {
        DeviceIdManager first = new DeviceIdManager();
        first.collectIds();
        assertFalse(TextUtils.isEmpty(first.uuid));

        DeviceIdManager second = new DeviceIdManager();
        assertEquals(first.uuid, second.getUuid());
        assertEquals(first.getEncodedId(), second.getEncodedId());
    }
}
