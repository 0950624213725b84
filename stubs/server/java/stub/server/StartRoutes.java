/*
 * Backend stand-in routes of the app's start (stubs/, not part of the app): the app check and /gettoken.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

import java.util.LinkedHashMap;
import java.util.Map;

public class StartRoutes {

	static void register() {
		// https://appcheck.example:8801/app/check/AT0001/{model}/{os}/{appVersion}/{phone}/KR/{lang}/BCT0008
		route("/app/check/AT0001/.*", req -> {
			Map<String, Object> app = store.find("settings", "key", "app");
			if (app == null) return null;
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("ref_code", Long.parseLong(String.valueOf(app.get("ref_code"))));
			out.put("result", result);
			out.put("data_app", app.get("data_app"));
			out.put("data_emer", app.get("data_emer"));
			out.put("data_noti", app.get("data_noti"));
			return out;
		});
		route("/gettoken", req -> {
			String userId = "";
			if (store.find("accounts", "userUniqueId", req.param("userUniqueId")) != null) userId = req.param("userUniqueId");
			Map<String, Object> device = store.find("devices", "deviceId", req.param("deviceId"));
			if (device == null) {
				device = new LinkedHashMap<String, Object>();
				device.put("deviceId", req.param("deviceId"));
				device.put("alarm", "y");
				device.put("alarmS", "y");
				device.put("alarmV", "n");
				device.put("alarmM", "y");
				store.table("devices").add(device);
			}
			if (req.param("pushToken") != null) device.put("pushToken", req.param("pushToken"));
			int answerSeq = Store.parse(req.param("answerSeq"), 0);
			int newsSeq = Store.parse(req.param("newsSeq"), 0);
			int answers = 0, news = 0, newestAnswer = answerSeq, newestNews = newsSeq;
			for (Map<String, Object> row : store.table("qna")) {
				int seq = Store.parse(String.valueOf(row.get("seq")), 0);
				if (userId.equals(row.get("userUniqueId")) && "IS0003".equals(row.get("state"))
						&& !"Y".equals(row.get("read")) && seq > answerSeq) {
					answers++;
					newestAnswer = Math.max(newestAnswer, seq);
				}
			}
			for (Map<String, Object> row : store.table("news")) {
				int seq = Store.parse(String.valueOf(row.get("seq")), 0);
				if (seq > newsSeq) {
					news++;
					newestNews = Math.max(newestNews, seq);
				}
			}
			int notify = 0;
			for (Map<String, Object> row : store.select("notifications", "userUniqueId", userId)) {
				if (!"Y".equals(row.get("read"))) notify++;
			}
			return answer(1, "accessToken", store.newToken(userId), "answerCount", String.valueOf(answers),
					"answerSeq", String.valueOf(newestAnswer), "newsCount", String.valueOf(news),
					"newsSeq", String.valueOf(newestNews), "isFView", "Y", "isGView", "Y",
					"notifyCount", String.valueOf(notify), "alarm", device.get("alarm"), "alarmS", device.get("alarmS"),
					"alarmV", device.get("alarmV"), "alarmM", device.get("alarmM"));
		});
	}
}
