// Stand-in for the app's processor server, which can't be had here: it serves the requests that
// NewSnappiiRequestor makes on this machine, from the data files in stubs/processor/data (one file
// per app id and branch: the config, its version and the localizations; font files in fonts/).
// Its app-info answer is a licence answer and always refuses: a customized app that is not active.
package processor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessorServer {

    /** The port of the processor URL setting (R.string.processorUrl). */
    public static final int PORT = 8765;
    private static final File DATA = new File("stubs/processor/data");

    /** Registered push tokens by "appGuid/senderType". */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ProcessorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
        }
        int status = 200;
        String body = null;
        byte[] bytes;
        try {
            switch (path) {
                case "/appinfo":
                    body = "{\"customizedAppInfo\":{\"appDbId\":" + Long.parseLong(query.get("appId")) + ",\"active\":false,\"userType\":\"user\"}}";
                    break;
                case "/config":
                    body = app(query).get("config").toString();
                    break;
                case "/config/version":
                    body = app(query).get("version").getAsString();
                    break;
                case "/localizations":
                    body = app(query).get("localizations").toString();
                    break;
                case "/push":
                    pushTokens.put(query.get("appGuid") + "/" + query.get("type"), query.get("token"));
                    body = "";
                    break;
                default:
                    if (!path.startsWith("/fonts/") || path.contains("..")) {
                        throw new NoSuchFileException(path);
                    }
            }
            bytes = body != null ? body.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(new File(DATA, path).toPath());
        } catch (NoSuchFileException e) {
            status = 404;
            bytes = ("No " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject app(Map<String, String> query) throws IOException {
        File file = new File(DATA, Long.parseLong(query.get("appId")) + "-" + Integer.parseInt(query.get("branch")) + ".json");
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
