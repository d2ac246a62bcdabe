// Stand-in for the app's content server, which is not available: serves the items and comments of
// stubs/content.json (one JSON object a line) over HTTP on 127.0.0.1.
// Run: java [-DpageSize=20] stubs/ContentServer.java [port]
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ContentServer {
    static List<String> lines;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8377;
        int pageSize = Integer.getInteger("pageSize", 20);
        lines = Files.readAllLines(Path.of("stubs/content.json")).stream()
                .filter(l -> l.startsWith("{\"")).map(l -> l.replaceFirst("[,\\]}]*$", "}")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> q = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
            int status = 200;
            String body;
            switch (exchange.getRequestURI().getPath()) {
                case "/vod/item":
                    body = lines("id", q.get("id")).findFirst()
                            .orElse("{\"ErrorCode\":\"NO_CONTENT\",\"ErrorText\":\"\u5185\u5bb9\u4e0d\u5b58\u5728\"}");
                    break;
                case "/vod/related":
                    body = array(lines("column_id", q.get("column_id"))
                            .filter(l -> !value(l, "content_id").equals(q.get("exclude_id")))
                            .skip(offset).limit(Integer.parseInt(q.getOrDefault("count", "20"))));
                    break;
                case "/comment/list":
                    List<String> comments = lines("content_id", q.get("content_id"))
                            .filter(l -> l.contains("\"username\"")).collect(Collectors.toList());
                    body = "count".equals(q.get("a")) ? "{\"message\":\"success\",\"total\":" + comments.size() + "}"
                            : array(comments.stream().skip(offset).limit(pageSize));
                    break;
                default:
                    status = 404;
                    body = "{}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("ContentServer listening on " + port);
    }

    // The first string value of key in a line.
    static String value(String line, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    static Stream<String> lines(String key, String value) {
        return lines.stream().filter(l -> value != null && value.equals(value(l, key)));
    }

    static String array(Stream<String> lines) {
        return lines.collect(Collectors.joining(",", "[", "]"));
    }
}
