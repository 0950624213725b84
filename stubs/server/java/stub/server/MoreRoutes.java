/*
 * Backend stand-in routes (stubs/, not part of the app): Q&A, notifications, badges and settings.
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

public class MoreRoutes {

	static void register() {
		registerQnaAndNotifications();
	}

	// Q&A and notifications of the signed-in account (tables "qna" and "notifications" of data/more.json). A token
	// without an account answers -510 (no account). Lists run newest first; the cursor (qnaId / notifyId) is the
	// last id the app already shows, and the page holds the next "limit" rows after it.
	static void registerQnaAndNotifications() {
		route("/me/qna/list", authed(req -> {
			Map<String, Object> user = store.user(req);
			if (user == null) return answer(-510);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : newestFirst(store.select("qna", "userUniqueId", user.get("userUniqueId")), "seq", req.param("qnaId"))) {
				Map<String, Object> qna = new LinkedHashMap<String, Object>();
				qna.put("qnaId", row.get("seq"));
				for (String key : new String[] {"title", "content", "regDate", "state", "replyTitle", "replyContent", "replyDate"}) {
					qna.put(key, row.get(key));
				}
				list.add(qna);
			}
			return answer(1, "qnaList", Store.page(list, req.param("limit"), null, 1));
		}));
		route("/me/qna/add", authed(req -> {
			Map<String, Object> user = store.user(req);
			if (user == null) return answer(-510);
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("seq", store.nextId());
			row.put("userUniqueId", user.get("userUniqueId"));
			for (String key : new String[] {"type", "userId", "phone", "title", "content"}) {
				if (req.param(key) != null) row.put(key, req.param(key));
			}
			row.put("regDate", String.valueOf(System.currentTimeMillis()));
			row.put("state", "IS0001");
			store.table("qna").add(row);
			return answer(1);
		}));
		// The answers the account has been shown: StartRoutes' /gettoken counts only answers not yet read.
		route("/badge/qna/clear", authed(req -> {
			Map<String, Object> user = store.user(req);
			if (user == null) return answer(-510);
			for (Map<String, Object> row : store.select("qna", "userUniqueId", user.get("userUniqueId"))) {
				if ("IS0003".equals(row.get("state"))) row.put("read", "Y");
			}
			return answer(1);
		}));
		route("/me/notify/list", authed(req -> {
			Map<String, Object> user = store.user(req);
			if (user == null) return answer(-510);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : newestFirst(store.select("notifications", "userUniqueId", user.get("userUniqueId")), "notifyId", req.param("notifyId"))) {
				Map<String, Object> noti = new LinkedHashMap<String, Object>(row);
				noti.remove("userUniqueId");
				list.add(noti);
			}
			return answer(1, "notifyList", Store.page(list, req.param("limit"), null, 1));
		}));
		// With a notifyId that notification goes; without one, all of the account's.
		route("/me/notify/del", authed(req -> {
			Map<String, Object> user = store.user(req);
			if (user == null) return answer(-510);
			String notifyId = req.param("notifyId");
			store.table("notifications").removeIf(row -> user.get("userUniqueId").equals(row.get("userUniqueId"))
					&& (notifyId == null || notifyId.equals(row.get("notifyId"))));
			return answer(1);
		}));
	}

	/** The rows by their numeric id, highest first, only those below the cursor when one is given. */
	static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String idKey, String cursor) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (cursor == null || cursor.isEmpty() || Store.parse(String.valueOf(row.get(idKey)), 0) < Store.parse(cursor, 0)) out.add(row);
		}
		out.sort((a, b) -> Integer.compare(Store.parse(String.valueOf(b.get(idKey)), 0), Store.parse(String.valueOf(a.get(idKey)), 0)));
		return out;
	}
}
