/*
 * Backend stand-in routes (stubs/, not part of the app): caster detail, activity history and messages, recommended casters.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CasterRoutes {

	/** A caster id or work id the store does not hold. */
	static final int NOT_FOUND = -1;

	static void register() {
		// CasterDetailInfo: the caster's fields, photos, videos, activity count and the latest 5 activities
		route("/caster/(\\d+)", authed(req -> {
			Map<String, Object> caster = store.find("casters", "casterId", req.group(1));
			if (caster == null) return answer(NOT_FOUND);
			List<Map<String, Object>> activities = activities(req.group(1));
			return answer(1, "casterId", caster.get("casterId"), "thumbUrl", caster.get("thumbUrl"),
					"nickName", caster.get("nickName"), "agency", caster.get("agency"), "job", caster.get("job"),
					"birthday", caster.get("birthday"), "stateMsg", caster.get("stateMsg"),
					"activityCount", String.valueOf(activities.size()),
					"imageList", list(caster.get("imageList")), "videoList", list(caster.get("videoList")),
					"activityList", activities.subList(0, Math.min(5, activities.size())));
		}));
		// ParseCasterActivityList: "limit" activities after the one whose workId is sent (from the newest without one)
		route("/caster/(\\d+)/acitivity/list", authed(req -> {
			if (store.find("casters", "casterId", req.group(1)) == null) return answer(NOT_FOUND);
			List<Map<String, Object>> activities = after(activities(req.group(1)), "workId", req.param("workId"));
			return answer(1, "activityList", Store.page(activities, req.param("limit"), "1", 1));
		}));
		// ParseActivityMsgList: the messages of one of the caster's activities
		route("/caster/(\\d+)/acitivity/detail", authed(req -> {
			Map<String, Object> work = null;
			for (Map<String, Object> row : store.select("casterActivities", "casterId", req.group(1))) {
				if (String.valueOf(row.get("workId")).equals(req.param("workId"))) work = row;
			}
			if (work == null) return answer(NOT_FOUND);
			List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : store.select("casterActivityMsgs", "workId", work.get("workId"))) {
				Map<String, Object> msg = new LinkedHashMap<String, Object>();
				msg.put("workId", row.get("workId"));
				msg.put("activityMsg", row.get("activityMsg"));
				messages.add(msg);
			}
			return answer(1, "activityMsgList", messages);
		}));
		// ParseRecommandProfileList: the casters whose accounts recommended the profile (table recommands), newest
		// first, "limit" of them after the one whose casterId is sent; lastId names the last one given.
		route("/user/(\\d+)/caster/list", authed(req -> {
			if (store.find("users", "userId", req.group(1)) == null) return answer(NOT_FOUND);
			List<Map<String, Object>> casters = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : store.select("recommands", "userId", req.group(1))) {
				Map<String, Object> account = store.find("accounts", "userUniqueId", r.get("userUniqueId"));
				Map<String, Object> caster = account == null ? null : store.find("casters", "casterId", account.get("casterId"));
				if (caster == null) continue;
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("casterId", caster.get("casterId"));
				item.put("thumbUrl", caster.get("thumbUrl"));
				item.put("nickName", caster.get("nickName"));
				item.put("isRecommand", "y");
				casters.add(0, item);
			}
			List<Map<String, Object>> page = Store.page(after(casters, "casterId", req.param("casterId")), req.param("limit"), "1", 1);
			return answer(1, "casterList", page, "lastId", page.isEmpty() ? null : page.get(page.size() - 1).get("casterId"));
		}));
		// The pictures the caster rows name (photos, video stills, work covers), drawn at the size the row gives (a
		// quarter of it for a thumbUrl).
		route("/media/caster/(\\d+)/(\\w+)\\.jpg", req -> {
			Map<String, Object> caster = store.find("casters", "casterId", req.group(1));
			if (caster == null) return null;
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(ProfileRoutes.list(caster, "imageList"));
			all.addAll(ProfileRoutes.list(caster, "videoList"));
			all.addAll(activities(req.group(1)));
			for (Map<String, Object> m : all) {
				boolean thumb = req.path.equals(ProfileRoutes.path(m.get("thumbUrl")));
				if (thumb || req.path.equals(ProfileRoutes.path(m.get("oriUrl")))) {
					int w = Store.parse(String.valueOf(m.get("oriWidth")), 400), h = Store.parse(String.valueOf(m.get("oriHeight")), 400);
					return ProfileRoutes.picture(thumb ? w / 4 : w, thumb ? h / 4 : h, req.path.hashCode());
				}
			}
			return null;
		});
	}

	/** The caster's activities, newest first (createYear yyyyMMdd, then workId). */
	static List<Map<String, Object>> activities(String casterId) {
		List<Map<String, Object>> rows = store.select("casterActivities", "casterId", casterId);
		rows.sort((a, b) -> {
			int c = String.valueOf(b.get("createYear")).compareTo(String.valueOf(a.get("createYear")));
			return c != 0 ? c : String.valueOf(b.get("workId")).compareTo(String.valueOf(a.get("workId")));
		});
		return rows;
	}

	/** The rows after the one whose key holds the cursor (none after an unknown one); all of them without a cursor. */
	static List<Map<String, Object>> after(List<Map<String, Object>> rows, String key, String cursor) {
		if (cursor == null) return rows;
		for (int i = 0; i < rows.size(); i++) {
			if (cursor.equals(String.valueOf(rows.get(i).get(key)))) return rows.subList(i + 1, rows.size());
		}
		return new ArrayList<Map<String, Object>>();
	}

	static Object list(Object value) {
		return value == null ? new ArrayList<Object>() : value;
	}
}
