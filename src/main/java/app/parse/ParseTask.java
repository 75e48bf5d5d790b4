package app.parse;

import java.net.InetAddress;

/**
 * Resolves one domain on the calling thread and reports the first address with the time the
 * lookup took, in milliseconds.
 */
public class ParseTask {

    public final ParseListener listener;

    public ParseTask(ParseListener listener) {
        this.listener = listener;
    }

    public void parse(String domain) {
        long start = System.nanoTime();
        String ip = "";
        boolean success;
        try {
            InetAddress address = InetAddress.getByName(domain);
            ip = address.getHostAddress();
            success = true;
        } catch (Exception e) {
            success = false;
        }
        float cost = (System.nanoTime() - start) / 1000000f;
        if (listener != null) {
            listener.onParseFinish(success, ip, cost);
        }
    }

    public interface ParseListener {
        void onParseFinish(boolean isSuccess, String ip, float cost);
    }
}
