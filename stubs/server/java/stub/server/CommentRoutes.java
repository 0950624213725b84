/*
 * Backend stand-in routes (stubs/, not part of the app): comments and replies.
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

public class CommentRoutes {

	/**
	 * Answered to a delete by anyone but the writer, and to a write without a signed-in account (the handlers show
	 * any code but 1 as an error with the code).
	 */
	static final int NOT_WRITER = -541;
	/** Answered to a comment or reply without text. */
	static final int NO_CONTENTS = -1;

	static void register() {
		// comments of a profile (userId), newest first, older than commentId when it is given
		route("/user/comment/list", authed(req -> {
			List<Map<String, Object>> all = newestFirst(store.select("comments", "userId", req.param("userId")), "commentId");
			return answer(1, "commentList", olderThan(all, "commentId", req.param("commentId"), req.param("limit")),
					"commentCount", String.valueOf(all.size()));
		}));
		route("/user/comment/add", authed(req -> {
			Map<String, Object> user = store.user(req);
			if (user == null) return answer(NOT_WRITER);
			if (blank(req.param("contents"))) return answer(NO_CONTENTS);
			Map<String, Object> row = written("commentId", "userId", req.param("userId"), user, req.param("contents"));
			row.put("replyCount", "0");
			store.table("comments").add(row);
			return answer(1, "commentId", row.get("commentId"));
		}));
		route("/user/comment/del", authed(req -> {
			Map<String, Object> row = store.find("comments", "commentId", req.param("commentId"));
			if (row == null || !isWriter(req, row)) return answer(NOT_WRITER);
			store.table("comments").remove(row);
			store.table("replies").removeAll(store.select("replies", "commentId", row.get("commentId")));
			return answer(1, "commentId", row.get("commentId"));
		}));
		// replies of a comment, newest first, older than replyId when it is given; userId names the comment's profile
		route("/user/reply/list", authed(req -> {
			Map<String, Object> comment = store.find("comments", "commentId", req.param("commentId"));
			List<Map<String, Object>> all = newestFirst(store.select("replies", "commentId", req.param("commentId")), "replyId");
			return answer(1, "replyList", olderThan(all, "replyId", req.param("replyId"), req.param("limit")),
					"replyCount", String.valueOf(all.size()), "userId", comment == null ? "" : comment.get("userId"));
		}));
		route("/user/reply/add", authed(req -> {
			Map<String, Object> user = store.user(req);
			Map<String, Object> comment = store.find("comments", "commentId", req.param("commentId"));
			if (user == null || comment == null) return answer(NOT_WRITER);
			if (blank(req.param("contents"))) return answer(NO_CONTENTS);
			Map<String, Object> row = written("replyId", "commentId", comment.get("commentId"), user, req.param("contents"));
			store.table("replies").add(row);
			countReplies(comment);
			return answer(1, "replyId", row.get("replyId"));
		}));
		route("/user/reply/del", authed(req -> {
			Map<String, Object> row = store.find("replies", "replyId", req.param("replyId"));
			if (row == null || !isWriter(req, row)) return answer(NOT_WRITER);
			store.table("replies").remove(row);
			Map<String, Object> comment = store.find("comments", "commentId", row.get("commentId"));
			if (comment != null) countReplies(comment);
			return answer(1, "replyId", row.get("replyId"));
		}));
	}

	/** A new comment or reply row: a new id under idKey, the row it belongs to (parentKey), the writer and the text. */
	static Map<String, Object> written(String idKey, String parentKey, Object parentId, Map<String, Object> user, String contents) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put(idKey, store.nextId());
		row.put(parentKey, parentId);
		row.put("userUniqueId", user.get("userUniqueId"));
		row.put("nickname", user.get("nickName"));
		row.put("contents", contents);
		row.put("regDate", String.valueOf(System.currentTimeMillis()));
		return row;
	}

	static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	static boolean isWriter(BackendServer.Request req, Map<String, Object> row) {
		Map<String, Object> user = store.user(req);
		return user != null && String.valueOf(user.get("userUniqueId")).equals(String.valueOf(row.get("userUniqueId")));
	}

	/** Keeps the comment row's replyCount (which the profile's comment preview shows too) in step with its replies. */
	static void countReplies(Map<String, Object> comment) {
		comment.put("replyCount", String.valueOf(store.select("replies", "commentId", comment.get("commentId")).size()));
	}

	static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String key) {
		rows.sort((a, b) -> Long.compare(id(b, key), id(a, key)));
		return rows;
	}

	/** Up to limit rows (already newest first) whose id is below the cursor, or the first ones without a cursor. */
	static List<Map<String, Object>> olderThan(List<Map<String, Object>> rows, String key, String cursor, String limit) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (cursor == null || cursor.isEmpty() || id(row, key) < Store.parse(cursor, 0)) out.add(row);
		}
		return Store.page(out, limit, "1", 1);
	}

	static long id(Map<String, Object> row, String key) {
		return Store.parse(String.valueOf(row.get(key)), 0);
	}
}
