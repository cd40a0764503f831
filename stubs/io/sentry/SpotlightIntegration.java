// Stand-in for Sentry's Spotlight integration: posts envelopes over HTTP.
package io.sentry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SpotlightIntegration {
    public D1_2 c;
    public ILogger d = new SystemErrLogger();

    public static HttpURLConnection c(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-sentry-envelope");
        return connection;
    }

    public static void a(HttpURLConnection connection) {
        connection.disconnect();
    }
}
