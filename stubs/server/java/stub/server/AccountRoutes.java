/*
 * Backend stand-in routes (stubs/, not part of the app): accounts: log in, SNS log in, sign up, passwords, nickname, log out, push token.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AccountRoutes {

	// Accounts (table "accounts", data/accounts.json): e-mail accounts keep "email", "password" and "confirmed" ("N"
	// until the link of the confirmation mail is opened); SNS accounts keep "snsType" (LI0002 Facebook, LI0003 Google)
	// and "snsId". A log in binds the request's token to the account (store.tokens), as /gettoken does for the
	// userUniqueId the app sends later; a log out unbinds it. Mails the stand-in "sends" go to table "mails".
	// Codes: -510 no such account, -511 wrong password, -513 new password refused, -514 e-mail taken,
	// -517 nickname taken at sign-up, -518 e-mail not confirmed, -525 new SNS user without a nickname,
	// -526 nickname taken.
	static void register() {
		route("/login", authed(req -> {
			Map<String, Object> account = store.find("accounts", "email", req.param("userId"));
			if (account == null || account.get("password") == null) return answer(-510);
			if (!account.get("password").equals(req.param("userPwd"))) return answer(-511);
			if (!"Y".equals(account.get("confirmed"))) return answer(-518);
			return logIn(req, account);
		}));
		// userId is the SNS id; a new SNS user is asked for a nickname (-525) and is made on the next request.
		route("/login/sns", authed(req -> {
			for (Map<String, Object> account : store.select("accounts", "snsId", req.param("userId"))) {
				if (account.get("snsType").equals(req.param("type"))) return logIn(req, account);
			}
			String nickName = req.param("nickName");
			if (nickName == null || nickName.trim().isEmpty()) return answer(-525);
			if (store.find("accounts", "nickName", nickName) != null) return answer(-526);
			Map<String, Object> account = newAccount(req.param("email"), nickName);
			account.put("snsType", req.param("type"));
			account.put("snsId", req.param("userId"));
			account.put("confirmed", "Y");
			return logIn(req, account);
		}));
		// A repeated request for an account not yet confirmed, with its password, sends the mail again.
		route("/v010/signup/request", authed(req -> {
			Map<String, Object> account = store.find("accounts", "email", req.param("userId"));
			if (account != null && "Y".equals(account.get("confirmed"))) return answer(-514);
			if (account != null && !account.get("password").equals(req.param("userPwd"))) return answer(-518);
			Map<String, Object> named = store.find("accounts", "nickName", req.param("nickName"));
			if (named != null && named != account) return answer(-517);
			if (account == null) {
				account = newAccount(req.param("userId"), req.param("nickName"));
				account.put("password", req.param("userPwd"));
				account.put("confirmed", "N");
				account.put("confirmCode", UUID.randomUUID().toString().replace("-", ""));
			}
			account.put("nickName", req.param("nickName"));
			mail(account, "confirm", "https://api.service.example:8801/v010/signup/confirm/" + account.get("confirmCode"));
			return answer(1);
		}));
		// The link of the confirmation mail.
		route("/v010/signup/confirm/(\\w+)", req -> {
			Map<String, Object> account = store.find("accounts", "confirmCode", req.group(1));
			if (account == null) return null;
			account.put("confirmed", "Y");
			return "<html><body>" + account.get("email") + " is confirmed.</body></html>";
		});
		route("/pwd/find", authed(req -> {
			Map<String, Object> account = store.find("accounts", "email", req.param("userId"));
			if (account == null || account.get("password") == null) return answer(-510);
			if (!"Y".equals(account.get("confirmed"))) return answer(-518);
			mail(account, "password", null);
			return answer(1);
		}));
		route("/pwd/confirm", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(-510);
			return answer(String.valueOf(account.get("password")).equals(req.param("userPwd")) ? 1 : -511);
		}));
		route("/pwd/change", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(-510);
			if (!String.valueOf(account.get("password")).equals(req.param("oldPwd"))) return answer(-511);
			String newPwd = req.param("newPwd");
			if (newPwd == null || newPwd.length() < 6 || newPwd.length() > 16) return answer(-513);
			account.put("password", newPwd);
			return answer(1);
		}));
		route("/nickname/change", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(-510);
			Map<String, Object> named = store.find("accounts", "nickName", req.param("nickName"));
			if (named != null && named != account) return answer(-526);
			account.put("nickName", req.param("nickName"));
			return answer(1);
		}));
		// The device no longer gets the account's pushes.
		route("/logout", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account != null) account.remove("pushToken");
			store.tokens.put(req.param("accessToken"), "");
			return answer(1);
		}));
		// The notifications the account has been shown (table "notifications", data/more.json).
		route("/badge/notify/clear", authed(req -> {
			Map<String, Object> account = store.user(req);
			if (account == null) return answer(-510);
			for (Map<String, Object> row : store.select("notifications", "userUniqueId", account.get("userUniqueId"))) {
				row.put("read", "Y");
			}
			return answer(1);
		}));
		// The push token and alarm flags: kept on the device that registered that token (StartRoutes' /gettoken
		// answers them from there) and, signed in, on the account, whose pushes then go to that token.
		route("/push", authed(req -> {
			String pushToken = req.param("pushToken");
			Map<String, Object> device = pushToken == null ? null : store.find("devices", "pushToken", pushToken);
			Map<String, Object> account = store.user(req);
			for (Map<String, Object> row : Arrays.asList(device, account)) {
				if (row == null) continue;
				for (String key : new String[] {"alarm", "alarmS", "alarmV", "alarmM"}) {
					if (req.param(key) != null) row.put(key, req.param(key));
				}
			}
			if (account != null && pushToken != null) account.put("pushToken", pushToken);
			return answer(1);
		}));
	}

	static Map<String, Object> newAccount(String email, String nickName) {
		Map<String, Object> account = new LinkedHashMap<String, Object>();
		account.put("userUniqueId", "UU-" + store.nextId());
		account.put("email", email);
		account.put("nickName", nickName);
		account.put("profileId", "");
		account.put("casterId", "");
		store.table("accounts").add(account);
		return account;
	}

	static Map<String, Object> logIn(BackendServer.Request req, Map<String, Object> account) {
		store.tokens.put(req.param("accessToken"), String.valueOf(account.get("userUniqueId")));
		return answer(1, "userUniqueId", account.get("userUniqueId"), "nickName", account.get("nickName"),
				"profileId", account.get("profileId"), "actorId", account.get("actorId"), "casterId", account.get("casterId"),
				"thumbUrl", account.get("thumbUrl"));
	}

	static void mail(Map<String, Object> account, String kind, String link) {
		Map<String, Object> mail = new LinkedHashMap<String, Object>();
		mail.put("mailId", store.nextId());
		mail.put("to", account.get("email"));
		mail.put("kind", kind);
		if (link != null) mail.put("link", link);
		store.table("mails").add(mail);
	}
}
