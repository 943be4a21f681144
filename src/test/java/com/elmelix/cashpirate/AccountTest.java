package com.elmelix.cashpirate;

import static com.elmelix.cashpirate.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.State;

import java.io.InputStream;
import java.net.URL;

import unnamed.ApiRequest;
import unnamed.CredentialEncoder;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private State.Account account;
	private Overview overview;

	@Before
	public void openAccount() {
		// nanoTime gives each test its own email.
		account = AppTestSupport.signIn("account-" + System.nanoTime() + "@example.com", "secret");
		account.coinsTotal = 900;
		account.coinsBonus = 100;
		overview = AppTestSupport.launchOverview();
		overview.navigateToSection(5);
		// The values arrive from a background request, so the main looper is run until the
		// username is filled in.
		await(() -> overview.findViewById(R.id.textViewUsernameValue) != null && text(R.id.textViewUsernameValue).length() > 0);
	}

	private String text(int id) {
		return ((TextView) overview.findViewById(id)).getText().toString();
	}

	private AlertDialog click(int id) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		overview.findViewById(id).performClick();
		// The dialog is compared by identity with the one shown before the click, so an older
		// dialog is not mistaken for the new one.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The HTML that a dialog of Overview.showHtmlDialog shows. */
	private static String html(AlertDialog dialog) {
		return shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
	}

	private void confirm(AlertDialog dialog, String input) {
		((EditText) shadowOf(dialog).getView()).setText(input);
		ShadowToast.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs work the click posted to the main thread before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void figuresNameAndPassword() {
		assertEquals(account.name, text(R.id.textViewUsernameValue));
		// 900 coins plus 100 bonus are shown as 1000 total earnings.
		assertEquals("1000", text(R.id.textViewTotalEarningsValue));
		assertEquals("0", text(R.id.textViewNumberOfPayoutsValue));

		confirm(click(R.id.buttonChangeName), "Captain Hook");
		await(() -> text(R.id.textViewUsernameValue).equals("Captain Hook"));
		assertEquals("Captain Hook", account.name);

		confirm(click(R.id.buttonChangePassword), "abc");
		// "abc" is refused with the invalid-password toast, and the server keeps the encoded old
		// password.
		assertEquals(overview.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());
		assertEquals(CredentialEncoder.encode("secret"), account.password);

		confirm(click(R.id.buttonChangePassword), "treasure");
		// The toast shows only once the server answered. The new password must then be MD5 on the
		// server and in ApiRequest, but plain in preferences.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(CredentialEncoder.encode("treasure"), account.password);
		assertEquals(CredentialEncoder.encode("treasure"), ApiRequest.getStoredPassword());
		assertEquals("treasure", PreferenceManager.getDefaultSharedPreferences(overview).getString("login_password", ""));
	}

	@Test
	public void historiesAndNotifications() {
		account.earnings.add(new String[] {"Offer Treasure Island", "150"});
		account.payouts.add(new String[] {"1", "me@paypal.example.com", "2000"});
		AlertDialog earnings = click(R.id.buttonShowEarningsHistory);
		assertEquals(overview.getString(R.string.titleEarnignsHistoryDialog), shadowOf(earnings).getTitle().toString());
		// Each earnings entry becomes one table row, the amount suffixed with " coins".
		assertEquals("<table><tr><td>Offer Treasure Island</td><td>150 coins</td></tr></table>", html(earnings));
		AlertDialog payouts = click(R.id.buttonShowPayoutsHistory);
		assertEquals(overview.getString(R.string.titlePayoutsHistoryDialog), shadowOf(payouts).getTitle().toString());
		// The payout entry "1", address and "2000" renders as PayPal $2, the address and 2000
		// coins.
		assertEquals("<table><tr><td>PayPal $2</td><td>me@paypal.example.com</td><td>2000 coins</td></tr></table>", html(payouts));

		AlarmManager alarms = (AlarmManager) overview.getSystemService(Context.ALARM_SERVICE);
		// Launching Overview schedules one alarm; unchecking the box clears the preference and
		// cancels it, and rechecking restores both.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		overview.findViewById(R.id.checkboxNotifications).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(overview).getBoolean(Overview.notificationsPrefKey, true));
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		overview.findViewById(R.id.checkboxNotifications).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(overview).getBoolean(Overview.notificationsPrefKey, false));
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void avatarIsCroppedUploadedAndServed() throws Exception {
		ResolveInfo crop = new ResolveInfo();
		crop.activityInfo = new ActivityInfo();
		crop.activityInfo.packageName = "com.example.crop";
		crop.activityInfo.name = "com.example.crop.CropActivity";
		// A crop activity is registered so that the crop intent resolves, and the test can check
		// the component Overview starts.
		shadowOf(overview.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);

		overview.findViewById(R.id.imageViewLogo).performClick();
		ShadowActivity activity = shadowOf(overview);
		Intent pick = activity.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "treasure.jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri picture = overview.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

		Intent cropIntent = activity.getNextStartedActivityForResult().intent;
		assertEquals("com.example.crop.CropActivity", cropIntent.getComponent().getClassName());
		assertEquals(picture, cropIntent.getData());
		// a crop app may return no inline bitmap
		activity.receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra("output", picture));
		// The second result carries a 300 by 300 bitmap under "data"; the test waits until the
		// server stores an avatar from it.
		activity.receiveResult(cropIntent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		await(() -> account.avatar != null);

		// The server must serve the uploaded bytes unchanged at the avatar path.
		try (InputStream in = new URL(ApiRequest.baseUrl + "files/avatars/" + account.id + ".jpg?ts=1").openStream()) {
			assertArrayEquals(account.avatar, in.readAllBytes());
		}
	}
}
