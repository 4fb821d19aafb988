// Stand-in for the game server (server.example:11047) and the WeChat sign-in API
// (api.weixin.qq.com:443), both on 127.0.0.1 over HTTPS. The game server hands out a new pid per
// request and records and prints each event and play-time report (GET /records lists them for
// tests); the WeChat API makes openid, tokens and user info from the code it gets.
// Run: java StubServer.java <keystore.p12> <password>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Both HTTPS servers use one SSLContext built from the PKCS12 keystore and password in the
 * arguments, and each reply goes through answer, which gzips when Accept-Encoding names gzip. A
 * code works once, and userinfo answers only for an access_token issued here together with its
 * openid, since usedCodes and tokens last for the whole process.
 */
public class StubServer {
    static final AtomicInteger pids = new AtomicInteger();
    static final List<String> records = new CopyOnWriteArrayList<>();
    static final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    static final Map<String, String> tokens = new ConcurrentHashMap<>(); // access_token -> openid

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer game = HttpsServer.create(new InetSocketAddress("127.0.0.1", 11047), 0);
        game.setHttpsConfigurator(new HttpsConfigurator(ssl));
        game.createContext("/", StubServer::game);
        HttpsServer wx = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        wx.setHttpsConfigurator(new HttpsConfigurator(ssl));
        wx.createContext("/sns/", StubServer::weixin);
        game.start();
        wx.start();
        System.out.println("stub server: game on 127.0.0.1:11047, WeChat API on 127.0.0.1:443");
    }

    static void game(HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = query(ex);
        String who = " pid=" + q.get("pid") + " channel=" + q.get("channel") + " version=" + q.get("version");
        switch (ex.getRequestURI().getPath()) {
            case "/pid":
                String pid = "p" + pids.incrementAndGet();
                record("pid " + pid + " channel=" + q.get("channel") + " version=" + q.get("version"));
                answer(ex, 200, "{\"pid\":\"" + pid + "\"}");
                break;
            case "/event":
                record("event" + who + " name=" + q.get("name") + " content=" + q.get("content"));
                answer(ex, 200, "{\"code\":0}");
                break;
            case "/time":
                record("time" + who + " seconds=" + q.get("seconds"));
                answer(ex, 200, "{\"code\":0}");
                break;
            case "/records":
                answer(ex, 200, String.join("\n", records));
                break;
            default:
                answer(ex, 404, "{\"code\":404}");
        }
    }

    static void weixin(HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = query(ex);
        String path = ex.getRequestURI().getPath();
        // WeChat also requires secret and grant_type=authorization_code on this call; this stub
        // checks only code, and appid just feeds the openid hash.
        if (path.equals("/sns/oauth2/access_token")) {
            String code = q.getOrDefault("code", "");
            if (code.isEmpty()) {
                answer(ex, 200, error(40029, "invalid code"));
            } else if (!usedCodes.add(code)) {
                answer(ex, 200, error(40163, "code been used"));
            } else {
                // WeChat keeps one openid per user and app, but here each fresh code gives a new
                // openid, so every sign-in looks like a new user.
                String openid = "o" + hash(q.get("appid") + ":" + code);
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, openid);
                answer(ex, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":7200,\"refresh_token\":\""
                        + UUID.randomUUID().toString().replace("-", "") + "\",\"openid\":\"" + openid
                        + "\",\"scope\":\"snsapi_userinfo\"}");
            }
        } else if (path.equals("/sns/userinfo")) {
            String openid = q.getOrDefault("openid", "");
            // Tokens never expire here, though the reply says expires_in 7200; WeChat rejects a
            // token once it has expired.
            if (!openid.equals(tokens.get(q.getOrDefault("access_token", "")))) {
                answer(ex, 200, error(40014, "invalid access_token"));
            } else {
                answer(ex, 200, "{\"openid\":\"" + openid + "\",\"nickname\":\"wx_" + openid.substring(1, 7)
                        + "\",\"sex\":" + (openid.charAt(1) % 2 + 1) + ",\"headimgurl\":\"https://api.weixin.qq.com/headimg/"
                        + openid + "\"}");
            }
        } else {
            answer(ex, 404, error(-1, "not found"));
        }
    }

    static void record(String line) {
        records.add(line);
        System.out.println("stub server: " + line);
    }

    static String error(int code, String msg) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + msg + "\"}";
    }

    static String hash(String text) throws java.io.IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 27);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new java.io.IOException(e);
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static void answer(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        String accepted = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accepted != null && accepted.contains("gzip")) { // packed, as a real server does
            java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(packed)) {
                gzip.write(bytes);
            }
            bytes = packed.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
