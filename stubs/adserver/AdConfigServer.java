package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Minovik ad config server (the SDK's AdModelConfigServer endpoints), plain JDK
 * com.sun.net.httpserver on 127.0.0.1. Both GET /adSlot/listAdModelConfigNew and
 * GET /adSlot/listAdModelConfig answer with the JSON file it was given ({"data":[placements]}),
 * read again on every request. It records the query strings it was asked with.
 * Start: java stubs/adserver/AdConfigServer.java [port] [json file]   (defaults: 8123,
 * stubs/adserver/placements.json); the app reaches it with -Dminovik.host=http://127.0.0.1:PORT.
 */
public final class AdConfigServer implements AutoCloseable {
    public static final String NEW_PATH = "/adSlot/listAdModelConfigNew";
    public static final String COUNTRY_PATH = "/adSlot/listAdModelConfig";

    private final HttpServer server;
    private final Path jsonFile;
    public final List<String> queries = Collections.synchronizedList(new ArrayList<>());

    /** Starts on the given port of 127.0.0.1; port 0 takes a free one. */
    public AdConfigServer(int port, Path jsonFile) throws IOException {
        this.jsonFile = jsonFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(NEW_PATH, this::answer);
        server.createContext(COUNTRY_PATH, this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The host to give the SDK, e.g. http://127.0.0.1:8123 */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    private void answer(HttpExchange exchange) throws IOException {
        queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
        byte[] body;
        int status = 200;
        if (!"GET".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().matches(NEW_PATH + "|" + COUNTRY_PATH)) {
            status = 404;
            body = new byte[0];
        } else {
            body = Files.readAllBytes(jsonFile);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/adserver/placements.json");
        AdConfigServer server = new AdConfigServer(port, file);
        System.out.println("ad config server on " + server.host() + " serving " + file.toAbsolutePath()
               );
    }
}
