/*
 * Stand-in for the account server that networkRequest.Presenter calls (a sign-in service, not
 * rebuilt): a small HTTP service on this machine only (loopback) answering the two calls the
 * Presenter makes from the users it holds in memory:
 *   POST getUserByPhoneAndSn {phone, deviceSn, ...} -> {"code":1,"userName":...} or {"code":0,...}
 *   POST updateUserName {phone, deviceSn, userName} -> {"code":1} (saves the name)
 * Point the Presenter at it with the system property basemode.baseUrl = baseUrl().
 */
package accountserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, String> userNames = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts on a free loopback port. */
    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/api/getUserByPhoneAndSn", e -> answer(e, true));
        server.createContext("/api/updateUserName", e -> answer(e, false));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange e, boolean lookUp) throws IOException {
        Map<?, ?> req = mapper.readValue(e.getRequestBody(), Map.class);
        String key = req.get("phone") + "/" + req.get("deviceSn");
        Map<String, Object> res = new LinkedHashMap<>();
        if (!lookUp) {
            userNames.put(key, String.valueOf(req.get("userName")));
            res.put("code", 1);
        } else if (userNames.containsKey(key)) {
            res.put("code", 1);
            res.put("phone", req.get("phone"));
            res.put("deviceSn", req.get("deviceSn"));
            res.put("userName", userNames.get(key));
        } else {
            res.put("code", 0);
            res.put("msg", "用户不存在");
        }
        byte[] body = mapper.writeValueAsBytes(res);
        e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
