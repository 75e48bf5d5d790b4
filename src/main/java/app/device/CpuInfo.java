/*
 * Returns the text after the first colon and its following whitespace on the first line of
 * /proc/cpuinfo, or null when the file cannot be opened or read.
 */
package app.device;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo {
    public static String readCpuInfo() {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            // The limit of 2 keeps any later colons inside the returned value.
            String[] data = br.readLine().split(":\\s+", 2);
            for (int i = 0; i < data.length; i++) {

            }
            return data[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
