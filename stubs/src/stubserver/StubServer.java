/*
 * Stand-in for the company's API servers (portal.example, 203.0.113.x and the other hosts the app
 * names), which can't be had here. A small JDK-only HTTP server on 127.0.0.1: each request is
 * answered with the JSON file of its data folder named after the last part of the request path
 * ("/reports/Api/android_dsr" -> android_dsr.json; when there is no such file and the last part
 * is an id, the parts before it are tried in turn), 404 where there is none. Every request is printed:
 * method, path and form parameters (a JSON body as it is, a multipart body's text parts).
 *
 * Run: java -cp target/classes stubserver.StubServer DATA_DIR [PORT]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private final HttpServer server;
    private final File dataDir;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public StubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to point the app at, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests answered so far, each as "METHOD path {params}". */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new LinkedHashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) {
            parse(ex.getRequestURI().getRawQuery(), params);
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("application/json")) {
            params.put("(json)", new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            // the text parts as params, the file parts left out
            Matcher part = Pattern.compile("name=\"([^\"]*)\"\r\n\r\n([^\r]*)\r\n").matcher(new String(body, StandardCharsets.UTF_8));
            while (part.find()) {
                params.put(part.group(1), part.group(2));
            }
        } else if (body.length > 0) {
            params.put("(" + type + ")", body.length + " bytes");
        }
        String line = ex.getRequestMethod() + " " + path + " " + params;
        requests.add(line);
        System.out.println("stub: " + line);

        String[] parts = path.split("/");
        File file = parts.length > 0 ? new File(dataDir, parts[parts.length - 1] + ".json") : null;
        // a path may end with several ids (".../report/2024-06-01/2024-06-30"): try each part before
        for (int i = parts.length - 2; (file == null || !file.isFile()) && i >= 0; i--) {
            file = new File(dataDir, parts[i] + ".json");
        }
        byte[] answer = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (answer == null) {
            answer = "{\"status\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, answer.length);
        } else {
            ex.sendResponseHeaders(200, answer.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stub: serving " + args[0] + " on " + s.url());
    }
}
