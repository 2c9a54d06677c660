/*
 * A stand-in for the EMM server, which can't be had here: it answers the three paths that
 * SSOUtil posts to, computing each answer from what it is sent and from its data file.
 * Start: java stubs/emm/EmmServer.java PORT stubs/emm-server.properties
 */
package emm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

public class EmmServer {
    private static final int SERVED = 2000;
    private static final int INVALID_SESSION = 4001;

    /** login name to session token */
    private final Map<String, String> users = new HashMap<>();
    /** ISAID + "\n" + account name to password */
    private final Map<String, String> accounts = new HashMap<>();
    /** login name to (ISAID to linked account name) */
    private final Map<String, Map<String, String>> links = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("EMM server stand-in on http://localhost:" + server.getAddress().getPort());
    }

    /** Starts a server on localhost; port 0 takes a free one. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        EmmServer emm = new EmmServer();
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(dataFile)) {
            data.load(new InputStreamReader(in, "UTF-8"));
        }
        for (String key : data.stringPropertyNames()) {
            String[] parts = key.split("\\.", 3);
            if (parts[0].equals("user")) {
                emm.users.put(parts[1], data.getProperty(key));
            } else if (parts[0].equals("account")) {
                emm.accounts.put(parts[1] + "\n" + parts[2], data.getProperty(key));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : new String[] {"/emm-api/xapp/getSsoToken.json",
                "/emm-api/xapp/authenticatePublicUser.json", "/emm-api/xapp/getAccountMapping.json"}) {
            server.createContext(path, emm::handle);
        }
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        String answer;
        String user = params.get("loginname");
        String isaid = params.get("ISAID");
        if (user == null || !users.containsKey(user) || !users.get(user).equals(params.get("tokenid"))) {
            answer = json(INVALID_SESSION, "会话无效，请重新登录", false, "token", "");
        } else if (path.endsWith("/authenticatePublicUser.json")) {
            String account = params.get("publicAccount");
            String password = accounts.get(isaid + "\n" + account);
            if (password != null && password.equals(params.get("publicAccountPassword"))) {
                links.computeIfAbsent(user, k -> new TreeMap<>()).put(isaid, account);
                answer = json(SERVED, "ok", true, "token", UUID.randomUUID().toString());
            } else {
                answer = json(SERVED, "ok", false, "token", "公共账户或密码错误");
            }
        } else if (path.endsWith("/getSsoToken.json")) {
            if (links.getOrDefault(user, new HashMap<>()).containsKey(isaid)) {
                answer = json(SERVED, "ok", true, "token", UUID.randomUUID().toString());
            } else {
                answer = json(SERVED, "ok", false, "token", "未关联公共账户");
            }
        } else {
            StringBuilder mapping = new StringBuilder();
            for (Map.Entry<String, String> link : links.getOrDefault(user, new HashMap<>()).entrySet()) {
                mapping.append(mapping.length() == 0 ? "" : ",").append(link.getKey()).append(':').append(link.getValue());
            }
            answer = json(SERVED, "ok", true, "accountMapping", mapping.toString());
        }
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(int status, String msg, boolean ssostatus, String field, String value) {
        return "{\"status\":" + status + ",\"msg\":" + quote(msg) + ",\"ssostatus\":" + ssostatus
                + ",\"" + field + "\":" + quote(value) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
