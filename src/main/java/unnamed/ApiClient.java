package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET against the catalog. Blocks: callers run it on their own thread, and the
 * callback runs on that thread, only when a response with a body has come in.
 */
public class ApiClient {

    public interface ResponseCallback {
        void onResponse(int status, String body);
    }

    public static void get(String path, ResponseCallback callback) {
        int status = -1;
        String body = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppConfig.baseUrl + path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toString("UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (!body.isEmpty()) {
            callback.onResponse(status, body);
        }
    }
}
