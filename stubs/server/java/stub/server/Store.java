/*
 * The backend stand-in's data (stubs/, not part of the app): named tables of rows (string keys and
 * values, lists allowed), seeded from a JSON file and kept in memory, plus the access tokens handed out.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

	private final String file;
	private Map<String, List<Map<String, Object>>> tables;
	/** access token -> the account's userUniqueId ("" for a device that is not signed in) */
	public final Map<String, String> tokens = new LinkedHashMap<String, String>();
	private int sequence = 1000;

	public Store(String file) throws Exception {
		this.file = file;
		reset();
	}

	/**
	 * Reloads every *.json file of the data folder. Each holds tables of rows; a row whose first key and
	 * value match a row of another file is merged into it, so each area can add its own fields.
	 */
	public synchronized void reset() throws Exception {
		tables = new LinkedHashMap<String, List<Map<String, Object>>>();
		File[] files = new File(file).listFiles((dir, name) -> name.endsWith(".json"));
		Arrays.sort(files);
		for (File f : files) {
			Map<String, List<Map<String, Object>>> part;
			try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
				part = new Gson().fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
			}
			for (Map.Entry<String, List<Map<String, Object>>> t : part.entrySet()) {
				for (Map<String, Object> row : t.getValue()) {
					String key = row.keySet().iterator().next();
					Map<String, Object> same = find(t.getKey(), key, row.get(key));
					if (same != null) same.putAll(row);
					else table(t.getKey()).add(row);
				}
			}
		}
		tokens.clear();
		sequence = 1000;
	}

	/** Replaces a table with the rows of a JSON array. */
	public synchronized void put(String name, String json) {
		tables.put(name, new Gson().<List<Map<String, Object>>>fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType()));
	}

	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row of the table whose key holds the value, or null. */
	public Map<String, Object> find(String table, String key, Object value) {
		for (Map<String, Object> row : table(table)) {
			if (value != null && value.toString().equals(String.valueOf(row.get(key)))) return row;
		}
		return null;
	}

	/** Every row of the table whose key holds the value. */
	public List<Map<String, Object>> select(String table, String key, Object value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (value != null && value.toString().equals(String.valueOf(row.get(key)))) out.add(row);
		}
		return out;
	}

	public synchronized String nextId() {
		return String.valueOf(++sequence);
	}

	/** A new token for the account's userUniqueId (null or "" when nobody is signed in). */
	public String newToken(String userUniqueId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userUniqueId == null ? "" : userUniqueId);
		return token;
	}

	/** The signed-in account (table "accounts") for a request's accessToken, or null. */
	public Map<String, Object> user(BackendServer.Request req) {
		String unique = tokens.get(req.param("accessToken"));
		return unique == null || unique.isEmpty() ? null : find("accounts", "userUniqueId", unique);
	}

	/** Rows [page*limit, page*limit+limit) of a list, page counted from 1 when firstPage is 1. */
	public static <T> List<T> page(List<T> rows, String limit, String page, int firstPage) {
		int size = parse(limit, 20);
		int from = Math.max(0, (parse(page, firstPage) - firstPage) * size);
		return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}

	public static int parse(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return fallback;
		}
	}
}
