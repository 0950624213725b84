/*
 * Backend stand-in routes (stubs/, not part of the app): the main screen's tabs: profile list, caster list, search, news badge, favourites.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MainRoutes {

	/** The keys of a profile list item (ProfileInfo). */
	static final String[] PROFILE_KEYS = {"userId", "name", "thumbUrl", "stateMsg", "viewCount", "rank", "state", "isActor", "isRecommand"};
	/** The keys of a caster list item (CasterInfo). */
	static final String[] CASTER_KEYS = {"casterId", "nickName", "agency", "thumbUrl", "stateMsg"};

	static void register() {
		// ProfileListFragment: limit, page or userId (the last one of the page before), order (0 random, the same for
		// one orderId, 1/2 newest/oldest, 3/4 name), sexCode, isActor; the filters of the search panel apply as well.
		route("/v010/user/list", authed(req -> {
			List<Map<String, Object>> rows = filter(store.table("users"), req);
			String orderId = req.param("orderId");
			if ("0".equals(req.param("order")) && (orderId == null || orderId.isEmpty())) orderId = store.nextId();
			sort(rows, req.param("order"), orderId);
			return answer(1, "totalCount", String.valueOf(rows.size()), "orderId", orderId,
					"profileList", items(page(rows, req, "userId"), req), "recommandList", new ArrayList<Object>());
		}));
		// ProfileListFragment, caster type: limit, casterId (the last one of the previous page), order 3 (name).
		route("/caster/list", authed(req -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(store.table("casters"));
			sort(rows, req.param("order"), null);
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : page(rows, req, "casterId")) out.add(pick(row, CASTER_KEYS));
			return answer(1, "casterList", out);
		}));
		// FavoriteFragment: limit, userId (the last one of the previous page), order (1/2 newest/oldest added, 3/4 name),
		// isActor (A all, Y actors, N others). A device token with nobody signed in answers -502, an unknown profile -541.
		route("/me/favorite/list", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(-502);
			List<Map<String, Object>> favorites = new ArrayList<Map<String, Object>>(store.select("favorites", "userUniqueId", account.get("userUniqueId")));
			String order = req.param("order");
			Comparator<Map<String, Object>> byDate = Comparator.comparing(f -> String.valueOf(f.get("regDate")));
			Comparator<Map<String, Object>> byName = Comparator.comparing(f -> name(f));
			favorites.sort("2".equals(order) ? byDate : "3".equals(order) ? byName : "4".equals(order) ? byName.reversed() : byDate.reversed());
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : favorites) {
				Map<String, Object> user = store.find("users", "userId", f.get("userId"));
				String isActor = req.param("isActor");
				if (user != null && ("Y".equals(isActor) || "N".equals(isActor) ? isActor.equals(user.get("isActor")) : true)) rows.add(user);
			}
			return answer(1, "totalCount", String.valueOf(rows.size()), "profileList", items(page(rows, req, "userId"), req));
		}));
		route("/me/favorite/add", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(-502);
			if (store.find("users", "userId", req.param("userId")) == null) return answer(-541);
			if (favorite(account, req.param("userId")) == null) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("favoriteId", store.nextId());
				row.put("userUniqueId", account.get("userUniqueId"));
				row.put("userId", req.param("userId"));
				row.put("regDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
				store.table("favorites").add(row);
			}
			return answer(1);
		}));
		route("/me/favorite/del", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(-502);
			store.table("favorites").remove(favorite(account, req.param("userId")));
			return answer(1);
		}));
		// SearchFragment's home: keyword rankings from the search log, recommended profiles and groups.
		route("/search/keyword", authed(req -> {
			long now = System.currentTimeMillis();
			long hour = 3600000L, day = 24 * hour;
			Date date = new Date(now);
			List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : store.table("users")) if ("Y".equals(row.get("isRecommand"))) top.add(row);
			top.sort(Comparator.comparing((Map<String, Object> r) -> Store.parse(String.valueOf(r.get("viewCount")), 0)).reversed());
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : store.table("recommandGroups")) {
				List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
				for (String id : String.valueOf(g.get("userIds")).split(",")) {
					Map<String, Object> user = store.find("users", "userId", id.trim());
					if (user != null) members.add(user);
				}
				Map<String, Object> group = new LinkedHashMap<String, Object>();
				group.put("id", g.get("groupId"));
				group.put("name", g.get("name"));
				group.put("type", g.get("type"));
				group.put("profileList", items(members, req));
				groups.add(group);
			}
			return answer(1, "updateDate", new SimpleDateFormat("yyyyMMdd").format(date),
					"updateTime", new SimpleDateFormat("HHmmss").format(date),
					"realtimeList", ranking(now, day), "weeklyList", ranking(now, 7 * day), "monthlyList", ranking(now, 30 * day),
					"recommandTopList", items(top.subList(0, Math.min(10, top.size())), req), "recommandList", groups);
		}));
		// Suggestions while typing: profile names and searched keywords that hold the text.
		route("/search/auto", authed(req -> {
			String keyword = req.param("keyword") == null ? "" : req.param("keyword");
			List<String> found = new ArrayList<String>();
			List<Map<String, Object>> sources = new ArrayList<Map<String, Object>>(store.table("users"));
			sources.addAll(store.table("searchLog"));
			for (Map<String, Object> row : sources) {
				String text = String.valueOf(row.containsKey("name") ? row.get("name") : row.get("keyword"));
				if (!keyword.isEmpty() && contains(text, keyword) && !found.contains(text) && found.size() < 10) found.add(text);
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (String text : found) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("keyword", text);
				list.add(item);
			}
			return answer(1, "keyword", keyword, "keywordList", list);
		}));
		// A search: keyword (in the name or state message) plus the filters, most viewed first, paged by the userId
		// cursor (or page); the keyword of a first page is logged for the rankings.
		route("/search", authed(req -> {
			String keyword = req.param("keyword");
			List<Map<String, Object>> rows = filter(store.table("users"), req);
			if (keyword != null && !keyword.isEmpty()) {
				rows.removeIf(r -> !contains(String.valueOf(r.get("name")), keyword) && !contains(String.valueOf(r.get("stateMsg")), keyword));
				if (!is(req, "userId")) {
					Map<String, Object> log = new LinkedHashMap<String, Object>();
					log.put("searchId", store.nextId());
					log.put("keyword", keyword);
					log.put("time", String.valueOf(System.currentTimeMillis()));
					store.table("searchLog").add(log);
				}
			}
			rows.sort(Comparator.comparing((Map<String, Object> r) -> Store.parse(String.valueOf(r.get("viewCount")), 0)).reversed());
			return answer(1, "totalCount", String.valueOf(rows.size()), "profileList", items(page(rows, req, "userId"), req));
		}));
		// NewsBadgeListener: the news read so far by this account (or device) is noted.
		route("/badge/news/clear", authed(req -> {
			String owner = store.tokens.get(req.param("accessToken"));
			int newest = 0;
			for (Map<String, Object> row : store.table("news")) newest = Math.max(newest, Store.parse(String.valueOf(row.get("seq")), 0));
			Map<String, Object> read = store.find("newsRead", "owner", owner);
			if (read == null) {
				read = new LinkedHashMap<String, Object>();
				read.put("owner", owner);
				store.table("newsRead").add(read);
			}
			read.put("newsSeq", String.valueOf(newest));
			return answer(1);
		}));
		// NewsFragment's WebView page: the news titles.
		route("/newsapi/view/news", req -> {
			StringBuilder html = new StringBuilder("<html><body><h1>News</h1><ul>");
			for (Map<String, Object> row : store.table("news")) html.append("<li>").append(row.get("title")).append("</li>");
			return html.append("</ul></body></html>").toString();
		});
	}

	/**
	 * One page of limit rows: the rows after the one whose key holds the cursor the request sends (the last id of
	 * the page before), or else page number page (from 1).
	 */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, BackendServer.Request req, String key) {
		if (is(req, key)) {
			for (int i = 0; i < rows.size(); i++) {
				if (req.param(key).equals(String.valueOf(rows.get(i).get(key)))) return Store.page(rows.subList(i + 1, rows.size()), req.param("limit"), "1", 1);
			}
		}
		return Store.page(rows, req.param("limit"), req.param("page"), 1);
	}

	/** The rows that pass every filter the request sends (missing or empty filters pass everything). */
	static List<Map<String, Object>> filter(List<Map<String, Object>> table, BackendServer.Request req) {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table) {
			String birthday = String.valueOf(r.get("birthday"));
			int age = birthday.length() >= 4 ? year - Store.parse(birthday.substring(0, 4), year) + 1 : -1;
			if (is(req, "isActor") && !req.param("isActor").equals(r.get("isActor"))) continue;
			if (is(req, "sexCode") && !req.param("sexCode").equals(r.get("sexCode"))) continue;
			if (!range(req, "birthDateS", "birthDateE", age)) continue;
			if (!range(req, "heightS", "heightE", num(r, "height"))) continue;
			if (!range(req, "weightS", "weightE", num(r, "weight"))) continue;
			if (!range(req, "careerS", "careerE", num(r, "career"))) continue;
			if (is(req, "rating") && num(r, "rating") < Store.parse(req.param("rating"), 0)) continue;
			if (is(req, "bloodType") && !Arrays.asList(req.param("bloodType").split(",")).contains(r.get("blood"))) continue;
			if (is(req, "language") && Collections.disjoint(Arrays.asList(req.param("language").split(",")),
					Arrays.asList(String.valueOf(r.get("languages")).split(",")))) continue;
			if (is(req, "education") && !req.param("education").equals(r.get("educationCode"))) continue;
			if (!has(req, "agency", !String.valueOf(r.get("agency") == null ? "" : r.get("agency")).isEmpty())) continue;
			if (!has(req, "award", "Y".equals(r.get("award")))) continue;
			if (!has(req, "license", "Y".equals(r.get("license")))) continue;
			out.add(r);
		}
		return out;
	}

	static boolean is(BackendServer.Request req, String name) {
		return req.param(name) != null && !req.param(name).isEmpty();
	}

	static int num(Map<String, Object> row, String key) {
		return Store.parse(String.valueOf(row.get(key)), -1);
	}

	/** A from-to filter: the value lies within the sent bounds. */
	static boolean range(BackendServer.Request req, String from, String to, int value) {
		if (is(req, from) && value < Store.parse(req.param(from), Integer.MIN_VALUE)) return false;
		return !is(req, to) || value <= Store.parse(req.param(to), Integer.MAX_VALUE);
	}

	/** A has/has-not filter: "1" keeps the rows that have it, "2" the rows that do not. */
	static boolean has(BackendServer.Request req, String name, boolean value) {
		return "1".equals(req.param(name)) ? value : "2".equals(req.param(name)) ? !value : true;
	}

	/** Sort orders: 0 random (the same for one orderId), 1 newest, 2 oldest, 3 name, 4 name reversed. */
	static void sort(List<Map<String, Object>> rows, String order, String orderId) {
		Comparator<Map<String, Object>> byDate = Comparator.comparing(r -> String.valueOf(r.get("regDate")));
		Comparator<Map<String, Object>> byName = Comparator.comparing(r -> name(r));
		if ("0".equals(order)) Collections.shuffle(rows, new Random(Store.parse(orderId, 0)));
		else if ("1".equals(order)) rows.sort(byDate.reversed());
		else if ("2".equals(order)) rows.sort(byDate);
		else if ("3".equals(order)) rows.sort(byName);
		else if ("4".equals(order)) rows.sort(byName.reversed());
	}

	static String name(Map<String, Object> row) {
		Object name = row.containsKey("nickName") ? row.get("nickName") : row.get("name");
		if (name == null && row.containsKey("userId")) {
			Map<String, Object> user = store.find("users", "userId", row.get("userId"));
			name = user == null ? null : user.get("name");
		}
		return String.valueOf(name).toLowerCase();
	}

	static boolean contains(String text, String part) {
		return text.toLowerCase().contains(part.toLowerCase());
	}

	static Map<String, Object> pick(Map<String, Object> row, String[] keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String key : keys) if (row.get(key) != null) out.put(key, row.get(key));
		return out;
	}

	/** Profile list items, with favorite "Y"/"N" for the signed-in account. */
	static List<Map<String, Object>> items(List<Map<String, Object>> rows, BackendServer.Request req) {
		Map<String, Object> account = store.user(req);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> item = pick(row, PROFILE_KEYS);
			item.put("favorite", account != null && favorite(account, String.valueOf(row.get("userId"))) != null ? "Y" : "N");
			out.add(item);
		}
		return out;
	}

	static Map<String, Object> favorite(Map<String, Object> account, String userId) {
		for (Map<String, Object> f : store.select("favorites", "userUniqueId", account.get("userUniqueId"))) {
			if (String.valueOf(f.get("userId")).equals(userId)) return f;
		}
		return null;
	}

	/**
	 * The ten keywords searched most within the last span (ties by name), each with its move against the span
	 * before: "0" new, "9999" same place, else places gained ("2") or lost ("-1").
	 */
	static List<Map<String, Object>> ranking(long now, long span) {
		List<String> current = ranks(now - span, now);
		List<String> before = ranks(now - 2 * span, now - span);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < current.size() && i < 10; i++) {
			int old = before.indexOf(current.get(i));
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("keyword", current.get(i));
			item.put("rank", old < 0 ? "0" : old == i ? "9999" : String.valueOf(old - i));
			out.add(item);
		}
		return out;
	}

	/** Keywords searched in [from, to), most searched first. Seed rows give minutesAgo, taken from the first look. */
	static List<String> ranks(long from, long to) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Map<String, Object> row : store.table("searchLog")) {
			if (row.get("time") == null) {
				row.put("time", String.valueOf(System.currentTimeMillis() - 60000L * Store.parse(String.valueOf(row.get("minutesAgo")), 0)));
			}
			long time = Long.parseLong(String.valueOf(row.get("time")));
			if (time >= from && time < to) counts.merge(String.valueOf(row.get("keyword")), 1, Integer::sum);
		}
		List<String> keys = new ArrayList<String>(counts.keySet());
		keys.sort(Comparator.comparing((String k) -> -counts.get(k)).thenComparing(k -> k));
		return keys;
	}
}
