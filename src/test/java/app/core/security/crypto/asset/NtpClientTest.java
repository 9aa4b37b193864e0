package app.core.security.crypto.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * NtpClient against a time server on this machine (the SNTP port, 123) whose clock runs ahead by a known amount.
 */
@RunWith(RobolectricTestRunner.class)
public class NtpClientTest {
    private static final long AHEAD = 5_000L;
    private DatagramSocket server;

    private void serve(int stratum) throws Exception {
        server = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            try {
                byte[] in = new byte[48];
                DatagramPacket request = new DatagramPacket(in, 48);
                server.receive(request);
                long now = System.currentTimeMillis() + AHEAD;
                ByteBuffer out = ByteBuffer.allocate(48);
                out.put(0, (byte) 0x1c); // leap 0, version 3, mode 4 (server)
                out.put(1, (byte) stratum);
                out.position(24);
                out.put(in, 40, 8); // originate = the client's transmit time
                putTime(out, 32, now);
                putTime(out, 40, now);
                server.send(new DatagramPacket(out.array(), 48, request.getSocketAddress()));
            } catch (Exception ignored) {
                // the socket was closed by the test
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void putTime(ByteBuffer out, int index, long millis) {
        long seconds = millis / 1000L + 2208988800L;
        long fraction = (millis % 1000L) * 4294967296L / 1000L;
        out.putInt(index, (int) seconds);
        out.putInt(index + 4, (int) fraction);
    }

    @After
    public void close() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void takesTheOffsetOfTheServerClock() throws Exception {
        serve(1);
        NtpClient client = new NtpClient();
        assertTrue(client.requestTime("127.0.0.1", 3000));
        assertEquals(AHEAD, client.getOffset(), 200);
        assertEquals(System.currentTimeMillis() + AHEAD, client.getCachedTime(), 1000);
    }

    @Test
    public void rejectsAServerThatIsNotSynchronised() throws Exception {
        serve(0);
        NtpClient client = new NtpClient();
        assertFalse(client.requestTime("127.0.0.1", 3000));
        assertEquals(0L, client.getOffset());
    }
}
