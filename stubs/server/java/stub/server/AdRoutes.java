/*
 * Backend stand-in routes (stubs/, not part of the app): the ad server (a plain stand-in: an ad service is not rebuilt).
 * It answers what the ad SDK (com.calvivia.android.ad) asks: the ad list AdCallbacks fetches at start (ListResponse),
 * the main/sub ad of a slot (MainSubResponse), the banner images, and the feedback posts of OTOADView, which it keeps.
 */
package stub.server;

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

public class AdRoutes {

	static void register() {
		// http://ads.example/view/list/{appId}: every ad of the app with its first item, for the image cache
		route("/view/list/(\\w+)", req -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> ad : store.select("ads", "app", req.group(1))) {
				Map<String, Object> out = ad(ad);
				List<Map<String, Object>> items = items(req, ad);
				if (!items.isEmpty()) out.putAll(items.get(0));
				out.remove("seq");
				list.add(out);
			}
			Map<String, Object> out = result("succ");
			out.put("list", list);
			return out;
		});
		// http://ads.example/view/ad/{appId}/{slot}: the slot's main and sub ad
		route("/view/ad/(\\w+)/(\\w+)", req -> {
			Map<String, Object> out = result("succ");
			for (Map<String, Object> ad : store.select("ads", "app", req.group(1))) {
				if (req.group(2).equals(ad.get("slot")) && !out.containsKey(ad.get("role"))) {
					Map<String, Object> one = ad(ad);
					one.put("list", items(req, ad));
					out.put(String.valueOf(ad.get("role")), one);
				}
			}
			return out;
		});
		// http://ads.example/view/img/{fid}: a placeholder image of the size and colour its row names
		route("/view/img/([\\w.-]+)", req -> {
			Map<String, Object> image = store.find("ad_images", "fid", req.group(1));
			if (image == null) return null;
			BufferedImage img = new BufferedImage(Store.parse(String.valueOf(image.get("width")), 1),
					Store.parse(String.valueOf(image.get("height")), 1), BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics g = img.getGraphics();
			g.setColor(Color.decode(String.valueOf(image.get("color"))));
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			return png.toByteArray();
		});
		// http://ads.example/view/feedback/{m shown, c clicked, g shown long enough}/{appId}/{aid}/{idx}
		route("/view/feedback/([mcg])/(\\w+)/([^/]+)/(-?\\d+)", req -> {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("seq", store.nextId());
			row.put("kind", req.group(1));
			row.put("app", req.group(2));
			row.put("aid", req.group(3));
			row.put("idx", req.group(4));
			store.table("ad_feedback").add(row);
			return result("succ");
		});
	}

	static Map<String, Object> result(String code) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("result", code);
		return out;
	}

	/** The ad fields the SDK reads; its numbers must be JSON integers. */
	static Map<String, Object> ad(Map<String, Object> ad) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("aid", ad.get("aid"));
		out.put("idx", number(ad.get("idx")));
		out.put("event", ad.get("event"));
		out.put("action", ad.get("action"));
		out.put("playtime", number(ad.get("playtime")));
		out.put("guarantee", number(ad.get("guarantee")));
		out.put("package_check", ad.get("package_check"));
		out.put("package_name", ad.get("package_name"));
		return out;
	}

	/** The ad's images, each with the address this server serves it at. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> items(BackendServer.Request req, Map<String, Object> ad) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		Object rows = ad.get("items");
		if (!(rows instanceof List)) return out;
		for (Map<String, Object> item : (List<Map<String, Object>>) rows) {
			Map<String, Object> one = new LinkedHashMap<String, Object>();
			one.put("seq", number(item.get("seq")));
			one.put("fid", item.get("fid"));
			one.put("src", "http://" + req.host + "/view/img/" + item.get("fid"));
			one.put("type", item.get("type"));
			one.put("duration", number(item.get("duration")));
			one.put("width", number(item.get("width")));
			one.put("height", number(item.get("height")));
			out.add(one);
		}
		return out;
	}

	static long number(Object value) {
		try {
			return (long) Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
