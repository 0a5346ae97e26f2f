/*
 * Answers the app's video endpoints with JSON from a loopback server; start loads data.properties
 * into the shared P, and s lets a system property override any key. Each request goes to serve,
 * which decodes the query, picks a body by path and replies 200 with JSON or 404. List rows come
 * from keys banner.1, banner.2 and onward until the first missing number, split on '|' and
 * rendered by arr. Resources are filtered and paged; install answers with 16 hex digits of the
 * body's SHA-256.
 */
package server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/** JDK-only stand-in for the app's video API; every answer is computed from data.properties. */
public class StubServer {
  static final Properties P = new Properties();

  public static HttpServer start(int port) throws IOException {
    try (Reader r = Files.newBufferedReader(Path.of("stubs/server/data.properties"), UTF_8)) { P.load(r); }
    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.createContext("/", x -> {
      try { serve(x); } catch (Exception e) { e.printStackTrace(); } finally { x.close(); }
    });
    s.start();
    return s;
  }

  public static void main(String[] a) throws IOException {
    System.out.println("http://127.0.0.1:" + start(Integer.parseInt(a[0])).getAddress().getPort() + "/");
  }

  static String s(String k) { return System.getProperty(k, P.getProperty(k, "")); }

  /** JSON string literal. */
  static String q(String v) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : v.toCharArray())
      if (c == '"' || c == '\\') b.append('\\').append(c);
      else if (c < 32) b.append(String.format("\\u%04x", (int) c));
      else b.append(c);
    return b.append('"').toString();
  }

  static List<String[]> rows(String p) {
    List<String[]> l = new ArrayList<>();
    for (int i = 1; P.containsKey(p + "." + i); i++) l.add(P.getProperty(p + "." + i).split("\\|", -1));
    return l;
  }

  /** Rows as a JSON array of objects; a name starting with '#' is a number. */
  static String arr(List<String[]> rs, String... n) {
    StringJoiner a = new StringJoiner(",", "[", "]");
    for (String[] r : rs) {
      StringJoiner o = new StringJoiner(",", "{", "}");
      for (int i = 0; i < n.length; i++)
        o.add(n[i].startsWith("#") ? q(n[i].substring(1)) + ":" + r[i] : q(n[i]) + ":" + q(r[i]));
      a.add(o.toString());
    }
    return a.toString();
  }

  static void serve(HttpExchange x) throws Exception {
    Map<String, String> m = new HashMap<>();
    String rq = x.getRequestURI().getRawQuery();
    if (rq != null) for (String kv : rq.split("&")) {
      int i = kv.indexOf('=');
      if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
    }
    String b;
    switch (x.getRequestURI().getPath()) {
      case "/dtestV2": b = "{\"code\":0,\"ret\":{\"type\":" + s("type") + "}}"; break;
      case "/video/appUpdate":
        b = "{\"version\":" + q(s("update.version")) + ",\"url\":" + q(s("update.url"))
            + ",\"message\":" + q(s("update.message")) + "}"; break;
      case "/video/appInfo":
        b = "{\"app_id\":" + q(s("app.id")) + ",\"appMessage\":" + q(s("app.message")) + ",\"version\":"
            + q(s("update.version")) + ",\"rsk\":" + s("rsk") + ",\"st\":0,\"shareInfo\":{\"content\":"
            + q(s("share.content")) + ",\"shareType\":0,\"title\":" + q(s("share.title")) + ",\"url\":"
            + q(s("share.url")) + "}}"; break;
      case "/video/banners": b = items(rows("banner"), "id", "title", "image", "url"); break;
      case "/video/channels": {
        List<String[]> l = rows("channel");
        if (m.containsKey("count")) l = l.subList(0, Math.min(l.size(), Integer.parseInt(m.get("count"))));
        b = items(l, "id", "name"); break;
      }
      case "/video/channelItems": b = items(rows("channelItem"), "channelId", "videoId", "title"); break;
      case "/video/profiles": b = items(rows("profile"), "id", "title", "url"); break;
      case "/video/resources": {
        String c = m.get("category"), t = m.get("tag"), k = m.get("keyword");
        List<String[]> l = new ArrayList<>();
        for (String[] r : rows("resource"))
          if ((c == null || c.isEmpty() || r[2].equals(c)) && (t == null || t.isEmpty() || r[3].equals(t))
              && (k == null || r[1].contains(k))) l.add(r);
        int sz = Integer.parseInt(m.getOrDefault("size", "24")), pg = Integer.parseInt(m.getOrDefault("page", "1"));
        int from = Math.min(l.size(), Math.max(0, (pg - 1) * sz));
        b = "{\"page\":" + pg + ",\"total\":" + l.size() + ",\"items\":"
            + arr(l.subList(from, Math.min(l.size(), from + sz)), "id", "title", "category", "tag") + "}"; break;
      }
      case "/video/ads": {
        List<String[]> l = new ArrayList<>();
        for (String[] r : rows("ad")) if (r[0].equals(m.get("type"))) l.add(Arrays.copyOfRange(r, 1, r.length));
        b = "{\"ads\":" + arr(l, "id", "title", "image", "url", "#pos") + "}"; break;
      }
      case "/video/hotTemps":
        b = "{\"timeToken\":" + q(m.getOrDefault("timeToken", "")) + ",\"items\":" + arr(rows("hotTemp"), "id", "title") + "}"; break;
      case "/video/install": {
        byte[] in = x.getRequestBody().readAllBytes();
        if (in.length == 0) { b = "{\"code\":1}"; break; }
        StringBuilder h = new StringBuilder();
        for (byte y : MessageDigest.getInstance("SHA-256").digest(in)) h.append(String.format("%02x", y));
        b = "{\"code\":0,\"data\":{\"apuid\":" + q(h.substring(0, 16)) + "}}"; break;
      }
      default: x.sendResponseHeaders(404, -1); return;
    }
    byte[] o = b.getBytes(UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    x.sendResponseHeaders(200, o.length);
    x.getResponseBody().write(o);
  }

  static String items(List<String[]> l, String... n) { return "{\"items\":" + arr(l, n) + "}"; }
}
