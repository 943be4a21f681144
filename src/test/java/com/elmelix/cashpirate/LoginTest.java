/*
 * Drives LoginActivity against the ApiServer returned by AppTestSupport.server(). It covers form
 * checks that never start loginTask, and a sign-in that opens Overview and saves the email and
 * password in the default shared preferences. It also covers the server's wrong-password and
 * banned errors, registering an unknown email through the referral-code dialog, the
 * forgot-password dialog, automatic sign-in from saved credentials, and logout. Tests seed
 * server.state first, fill the form through signInWith, and read the outcome from started intents,
 * field errors, dialogs, toasts and the server's recorded state.
 */
package com.elmelix.cashpirate;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import apiserver.ApiServer;
import apiserver.State;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CredentialEncoder;
import unnamed.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Tests add accounts and install referrers to its state before the app asks for them, and read
	 * the state afterwards to see what the app sent.
	 */
	private ApiServer server;
	private LoginActivity activity;

	@Before
	public void setUp() {
		server = AppTestSupport.server();
		// setup() takes the activity through create, start and resume, so emailField,
		// passwordField and the sign-in button exist before any test touches them.
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void signInWith(String email, String password) {
		activity.emailField.setText(email);
		activity.passwordField.setText(password);
		activity.findViewById(R.id.sign_in_button).performClick();
	}

	/**
	 * A one-element array is used because the lambda cannot assign a local variable. The intent
	 * found inside the condition is kept, since getNextStartedActivity removes it from the queue
	 * and a second call would not return it.
	 */
	private Intent awaitStarted() {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void formChecksSendNothing() {
		// An empty email fails in the form with the required-field error, and a null loginTask
		// shows no request was started.
		signInWith("", "secret");
		assertEquals(activity.getString(R.string.error_field_required), activity.emailField.getError().toString());
		assertNull(activity.loginTask);

		signInWith("no-at-sign", "secret");
		assertEquals(activity.getString(R.string.error_invalid_email), activity.emailField.getError().toString());
		// A three-character password is rejected locally with the invalid-password error, and
		// loginTask still stays null.
		signInWith("ann@example.com", "abc");
		assertEquals(activity.getString(R.string.error_invalid_password), activity.passwordField.getError().toString());
		assertNull(activity.loginTask);
	}

	@Test
	public void signInOpensOverviewAndSavesCredentials() {
		// The server holds the password encoded by CredentialEncoder, while the form is given the
		// plain text.
		server.state.addAccount("sign.in@example.com", CredentialEncoder.encode("secret"), null);
		signInWith("sign.in@example.com", "secret");
		assertEquals(Overview.class.getName(), awaitStarted().getComponent().getClassName());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("sign.in@example.com", prefs.getString("login_email", ""));
		// The plain password, not the encoded one, is what ends up in preferences.
		assertEquals("secret", prefs.getString("login_password", ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordAndBannedAccountShowTheirErrors() {
		server.state.addAccount("wrong@example.com", CredentialEncoder.encode("secret"), null);
		signInWith("wrong@example.com", "guessed");
		await(() -> activity.passwordField.getError() != null);
		assertEquals(activity.getString(R.string.error_incorrect_password), activity.passwordField.getError().toString());

		// banned is set on the returned account, so this sign-in uses the right password and still
		// gets the banned error rather than the incorrect-password one.
		server.state.addAccount("banned@example.com", CredentialEncoder.encode("secret"), null).banned = true;
		signInWith("banned@example.com", "secret");
		// String.valueOf keeps the comparison safe while the error is null, and waiting for
		// equality skips the wrong-password error left by the step above.
		await(() -> activity.getString(R.string.error_account_banned).equals(String.valueOf(activity.passwordField.getError())));
	}

	/**
	 * Registration, referral and forgot-password flows all show an AlertDialog. This waits for any
	 * latest dialog, so it is only used once per test.
	 */
	private AlertDialog awaitDialog() {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void unknownEmailRegistersWithReferralCode() {
		// The referrer's generated code is typed into the dialog that an unknown email brings up.
		State.Account referrer = server.state.addAccount("referrer@example.com", CredentialEncoder.encode("secret"), null);
		signInWith("newcomer@example.com", "secret");
		AlertDialog dialog = awaitDialog();
		((EditText) shadowOf(dialog).getView()).setText(referrer.referralCode);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals(Overview.class.getName(), awaitStarted().getComponent().getClassName());
		// The link is checked from both sides: the new account's referrer field, and the
		// referrer's list of referrals.
		assertEquals(referrer, server.state.byEmail("newcomer@example.com").referrer);
		assertTrue(server.state.referralsOf(referrer).contains(server.state.byEmail("newcomer@example.com")));
	}

	@Test
	public void unknownReferralCodeShowsReferralError() {
		signInWith("stranger@example.com", "secret");
		AlertDialog dialog = awaitDialog();
		((EditText) shadowOf(dialog).getView()).setText("NOSUCHCODE");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> activity.passwordField.getError() != null);
		assertEquals(activity.getString(R.string.error_incorrect_referral_code), activity.passwordField.getError().toString());
		// A rejected referral code leaves no account behind for the email.
		assertNull(server.state.byEmail("stranger@example.com"));
	}

	@Test
	public void registerDialogOffersTheInstallReferrersCode() {
		State.Account referrer = server.state.addAccount("inviter@example.com", CredentialEncoder.encode("secret"), null);
		Map<String, String> installReferrer = new HashMap<>();
		// An install-referrer entry whose referral_code matches a real account is expected to
		// prefill the registration dialog's field.
		installReferrer.put("referral_code", referrer.referralCode);
		installReferrer.put("client_address", "127.0.0.1");
		server.state.installReferrers.add(installReferrer);

		signInWith("invited@example.com", "secret");
		AlertDialog dialog = awaitDialog();
		assertEquals(referrer.referralCode, ((EditText) shadowOf(dialog).getView()).getText().toString());
		// Cleared at the end so the entry does not prefill dialogs in other tests that see the
		// same server state.
		server.state.installReferrers.clear();
	}

	@Test
	public void forgotPasswordSendsTheAddressAndShowsTheAnswer() {
		server.state.addAccount("forgetful@example.com", CredentialEncoder.encode("secret"), null);
		shadowOf(activity).clickMenuItem(R.id.action_forgot_password);
		AlertDialog dialog = awaitDialog();
		((EditText) shadowOf(dialog).getView()).setText("forgetful@example.com");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("forgetful@example.com"));
		assertTrue(server.state.passwordResets.contains("forgetful@example.com"));
	}

	@Test
	public void savedCredentialsSignInOnStart() {
		server.state.addAccount("again@example.com", CredentialEncoder.encode("secret"), null);
		// commit() writes synchronously, so the new LoginActivity built below reads the saved
		// credentials.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("login_email", "again@example.com").putString("login_password", "secret").commit();
		// androidId is reset to null so the final wait proves the identifiers were read again
		// during this launch.
		ReflectionHelpers.setStaticField(DeviceInfo.class, "androidId", null);
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Right after setup, either a login request is already running or the activity is already
		// finishing, so sign-in began without any click.
		assertFalse(activity.loginTask == null && !activity.isFinishing());
		assertEquals(Overview.class.getName(), awaitStarted().getComponent().getClassName());
		// PrefetchTask has read the device's identifiers meanwhile
		await(() -> ReflectionHelpers.getStaticField(DeviceInfo.class, "androidId") != null);
	}

	@Test
	public void logoutOpensLoginAndRemovesTheSavedPassword() {
		AppTestSupport.signIn("leaving@example.com", "secret");
		Overview overview = AppTestSupport.launchOverview();
		shadowOf(overview).clickMenuItem(R.id.action_logout);
		assertEquals(LoginActivity.class.getName(), shadowOf(overview).getNextStartedActivity().getComponent().getClassName());
		// Only the saved password is checked as removed; the email key is not asserted either way.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(overview).contains("login_password"));
		assertTrue(overview.isFinishing());
	}
}
