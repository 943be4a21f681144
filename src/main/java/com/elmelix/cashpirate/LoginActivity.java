/*
 * Login screen that fills email and password from default shared preferences, the same login_email
 * and login_password keys InstallReceiver reads, checks them locally and runs a LoginTask in the
 * background while a status view replaces the form. onCreate also starts a PrefetchTask and calls
 * attemptLogin at once when both stored values are non-empty, so a returning user skips the form.
 * loginTask blocks a second attempt while one is set. The options menu opens a forgot-password
 * dialog, and onStart and onStop report to EasyTracker.
 */
package com.elmelix.cashpirate;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends ActionBarActivity {
	
	EditText emailField;
	EditText passwordField;
	View loginForm;
	View loginStatus;
	private TextView loginStatusMessage;
	String password;
	String email;
	SignInProgressHelper progressHelper = null;
	
	/**
	 * attemptLogin returns at once while this is non-null; attemptLogin is the only place in this
	 * class that assigns it.
	 */
	LoginTask loginTask = null;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	final void showProgress(final boolean show) {
		// On API 13 and up the two views cross-fade through alpha animations, and each listener
		// gets show so it can act when its fade ends.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(
					android.R.integer.config_shortAnimTime);

			// Both views are made visible first, because an alpha animation on a GONE view would
			// not be seen.
			loginStatus.setVisibility(View.VISIBLE);
			loginStatus.animate()
					.setDuration(shortAnimTime)
					.alpha(show ? 1 : 0)
					.setListener(new ProgressFadeListener(this, show));

			loginForm.setVisibility(View.VISIBLE);
			loginForm.animate()
					.setDuration(shortAnimTime)
					.alpha(show ? 0 : 1)
					.setListener(new LoginFormFadeListener(this, show));
		} else {
			// Older devices just swap visibility without animation.
			loginStatus.setVisibility(show ? View.VISIBLE : View.GONE);
			loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	public final void attemptLogin() {
		if (loginTask != null) {
			return;
		}
		// Reset errors.
		emailField.setError(null);
		passwordField.setError(null);

		// Store values at the time of the login attempt.
		email = emailField.getText().toString();
		password= passwordField.getText().toString();

		boolean cancel = false;
		View focusView = null;
		
		// Check for a valid password.
		if (TextUtils.isEmpty(password)) {
			passwordField.setError(getString(R.string.error_field_required));
			focusView = passwordField;
			cancel = true;
		} else if (password.length() < 4) {
			passwordField.setError(getString(R.string.error_invalid_password));
			focusView = passwordField;
			cancel = true;
		}

		// Check for a valid email address.
		if (TextUtils.isEmpty(email)) {
			emailField.setError(getString(R.string.error_field_required));
			focusView = emailField;
			cancel = true;
		} else if (!email.contains("@")) {
			emailField.setError(getString(R.string.error_invalid_email));
			focusView = emailField;
			cancel = true;
		}

		// cancel is only set together with focusView, so focusView is non-null here.
		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			// Show a progress spinner, and kick off a background task to
			// perform the user login attempt.
			loginStatusMessage.setText(R.string.login_progress_signing_in);
			showProgress(true);
			loginTask = new LoginTask(this);
			loginTask.execute((Void) null);
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The prefetch starts before the layout is set, so it runs while the screen is built.
		new PrefetchTask(this)
			.execute();
		setContentView(R.layout.activity_login);
		setTitle(getString(R.string.loginActivityTitle));
		// Set up the login form.
		email = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("login_email", "");
		emailField = (EditText) findViewById(R.id.email);
		emailField.setText(email);

		
		password = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("login_password", "");
		passwordField = (EditText) findViewById(R.id.password);
		passwordField.setText(password);
		passwordField
				.setOnEditorActionListener(new ImeActionListener(this));

		loginForm = findViewById(R.id.login_form);
		loginStatus = findViewById(R.id.login_status);
		loginStatusMessage = (TextView) findViewById(R.id.login_status_message);

		findViewById(R.id.sign_in_button).setOnClickListener(
				new SignInClickListener(this));
		TextView view = (TextView) findViewById(R.id.textViewTos);
		// The terms view may be missing from the layout, and LinkMovementMethod makes links in its
		// text clickable.
		if(view != null)
			view.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Auto-login only when both stored values are non-empty; otherwise the user fills the
		// form.
		if(email.length() > 0 && password.length() > 0) {
			attemptLogin();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_forgot_password) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.forgot_password_title);
			builder.setMessage(R.string.forgot_password_text);
			EditText input = new EditText(this);
			input.setSingleLine();
			builder.setView(input);
			// The dialog's EditText goes to the confirm listener so it can read what was typed.
			builder.setPositiveButton(R.string.forgot_password_button_confirm, new ForgotPasswordConfirmListener(this, input));
			builder.setNegativeButton(R.string.forgot_password_button_cancel, new ForgotPasswordCancelListener(this));
			builder.show();
		}
		
		// Returns true for every item, including items other than forgot password.
		return true;
	}
	
	  @Override
	  public void onStart() {
	    super.onStart();
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop();
	  }
}
