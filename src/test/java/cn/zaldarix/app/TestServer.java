/*
 * JUnit rule that starts a StubServer on ApiUrls.PORT before each test and stops it afterwards, so
 * each test sees fresh server state. Its static helpers drive the app's asynchronous code: await
 * idles the Robolectric main looper until a condition holds, and signIn logs in through the app's
 * own HttpRequest and stores the token under "login_user".
 */
package cn.zaldarix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zaldarix.app.http.HttpRequest;
import cn.zaldarix.app.http.RequestCallback;

import com.google.gson.JsonParser;

import lib.common.utils.SpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server with fresh seed state around each test. */
public class TestServer extends ExternalResource {

	private StubServer server;

	@Override
	protected void before() {
		server = new StubServer(ApiUrls.PORT);
		server.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/**
	 * Exposes the live server so tests can inspect its accounts and invoices or stop it partway
	 * through.
	 */
	public StubServer state() {
		return server;
	}

	/** Idles the main looper until the condition holds; fails after 5 s. */
	public static void await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		// The condition is checked before each idle, so a condition that is already true returns
		// at once.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met in time");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Runs tasks posted to the main thread, so queued callbacks such as request results
			// get a chance to run.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Signs in against the server and stores the token as LoginActivity does. */
	public static void signIn(String phone, String password) {
		final android.content.Context context = RuntimeEnvironment.getApplication();
		// Cleared first so that the wait below ends only on the new token, not on one left by an
		// earlier sign-in.
		SpUtils.putString(context, "login_user", "");
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		params.put("password", password);
		HttpRequest.post(context, ApiUrls.LOGIN, params, new RequestCallback() {
			@Override
			public void onSuccess(String data) {
				SpUtils.putString(context, "login_user",
						JsonParser.parseString(data).getAsJsonObject().get("token").getAsString());
			}

			@Override
			public void onFailure(String message) {
				// Turns a rejected login into a test failure.
				throw new AssertionError(message);
			}
		});
		await(() -> !SpUtils.getString(context, "login_user", "").isEmpty());
	}
}
