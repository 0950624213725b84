/*
 * Sends one request with the app's identifying headers and returns the response body as a string.
 * Both methods open the URL, set the method and headers, bound connecting to five seconds, and
 * read the body as UTF-8 lines only on HTTP 200; any other status or any exception gives null.
 * requestHttp also sets Content-type and Connection: Close and ends every line with "\n", while
 * requestHttps disables caches and joins lines with no separator.
 */
package com.calvivia.android.ad.download;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {

	public static String requestHttp(String url, String userAgent, String subscribe, String location, String appVersion, String language, String osVersion, String deviceModel, String method) {
		String result = null;

		OutputStreamWriter out = null;
		InputStream in = null;
		HttpURLConnection conn = null;

		try {
			URL reqUrl = new URL(url);

			conn = (HttpURLConnection) reqUrl.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod(method);

			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Connection", "Close");

			conn.setRequestProperty("User-Agent", userAgent);
			// A fixed value sent on every request, unlike the other headers, which come from the
			// arguments.
			conn.setRequestProperty("Application-Type", "AT0001");

			conn.setRequestProperty("Subscribe-Country", subscribe);
			conn.setRequestProperty("Location-Country", location);
			conn.setRequestProperty("Application-Ver", appVersion);
			conn.setRequestProperty("Application-Lang", language);
			conn.setRequestProperty("OS-Ver", osVersion);
			conn.setRequestProperty("Device-Model", deviceModel);
			conn.setConnectTimeout(5000);

			// Other statuses skip reading and leave result null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = conn.getInputStream();
				BufferedReader br = null;

				StringBuffer data = new StringBuffer();
				String line = null;

				br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				while ((line = br.readLine()) != null) {
					// readLine strips line ends, so each one is restored as "\n"; a body "a\r\nb"
					// becomes "a\nb\n".
					data.append(line + "\n");
				}

				result = new String(data);

			}

		} catch (Exception e) {
			result = null;
		} finally {
			try {

				if (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

	public static String requestHttps(String url, String userAgent, String subscribe, String location, String appVersion, String language, String osVersion, String deviceModel, String method) {
		String result = null;

		OutputStreamWriter out = null;
		InputStream in = null;
		HttpsURLConnection conn = null;

		try {
			URL reqUrl = new URL(url);

			conn = (HttpsURLConnection) reqUrl.openConnection();

			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setRequestProperty("User-Agent", userAgent);
			conn.setRequestProperty("Application-Type", "AT0001");

			conn.setRequestProperty("Subscribe-Country", subscribe);
			conn.setRequestProperty("Location-Country", location);
			conn.setRequestProperty("Application-Ver", appVersion);
			conn.setRequestProperty("Application-Lang", language);
			conn.setRequestProperty("OS-Ver", osVersion);
			conn.setRequestProperty("Device-Model", deviceModel);
			conn.setConnectTimeout(5000);

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

				in = conn.getInputStream();

				BufferedReader br = null;

				StringBuffer data = new StringBuffer();
				String line = null;

				br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				while ((line = br.readLine()) != null) {
					// Lines are concatenated, so "a\nb" comes back as "ab".
					data.append(line);
				}

				result = new String(data);

			}

		} catch (Exception e) {
			result = null;
		} finally {
			try {

				if (in != null) {
					in.close();
				}

				if (out != null) {
					out.close();
				}

				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

}
