package download;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL on the calling thread to measure throughput, then tells the listener the speed
 * in KB/s and the HTTP status code (-1 when the request could not be made).
 */
public class HttpDownloader {

    public static final int TIMEOUT_MS = 15 * 1000;

    public String url;
    public Listener listener;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        int speed = 0;
        int code = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            long start = System.currentTimeMillis();
            code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                long bytes = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream()) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes += read;
                    }
                }
                // At least one millisecond, so a tiny local body still gives a finite speed.
                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                speed = (int) (bytes * 1000 / 1024 / elapsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (listener != null) {
            listener.onResult(speed, code);
        }
    }

    public interface Listener {
        void onResult(int speed, int code);
    }
}
