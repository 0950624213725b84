/*
 * Stand-in for the app's backend servers (stubs/, not part of the app): one small program that serves
 * the routes the app calls on its host names, which stubs/hosts maps to 127.0.0.1. HTTPS on 8801 and
 * 8811 with a self-signed key made by keytool, HTTP on 8888 and 80. Data lives in memory in a Store,
 * seeded from the JSON files of stubs/server/data; POST /stub/reset reseeds it and GET /stub/data/{table} shows a table.
 */
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

	public static final String HOSTS = "api.app.example,api.service.example,api.backend.example,api.app-server.example,"
			+ "api.app-host.example,api.service-host.example,api.casting-service.example,manager.newsapp.example,"
			+ "manager.app-host.example,appcheck.example,notice.example,ads.example,localhost";
	public static final String PASSWORD = "changeit";

	/** A route answers a request; it returns a Map (sent as JSON), a String, a byte[] or null (404). */
	public interface Route {
		Object handle(Request req) throws Exception;
	}

	public static class Request {
		public String method;
		public String host;
		public String path;
		public Matcher match;
		public Map<String, String> params = new LinkedHashMap<String, String>();
		public byte[] body;

		public String param(String name) {
			return params.get(name);
		}

		public String group(int i) {
			return match.group(i);
		}
	}

	private static final List<Pattern> patterns = new ArrayList<Pattern>();
	private static final List<Route> routes = new ArrayList<Route>();
	private static final Gson gson = new Gson();
	public static Store store;

	/** Registers a route for a path regex (matched whole, on any host). */
	public static void route(String regex, Route route) {
		patterns.add(Pattern.compile(regex));
		routes.add(route);
	}

	/** Wraps a route that needs a token this server handed out: an unknown one answers -501 (expired). */
	public static Route authed(Route route) {
		return req -> store.tokens.containsKey(req.param("accessToken")) ? route.handle(req) : answer(-501);
	}

	/** Builds the usual answer: retCode plus the given key/value pairs. */
	public static Map<String, Object> answer(int retCode, Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("retCode", retCode);
		for (int i = 0; i + 1 < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	public static void main(String[] args) throws Exception {
		String keystore = args.length > 0 ? args[0] : "target/stub-keystore.jks";
		String data = args.length > 1 ? args[1] : "stubs/server/data";
		start(keystore, data);
		System.out.println("Backend stand-in ready on 8801, 8811 (HTTPS), 8888, 80 (HTTP)");
	}

	public static void start(String keystore, String dataFile) throws Exception {
		store = new Store(dataFile);
		route("/stub/reset", req -> { store.reset(); return answer(1); });
		route("/stub/data/(\\w+)", req -> answer(1, "list", store.table(req.group(1))));
		route("/stub/put/(\\w+)", req -> {
			store.put(req.group(1), new String(req.body, StandardCharsets.UTF_8));
			return answer(1);
		});
		route("/stub/expire", req -> { store.tokens.clear(); return answer(1); });
		StartRoutes.register();
		MainRoutes.register();
		ProfileRoutes.register();
		CommentRoutes.register();
		CasterRoutes.register();
		AccountRoutes.register();
		MyProfileRoutes.register();
		MoreRoutes.register();
		AdRoutes.register();

		SSLContext ssl = sslContext(keystore);
		for (int port : new int[] {8801, 8811}) {
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			serve(server);
		}
		for (int port : new int[] {8888, 80}) {
			serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50));
		}
	}

	static SSLContext sslContext(String keystore) throws Exception {
		File file = new File(keystore);
		if (!file.exists()) {
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			StringBuilder san = new StringBuilder();
			for (String host : HOSTS.split(",")) san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
					"-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(), "-keystore", keystore,
					"-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
			if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
		}
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(file)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	static void serve(HttpServer server) {
		server.createContext("/", BackendServer::dispatch);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	static void dispatch(HttpExchange ex) {
		try {
			Request req = new Request();
			req.method = ex.getRequestMethod();
			req.host = ex.getRequestHeaders().getFirst("Host");
			req.path = ex.getRequestURI().getRawPath();
			req.body = readAll(ex.getRequestBody());
			parseForm(ex.getRequestURI().getRawQuery(), req.params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(req.body, StandardCharsets.UTF_8), req.params);
			}
			Object result = null;
			synchronized (BackendServer.class) {
				for (int i = 0; i < patterns.size(); i++) {
					Matcher m = patterns.get(i).matcher(req.path);
					if (m.matches()) {
						req.match = m;
						result = routes.get(i).handle(req);
						break;
					}
				}
			}
			byte[] out;
			if (result == null) {
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
				return;
			} else if (result instanceof byte[]) {
				out = (byte[]) result;
				send(ex, 200, out, "application/octet-stream");
			} else if (result instanceof String) {
				send(ex, 200, ((String) result).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
			} else {
				send(ex, 200, gson.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
			} catch (Exception ignored) {
			}
		}
	}

	static void send(HttpExchange ex, int status, byte[] out, String type) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	static void parseForm(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}
}
