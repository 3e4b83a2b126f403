/*
 * Fetches the body of a URL with a GET request on a background thread and returns it as one
 * string. It returns null if the URL is empty or any I/O step fails.
 */
package app.net.fetch;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求Task；
 * */
public class HttpTextFetchTask extends AsyncTask<String, Void, String> {
    public static final String TAG = "NetworkRequestAsyncTask";

    public static final String METHOD_GET = "GET";

    public static final int CONNECT_TIMEOUT = 15 * 1000;
    public static final int READ_TIMEOUT = 15 * 1000;

    @Override
    public String doInBackground(String... params) {
        // Only the first argument is read, and any further URLs are ignored.
        String requestUrl = params[0];
        if (TextUtils.isEmpty(requestUrl)) {
           return null;
        }

        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod(METHOD_GET);
            conn.setReadTimeout(READ_TIMEOUT); // 设置读取超时为15秒
            conn.setConnectTimeout(CONNECT_TIMEOUT); // 设置连接网络超时为15秒

            conn.connect();

            // HttpURLConnection throws IOException here for error status codes, so those responses
            // also end in null.
            InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());

            reader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder response = new StringBuilder();
            // readLine strips line breaks, so lines are joined with no separator; "a\nb" becomes
            // "ab".
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            reader.close();
            inputStreamReader.close();

            return response.toString();
        } catch (IOException e) {
            // 请求失败时返回 null
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on both success and failure, releasing the connection whenever one was opened.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after an IOException, so callers cannot tell a network error from a read
        // error.
        return null;
    }

}
