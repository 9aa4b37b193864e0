/*
 * Queries an NTP server over UDP and keeps the result. requestTime builds a 48-byte client packet,
 * stamps the send time with writeTimestamp, sends it to port 123, and parses the reply with
 * readTimestamp and readUnsignedInt. validateResponse rejects a reply with leap indicator 3, a
 * mode other than 4 or 5, a stratum outside 1 to 15, or a zero transmit timestamp. On success the
 * clock offset, the corrected wall-clock time and the monotonic tick count at receipt go into the
 * three public fields that the getters return. A failed request leaves those fields unchanged.
 */
package app.core.security.crypto.asset;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.util.text.codec.decoder.ByteDecoder;
import app.util.text.codec.decoder.StringDecoder;
import app.sdk.common.util.tools.Logger;

public class NtpClient {
    /**
     * Corrected wall-clock time in milliseconds at the last successful response, taken at the same
     * instant as elapsedRealtime.
     */
    public long cachedTime;
    public long elapsedRealtime;
    public long offset;

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value. Each ternary maps a negative signed
     * byte to 0..255, so byte -1 (0xFF) becomes 127+128 = 255, and the result lies in
     * 0..4294967295.
     */
    public final long readUnsignedInt(byte[] buffer, int index) {
        int byte0 = buffer[index];
        int byte1 = buffer[index + 1];
        int byte2 = buffer[index + 2];
        int byte3 = buffer[index + 3];
        return ((long) ((byte0 & 0x80) == 128 ? (byte0 & 0x7f) + 128 : byte0) << 24)
                + ((long) ((byte1 & 0x80) == 128 ? (byte1 & 0x7f) + 128 : byte1) << 16)
                + ((long) ((byte2 & 0x80) == 128 ? (byte2 & 0x7f) + 128 : byte2) << 8)
                + ((byte3 & 0x80) == 128 ? (byte3 & 0x7f) + 128 : byte3);
    }

    /**
     * Follows the NTP field meanings: leap indicator 3 marks an unsynchronized server, mode 4 is
     * server and mode 5 is broadcast, and stratum 0 carries no usable time.
     */
    public static void validateResponse(byte leapIndicator, byte mode, int stratum, long transmitTime) throws NtpException {
        if (leapIndicator == 3) {
            throw new NtpException(ByteDecoder.decode(new byte[0], 112));
        } else if (mode != 4 && mode != 5) {
            throw new NtpException(ByteDecoder.decode(new byte[0], 103) + ((int) mode));
        } else if (stratum == 0 || stratum > 15) {
            throw new NtpException(StringDecoder.decode(new byte[0], 89) + stratum);
        } else if (transmitTime == 0) {
            throw new NtpException(StringDecoder.decode(new byte[0], 194));
        }
    }

    public long getCachedTime() {
        return this.cachedTime;
    }

    public long getElapsedRealtime() {
        return this.elapsedRealtime;
    }

    public long getOffset() {
        return this.offset;
    }

