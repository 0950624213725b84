/*
 * Backend stand-in routes (stubs/, not part of the app): profile detail: the profile, its media, filmography, views, recommendations, state message.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ProfileRoutes {

	/** A profile id the store does not hold. */
	static final int NOT_FOUND = -1;
	/** A profile its owner does not share (isShare "N"), asked for by someone else (ProfileDetailHandler's -541). */
	static final int NOT_SHARED = -541;
	/** A request that needs a signed-in account came without one. */
	static final int NOT_SIGNED_IN = -502;

	/** The fields of a users row that ProfileDetailInfo reads as they are. */
	static final String[] DETAIL_KEYS = {"userId", "name", "thumbUrl", "stateMsg", "content", "education", "specialty",
			"realName", "viewCount", "isActor", "isRecommand", "isShare", "sexCode", "birthday", "nationality", "blood",
			"height", "weight", "facebook", "google", "twitter", "instagram"};
	/** The fields of a comments row that CommentInfo reads. */
	static final String[] COMMENT_KEYS = {"commentId", "userUniqueId", "nickname", "contents", "regDate", "replyCount", "isMaster"};

	static void register() {
		// ProfileDetailInfo: the row's fields, the first 10 photos, videos and works with the works' total, the
		// recommendations (and whether the signed-in account gave one), its favourite, and the 3 newest comments.
		route("/user/(\\d+)", authed(req -> {
			Map<String, Object> user = store.find("users", "userId", req.group(1));
			if (user == null) return answer(NOT_FOUND);
			Map<String, Object> account = store.user(req);
			if ("N".equals(user.get("isShare")) && !owns(account, req.group(1))) return answer(NOT_SHARED);
			Map<String, Object> out = answer(1);
			out.putAll(MainRoutes.pick(user, DETAIL_KEYS));
			List<Map<String, Object>> works = list(user, "filmographyList");
			out.put("imageList", first(list(user, "imageList"), 10));
			out.put("videoList", first(list(user, "videoList"), 10));
			out.put("filmographyList", first(works, 10));
			out.put("filmographyCount", String.valueOf(works.size()));
			out.put("recommandCount", String.valueOf(store.select("recommands", "userId", req.group(1)).size()));
			out.put("recommandMe", recommand(account, req.group(1)) != null ? "y" : "n");
			out.put("favorite", account != null && MainRoutes.favorite(account, req.group(1)) != null ? "Y" : "N");
			List<Map<String, Object>> comments = CommentRoutes.newestFirst(store.select("comments", "userId", req.group(1)), "commentId");
			List<Map<String, Object>> preview = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : first(comments, 3)) preview.add(MainRoutes.pick(c, COMMENT_KEYS));
			out.put("commentCount", String.valueOf(comments.size()));
			out.put("commentList", preview);
			return out;
		}));
		// ParseMediaList: the profile's photos (MT0001) or videos (MT0002) after the one whose mediaId is sent, up to limit.
		route("/user/(\\d+)/media/(\\w+)", authed(req -> {
			Map<String, Object> user = store.find("users", "userId", req.group(1));
			if (user == null) return answer(NOT_FOUND);
			List<Map<String, Object>> media = list(user, "MT0002".equals(req.group(2)) ? "videoList" : "imageList");
			return answer(1, "mediaList", Store.page(after(media, "mediaId", req.param("mediaId")), req.param("limit"), "1", 1));
		}));
		// ParseFilmoList: the works after the one whose workId is sent, up to limit.
		route("/user/(\\d+)/filmography", authed(req -> {
			Map<String, Object> user = store.find("users", "userId", req.group(1));
			if (user == null) return answer(NOT_FOUND);
			return answer(1, "filmographyList", Store.page(after(list(user, "filmographyList"), "workId", req.param("workId")),
					req.param("limit"), "1", 1));
		}));
		// A view: MT0000 the profile (its viewCount), MT0001 its photos, MT0002 its videos.
		route("/user/(\\d+)/view", authed(req -> {
			Map<String, Object> user = store.find("users", "userId", req.group(1));
			if (user == null) return answer(NOT_FOUND);
			String key = "MT0001".equals(req.param("mediaType")) ? "imageViewCount"
					: "MT0002".equals(req.param("mediaType")) ? "videoViewCount" : "viewCount";
			user.put(key, String.valueOf(Store.parse(String.valueOf(user.get(key)), 0) + 1));
			return answer(1);
		}));
		// ParseRecommandProfile: the signed-in account recommends the profile (once) or takes it back; the new count.
		route("/user/(\\d+)/recommand/(add|del)", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(NOT_SIGNED_IN);
			if (store.find("users", "userId", req.group(1)) == null) return answer(NOT_FOUND);
			Map<String, Object> given = recommand(account, req.group(1));
			if ("del".equals(req.group(2))) {
				store.table("recommands").remove(given);
			} else if (given == null) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("recommandId", store.nextId());
				row.put("userId", req.group(1));
				row.put("userUniqueId", account.get("userUniqueId"));
				store.table("recommands").add(row);
			}
			return answer(1, "recommandCount", String.valueOf(store.select("recommands", "userId", req.group(1)).size()));
		}));
		// ParseProfileList for RecommandMoreActivity: the profiles of the group (table recommandGroups) of that kind
		// (its type) and id, after the one whose userId is sent, up to limit.
		route("/recommand/(\\w+)/(\\w+)", authed(req -> {
			Map<String, Object> group = null;
			for (Map<String, Object> g : store.select("recommandGroups", "groupId", req.group(2))) {
				if (req.group(1).equals(g.get("type"))) group = g;
			}
			if (group == null) return answer(NOT_FOUND);
			List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
			for (String id : String.valueOf(group.get("userIds")).split(",")) {
				Map<String, Object> user = store.find("users", "userId", id.trim());
				if (user != null) members.add(user);
			}
			List<Map<String, Object>> page = Store.page(after(members, "userId", req.param("userId")), req.param("limit"), "1", 1);
			return answer(1, "totalCount", String.valueOf(members.size()), "profileList", MainRoutes.items(page, req),
					"recommandList", new ArrayList<Object>());
		}));
		// The signed-in account's own state message: its actor or normal profile, else its caster page.
		route("/user/edit/statemsg", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(NOT_SIGNED_IN);
			Map<String, Object> own = store.find("users", "userId", ownProfile(account));
			if (own == null) own = store.find("casters", "casterId", account.get("casterId"));
			if (own == null) return answer(NOT_FOUND);
			own.put("stateMsg", req.param("stateMsg") == null ? "" : req.param("stateMsg"));
			return answer(1);
		}));
		// The pictures the rows name (photos, video stills, work covers), drawn at the size the media row gives
		// (a quarter of it for a _thumb).
		route("/media/user/(\\w+)/(\\w+)\\.jpg", req -> {
			Map<String, Object> user = store.find("users", "userId", req.group(1));
			if (user == null) return null;
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(list(user, "imageList"));
			all.addAll(list(user, "videoList"));
			all.addAll(list(user, "filmographyList"));
			for (Map<String, Object> m : all) {
				boolean thumb = req.path.equals(path(m.get("thumbUrl")));
				if (thumb || req.path.equals(path(m.get("oriUrl")))) {
					int w = Store.parse(String.valueOf(m.get("oriWidth")), 400), h = Store.parse(String.valueOf(m.get("oriHeight")), 400);
					return picture(thumb ? w / 4 : w, thumb ? h / 4 : h, req.path.hashCode());
				}
			}
			return null;
		});
	}

	static String ownProfile(Map<String, Object> account) {
		Object actor = account.get("actorId");
		return actor != null && !String.valueOf(actor).isEmpty() ? String.valueOf(actor) : String.valueOf(account.get("profileId"));
	}

	static boolean owns(Map<String, Object> account, String userId) {
		return account != null && (userId.equals(account.get("actorId")) || userId.equals(account.get("profileId")));
	}

	static Map<String, Object> recommand(Map<String, Object> account, String userId) {
		if (account == null) return null;
		for (Map<String, Object> r : store.select("recommands", "userId", userId)) {
			if (String.valueOf(r.get("userUniqueId")).equals(account.get("userUniqueId"))) return r;
		}
		return null;
	}

	/** A list field of a row (photos, videos, works), empty when the row has none. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> row, String key) {
		Object value = row.get(key);
		return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
	}

	static List<Map<String, Object>> first(List<Map<String, Object>> rows, int count) {
		return new ArrayList<Map<String, Object>>(rows.subList(0, Math.min(count, rows.size())));
	}

	/** The rows after the one whose key holds the cursor; all of them without a cursor. */
	static List<Map<String, Object>> after(List<Map<String, Object>> rows, String key, String cursor) {
		if (cursor == null || cursor.isEmpty()) return rows;
		for (int i = 0; i < rows.size(); i++) {
			if (cursor.equals(String.valueOf(rows.get(i).get(key)))) return rows.subList(i + 1, rows.size());
		}
		return new ArrayList<Map<String, Object>>();
	}

	static String path(Object url) {
		String text = String.valueOf(url);
		int host = text.indexOf("://");
		return host < 0 ? text : text.substring(text.indexOf('/', host + 3));
	}

	static byte[] picture(int width, int height, int seed) throws Exception {
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(seed & 0xffffff));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}
}
