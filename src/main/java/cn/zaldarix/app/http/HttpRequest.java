/*
 * Sends form or multipart POST requests on a new background thread and hands the parsed answer to
 * a callback on the main thread. When a login token is stored, every request adds it as the token
 * parameter. When the context is a BaseActivity, its requestFlag counts requests in flight: it
 * goes up before the thread starts and down on the main thread just before the callback runs. The
 * answer must be a JSON object with an integer code, where 0 means success.
 */
package cn.zaldarix.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.zaldarix.app.manager.BaseActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lib.common.utils.Logger;
import lib.common.utils.SpUtils;
import lib.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 网络请求: 后台线程发送表单, 在主线程把应答交给回调
 */
public final class HttpRequest {

	static final Object TAG = "HttpRequest";

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** 表单 POST */
	public static void post(Context context, String url,
			Map<String, String> params, RequestCallback callback) {
		// Values are copied into an Object map so both entry points share send; a null map sends
		// only the token.
		send(context, url, params == null ? null
				: new HashMap<String, Object>(params), false, callback);
	}

	/** multipart 上传, File 类型的值作为文件发送 */
	public static void uploadFiles(Context context, String url,
			Map<String, Object> params, RequestCallback callback) {
		send(context, url, params, true, callback);
	}

	private static void send(final Context context, final String url,
			Map<String, Object> params, final boolean multipart,
			final RequestCallback callback) {
		// Adding the token to this new map leaves the caller's map unchanged.
		final Map<String, Object> all = new HashMap<String, Object>();
		if (params != null) {
			all.putAll(params);
		}
		String token = SpUtils.getString(context.getApplicationContext(),
				"login_user", "");
		if (!StringUtils.isEmpty(token)) {
			all.put("token", token);
		}
		final BaseActivity activity = context instanceof BaseActivity ? (BaseActivity) context
				: null;
		if (activity != null) {
			activity.requestFlag++;
		}
		new Thread() {
			@Override
			public void run() {
				String answer = null;
				try {
					answer = execute(url, all, multipart);
				} catch (Exception e) {
					// Any failure, including a status other than 200, leaves the answer null, and
					// deliver reports that as a connection failure.
					Logger.log(TAG, url + " " + e);
				}
				final String result = answer;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (activity != null) {
							activity.requestFlag--;
						}
						deliver(result, callback);
					}
				});
			}
		}.start();
	}

	/**
	 * Maps the answer to exactly one callback. Null gives a fixed network-failure message, and a
	 * non-zero code gives the server's msg. Otherwise onSuccess gets null for a missing data
	 * field, the plain value for a primitive, or the JSON text for an object or array. For example
	 * {"code":0,"data":5} gives "5", and {"code":0,"data":{"a":1}} gives {"a":1}.
	 */
	static void deliver(String answer, RequestCallback callback) {
		if (answer == null) {
			callback.onFailure("网络连接失败");
			return;
		}
		JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
		if (json.get("code").getAsInt() != 0) {
			callback.onFailure(json.get("msg").getAsString());
			return;
		}
		JsonElement data = json.get("data");
		if (data == null || data.isJsonNull()) {
			callback.onSuccess(null);
		} else if (data.isJsonPrimitive()) {
			callback.onSuccess(data.getAsString());
		} else {
			callback.onSuccess(data.toString());
		}
	}

	private static String execute(String url, Map<String, Object> params,
			boolean multipart) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// The random boundary appears in the header and the body only for multipart requests.
		String boundary = UUID.randomUUID().toString();
		conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary="
				+ boundary : "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		if (multipart) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ e.getKey() + "\"").getBytes("UTF-8"));
				// File values are streamed as parts named by the file's name; any other value is
				// written as text.
				if (e.getValue() instanceof File) {
					File file = (File) e.getValue();
					out.write(("; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
							.getBytes("UTF-8"));
					copy(new FileInputStream(file), out);
				} else {
					out.write(("\r\n\r\n" + e.getValue()).getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} else {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded as UTF-8; a null value becomes the text "null"
				// through String.valueOf.
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			out.write(body.toString().getBytes("UTF-8"));
		}
		out.close();
		// Any status other than 200 is thrown, so send treats it as a failure.
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + code);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		copy(conn.getInputStream(), bytes);
		conn.disconnect();
		return bytes.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		int n;
		// Copying stops at end of stream; only the input is closed, and the output is left to the
		// caller.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
	}
}
