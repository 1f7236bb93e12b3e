// Stand-in for the chip image site (not part of the game): serves GET /caps/<name>.jpg on
// 127.0.0.1:8090 from the folder stubs/images/ (or the folder given as first argument), 404 otherwise.
// Start: mvn -q exec:java@images
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ImageHost {

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/images");
        start(dir, 8090);
        System.out.println("ImageHost: http://127.0.0.1:8090/caps/ from " + dir.getAbsolutePath());
    }

    public static HttpServer start(final File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/caps/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String name = ex.getRequestURI().getPath().substring("/caps/".length());
                File file = new File(dir, name);
                byte[] body = null;
                if (ex.getRequestMethod().equals("GET") && name.matches("[^/\\\\]+\\.jpg") && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                    ex.sendResponseHeaders(200, body.length);
                } else {
                    ex.sendResponseHeaders(404, -1);
                }
                System.out.println("ImageHost: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (body != null ? 200 : 404));
                OutputStream out = ex.getResponseBody();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
        });
        server.start();
        return server;
    }
}
