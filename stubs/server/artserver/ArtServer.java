// Stand-in for the game's art server (it cannot be had here): serves the placeholder PNG files of
// stubs/server/images over HTTP by file name, whatever the folder (background or items, any screen
// density) asked for, and answers 404 for a name it lacks. The app keeps its own addresses; the
// JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=<port> send its requests here.
// Alone: java stubs/server/artserver/ArtServer.java [port]
package artserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ArtServer {
    private final HttpServer server;

    public ArtServer(File imageFolder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(imageFolder, path.substring(path.lastIndexOf('/') + 1));
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ArtServer artServer = new ArtServer(new File("stubs/server/images"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Art server on 127.0.0.1:" + artServer.getPort());
    }
}
