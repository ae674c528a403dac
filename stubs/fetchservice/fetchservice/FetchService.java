/*
 * Replacement for the video fetch service (https://videofetch.example/fetch.php), which can't be
 * had here. It is no part of the app: the tests and the start run it on this machine, port 443,
 * with the self-signed certificate that tools/test-tls.sh makes; a hosts file points
 * videofetch.example at 127.0.0.1.
 *
 * GET /fetch.php?link=<page url> fetches the page and reads its media from the og:video meta tags,
 * else the og:image ones, answering
 * {"type": "video"|"image", "status": true, "data": [{"resulotion": label, "src": media url}]},
 * or status false when the page has no media or can't be fetched. The label is the matching
 * og:video:height / og:image:height ("720p"), else "original".
 */
package fetchservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FetchService {
    private static HttpsServer server;

    /** Starts the service once; a service already bound to the port is taken as running. */
    public static synchronized void start(String tlsDir) throws Exception {
        if (server != null) return;
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(tlsDir + "/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/fetch.php", FetchService::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String link = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("link=")) {
                    link = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        byte[] body = describe(link).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JSONObject describe(String link) {
        JSONObject answer = new JSONObject();
        try {
            JSONArray data = new JSONArray();
            String type = "video";
            if (link != null) {
                Document page = Jsoup.connect(link).get();
                Elements media = page.select("meta[property=og:video]");
                Elements heights = page.select("meta[property=og:video:height]");
                if (media.isEmpty()) {
                    type = "image";
                    media = page.select("meta[property=og:image]");
                    heights = page.select("meta[property=og:image:height]");
                }
                for (int i = 0; i < media.size(); i++) {
                    String label = i < heights.size() ? heights.get(i).attr("content") + "p" : "original";
                    data.put(new JSONObject().put("resulotion", label).put("src", media.get(i).absUrl("content")));
                }
            }
            answer.put("type", type).put("status", data.length() > 0).put("data", data);
        } catch (Exception e) {
            try {
                answer.put("type", "none").put("status", false).put("data", new JSONArray());
            } catch (Exception ignored) {
            }
        }
        return answer;
    }
}
