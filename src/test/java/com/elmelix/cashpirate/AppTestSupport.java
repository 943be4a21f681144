package com.elmelix.cashpirate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;
import apiserver.State;

import java.util.function.BooleanSupplier;

import unnamed.ApiRequest;
import unnamed.CredentialEncoder;

/** Shared by the app's tests: the API server stand-in, a signed-in account, waiting for answers. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/**
	 * Starts the server stand-in once and points the app's requests at it. The phone-state
	 * permission the manifest asks for is granted, as Android does on install for the app's target SDK,
	 * and the device has an ANDROID_ID, as every device has.
	 */
	public static ApiServer server() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f8a2b1c4d5e6f70");
		ApiServer server = ApiServer.start();
		ApiRequest.baseUrl = server.url();
		return server;
	}

	/** Registers an account on the server and signs the app in as it, as LoginTask leaves things. */
	public static State.Account signIn(String email, String password) {
		State.Account account = server().state.addAccount(email, CredentialEncoder.encode(password), null);
		ApiRequest.setEmail(email);
		ApiRequest.setPassword(CredentialEncoder.encode(password));
		ApiRequest.setUserId(account.id);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("login_email", email).putString("login_password", password).commit();
		return account;
	}

	/**
	 * Starts Overview as LoginTask does. The sandbox runs on the host's CPU, so Build reports the
	 * host's ABI for Overview's emulator check.
	 */
	public static Overview launchOverview() {
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", System.getProperty("os.arch"));
		return Robolectric.buildActivity(Overview.class).setup().get();
	}

	/** Runs the main looper until the condition holds (background requests answer meanwhile). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
