/*
 * Hosts six numbered sections in one container. Each section loads its data in a background task,
 * and a matching show method then fills that section's view. onNavigationDrawerItemSelected swaps
 * in a fresh SectionFragment, starts the task for that section number and appends the number to
 * sectionHistory. onBackPressed reads that list to step back through earlier sections. The show
 * methods share the slideLeft toggle, so boxes shown one after another slide in from alternating
 * sides, and most of their buttons route back to onClick here. The activity also keeps a repeating
 * alarm for the notification service, runs the avatar pick, crop and upload chain through
 * onActivityResult, and launches the offer walls offered in the earn section.
 */
package com.elmelix.cashpirate;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetia.Ralbetia;
import com.elmelix.cashpirate.messages.AccountResponseMessage;
import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage;
import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage.OfferData;
import com.elmelix.cashpirate.messages.EarnResponseMessage;
import com.elmelix.cashpirate.messages.OverviewResponseMessage;
import com.elmelix.cashpirate.messages.PayoutsResponseMessage;
import com.elmelix.cashpirate.messages.PayoutsResponseMessage.GoalData;
import com.elmelix.cashpirate.messages.ReferralsResponseMessage;
import com.elmelix.cashpirate.scheduler.ScheduledService;
import com.elmelix.cashpirate.views.ShadowBoxLayout;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.sponsorpay.publisher.ofw.SPOfferWallActivity;
import com.lanrania.sdk.android.LanraNiaPublisherAgent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CredentialEncoder;
import unnamed.ApiRequest;
import unnamed.RetentionChecker;
import unnamed.DeviceInfo;
import unnamed.ImageLoader;
import unnamed.SponsorPayHelper;
import unnamed.SponsorPayCredentials;

/**
 * Acts as the single click listener for the plain buttons of every section, since onClick tells
 * them apart by view id. It is also the drawer callback and the AdColony listener for both ad
 * results and availability.
 */
public class Overview extends ActionBarActivity implements View.OnClickListener, NavigationDrawerCallbacks, AdColonyAdListener, AdColonyAdAvailabilityListener {
	/**
	 * Looked up in onCreate right after setContentView. onBackPressed and onCreateOptionsMenu
	 * dereference it, so they depend on onCreate having completed.
	 */
	private NavigationDrawerFragment navigationDrawerFragment;
	/**
	 * Seeded with the activity title in onCreate and replaced by setSectionTitle. It only reaches
	 * the screen when setUpActionBar runs.
	 */
	private CharSequence title;
	
	/**
	 * Set from the gallery result (request 0) and read by startImageCrop as the image to crop. The
	 * crop result handler also reads it to find the file it deletes. The camera branch (request 1)
	 * does not assign it, so it must already point at the captured image by then.
	 */
	private Uri cropImageUri;
	private boolean drawerOpen = false;
	
	/**
	 * Cached by showAccount and used to prefill the change-name dialog. It stays null until the
	 * account section has been shown.
	 */
	private String username;
	
	/**
	 * Holds the AdColony button only after showEarn has shown the AdColony box; otherwise it stays
	 * null.
	 */
	private Button adcolonyOfferwallButton = null;
	
	/**
	 * One-based section numbers in visit order, never holding the same number twice in a row. For
	 * example, visiting 1, 2, 2, 3 stores [1, 2, 3]. Back then drops 3 and navigates to 2, and
	 * that navigation adds nothing because 2 is already last.
	 */
	ArrayList<Integer> sectionHistory = new ArrayList<Integer>();

	/**
	 * Preference key for the notifications checkbox. Every read here defaults to true, so
	 * notifications count as on until the user unchecks the box.
	 */
	public static String notificationsPrefKey = "enable_notifications";
	/**
	 * Preference key for the chosen payout country code. An empty string means no country is
	 * chosen, which turns off the goal filtering in showPayouts.
	 */
	public static String countrySelectionPrefKey = "stored_country_selection";
	/**
	 * Preference key for the chosen referrals filter key. showReferrals uses it to preselect the
	 * spinner and resets it to empty when the server sends no filters.
	 */
	public static String referralsFilterPrefKey = "stored_referrals_filter";
	public static String lastDlReservationPrefKey = "last_dl_reservation";
	public static String lastRetentionCheckPrefKey = "last_retention_check";
	
	/**
	 * Flipped by every nextSlideAnimation call and never reset. The alternation therefore carries
	 * across sections and across show methods.
	 */
	private boolean slideLeft = false;
	
	/**
	 * When true, showEarn skips every provider box and fills the earn section with the embedded
	 * offer wall web view. onBackPressed may then navigate inside that web view instead of leaving
	 * the section.
	 */
	public static boolean trialPayActive = false;
	/**
	 * Assigned only in the trialPayActive branch of showEarn. onBackPressed calls getUrl on it
	 * whenever trialPayActive is set, the last section is 2 and offerwallBackUrl is non-null.
	 */
	protected static WebView offerwallWebView;
	/**
	 * The page that back loads while the embedded offer wall shows an offer. While it is null,
	 * back skips that case and falls through to the section history.
	 */
	static String offerwallBackUrl;
	
