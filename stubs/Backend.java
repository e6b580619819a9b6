// Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine, at the
// port of the app's "base_url" setting. It prints each login that MainViewModel reports, and answers a
// value request with the value that it was started with for that key, or 404.
// Run from the project folder: java stubs/Backend.java VIDEOTAPE=1
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Backend {
    public static void main(String[] args) throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            values.put(pair[0], pair[1]);
        }
        Properties settings = new Properties();
        settings.load(new FileReader("src/main/res/raw/config.properties"));
        int port = URI.create(settings.getProperty("base_url")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
            String body = null;
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/login")) {
                System.out.println("login: phone=" + query.get("phone") + " ip=" + query.get("ip"));
                body = "{}";
            } else if (path.equals("/value") && values.containsKey(query.get("key"))) {
                body = "{\"videoTape\":\"" + values.get(query.get("key")) + "\"}";
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("backend stand-in on 127.0.0.1:" + port + " with " + values);
    }
}
