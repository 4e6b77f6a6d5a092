/*
 * Starts a local HTTP server whose /login handler sends one Set-Cookie header, and a second one
 * only when the request has a query string. It checks that CookieClientUtil reads those headers
 * from a live connection, and that a value stored with putCookie comes back from both
 * getCookieStr(url) and getCookie(url).
 */
package bp.pub.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;

import org.junit.jupiter.api.Test;

class CookieClientUtilTest {

    @Test
    void readsSetCookieOfARealResponseWhateverTheHeaderCase() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server address
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=abc123; Path=/");
            if (exchange.getRequestURI().getQuery() != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "THEME=dark");
            }
            // Status 204 with length -1 sends no body, so only the headers reach the client.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/login";
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(204, conn.getResponseCode());
            String cookie = CookieClientUtil.getCookieStr(conn);
            assertEquals("SESSION=abc123; Path=/", cookie);

            // Stores the cookie under the URL; the next two checks read that same value back by
            // URL.
            CookieClientUtil.putCookie(url, cookie);
            assertEquals(cookie, CookieClientUtil.getCookieStr(url));
            assertEquals(cookie, CookieClientUtil.getCookie(url).getValue());

            HttpURLConnection two = (HttpURLConnection) new URL(url + "?two").openConnection();
            assertEquals(204, two.getResponseCode());
            // With two cookies the order inside the joined string is not fixed, so the string is
            // split on "; " and sorted before comparing.
            assertEquals(List.of("Path=/", "SESSION=abc123", "THEME=dark"), List.of(CookieClientUtil.getCookieStr(two).split("; ")).stream().sorted().toList());
        } finally {
            server.stop(0);
        }
    }
}