	// Shows the given HTML in a dialog with a close button
	static void showHtmlDialog(Overview overview, String dialogTitle, String html) {
		AlertDialog.Builder builder = new AlertDialog.Builder(overview);
		builder.setTitle(dialogTitle);
		WebView webView = new WebView(overview);
		// JavaScript is enabled so that scripts inside the supplied HTML run in the dialog.
		webView.getSettings().setJavaScriptEnabled(true);
		// With a null base URL, any relative links in the HTML have no site to resolve against.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from API 11 (Honeycomb), hence the version guard around it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Converts 400 dp to pixels for this screen; at a density of 2.0 that is 800 px, so the
		// dialog keeps a usable height even for short HTML.
		webView.setMinimumHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, overview.getResources().getDisplayMetrics()));
		builder.setView(webView);
		// The close listener gets the activity, so it can reach it when the button is pressed.
		builder.setNegativeButton(overview.getString(R.string.buttonClose), new HtmlDialogCloseListener(overview));
		builder.show();
	}
	
	// ROT13-encodes the given text
	private static String rot13(String p)
    {
        StringBuilder r = new StringBuilder();
        for (int i = 0; i < p.length(); i++)
        {
            int c = (int) p.charAt(i);
                 // Letters a–m and A–M move up 13 places and n–z and N–Z move down 13, while
                 // everything else passes through. For example, 'a' (97) becomes 'n' (110) and 'n'
                 // becomes 'a', so applying the method twice returns the original text.
                 if (c >= 'a' && c <= 'm') c += 13;
            else if (c >= 'A' && c <= 'M') c += 13;
            else if (c >= 'n' && c <= 'z') c -= 13;
            else if (c >= 'N' && c <= 'Z') c -= 13;
            r.append((char) c);
        }
        return r.toString();
    }
	
    /**
     * Returns the device ABI followed by the contents of /proc/cpuinfo.
     */
    private static String getCpuInfo(){
        
        final String FILENAME = "/proc/cpuinfo";
        StringBuffer sb = new StringBuffer();
        // The ABI line comes first and is written even when /proc/cpuinfo is missing. In that case
        // this line is the whole result that the check in onCreate sees.
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if(new File(FILENAME).exists()){
            BufferedReader br;
                // If reading fails partway through, the lines read so far stay in the result and
                // the stack trace is printed.
                try {
                    br = new BufferedReader(new FileReader(new File(FILENAME)));

                    String line;
                    while ((line = br.readLine()) != null)
                        sb.append(line + "\n");

                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
         }
        return sb.toString();
    }
	
	/**
	 * Reapplies the stored title in standard navigation mode. It runs after a section change, when
	 * the drawer closes on back and whenever the options menu is rebuilt.
	 */
	private void setUpActionBar() {
		ActionBar actionBar = getSupportActionBar();
		
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
	}
	
	/**
	 * Flips the toggle before choosing, so the first call returns slide_in_left (false becomes
	 * true) and later calls alternate right, left, right.
	 */
	private int nextSlideAnimation() {
		slideLeft = !slideLeft;
		return (slideLeft == true)
			? R.anim.slide_in_left
			: R.anim.slide_in_right;
	}
	
	/**
	 * Asks the package manager for activities handling the CROP action on images and toasts if
	 * there are none. Otherwise it sends the image at cropImageUri to the first match, explicitly
	 * targeted and without a chooser. The extras request a 300×300 square bitmap returned inline
	 * ("return-data"), and onActivityResult picks it up under request code 2.
	 */
	private void startImageCrop() {
		List<ResolveInfo> resList = new ArrayList<ResolveInfo>();
		
		// Select cropping apps
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
		} else {
			intent.setData(cropImageUri);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			// The explicit component is set on a copy, leaving the query intent unchanged.
			Intent i = new Intent(intent);
			ResolveInfo res = list.get(0);

			i.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));

			startActivityForResult(i, 2);
		}
	}
	
	/**
	 * Cancels the pending service intent, then sets it again as a repeating alarm. Cancelling
	 * first means repeated calls leave one alarm rather than stacking several.
	 */
	private void scheduleNotifications() {
		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// The same service intent with request code 0 is built again in onClick, so both places
		// refer to one PendingIntent and the cancel in either place removes this alarm.
		PendingIntent pi = PendingIntent.getService(this, 0, new Intent(this, ScheduledService.class), 0);
		
		am.cancel(pi);
		// ELAPSED_REALTIME does not wake the device. The first run comes 10 s after scheduling and
		// the next ones every 25,200,000 ms, which is 7 hours.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME, (SystemClock.elapsedRealtime() + 10000), 25200000, pi);
	}

	/**
	 * Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED broadcast without
	 * registering anything. The temperature extra is in tenths of a degree Celsius, so 315 becomes
	 * 31.5. Any exception, including a null broadcast, yields 0.
	 */
	final float getBatteryTemperature() {
		float bat = 0;
		try {
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			Intent batteryStatus = registerReceiver(null, ifilter);

			bat = (float)batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
		} catch (Exception e) {
			
		}
		
		return bat;
	}
	
	/**
	 * Returns the charge as a fraction of scale; for example, level 45 with scale 100 gives 0.45.
	 * When both extras are missing they read -1/-1, which gives 1.0. A scale of 0 returns the raw
	 * level instead of dividing, and any exception yields 0.
	 */
	final float getBatteryLevel() {
		float batteryPct = 0;
		try {
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			Intent batteryStatus = registerReceiver(null, ifilter);

			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			batteryPct = (scale == 0) ? (float)level : (float)level / (float)scale;
		} catch (Exception e) {
			
		}
		
		return batteryPct;
	}
	
	/**
	 * Reads the command's standard output one byte at a time, casting each byte to a char, then
	 * destroys the process and returns the text ROT13-encoded. If running or reading fails, the
	 * exception text is encoded and returned instead, so callers get encoded text either way.
	 */
	static String getCpuInfoFromShell() {
		String info = "";
	    try{

	          Runtime runtime = Runtime.getRuntime();
	          java.lang.Process proc = runtime.exec("cat proc/cpuinfo");
	         
	          InputStream  inputstream = proc.getInputStream();

	          // Buffer for the command output
	          StringBuffer temp = new StringBuffer(512);
	          int ch;
	          String s;
	              
	          while((ch = inputstream.read()) != -1)
	          {
	               temp.append((char) ch);
	          }
	          proc.destroy();
	        
	          // The output is returned ROT13-encoded
	          s = rot13(temp.toString());
	          info += s;
	}catch (IOException e){
	        info += rot13(e.toString());
	}
	catch (Exception e){
	        info +=rot13(e.toString());
	}
	   return info;
	}
	
	/**
	 * On Navigation Drawer Item selected
	 */
	@Override
	public final void onNavigationDrawerItemSelected(int position) {
		// Drawer positions are zero-based and sections one-based; position 0 is section 1, the
		// overview.
		int sectionNumber = position + 1;
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		SectionFragment fragment = SectionFragment.newInstance(sectionNumber);
		// replace drops the previous section's fragment. The task then receives this new fragment,
		// so its show method fills the fragment now on screen.
		fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
		// Rebuilding the menu calls onCreateOptionsMenu again, which reapplies the action bar
		// title.
		supportInvalidateOptionsMenu();
		
		// load data
		switch (sectionNumber) {
		case 1:
			new OverviewTask(this).execute(fragment);
			break;
		case 2:
			new EarnTask(this).execute(fragment);
			break;
		case 3:
			new PayoutsTask(this).execute(fragment);
			break;
		case 4:
			new ReferralsTask(this).execute(fragment);
			break;
		case 5:
			new AccountTask(this).execute(fragment);
			break;
		case 6:
			new OffersTask(this).execute(fragment);
			break;
		}
		
		// Appends only when the number differs from the last entry. Reloading the current section,
		// or navigating back to the section already last, therefore leaves the history unchanged.
		if (sectionHistory.size() == 0 || sectionHistory.get(sectionHistory.size() - 1) != sectionNumber) {
			sectionHistory.add(sectionNumber);
		}
	}
	
	public final void showAccount(AccountResponseMessage message, SectionFragment fragment) {
		// Sends a screen-view event; each show method sends its own label the same way.
		EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "view", "fragment_account").build());
		((TextView) fragment.getView().findViewById(R.id.textViewUsernameValue)).setText("" + message.getName());
		((TextView) fragment.getView().findViewById(R.id.textViewRegisteredValue)).setText("" + message.getDate());
		((TextView) fragment.getView().findViewById(R.id.textViewReferrals1Value)).setText("" + message.getReferrals1());
		((TextView) fragment.getView().findViewById(R.id.textViewReferrals2Value)).setText("" + message.getReferrals2());
		
		// Cached before the change-name button gets its listener below, so the dialog opened from
		// that button always has a name to prefill.
		username = message.getName();
		
		((TextView) fragment.getView().findViewById(R.id.textViewTotalEarningsValue)).setText("" + (message.getCoinsTotal() + message.getCoinsBonus()));
		((TextView) fragment.getView().findViewById(R.id.textViewBonusEarningsValue)).setText("" + message.getCoinsRemainingBonus());
		((TextView) fragment.getView().findViewById(R.id.textViewPendingEarningsValue)).setText("" + message.getCoinsPending());
		((TextView) fragment.getView().findViewById(R.id.textViewCurrentBalanceValue)).setText("" + message.getCoinsCurrent());
		
		((TextView) fragment.getView().findViewById(R.id.textViewTotalPayoutsValue)).setText("" + message.getPayoutTotal());
		((TextView) fragment.getView().findViewById(R.id.textViewNumberOfPayoutsValue)).setText("" + message.getPayoutNumber());
		
		((Button) fragment.getView().findViewById(R.id.buttonEarnMoney)).setOnClickListener(this);
		((Button) fragment.getView().findViewById(R.id.buttonShowPayoutsHistory)).setOnClickListener(this);
		((Button) fragment.getView().findViewById(R.id.buttonShowEarningsHistory)).setOnClickListener(this);
		((Button) fragment.getView().findViewById(R.id.buttonChangeName)).setOnClickListener(this);
		((Button) fragment.getView().findViewById(R.id.buttonChangePassword)).setOnClickListener(this);
		((CheckBox) fragment.getView().findViewById(R.id.checkboxNotifications)).setChecked(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(notificationsPrefKey, true));
		((CheckBox) fragment.getView().findViewById(R.id.checkboxNotifications)).setOnClickListener(this);
		
		// The three boxes are made visible before their animations start, and the three calls
		// below alternate their slide direction.
		fragment.getView().findViewById(R.id.boxSettings).setVisibility(View.VISIBLE);
		fragment.getView().findViewById(R.id.boxPayouts).setVisibility(View.VISIBLE);
		fragment.getView().findViewById(R.id.boxEarnings).setVisibility(View.VISIBLE);
		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			Animation animation;
			animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
			fragment.getView().findViewById(R.id.boxSettings).startAnimation(animation);
			animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
			fragment.getView().findViewById(R.id.boxEarnings).startAnimation(animation);
			animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
			fragment.getView().findViewById(R.id.boxPayouts).startAnimation(animation);
		}
		
		((ImageView) fragment.getView().findViewById(R.id.imageViewLogo)).setOnClickListener(new LogoClickListener(this));
		// The timestamp query makes the URL different on every call, so a newly uploaded avatar is
		// requested again rather than matched by URL. The hint drawable is the fallback image.
		ImageLoader.loadImageWithDefault(((ImageView) fragment.getView().findViewById(R.id.imageViewLogo)), ApiRequest.baseUrl + "files/avatars/" + ApiRequest.getUserId() + ".jpg?ts=" + System.currentTimeMillis(), R.drawable.contact_picture_hint);
	}
	
	/**
	 * Sends the offer's campaign id with three device identifiers to the reserve endpoint. The
	 * offer goes to the callback, which handles the server's reply.
	 */
	protected final void reserveCashPirateOffer(OfferData offer) {
		DeviceInfo di = new DeviceInfo(getApplicationContext());
		
		new ApiRequest()
		.addParameter("campaign_id", "" + offer.getCampaignId())
		.addParameter("android_id", di.getAndroidId())
		.addParameter("device_id", di.getDeviceId())
		.addParameter("open_udid", di.getUniqueId())
		.sendAsync("Modules/reserve_cashpirate_offer", this, new OfferRedirectCallback(this, offer));
	}
	
	/**
	 * Builds one card per offer and appends it to the list layout, which starts empty because each
	 * navigation creates a fresh fragment.
	 */
	public final void showCashPirateOffers(CashPirateOffersResponseMessage message, SectionFragment fragment) {
		EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "view", "fragment_offers").build());
		for (int i = 0; i < message.getOffers().size(); i++) {
			ShadowBoxLayout template = (ShadowBoxLayout) getLayoutInflater().inflate(R.layout.template_cashpirate_offers_item, null);
			
			// Background colour and, below, button text are applied only when non-null and
			// non-empty; otherwise the template's own values stay.
			if (message.getOffers().get(i).getBackground_color() != null && message.getOffers().get(i).getBackground_color().length() > 0) {
				template.setBoxColor(message.getOffers().get(i).getBackground_color());
			}
			
			// Cards are 160 dp tall, and every card after the first gets a 20 dp top margin as a
			// gap.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
			if (i > 0) {
				layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			}
			template.setLayoutParams(layoutParams);
			
			template.setTitle(message.getOffers().get(i).getAndroid_name());
			
			((TextView) template.findViewById(R.id.textViewCoins)).setText("" + message.getOffers().get(i).getCoins());
			((TextView) template.findViewById(R.id.textViewDescription)).setText(Html.fromHtml("" + message.getOffers().get(i).getDescription()));
			// Only difficulties 2 and 3 set a hint; any other value keeps the template's text.
			if (message.getOffers().get(i).getDifficulty() == 2) {
				((TextView) template.findViewById(R.id.textViewDifficulty)).setText(getString(R.string.hintDifficulty2));
			} else if (message.getOffers().get(i).getDifficulty() == 3) {
				((TextView) template.findViewById(R.id.textViewDifficulty)).setText(getString(R.string.hintDifficulty3));
			}
			
			ImageLoader.loadImage((ImageView) template.findViewById(R.id.imageViewLogo), message.getOffers().get(i).getAndroid_icon());
			
			if (message.getOffers().get(i).getButton_text() != null && message.getOffers().get(i).getButton_text().length() > 0) {
				((Button) template.findViewById(R.id.buttonEarn)).setText(message.getOffers().get(i).getButton_text());
			}
			
			// Captured as final so the listener keeps this card's own offer.
			final OfferData offer = message.getOffers().get(i);
			
			template.findViewById(R.id.buttonEarn).setOnClickListener(new OfferEarnListener(this, offer));
			
			((LinearLayout) fragment.getView().findViewById(R.id.linearLayoutCashPirateOffers)).addView(template);
			
			// Only indices 0–7 animate, so at most eight cards slide in and longer lists appear
			// without animation.
			if (i < 8) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					template.startAnimation(animation);
				}
			}
		}
	}
	
	/**
	 * With trialPayActive set, the whole section becomes the embedded offer wall. Otherwise each
	 * provider box shows only when its flag equals exactly 1, and any other value hides it.
	 * Visible boxes animate in the order listed, alternating direction.
	 */
	public final void showEarn(EarnResponseMessage message, SectionFragment fragment) {
		EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "view", "fragment_earn").build());
		// The user id is handed to TrialPayActivity here as well, because the offer wall URL is
		// built from TrialPayActivity right after.
		if (trialPayActive) {
			TrialPayActivity.userId = message.getUserId();
			fragment.getView().findViewById(R.id.offerwallWebView).setVisibility(View.VISIBLE);
			offerwallWebView = (WebView) fragment.getView().findViewById(R.id.offerwallWebView);
			offerwallWebView.getSettings().setJavaScriptEnabled(true);
			offerwallWebView.getSettings().setUseWideViewPort(true);
	        offerwallWebView.getSettings().setLoadWithOverviewMode(true);
	        offerwallWebView.getSettings().setBuiltInZoomControls(true);
	        offerwallWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			offerwallWebView.loadUrl(TrialPayActivity.buildTrialPayUrl(getApplicationContext()));
			offerwallWebView.setWebViewClient(new OfferwallWebViewClient(this));
		} else {
			// The top info box needs a non-null, non-empty title; its body text is rendered from
			// HTML.
			if (message.getInfoBoxAboveTitle() != null && message.getInfoBoxAboveTitle().length() > 0) {
				fragment.getView().findViewById(R.id.boxAbove).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxAbove).startAnimation(animation);
				}
				((ShadowBoxLayout) fragment.getView().findViewById(R.id.boxAbove)).setTitle(message.getInfoBoxAboveTitle());
				((TextView) fragment.getView().findViewById(R.id.textViewAbove)).setText(Html.fromHtml(message.getInfoBoxAboveText()));
			} else {
				fragment.getView().findViewById(R.id.boxAbove).setVisibility(View.GONE);
			}
			
			if (message.getShowCashPirate() == 1) {
				fragment.getView().findViewById(R.id.boxCashPirate).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxCashPirate).startAnimation(animation);
				}

				fragment.getView().findViewById(R.id.buttonShowCashPirateOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxCashPirate).setVisibility(View.GONE);
			}
			
			if (message.getShowRalbetia() == 1) {
				String ralbetiaKey = "YOUR_RALBETIA_APP_KEY";
				// Initialised with the server-supplied user id only when this provider's box is
				// shown.
				Ralbetia.initialize(this, ralbetiaKey);
				Ralbetia.setUserId(message.getUserId());
				
				fragment.getView().findViewById(R.id.boxRalbetia).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxRalbetia).startAnimation(animation);
				}

				fragment.getView().findViewById(R.id.buttonShowRalbetiaOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxRalbetia).setVisibility(View.GONE);
			}
			
			if (message.getShowTapjoy() == 1) {
				fragment.getView().findViewById(R.id.boxTapjoy).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxTapjoy).startAnimation(animation);
				}
			} else {
				fragment.getView().findViewById(R.id.boxTapjoy).setVisibility(View.GONE);
			}
			
			if (message.getShowSponsorpay() == 1) {
				try {
					// A RuntimeException from starting the SDK is only logged, and the box is
					// still shown with its button wired.
					SponsorPayHelper.start("YOUR_SPONSORPAY_APP_ID", message.getUserId(), "", this);
				} catch (RuntimeException e) {
					Log.d("Overview", "" + e.getLocalizedMessage());
				}
				
				fragment.getView().findViewById(R.id.boxSponsorpay).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxSponsorpay).startAnimation(animation);
				}

				fragment.getView().findViewById(R.id.buttonShowSponsorPayOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxSponsorpay).setVisibility(View.GONE);
			}
			
			if (message.getShowTrialpay() == 1) {
				fragment.getView().findViewById(R.id.boxTrialpay).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxTrialpay).startAnimation(animation);
				}

				// Stored for TrialPayActivity, which onClick starts for this box.
				TrialPayActivity.userId = message.getUserId();

				fragment.getView().findViewById(R.id.buttonShowTrialPayOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxTrialpay).setVisibility(View.GONE);
			}
			
			if (message.getShowSupersonic() == 1) {
				fragment.getView().findViewById(R.id.boxSupersonic).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxSupersonic).startAnimation(animation);
				}

				// Stored for SupersonicActivity when this box is shown.
				SupersonicActivity.applicationUserId = message.getUserId();

				fragment.getView().findViewById(R.id.buttonShowSupersonicOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxSupersonic).setVisibility(View.GONE);
			}
			
			if (message.getShowRadiumOne() == 1) {
				fragment.getView().findViewById(R.id.boxRadiumOne).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxRadiumOne).startAnimation(animation);
				}

				fragment.getView().findViewById(R.id.buttonShowRadiumOneOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxRadiumOne).setVisibility(View.GONE);
			}
		
			// Also requires a non-empty user id, the same condition under which onCreate
			// configures AdColony.
			if (message.getShowAdcolony() == 1 && ApiRequest.getUserId().length() > 0) {
				fragment.getView().findViewById(R.id.boxAdcolony).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxAdcolony).startAnimation(animation);
				}
				
				adcolonyOfferwallButton = (Button) fragment.getView().findViewById(R.id.buttonShowAdcolonyOfferwall);
				fragment.getView().findViewById(R.id.buttonShowAdcolonyOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxAdcolony).setVisibility(View.GONE);
			}
			
			if (message.getShowFlurry() == 1) {
				fragment.getView().findViewById(R.id.boxFlurry).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxFlurry).startAnimation(animation);
				}

				fragment.getView().findViewById(R.id.buttonShowFlurryOfferwall).setOnClickListener(this);
			} else {
				fragment.getView().findViewById(R.id.boxFlurry).setVisibility(View.GONE);
			}
			
			// The bottom info box follows the same rule as the top one: a non-empty title shows
			// it, anything else hides it.
			if (message.getInfoBoxBelowTitle() != null && message.getInfoBoxBelowTitle().length() > 0) {
				fragment.getView().findViewById(R.id.boxBelow).setVisibility(View.VISIBLE);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					fragment.getView().findViewById(R.id.boxBelow).startAnimation(animation);
				}
				((ShadowBoxLayout) fragment.getView().findViewById(R.id.boxBelow)).setTitle(message.getInfoBoxBelowTitle());
				((TextView) fragment.getView().findViewById(R.id.textViewBelow)).setText(Html.fromHtml(message.getInfoBoxBelowText()));
			} else {
				fragment.getView().findViewById(R.id.boxBelow).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Expects non-null notification text, balance, goal and referral parts in the message, since
	 * each is dereferenced without a check.
	 */
	public final void showOverview(OverviewResponseMessage message, SectionFragment fragment) {
		EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "view", "fragment_overview").build());
		if (message.getNotificationMessage().length() > 0) {
			fragment.getView().findViewById(R.id.boxNotification).setVisibility(View.VISIBLE);
			((TextView) fragment.getView().findViewById(R.id.textViewNotification)).setText(Html.fromHtml(message.getNotificationMessage()));
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Animation animation;
				animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
				fragment.getView().findViewById(R.id.boxNotification).startAnimation(animation);
			}
		} else {
			fragment.getView().findViewById(R.id.boxNotification).setVisibility(View.GONE);
		}
		
		// Both offer boxes start hidden, and exactly one of them is shown by the branch below.
		fragment.getView().findViewById(R.id.boxTopOffer).setVisibility(View.GONE);
		fragment.getView().findViewById(R.id.boxAllOffers).setVisibility(View.GONE);
		
		// A top offer counts only when it is present and has a positive campaign id. Otherwise the
		// red all-offers box appears, and its button leads to the earn section.
		if (message.getTopOffer() != null && message.getTopOffer().getCampaignId() > 0) {
			((ShadowBoxLayout) fragment.getView().findViewById(R.id.boxTopOffer)).setTitle("Top Offer - " + message.getTopOffer().getAndroid_name());
			((TextView) fragment.getView().findViewById(R.id.textViewCoinsTopOffer)).setText("" + message.getTopOffer().getCoins());
			((TextView) fragment.getView().findViewById(R.id.textViewDescriptionTopOffer)).setText(Html.fromHtml("" + message.getTopOffer().getDescription()));
			ImageLoader.loadImage((ImageView) fragment.getView().findViewById(R.id.imageViewLogoTopOffer), message.getTopOffer().getAndroid_icon());
			
			// Copies the top offer's fields into an OfferData, so the same listener type as the
			// offers list can be used.
			final OfferData offer = new OfferData();
			offer.setAndroid_icon(message.getTopOffer().getAndroid_icon());
			offer.setAndroid_name(message.getTopOffer().getAndroid_name());
			offer.setAndroid_package(message.getTopOffer().getAndroid_package());
			offer.setRedirect_url(message.getTopOffer().getRedirect_url());
			offer.setCampaignId(message.getTopOffer().getCampaignId());
			offer.setCoins(message.getTopOffer().getCoins());
			offer.setDescription(message.getTopOffer().getDescription());
			offer.setBackground_color(message.getTopOffer().getBackground_color());
			
			if (offer.getBackground_color() != null && offer.getBackground_color().length() > 0) {
				((ShadowBoxLayout) fragment.getView().findViewById(R.id.boxTopOffer)).setBoxColor(offer.getBackground_color());
			}
			
			if (offer.getButton_text() != null && offer.getButton_text().length() > 0) {
				((Button) fragment.getView().findViewById(R.id.buttonEarnTopOffer).findViewById(R.id.buttonEarn)).setText(offer.getButton_text());
			}
			
			(fragment.getView().findViewById(R.id.buttonEarnTopOffer)).setOnClickListener(new TopOfferEarnListener(this, offer));
			
			fragment.getView().findViewById(R.id.boxTopOffer).setVisibility(View.VISIBLE);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Animation animation;
				animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
				fragment.getView().findViewById(R.id.boxTopOffer).startAnimation(animation);
			}
		} else {
			((Button) fragment.getView().findViewById(R.id.buttonEarnAllOffers)).setOnClickListener(this);
			((ShadowBoxLayout) fragment.getView().findViewById(R.id.boxAllOffers)).setBoxColor("red");
			fragment.getView().findViewById(R.id.boxAllOffers).setVisibility(View.VISIBLE);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Animation animation;
				animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
				fragment.getView().findViewById(R.id.boxAllOffers).startAnimation(animation);
			}
		}
		
		((Button) fragment.getView().findViewById(R.id.buttonEarnMoney)).setOnClickListener(this);
		
		((TextView) fragment.getView().findViewById(R.id.textViewBalancePending)).setText("" + message.getBalance().getPending());
		((TextView) fragment.getView().findViewById(R.id.textViewBalanceAwarded)).setText("" + message.getBalance().getAwarded());
		fragment.getView().findViewById(R.id.boxBalance).setVisibility(View.VISIBLE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			Animation animation;
			animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
			fragment.getView().findViewById(R.id.boxBalance).startAnimation(animation);
		}
		
		// A non-empty goal name means a goal is set. Progress runs on a 0–100 scale.
		if (message.getGoal().getName().length() > 0) {
			((ProgressBar) fragment.getView().findViewById(R.id.progressBarGoal)).setMax(100);
			((ProgressBar) fragment.getView().findViewById(R.id.progressBarGoal)).setProgress(message.getGoal().getPercentComplete());
			((TextView) fragment.getView().findViewById(R.id.textViewGoalName)).setText(message.getGoal().getName() + " (" + message.getGoal().getPercentComplete() + "%)");
			
			// Below 100% only the change button stays; at 100% or more only redeem stays. For
			// example, 100% hides change and shows redeem.
			if (message.getGoal().getPercentComplete() < 100) {
				((Button) fragment.getView().findViewById(R.id.buttonGoalRedeem)).setVisibility(View.GONE);
			} else {
				((Button) fragment.getView().findViewById(R.id.buttonGoalChange)).setVisibility(View.GONE);
			}
			
			((Button) fragment.getView().findViewById(R.id.buttonGoalRedeem)).setOnClickListener(new GoalClickListener(this, message));
			((Button) fragment.getView().findViewById(R.id.buttonGoalChange)).setOnClickListener(this);
			
			fragment.getView().findViewById(R.id.boxGoal).setVisibility(View.VISIBLE);
			fragment.getView().findViewById(R.id.boxGoalNotSet).setVisibility(View.GONE);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Animation animation;
				animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
				fragment.getView().findViewById(R.id.boxGoal).startAnimation(animation);
			}
		} else {
			((Button) fragment.getView().findViewById(R.id.buttonGoalSet)).setOnClickListener(this);
			
			fragment.getView().findViewById(R.id.boxGoalNotSet).setVisibility(View.VISIBLE);
			fragment.getView().findViewById(R.id.boxGoal).setVisibility(View.GONE);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				Animation animation;
				animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
				fragment.getView().findViewById(R.id.boxGoalNotSet).startAnimation(animation);
			}
		}
		
		((Button) fragment.getView().findViewById(R.id.buttonInviteFriends)).setOnClickListener(this);
		((TextView) fragment.getView().findViewById(R.id.textViewReferrals1)).setText("" + message.getReferral().getNumLevelOne());
		((TextView) fragment.getView().findViewById(R.id.textViewReferrals2)).setText("" + message.getReferral().getNumLevelTwo());
		fragment.getView().findViewById(R.id.boxReferrals).setVisibility(View.VISIBLE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			Animation animation;
			animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
			fragment.getView().findViewById(R.id.boxReferrals).startAnimation(animation);
		}
		
		// When the server asks for a retention check, the retention checker runs from this
		// screen.
		if (message.isCheckRetention()) {
			new RetentionChecker().schedule(this);
		}
	}
	
	public final void showPayouts(PayoutsResponseMessage message, SectionFragment fragment) {
		EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "view", "fragment_payouts").build());
		// Builds the country spinner and preselects the stored code. If nothing matches, index 0
		// stays selected.
		if (message.getCountries().size() > 0) {
			((LinearLayout) fragment.getView().findViewById(R.id.boxCountrySelection)).setVisibility(View.VISIBLE);
			
			Spinner spinnerCountrySelection = (Spinner) fragment.getView().findViewById(R.id.spinnerCountrySelection);
			SpinnerOption[] items = new SpinnerOption[message.getCountries().size()];
			int newSelection = 0;
			for (int i = 0; i < message.getCountries().size(); i++) {
				items[i] = new SpinnerOption(this, message.getCountries().get(i).getName(), message.getCountries().get(i).getCode());
				// The stored country is read again for each entry; the comparison is exact string
				// equality on the code.
				if (message.getCountries().get(i).getCode().equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(countrySelectionPrefKey, ""))) {
					newSelection = i;
				}
			}
			ArrayAdapter<SpinnerOption> adapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, items); 
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCountrySelection.setAdapter(adapter);
			spinnerCountrySelection.setOnItemSelectedListener(new CountrySelectedListener(this, items));
			spinnerCountrySelection.setSelection(newSelection);
		} else {
			((LinearLayout) fragment.getView().findViewById(R.id.boxCountrySelection)).setVisibility(View.GONE);
			// With no countries offered, the stored choice is cleared, which turns off the goal
			// filter below.
			SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			prefs.putString(countrySelectionPrefKey, "");
			prefs.commit();
		}
		
		
		// A goal is skipped only when a country is stored, the goal has a non-null country list,
		// and that list lacks the stored code. A null list shows the goal for every country.
		for (int i = 0; i < message.getGoals().size(); i++) {
			
			if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(countrySelectionPrefKey, "").length() > 0) {
				if (message.getGoals().get(i).getCountries() != null) {
					if (message.getGoals().get(i).getCountries().contains(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(countrySelectionPrefKey, "")) == false) {
						continue;
					}
				}
			}
		
			ShadowBoxLayout template = (ShadowBoxLayout) getLayoutInflater().inflate(R.layout.template_payouts_item, null);
			
			// Payout cards are 120 dp tall, and every card after index 0 gets a 20 dp gap.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics()));
			if (i > 0) {
				layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			}
			template.setLayoutParams(layoutParams);
			
			template.setTitle(message.getGoals().get(i).getName());
			
			((TextView) template.findViewById(R.id.textViewDescription)).setText(Html.fromHtml(message.getGoals().get(i).getDescription()));
			((TextView) template.findViewById(R.id.textViewDescription)).setMovementMethod( LinkMovementMethod.getInstance() );
			
			ImageLoader.loadImage((ImageView) template.findViewById(R.id.imageViewLogo), message.getGoals().get(i).getImage());
			
			((TextView) template.findViewById(R.id.textViewCoins)).setText("" + message.getGoals().get(i).getCoins());
			
			// canRedeem equal to 1 shows redeem and hides set; any other value does the reverse.
			if (message.getGoals().get(i).getCanRedeem() == 1) {
				(template.findViewById(R.id.buttonGoalSet)).setVisibility(View.GONE);
			} else {
				(template.findViewById(R.id.buttonRedeem)).setVisibility(View.GONE);
			}
			
			// Captured as final so each card's listeners keep their own goal.
			final GoalData goal = message.getGoals().get(i);
			
			(template.findViewById(R.id.buttonGoalSet)).setOnClickListener(new GoalSetListener(this, goal));
			(template.findViewById(R.id.buttonRedeem)).setOnClickListener(new GoalRedeemClickListener(this, goal));
			
			((LinearLayout) fragment.getView().findViewById(R.id.linearLayoutPayouts)).addView(template);
			
			// The animation limit uses the loop index, so goals skipped by the country filter
			// still count toward the eight.
			if (i < 8) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					template.startAnimation(animation);
				}
			}
		}		
	}
	
	public final void showReferrals(ReferralsResponseMessage message, SectionFragment fragment) {
		EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "view", "fragment_referrals").build());
		// Same spinner pattern as payouts: the stored filter key is preselected, and it is cleared
		// when the server sends no filters.
		if (message.getFilters().size() > 0) {
			((LinearLayout) fragment.getView().findViewById(R.id.boxReferralsSelection)).setVisibility(View.VISIBLE);
			
			Spinner spinnerReferralsSelection = (Spinner) fragment.getView().findViewById(R.id.spinnerReferralsSelection);
			SpinnerOption[] items = new SpinnerOption[message.getFilters().size()];
			int newSelection = 0;
			for (int i = 0; i < message.getFilters().size(); i++) {
				items[i] = new SpinnerOption(this, message.getFilters().get(i).getName(), message.getFilters().get(i).getKey());
				if (message.getFilters().get(i).getKey().equals(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(referralsFilterPrefKey, ""))) {
					newSelection = i;
				}
			}
			ArrayAdapter<SpinnerOption> adapter = new ArrayAdapter<SpinnerOption>(this, android.R.layout.simple_spinner_item, items); 
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerReferralsSelection.setAdapter(adapter);
			spinnerReferralsSelection.setOnItemSelectedListener(new FilterSelectedListener(this, items));
			spinnerReferralsSelection.setSelection(newSelection);
		} else {
			((LinearLayout) fragment.getView().findViewById(R.id.boxReferralsSelection)).setVisibility(View.GONE);
			SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			prefs.putString(referralsFilterPrefKey, "");
			prefs.commit();
		}
		
		for (int i = 0; i < message.getReferrals().size(); i++) {
			ShadowBoxLayout template = (ShadowBoxLayout) getLayoutInflater().inflate(R.layout.template_referrals_item, null);
			
			// Referral cards are 150 dp tall with a 20 dp gap after the first.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()));
			if (i > 0) {
				layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
			}
			template.setLayoutParams(layoutParams);
			
			template.setTitle(message.getReferrals().get(i).getName());
			
			// German locales overwrite the right-hand title. For example, ageDays 5 gives "(reg.
			// 5d ago)", or "(reg. vor 5d)" when the language is "de".
			template.setTitleRight("(reg. " + message.getReferrals().get(i).getAgeDays() + "d ago)");
			if (Locale.getDefault().getLanguage().equals("de")) {
				template.setTitleRight("(reg. vor " + message.getReferrals().get(i).getAgeDays() + "d)");
			}
			
			((TextView) template.findViewById(R.id.textViewCoins1)).setText("" + message.getReferrals().get(i).getCoins());
			((TextView) template.findViewById(R.id.textViewCoins2)).setText("" + message.getReferrals().get(i).getSubCoins());
			((TextView) template.findViewById(R.id.textViewLevel2Count)).setText("Total: " + message.getReferrals().get(i).getSubCount());
			
			// A referral without an avatar keeps the template's image. Otherwise the avatar is
			// requested with a timestamped URL and a default fallback.
			if (message.getReferrals().get(i).isHasAvatar()) {
				ImageLoader.loadImageWithDefault(((ImageView) template.findViewById(R.id.imageViewLogo)), ApiRequest.baseUrl + "files/avatars/" + message.getReferrals().get(i).getId() + ".jpg?ts=" + System.currentTimeMillis(), R.drawable.contact_picture);
			}
			
			((LinearLayout) fragment.getView().findViewById(R.id.linearLayoutReferrals)).addView(template);
			
			if (i < 8) {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					Animation animation;
					animation = AnimationUtils.loadAnimation(fragment.getView().getContext(), nextSlideAnimation());
					template.startAnimation(animation);
				}
			}
		}
	}
	
	@Override
	public final void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		if (ad.getResult() == 0) {
			Toast.makeText(getApplicationContext(), getString(R.string.errorAdcolonyNoFill), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Maps section numbers 1–6 to their title strings; any other number leaves the title
	 * unchanged.
	 */
	public final void setSectionTitle(int number) {
		switch (number) {
		case 1:
			title = getString(R.string.title_section1);
			break;
		case 2:
			title = getString(R.string.title_section2);
			break;
		case 3:
			title = getString(R.string.title_section3);
			break;
		case 4:
			title = getString(R.string.title_section4);
			break;
		case 5:
			title = getString(R.string.title_section5);
			break;
		case 6:
			title = getString(R.string.title_section6);
			break;
		}
	}
	
	@Override
	public final void setDrawerOpen(boolean drawerOpen) {
		this.drawerOpen = drawerOpen;
	}
	
	/**
	 * Converts to a zero-based drawer position, loads the section, and only then sets and applies
	 * the title. Back navigation and the section buttons in onClick all go through here.
	 */
	public final void navigateToSection(int section) {
		onNavigationDrawerItemSelected(section - 1);
		setSectionTitle(section);
		setUpActionBar();
	}

	protected final void showPayoutDetails(int goalId) {
		// The goal id is set on the task before execute starts the request.
		new PayoutDetailsTask(this).setGoalId(goalId).execute();
	}

	public final void hideProgressIndicator() {
		// Only has an effect because onCreate requested FEATURE_INDETERMINATE_PROGRESS before
		// setting the layout.
		setProgressBarIndeterminateVisibility(false);
	}
	
	public final void logout() {
		// The login screen is started first, and finish below then closes this activity.
		startActivity(new Intent(this, LoginActivity.class));
		
		// Clears the saved password only when the stored one equals the saved preference after
		// encoding. If no password is saved, the fixed default string is encoded instead.
		if (ApiRequest.getStoredPassword().matches(CredentialEncoder.encode(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("login_password", "FKAKAKDJEJHJEKHRKJGEIZDVFZ(IVF)WH()=H(DHDHIDHO")))) {
			SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			prefs.remove("login_password");
			prefs.commit();
		}
		
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
        	switch (requestCode) {
        	case 0: // Image selection from gallery
	            cropImageUri = data.getData();
	            startImageCrop();
	            break;
	        case 1: // Image capture from camera
	            startImageCrop();
	            break;
	        case 2: // Image cropping
                Bundle extras = data.getExtras();

                // The cropped bitmap arrives inline in the "data" extra because startImageCrop
                // asked for return-data. It is compressed to JPEG at quality 90, Base64-encoded
                // with DEFAULT flags (which insert line breaks) and uploaded as the avatar.
                if (extras != null && extras.getParcelable("data") != null) {
                	Bitmap cropped = (Bitmap) extras.getParcelable("data");
                	
                	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		            cropped.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		            byte [] byteArray = baos.toByteArray();

		            String image = Base64.encodeToString(byteArray, Base64.DEFAULT);

		            new ApiRequest().addParameter("image", image).sendAsync("Modules/set_avatar", this, new AvatarUploadCallback(this));
                }

                // Runs whether or not a bitmap came back, and needs cropImageUri to be non-null at
                // this point.
                File f = new File(cropImageUri.getPath());             
                if (f.exists()) {
                	f.delete();
                }
        		break;
        	}
        }
    }
	
	@Override
	public void onBackPressed() {
		if (navigationDrawerFragment.isDrawerOpen()) {
			navigationDrawerFragment.closeDrawer();
			setUpActionBar();
		} else if (trialPayActive == true && sectionHistory.size() > 0 && sectionHistory.get(sectionHistory.size() - 1) == 2 && offerwallBackUrl != null && offerwallWebView.getUrl().contains("#offer_id")) {

			offerwallWebView.loadUrl(offerwallBackUrl);
			offerwallWebView.clearHistory();
		} else if (sectionHistory.size() > 1) {
			// For example, with history [1, 3] the last entry 3 is removed and section 1 is
			// loaded; navigating there adds nothing because 1 is already last.
			int previousSection = sectionHistory.get(sectionHistory.size() - 2);
			sectionHistory.remove(sectionHistory.size() - 1);
			navigateToSection(previousSection);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.checkboxNotifications:
				// Saves the checkbox state and, to match it, either reschedules the alarm or
				// cancels it through the same PendingIntent.
				if (((CheckBox) v).isChecked()) {
					SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					prefs.putBoolean(notificationsPrefKey, true);
					prefs.commit();
					
					scheduleNotifications();
				} else {
					SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					prefs.putBoolean(notificationsPrefKey, false);
					prefs.commit();
					
					AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					PendingIntent pi = PendingIntent.getService(this, 0, new Intent(this, ScheduledService.class), 0);
					
					am.cancel(pi);
				}
				break;
			case R.id.buttonChangeName:
				AlertDialog.Builder alertDialogChangeName = new AlertDialog.Builder(this);
 
				// Setting Dialog Title
				alertDialogChangeName.setTitle(R.string.change_username_title);
		 
				// Setting Dialog Message
				alertDialogChangeName.setMessage(R.string.change_username_text);
 
				final EditText editName = new EditText(this);
				// Prefilled with the cached name; this button only gets a listener in showAccount,
				// after username is set.
				editName.setText(username);
				editName.setSingleLine();
				alertDialogChangeName.setView(editName);
		 
				// on pressing confirm button
				alertDialogChangeName.setPositiveButton(R.string.button_confirm, new UsernameConfirmListener(this, editName));
		 
		        // on pressing cancel button
		        alertDialogChangeName.setNegativeButton(R.string.button_cancel, new UsernameCancelListener(this));
		 
		        // Showing Alert Message
		        alertDialogChangeName.show();
				break;
			case R.id.buttonChangePassword:
				AlertDialog.Builder alertDialogChangePassword = new AlertDialog.Builder(this);
 
				// Setting Dialog Title
				alertDialogChangePassword.setTitle(R.string.change_password_title);
		 
				// Setting Dialog Message
				alertDialogChangePassword.setMessage(R.string.change_password_text);
 
				final EditText editPassword = new EditText(this);
				editPassword.setSingleLine();
				// Masks the typed characters; the confirm listener receives the EditText and reads
				// the value from it.
				editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				alertDialogChangePassword.setView(editPassword);
		 
				// on pressing confirm button
				alertDialogChangePassword.setPositiveButton(R.string.button_confirm, new PasswordChangeClickListener(this, editPassword));
		 
		        // on pressing cancel button
		        alertDialogChangePassword.setNegativeButton(R.string.button_cancel, new PasswordChangeCancelListener(this));
		 
		        // Showing Alert Message
		        alertDialogChangePassword.show();
				break;
			case R.id.buttonShowEarningsHistory:
				// The history request is asynchronous, and its callback handles the response.
				new ApiRequest().sendAsync("Modules/account_earnings_history", this, new EarningsHistoryCallback(this));
				break;
			// Both buttons lead to the earn section, section 2.
			case R.id.buttonEarnMoney:
			case R.id.buttonEarnAllOffers:
				navigateToSection(2);
				break;
			case R.id.buttonShowPayoutsHistory:
				new ApiRequest().sendAsync("Modules/account_payouts_history", this, new PayoutsHistoryCallback(this));
				break;
			case R.id.buttonShowTapjoyOfferwall:
				Toast.makeText(getApplicationContext(), "TAPJOY OFFERWALL", Toast.LENGTH_LONG).show();
				break;
			case R.id.buttonShowCashPirateOfferwall:
				EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "click", "cashpirate_offerwall").build());
				// The in-app offers list is section 6, loaded by OffersTask.
				navigateToSection(6);
				break;
			case R.id.buttonShowRalbetiaOfferwall:
				EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "click", "ralbetia_offerwall").build());
				Ralbetia.startWithActivity(this, "YOUR_RALBETIA_PLACEMENT_ID", new RalbetiaAdListener(this));
				break;
			case R.id.buttonShowSponsorPayOfferwall:
				Context context = getApplicationContext();
		        Boolean shouldRemainOpen = true;	  
		        
		        // Builds the credentials from the helper's current request token. The offer wall
		        // is then started with that token, asked to stay open, and given null currency
		        // name and key-value extras.
		        SponsorPayCredentials credentials = SponsorPayHelper.createCredentials(SponsorPayHelper.getInstance().getRequestToken());
		        
		        // Create intent to start SponsorPay Offer Wall activity
		        Intent intent = new Intent(context, SPOfferWallActivity.class);
		        // Put the given credentials as an extra
		        intent.putExtra("EXTRA_CREDENTIALS_TOKEN_KEY", credentials.getToken());
		        // Put the given *shouldRemainOpen* value as an extra
		        intent.putExtra("EXTRA_SHOULD_REMAIN_OPEN_KEY", shouldRemainOpen);
		        // Put the given *currencyName* value as an extra
		        intent.putExtra("EXTRA_CURRENCY_NAME_KEY", (String) null);

		        // Put the given key-values as an extra
		        intent.putExtra("EXTRA_KEY_VALUES_MAP", (Serializable) null);

		        // Start the activity for result
		        startActivityForResult(intent, 100);
				break;
			case R.id.buttonShowTrialPayOfferwall:
				EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "click", "trialpay_offerwall").build());
				
				Intent trialPayIntent = new Intent(this, TrialPayActivity.class);
				startActivity(trialPayIntent);
				break;
			case R.id.buttonShowSupersonicOfferwall:
				LanraNiaPublisherAgent.getInstance(this);
				LanraNiaPublisherAgent.showOfferwall(this, "YOUR_SUPERSONIC_APP_KEY", TrialPayActivity.userId);
				break;
			case R.id.buttonShowRadiumOneOfferwall:
				EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "click", "radiumone_offerwall").build());
				
				Intent rOneIntent = new Intent(getApplicationContext(), RadiumOne.class);
				// The user id is prefixed with "user", the same prefix onCreate gives the AdColony
				// custom id.
				rOneIntent.putExtra("userId", ("user" + TrialPayActivity.userId));
				startActivity(rOneIntent);
				break;
			case R.id.buttonShowAdcolonyOfferwall:
				EasyTracker.getInstance(this).send(MapBuilder.createEvent("ui_action", "click", "adcolony_video").build());
				
				// The ad reports back to this activity through onAdColonyAdAttemptFinished, with a
				// confirmation dialog before and a results dialog after.
				new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID").withListener(this).withConfirmationDialog().withResultsDialog().show();
				break;
			case R.id.buttonGoalSet:
			// Setting or changing a goal both open the payouts section, section 3.
			case R.id.buttonGoalChange:
				navigateToSection(3);
				break;
			case R.id.buttonInviteFriends:
				new InviteTask(this).execute();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String target = "";
		try {
			// getExtras() is null when the launching intent carries no extras, so the catch keeps
			// target as the empty string in that case; extras without an action give it too.
			target = getIntent().getExtras().getString("action", "");
		} catch (Exception ignored) { 
		    // make sure app launch is not dependent on parsing these bundle extras 
		} 
		
		// Must come before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		// Refuse to run on x86 CPUs that report an ARM ABI (emulators)
		String cpuInfo = getCpuInfo();
		// When the CPU text names one of those two vendors and also contains an ARM ABI name, the
		// exception ends onCreate before any layout is set.
		if ((cpuInfo.contains("GenuineIntel") || cpuInfo.contains("AuthenticAMD")) && cpuInfo.contains("armeabi")) {
			throw new NullPointerException();
		}
		
		setContentView(R.layout.activity_overview);
		// The drawer fragment is declared in the layout, so it can only be found after
		// setContentView.
		navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		title = getTitle();

		// Set up the drawer.
		navigationDrawerFragment.setUp((DrawerLayout) findViewById(R.id.drawer_layout));
		
		// AdColony is configured only for a signed-in user id, with the id prefixed by "user".
		if (ApiRequest.getUserId().length() > 0) {
			AdColony.setCustomID("user" + ApiRequest.getUserId());
			AdColony.configure(this, "version:2.23,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
		}
		
		// The alarm is rescheduled on every creation; the cancel inside keeps it from doubling.
		scheduleNotifications();
		
		// An "action" extra of exactly "cashpirateoffers" opens the offers section directly; the
		// string has no regex special characters, so matches acts as equality here.
		if (target.matches("cashpirateoffers")) {
			navigateToSection(6);
		}
		
		// Closed last, so the drawer is shut once setup and any direct navigation are done.
		navigationDrawerFragment.closeDrawer();
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean value;
		
		// The overview menu is inflated and the section title reapplied only while the drawer is
		// closed; with the drawer open, the superclass decides.
		if (!navigationDrawerFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.overview, menu);
			setUpActionBar();
			value = true;
		} else {
			value = super.onCreateOptionsMenu(menu);
		}
		return value;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// Handled items return true; any other id goes to the superclass and its result is
		// returned.
		switch(id) {
			case R.id.action_invite:
				new InviteTask(this).execute();
				break;
			case R.id.action_faq:
				new ApiRequest().sendAsync("Modules/faq", this, new FaqCallback(this));
				break;
			case R.id.action_about:
				new ApiRequest().sendAsync("Modules/about", this, new AboutDialogCallback(this));
				break;
			case R.id.action_logout:
				logout();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes AdColony on each resume, and only if onCreate configured it.
		AdColony.resume(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
        // Starts activity tracking here; onStop below ends it, so the two calls stay paired with
        // the activity's visible lifetime.
        EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
        EasyTracker.getInstance(this).activityStop();
	}
}