    public boolean requestTime(String host, int timeout) {
        DatagramSocket datagramSocket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            DatagramSocket openSocket = new DatagramSocket();
            try {
                openSocket.setSoTimeout(timeout);
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, 48, address, 123);
                // leap indicator 0, version 3, mode 3 (client)
                buffer[0] = 27;
                // The wall-clock send time goes into the packet, while the monotonic tick count
                // times the round trip, so a clock change during the wait does not skew elapsed.
                long sendTime = System.currentTimeMillis();
                long sendTicks = SystemClock.elapsedRealtime();
                writeTimestamp(buffer, 40, sendTime);
                openSocket.send(request);
                openSocket.receive(new DatagramPacket(buffer, 48));
                long responseTicks = SystemClock.elapsedRealtime();
                long elapsed = responseTicks - sendTicks;
                // Estimates local wall-clock time at receipt as the send time plus the monotonic
                // interval.
                long responseTime = sendTime + elapsed;
                byte leapIndicator = (byte) ((buffer[0] >> 6) & 3);
                byte mode = (byte) (buffer[0] & 7);
                int stratum = buffer[1] & 255;
                // The server copies the client's transmit stamp into the originate field, so this
                // value echoes sendTime.
                long originateTime = readTimestamp(buffer, 24);
                long receiveTime = readTimestamp(buffer, 32);
                long transmitTime = readTimestamp(buffer, 40);
                validateResponse(leapIndicator, mode, stratum, transmitTime);
                // Takes out the server's processing time: 120 ms elapsed, with receive and
                // transmit 20 ms apart, gives 100 ms.
                long roundTripTime = elapsed - (transmitTime - receiveTime);
                // Computes ((T2-T1)+(T3-T4))/2. With T1=1000, T2=1550, T3=1560 and T4=1120 the
                // result is (550+440)/2 = 495 ms.
                long clockOffset = (receiveTime - originateTime + (transmitTime - responseTime)) / 2;
                Logger.i(NtpLog.TAG, StringDecoder.decode(new byte[0], 247) + address.toString() + ByteDecoder.decode(new byte[0], 246) + roundTripTime);
                Logger.i(NtpLog.TAG, ByteDecoder.decode(new byte[0], 13) + roundTripTime + ByteDecoder.decode(new byte[0], 9) + StringDecoder.decode(new byte[0], 69) + clockOffset + ByteDecoder.decode(new byte[0], 171));
                this.offset = clockOffset;
                this.cachedTime = responseTime + clockOffset;
                this.elapsedRealtime = responseTicks;
                openSocket.close();
                return true;
            } catch (Exception e) {
                // Any failure here, including a rejected response, closes the socket and returns
                // false without changing the stored fields.
                datagramSocket = openSocket;
                Logger.i(NtpLog.TAG, StringDecoder.decode(new byte[0], 85) + host + ByteDecoder.decode(new byte[0], 198) + e.getMessage());
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
                return false;
            } catch (Throwable th) {
                datagramSocket = openSocket;
                if (datagramSocket != null) {
                    datagramSocket.close();
                }
                throw th;
            }
        } catch (Exception e) {
            Logger.i(NtpLog.TAG, StringDecoder.decode(new byte[0], 85) + host + ByteDecoder.decode(new byte[0], 198) + e.getMessage());
            return false;
        }
    }

    /**
     * Encodes milliseconds since 1970 as an NTP timestamp: 32-bit seconds since 1900, then a
     * 32-bit binary fraction. A time of zero becomes eight zero bytes.
     */
    public final void writeTimestamp(byte[] buffer, int index, long time) {
        if (time == 0) {
            Arrays.fill(buffer, index, index + 8, (byte) 0);
            return;
        }
        long seconds = time / 1000L;
        // 2208988800 is the number of seconds from 1900 to 1970.
        long ntpSeconds = 2208988800L + seconds;
        int position = index + 1;
        buffer[index] = (byte) (ntpSeconds >> 24);
        int position2 = position + 1;
        buffer[position] = (byte) (ntpSeconds >> 16);
        int position3 = position2 + 1;
        buffer[position2] = (byte) (ntpSeconds >> 8);
        int position4 = position3 + 1;
        buffer[position3] = (byte) (ntpSeconds >> 0);
        // Scales the millisecond remainder to 2^32, so 500 ms gives 2147483648 (0x80000000).
        long fraction = ((time - (1000 * seconds)) * 4294967296L) / 1000L;
        int position5 = position4 + 1;
        buffer[position4] = (byte) (fraction >> 24);
        int position6 = position5 + 1;
        buffer[position5] = (byte) (fraction >> 16);
        buffer[position6] = (byte) (fraction >> 8);
        // The lowest fraction byte gets a random value instead of the computed one.
        buffer[position6 + 1] = (byte) (Math.random() * 255.0d);
    }

    public final long readTimestamp(byte[] buffer, int index) {
        long seconds = readUnsignedInt(buffer, index);
        long fraction = readUnsignedInt(buffer, index + 4);
        // An all-zero timestamp maps to 0, which matches writeTimestamp and the zero check in
        // validateResponse.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // Reverses writeTimestamp: a fraction of 0x80000000 adds 500 ms.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 4294967296L);
    }

    public static class NtpException extends Exception {
        public NtpException(String str) {
            super(str);
        }
    }
}
