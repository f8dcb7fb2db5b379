package phone;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the global score server. It serves the players of a text file, one "name;points" a
 * line, at http://127.0.0.1:PORT/scores as "name;points;id" lines, best first; the id is the
 * line's number in the file. The file is read again for every request.
 * Usage: java -cp target/test-classes phone.ScoreServer FILE [PORT]   (port 8787 by default)
 */
public class ScoreServer {

    public static HttpServer start(File file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scores", exchange -> {
            byte[] body;
            int status = 200;
            try {
                body = answer(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            } catch (IOException | RuntimeException e) {
                status = 500;
                body = ("cannot read " + file + "\n").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String answer(List<String> lines) {
        List<String[]> entries = new ArrayList<String[]>();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty())
                continue;
            int cut = line.lastIndexOf(';');
            entries.add(new String[] { line.substring(0, cut).trim(), "" + Long.parseLong(line.substring(cut + 1).trim()), "" + (i + 1) });
        }
        entries.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
        StringBuilder out = new StringBuilder();
        for (String[] entry : entries)
            out.append(String.join(";", entry)).append('\n');
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8787;
        start(new File(args[0]), port);
        System.out.println("Score server on http://127.0.0.1:" + port + "/scores serving " + args[0]);
    }
}
