/*
 * Stand-in for the outside servers the program talks to (the maker's open platform, token and
 * video-recording servers, and the app's own API): a local HTTP server on 127.0.0.1 on one
 * free port for the whole run, built on the JDK's com.sun.net.httpserver. Handlers are registered by path prefix,
 * so each handler class adds its own beside the others; start() returns the base URL to put in the system
 * property "tianlang.server.url".
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** the port of the first server of this run: the SDKs keep the URL they were first given, as in one app run */
    private static int port;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = server.getAddress().getPort();
        server.setExecutor(executor);
    }

    /** requests whose path starts with pathPrefix go to handler (the longest matching prefix wins) */
    public void register(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            handler.handle(exchange);
        });
    }

    /** the paths asked so far, in order */
    public final Queue<String> asked = new ConcurrentLinkedQueue<>();

    /** starts serving; returns the base URL, e.g. http://127.0.0.1:40123/ */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void respond(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        respond(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void respond(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Connection", "close"); // no connection outlives a test's server on the run's port
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
