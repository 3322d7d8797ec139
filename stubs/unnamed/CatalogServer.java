/*
 * Stand-in for the more-apps catalog server: serves stubs/catalog/splash.json for
 * splash_38/<id> and stubs/catalog/exit.json for exit_38/<code> over HTTP on 127.0.0.1.
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CatalogServer {

    /** Starts the server on a free port and returns the base address to put in AppConfig.baseUrl. */
    public static String start(String dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String file = path.startsWith("/splash_38/") ? "splash.json" : path.startsWith("/exit_38/") ? "exit.json" : null;
            byte[] body = file == null ? new byte[0] : Files.readAllBytes(Paths.get(dataDir, file));
            exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
