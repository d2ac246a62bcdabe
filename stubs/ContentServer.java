// Stands in for the app's content server (not available): serves stubs/content.json over HTTP.
// Run: java [-DpageSize=20] [-Dcontent=stubs/content.json] stubs/ContentServer.java [port]
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Collectors;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {
    static String s;
    static int p;

    @SuppressWarnings("unchecked")
    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8377, page = Integer.getInteger("pageSize", 20);
        s = Files.readString(Path.of(System.getProperty("content", "stubs/content.json")), UTF_8);
        Map<String, Object> root = (Map<String, Object>) v();
        List<Map<String, Object>> items = (List<Map<String, Object>>) root.get("items");
        List<Map<String, Object>> comments = (List<Map<String, Object>>) root.get("comments");
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        h.createContext("/", x -> {
            Map<String, String> q = new HashMap<>();
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
            }
            int code = 200, off = n(q.get("offset"), 0);
            Object out;
            switch (x.getRequestURI().getPath()) {
                case "/vod/item":
                    out = items.stream().filter(m -> Objects.equals(m.get("id"), q.get("id"))).findFirst()
                            .orElse(err("NO_CONTENT", "\u5185\u5bb9\u4e0d\u5b58\u5728"));
                    break;
                case "/vod/related":
                    out = items.stream().filter(m -> Objects.equals(m.get("column_id"), q.get("column_id"))
                            && !Objects.equals(m.get("content_id"), q.get("exclude_id")))
                            .skip(off).limit(n(q.get("count"), 20)).collect(Collectors.toList());
                    break;
                case "/comment/list":
                    List<Map<String, Object>> c = comments.stream()
                            .filter(m -> Objects.equals(m.get("content_id"), q.get("content_id"))).collect(Collectors.toList());
                    if ("count".equals(q.get("a"))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("message", "success");
                        m.put("total", c.size());
                        out = m;
                    } else out = c.stream().skip(off).limit(page).collect(Collectors.toList());
                    break;
                default:
                    code = 404;
                    out = err("NOT_FOUND", "no route");
            }
            byte[] b = j(out).getBytes(UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(code, b.length);
            try (OutputStream o = x.getResponseBody()) {
                o.write(b);
            }
        });
        h.start();
        System.out.println("ContentServer listening on " + port);
    }

    static Map<String, Object> err(String c, String t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrorCode", c);
        m.put("ErrorText", t);
        return m;
    }

    static String dec(String v) {
        return URLDecoder.decode(v, UTF_8);
    }

    static int n(String v, int d) {
        try {
            return Math.max(0, Integer.parseInt(v));
        } catch (Exception e) {
            return d;
        }
    }

    static void ws() {
        while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
    }

    static Object v() {
        ws();
        char c = s.charAt(p);
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            p++;
            ws();
            if (s.charAt(p) == (c == '{' ? '}' : ']')) p++;
            else do {
                if (c == '[') l.add(v());
                else {
                    String k = (String) v();
                    ws();
                    p++;
                    m.put(k, v());
                }
                ws();
            } while (s.charAt(p++) == ',');
            return c == '{' ? m : l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (p++; (c = s.charAt(p++)) != '"'; b.append(c)) {
                if (c != '\\') continue;
                c = s.charAt(p++);
                int i = "nrtbf".indexOf(c);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(p, p + 4), 16);
                    p += 4;
                } else if (i >= 0) c = "\n\r\t\b\f".charAt(i);
            }
            return b.toString();
        }
        for (String w : new String[] {"true", "false", "null"})
            if (s.startsWith(w, p)) {
                p += w.length();
                return c == 'n' ? null : Boolean.valueOf(w);
            }
        int st = p;
        while (p < s.length() && "+-.eE0123456789".indexOf(s.charAt(p)) >= 0) p++;
        return new BigDecimal(s.substring(st, p));
    }

    static String j(Object o) {
        if (o instanceof String t) {
            StringBuilder b = new StringBuilder("\"");
            for (char c : t.toCharArray())
                b.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c < 0x20 ? String.format("\\u%04x", (int) c) : c);
            return b.append('"').toString();
        }
        StringJoiner sj = new StringJoiner(",", o instanceof Map ? "{" : "[", o instanceof Map ? "}" : "]");
        if (o instanceof Map<?, ?> m) m.forEach((k, v) -> sj.add(j(k) + ":" + j(v)));
        else if (o instanceof List<?> l) l.forEach(v -> sj.add(j(v)));
        else return String.valueOf(o);
        return sj.toString();
    }
}
