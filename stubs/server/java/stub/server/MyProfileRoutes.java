/*
 * Backend stand-in routes (stubs/, not part of the app): one's own profile: upload and edit.
 * A profile is a row of "users" (keyed by userId, the fields as ProfileDetailInfo names them, its sub
 * photos in the row's imageList as ProfileRoutes reads them); the bytes of every photo sent are rows of
 * "photos", served back at the URLs handed out (/photo/{photoId}.jpg).
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyProfileRoutes {

	/** The form fields kept as they are sent. */
	static final String[] FIELDS = { "name", "birthday", "sexCode", "nationality", "stateMsg", "content", "isShare",
			"facebook", "instagram" };

	static void register() {
		// A first profile of the signed-in account: the fields, mainImg and the sub photos editImgs lists.
		route("/user/add", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(ProfileRoutes.NOT_SIGNED_IN);
			Map<String, Object> user = new LinkedHashMap<String, Object>();
			user.put("userId", store.nextId());
			user.put("isActor", "N");
			user.put("state", "Y");
			user.put("viewCount", "0");
			user.put("regDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			save(req, user, new ArrayList<Map<String, Object>>());
			store.table("users").add(user);
			account.put("profileId", user.get("userId"));
			return answer(1, "profileId", user.get("userId"), "thumbUrl", user.get("thumbUrl"));
		}));
		// Changes of the account's own profile: the fields, a new mainImg, editImgs (the kept photos by
		// mediaId and the new ones in order) and deleteMediaIds.
		route("/user/(\\d+)/modify", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(ProfileRoutes.NOT_SIGNED_IN);
			Map<String, Object> user = store.find("users", "userId", req.group(1));
			if (user == null) return answer(ProfileRoutes.NOT_FOUND);
			if (!ProfileRoutes.owns(account, req.group(1))) return answer(ProfileRoutes.NOT_SHARED);
			List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>(ProfileRoutes.list(user, "imageList"));
			// deleteMediaIds: the removed and the replaced photos.
			List<String> deleted = Arrays.asList(String.valueOf(req.param("deleteMediaIds")).split(","));
			kept.removeIf(m -> deleted.contains(String.valueOf(m.get("mediaId"))));
			save(req, user, kept);
			return answer(1, "profileId", user.get("userId"), "thumbUrl", user.get("thumbUrl"));
		}));
		route("/photo/(\\d+)\\.jpg", req -> {
			Map<String, Object> photo = store.find("photos", "photoId", req.group(1));
			return photo == null ? null : Base64.getDecoder().decode(String.valueOf(photo.get("data")));
		});
	}

	/**
	 * Takes the sent fields and main photo into the row; its imageList becomes the photos editImgs lists
	 * in order (one of the kept ones by its mediaId, a new one by the field that holds it), then the
	 * other kept ones.
	 */
	static void save(BackendServer.Request req, Map<String, Object> user, List<Map<String, Object>> kept) {
		for (String field : FIELDS) {
			if (req.param(field) != null) user.put(field, req.param(field));
		}
		if (req.param("mainImg") != null) user.put("thumbUrl", photo(req.param("mainImg")));
		JsonObject sent = new Gson().fromJson(req.param("editImgs") == null ? "{}" : req.param("editImgs"), JsonObject.class);
		List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
		for (JsonElement e : sent.has("editImgs") ? sent.getAsJsonArray("editImgs") : new com.google.gson.JsonArray()) {
			JsonObject img = e.getAsJsonObject();
			if (img.has("mediaId")) {
				for (Map<String, Object> m : kept) {
					if (img.get("mediaId").getAsString().equals(String.valueOf(m.get("mediaId")))) images.add(m);
				}
			} else if (img.has("imgFileKey") && req.param(img.get("imgFileKey").getAsString()) != null) {
				String url = photo(req.param(img.get("imgFileKey").getAsString()));
				Map<String, Object> media = new LinkedHashMap<String, Object>();
				media.put("mediaId", store.nextId());
				media.put("mediaType", "MT0001");
				media.put("oriUrl", url);
				media.put("thumbUrl", url);
				images.add(media);
			}
		}
		// Photos the form does not list (the detail hands out only the first ten) stay after them.
		for (Map<String, Object> m : kept) if (!images.contains(m)) images.add(m);
		user.put("imageList", images);
	}

	/** Keeps a Base64 photo and returns the URL it is served at. */
	static String photo(String base64) {
		Map<String, Object> photo = new LinkedHashMap<String, Object>();
		photo.put("photoId", store.nextId());
		photo.put("data", base64);
		store.table("photos").add(photo);
		return "https://api.backend.example:8801/photo/" + photo.get("photoId") + ".jpg";
	}
}
