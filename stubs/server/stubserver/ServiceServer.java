// Stand-in for the app's remote service (not part of the app): answers register, upload_profile_picture, jobs and setUT with real rules on its own in-memory data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Test-only HTTP server; the app reaches it through the JVM's http.proxyHost/http.proxyPort settings. */
public class ServiceServer {
    private static final String[] REQUIRED = {"name", "family", "birthday", "email", "sex", "phone", "city"};
    private static final String[] PROFILE = {"name", "family", "birthday", "email", "sex", "gps", "city"};

    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private ServiceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static ServiceServer start(int port) throws IOException {
        ServiceServer s = new ServiceServer(port);
        s.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        requests.add(name);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String reply;
        synchronized (this) {
            switch (name) {
                case "register" -> reply = register(form(body));
                case "upload_profile_picture" -> {
                    reply = upload(ex.getRequestHeaders().getFirst("phone"), body);
                    if (!reply.equals("1")) status = 400;
                }
                case "jobs" -> reply = "listJob".equals(form(body).get("action")) ? String.join(";", jobs()) : "";
                case "setUT" -> reply = setUserType(form(body));
                default -> {
                    status = 404;
                    reply = "not found";
                }
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private String register(Map<String, String> f) {
        for (String k : REQUIRED) {
            if (f.getOrDefault(k, "").isEmpty()) return "-5";
        }
        String phone = f.get("phone");
        boolean update = "update".equals(f.get("action2"));
        Map<String, String> user = users.get(phone);
        if (update ? user == null : user != null) return update ? "-5" : "-2";
        for (Map.Entry<String, Map<String, String>> e : users.entrySet()) {
            if (!e.getKey().equals(phone) && f.get("email").equals(e.getValue().get("email"))) return "-3";
        }
        if (user == null) user = Collections.synchronizedMap(new LinkedHashMap<>());
        for (String k : PROFILE) user.put(k, f.getOrDefault(k, ""));
        users.put(phone, user);
        return "1";
    }

    private String upload(String phone, String body) {
        if (phone == null || !users.containsKey(phone)) return "unknown phone";
        try {
            byte[] bytes = Base64.getDecoder().decode(body.replaceAll("\\s", ""));
            if (bytes.length == 0) return "empty picture";
            pictures.put(phone, bytes);
            return "1";
        } catch (IllegalArgumentException e) {
            return "bad base64";
        }
    }

    private static List<String> jobs() {
        Path file = Path.of("stubs/server/stubserver/jobs.txt");
        List<String> out = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank()) out.add(line.strip());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read jobs file " + file.toAbsolutePath(), e);
        }
        return out;
    }

    private String setUserType(Map<String, String> f) {
        Map<String, String> user = users.get(f.getOrDefault("phone", ""));
        if (user == null) return "0";
        for (String k : new String[] {"type", "s1", "s2", "s3", "s4"}) user.put(k, f.getOrDefault(k, ""));
        return "1";
    }
}
