package app.parse;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Sends one ping to an address and reads the round trip from its "time=" output.
 */
public class LatencyParser {

    /**
     * Returns the round trip in whole milliseconds, or -1 when no reply came back or ping could not
     * run.
     */
    public long ping(String ip) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", ip});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                long time = parseTime(line);
                if (time >= 0) {
                    return time;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return -1;
    }

    /**
     * "64 bytes from 1.2.3.4: icmp_seq=1 ttl=57 time=12.7 ms" gives 12; a line without "time="
     * gives -1.
     */
    public long parseTime(String line) {
        int index = line.indexOf("time=");
        if (index < 0) {
            return -1;
        }
        String rest = line.substring(index + 5).trim();
        int end = 0;
        while (end < rest.length() && (Character.isDigit(rest.charAt(end)) || rest.charAt(end) == '.')) {
            end++;
        }
        if (end == 0) {
            return -1;
        }
        return (long) Float.parseFloat(rest.substring(0, end));
    }
}
