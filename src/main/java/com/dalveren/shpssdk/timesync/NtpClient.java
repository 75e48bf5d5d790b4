/*
 * Performs one SNTP exchange over UDP and turns the reply into a clock offset. queryServer builds
 * a 48-byte client request, stamps the local send time into the transmit field, sends it to port
 * 123 and reads the reply back into the same buffer. It decodes the four timestamps plus root
 * delay, root dispersion and stratum into an eight-slot result array and rejects any reply that
 * fails a check. Only a reply that passes every check sets synced, stores the corrected server
 * time with the elapsed-realtime tick of the reply (updateState), and derives timeOffset from them
 * (applyOffset).
 */
package com.dalveren.shpssdk.timesync;

import android.os.SystemClock;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.LogUtils;
import com.dalveren.shpssdk.NativeBridge;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class NtpClient {
    /**
     * Server-corrected wall time in Unix milliseconds at the moment the reply arrived;
     * lastResponseElapsed holds the SystemClock.elapsedRealtime tick taken at that same moment,
     * and the two are always set together.
     */
    public final AtomicLong lastServerTime = new AtomicLong();
    public final AtomicLong lastResponseElapsed = new AtomicLong();
    public final AtomicBoolean synced = new AtomicBoolean(false);
    /**
     * Milliseconds to add to System.currentTimeMillis to get server time; stays zero until a
     * successful query reaches applyOffset.
     */
    public long timeOffset = 0; // milliseconds

    public static final int NTP_PORT = 123;
    public static final int PACKET_LENGTH = 48;

    public static final int MODE_RESERVED = 0;
    public static final int MODE_ACTIVE = 1;
    public static final int MODE_SYMMETRIC_PASSIVE = 2;
    public static final int MODE_CLIENT = 3;
    public static final int MODE_SERVER = 4;
    public static final int MODE_BROADCAST = 5;
    public static final int MODE_CONTROL = 6;
    public static final int MODE_PRIVATE = 7; // value range: 0-7
    public static final int MODE_SERVER_COUNT = 4;

    public static final int VERSION = 3;
    public static final int CLIENT_VERSION = 3;
    public static final int LEAP_NO_WARNING = 0;

    /**
     * Result slots: 0 originate, 1 server receive, 2 server transmit, 3 local response time (all
     * Unix ms), 4 raw root delay, 5 raw root dispersion, 6 stratum, 7 elapsedRealtime at the
     * reply.
     */
    public static final int RESULT_SIZE = 8;
    public static final int ORIGINATE_OFFSET = 24;
    public static final int RECEIVE_OFFSET = 32;
    public static final int TRANSMIT_OFFSET = 40;

    public static final int TIMESTAMP_SIZE = 8;
    /**
     * Seconds from the NTP epoch (1900) to the Unix epoch (1970).
     */
    public static final long NTP_EPOCH_OFFSET = 2208988800L;

    /**
     * Writes a 64-bit NTP timestamp: 32 bits of seconds since 1900, then 32 bits of binary
     * fraction. For time=1500 this gives seconds 2208988801 and fraction 500*2^32/1000 =
     * 0x80000000.
     */
    private void writeTimestamp(byte[] packetBuffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;

        seconds += NTP_EPOCH_OFFSET;
        packetBuffer[offset++] = (byte) (seconds >> 24);
        packetBuffer[offset++] = (byte) (seconds >> 16);
        packetBuffer[offset++] = (byte) (seconds >> 8);
        packetBuffer[offset++] = (byte) (seconds >> 0);

        long fraction = milliseconds * 0x100000000L / 1000L;

        packetBuffer[offset++] = (byte) (fraction >> 24);
        packetBuffer[offset++] = (byte) (fraction >> 16);
        packetBuffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte gets a random value instead of the computed one; one step of
        // this byte is 256/2^32 s, far below a millisecond, so the encoded time is unchanged at
        // millisecond precision.
        packetBuffer[offset++] = (byte) (Math.random() * 255.0);
    }

    /**
     * Round trip minus server hold time: with T1=1000, T2=1100, T3=1110, T4=1020 the delay is
     * (1020-1000)-(1110-1100) = 10 ms.
     */
    public static long computeDelay(final long[] result) {
        long delay = result[3] - result[0];
        long offset = result[2] - result[1];
        return delay - offset;
    }

    /**
     * Standard clock offset ((T2-T1)+(T3-T4))/2: with the same sample, (100 + 90)/2 = 95 ms,
     * meaning the server is 95 ms ahead.
     */
    public static long computeOffset(final long[] result) {
        long originateTime = result[0];
        long receiveTimestamp = result[1];
        long transmitTimestamp = result[2];
        long responseTime = result[3];

        long aTime = receiveTimestamp - originateTime;
        long bTime = transmitTimestamp - responseTime;
        return (aTime + bTime) / 2;
    }

    private int toUnsigned(byte b) {
        return b & 0xFF;
    }

    private long readInt32(byte[] buffer, int offset) {
        byte b0 = buffer[offset];
        byte b1 = buffer[offset + 1];
        byte b2 = buffer[offset + 2];
        byte b3 = buffer[offset + 3];

        // Big-endian unsigned 32-bit read; building it in a long keeps values above 2^31 positive.
        return ((long) toUnsigned(b0) << 24) + ((long) toUnsigned(b1) << 16) + ((long) toUnsigned(b2) << 8) + (long) toUnsigned(b3);
    }

    /**
     * Returns true only if the class and the declared field named by the two decoded strings both
     * resolve; any Throwable makes it false.
     */
    private boolean hasReflectionField() {
        boolean hasReflectField = false;
        try {
            Class.forName(StringDecoder.decode("161B1104181F12591F14005B02120E02593802181713053019051B160151301E131A13", "wuuvwvvwv")).getDeclaredField(StringDecoder.decode("352025243338352F", "vuwvvvvvw"));
            hasReflectField = true;
        } catch (Throwable ignored) {
        }

        return hasReflectField;
    }

    /**
     * Returns true only if the class named by the decoded string loads; any Throwable, linkage
     * errors included, yields false.
     */
    private boolean isLibraryAvailable() {
        boolean isAvailable = false;

        try {
            Class.forName(StringDecoder.decode("0500185B1913015B271306190005151038141814111005", "vuvuwvuuu"));
            isAvailable = true;
        } catch (Throwable ignored) {
        }

        return isAvailable;
    }

    /**
     * Inverse of writeTimestamp: a fraction of 0x80000000 adds 500 ms, and the seconds are shifted
     * from the 1900 epoch to the 1970 epoch before scaling.
     */
    private long readTimestampMillis(byte[] packetBuffer, int offset) {
        long seconds = this.readInt32(packetBuffer, offset);
        long fraction = this.readInt32(packetBuffer, offset + 4);

        seconds -= NTP_EPOCH_OFFSET;
        long millis = (seconds * 1000L) + (fraction * 1000L / 0x100000000L);

        return millis;
    }

    private void writeRequestHeader(byte[] packetBuffer) {
        // Leap 0, version 3, mode 3 packs into the first byte as 0x1B; every other byte of the
        // request stays zero except the transmit timestamp.
        packetBuffer[0] = (byte) (LEAP_NO_WARNING << 6 | VERSION << 3 | MODE_CLIENT);
    }

    public long getLastServerTime() {
        return lastServerTime.get();
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public long getLastResponseElapsed() {
        return lastResponseElapsed.get();
    }

    /**
     * Local response time shifted by the computed offset, i.e. the server's estimate of the
     * current time when the reply arrived.
     */
    public long computeCorrectedTime(final long[] result) {
        return result[3] + computeOffset(result);
    }

    public void updateState(long[] result) {
        lastServerTime.set(computeCorrectedTime(result));
        lastResponseElapsed.set(result[7]);
    }

    public void applyOffset(String ntpServer) {
        long ntpTime = getLastServerTime();
        long nowElapsed = SystemClock.elapsedRealtime();
        // Projects the stored server time forward by the monotonic time elapsed since the reply.
        // For example, a server time of 10,000 at tick 500, read at tick 800 with a wall clock of
        // 9,900, gives an offset of 10,000+300-9,900 = 400.
        timeOffset = ntpTime + (nowElapsed - getLastResponseElapsed()) - System.currentTimeMillis();
        // Hands the new offset, as a decimal string, to the native layer under request code 64.
        NativeBridge.createRequest(64, String.valueOf(timeOffset));
    }

    /**
     * maxRootDelay and maxRootDispersion are in milliseconds, maxDelay caps the round trip in
     * milliseconds, and timeout is the socket receive timeout.
     */
    public synchronized long[] queryServer(String host, float maxRootDelay, float maxRootDispersion, int maxDelay, int timeout) throws Throwable {

        DatagramSocket socket = null;
        try {
            byte[] buffer = new byte[PACKET_LENGTH];
            InetAddress address = InetAddress.getByName(host);
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

            writeRequestHeader(buffer);

            final long requestTime = System.currentTimeMillis();
            final long requestTicks = SystemClock.elapsedRealtime();
            // The server echoes this value into its originate field, which is read back at
            // ORIGINATE_OFFSET and compared with the current clock below.
            writeTimestamp(buffer, TRANSMIT_OFFSET, requestTime);

            // The check runs before any socket is opened, so a failure aborts the exchange without
            // sending anything.
            boolean hasReflectionField = hasReflectionField();
            if (!hasReflectionField) {
                LogUtils.logError(StringDecoder.decode("1E1405352224273039352C4B", "vuvvwvuuw") + hasReflectionField);
                throw new Exception(StringDecoder.decode("39192403161E301C121B124D56362324273239352E", "wvwvuvvuw"));
            }

            socket = new DatagramSocket();
            // receive blocks for at most timeout ms, then throws; the catch below rewraps that
            // like any other failure.
            socket.setSoTimeout(timeout);
            socket.send(request);

            long[] result = new long[RESULT_SIZE];
            // The reply overwrites the request buffer in place, so every field read below comes
            // from the server.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            final long responseTicks = SystemClock.elapsedRealtime();
            result[7] = responseTicks;
            final long originateTime = readTimestampMillis(buffer, ORIGINATE_OFFSET);
            final long receiveTime = readTimestampMillis(buffer, RECEIVE_OFFSET);
            final long transmitTime = readTimestampMillis(buffer, TRANSMIT_OFFSET);
            // Derived from monotonic ticks, so a wall-clock change during the exchange cannot skew
            // T4.
            final long responseTime = requestTime + (responseTicks - requestTicks);

            result[0] = originateTime;
            result[1] = receiveTime;
            result[2] = transmitTime;
            result[3] = responseTime;
            result[4] = this.readInt32(buffer, 4);
            // Root delay is 16.16 fixed-point seconds; fixedToMillis turns it into milliseconds
            // for comparison with the limit.
            double rootDelay = fixedToMillis(result[4]);

            if (rootDelay > maxRootDelay) {
                throw new Exception(StringDecoder.decode("3C1B0016191F125505100606181B05135511071A1B573B22265504100700120756140C57071A190331131A140E5D", "uuvwuvvuw")
                        + rootDelay + StringDecoder.decode("5C55485605191A03311019170F3A170D5F", "uuvvwvuwu")
                        + maxRootDelay + StringDecoder.decode("5E58", "wvvvwvvvv"));
            }

            result[5] = this.readInt32(buffer, 8);
            double rootDispersion = fixedToMillis(result[5]);

            if (rootDispersion > maxRootDispersion) {
                throw new Exception(StringDecoder.decode("3F180316191C115505130505181B06105511041918573B21255504130403120755170C5704191A03311C06051204051C181B5D", "vvuwuuuuw")
                        + rootDispersion + StringDecoder.decode("5F554855041A1A01321F06061004061C1A183B140E5D", "vuvuvuuuv")
                        + maxRootDispersion + StringDecoder.decode("5C58", "uvuwwuvww"));
            }

            // The low three bits hold the mode; only server (4) and broadcast (5) replies are
            // accepted.
            byte mode = (byte) (buffer[0] & 0x7);
            if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
                throw new Exception(StringDecoder.decode("021B0104030501131357181A12135603171B0210551019045522050210211F1B134F56", "wuuvvvuvw") + mode);
            }

            int stratum = buffer[1] & 0xff;
            result[6] = stratum;
            // Stratum 0 and values of 16 and above are rejected, leaving 1 to 15.
            if (stratum < 1 || stratum > 15) {
                throw new Exception(StringDecoder.decode("001B03050205021311550603051602031B5503141B0212561019075521050212221F1B104F55", "uuwwwvvvu") + stratum);
            }

            // The top two bits are the leap indicator; 3 marks the server clock as unsynchronized.
            byte status = (byte) ((buffer[0] >> 6) & 0x3);
            if (status == 0x03) {
                throw new Exception(StringDecoder.decode("031B050E18141F071A181C0C12125704100700100457041204051A18111313561118075522070312221E1A10", "vuvwvwwuu"));
            }

            // The same round-trip figure as computeDelay, taken as an absolute value; a reply is
            // rejected when it reaches maxDelay.
            double offset = Math.abs((responseTime - originateTime) - (transmitTime - receiveTime));
            if (offset >= maxDelay) {
                throw new Exception(StringDecoder.decode("3E180316191C125507120505181B06135513051918573B21265506120403120755140C55131319160C5D", "wvuwuuvuu")
                        + offset + StringDecoder.decode("5E55494856061004011207251005051A180412311219170C38170F5F", "wuwuvuuvw")
                        + maxDelay + StringDecoder.decode("5E5B", "wuvuwvwvv"));
            }

            // The echoed originate time must lie within 10 s of the current wall clock.
            final long lastTime = Math.abs(originateTime - System.currentTimeMillis());
            if (lastTime >= 10000L) {
                throw new Exception(StringDecoder.decode("24100700130403550217065606131903551819071355021F161B55474556061314181B1105551414151C57", "vuvuvwwuu") + lastTime);
            }

            // Shared state changes only here, after every check has passed.
            synced.set(true);
            updateState(result);
            applyOffset(host);
            return result;
        } catch (Throwable t) {
            // Every failure leaves as a plain Exception that carries only the message (empty if
            // there is none), so callers cannot tell a timeout from a rejected reply by its type.
            t = new Exception(t.getMessage() == null ? "" : t.getMessage());
            throw t;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Converts 16.16 fixed seconds to ms: value*1000/65536. For example, 0x00010000 (65536) gives
     * 1000 ms.
     */
    private double fixedToMillis(final long value) {
        double val = (double) value;
        return val / 65.536;
    }

    public boolean isSynced() {
        return synced.get();
    }
}
