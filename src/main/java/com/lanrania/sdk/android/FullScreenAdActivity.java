/*
 * Shows a full-screen interstitial ad. onCreate reads the listener, offer and config extras, locks
 * the screen orientation, sizes the ad image and builds the views, but leaves the overlay empty.
 * The accelerometer listener registered in onResume catches the first tilt and hands it once to
 * OrientationListener, which picks the rotation, attaches the views and starts the image load.
 * AdImageLoaderListener, AutoCloseTimer, FadeInListener and the click listeners then drive display
 * and closing, sharing state through the package-private fields. onStop finishes the activity, and
 * onDestroy cancels requests and the timer and recycles the bitmaps.
 */
package com.lanrania.sdk.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.lanrania.sdk.data.Interstitial;
import com.lanrania.sdk.data.Offer;
import com.lanrania.sdk.data.SdkRequests;

import unnamed.AdManager;
import unnamed.ImageLoader;
import unnamed.RequestQueue;

public class FullScreenAdActivity extends Activity implements SensorEventListener {

    private final String tag = "FullScreenAdActivity";

    /**
     * Static, so it outlives the activity and keeps the last value any intent supplied;
     * AdImageLoaderListener checks it before reporting errors.
     */
    static SerializableListener listener;
    RequestQueue requestQueue;
    Activity hostActivity;
    String imageUrl = "";
    String closeImageUrl = "";
    String clickUrl = "";
    String resourceUrl = "";
    boolean showCloseButton = false;
    boolean landscape = false;
    boolean skippable = false;
    /**
     * Set by ClickOpenListener so that only the first tap on the ad opens the click URL.
     */
    boolean clicked = false;
    RelativeLayout overlayLayout;
    RelativeLayout adLayout;
    ImageView adImage;
    ImageView closeButton;
    /**
     * Display time in milliseconds from the config; 0, the value without a config, means no
     * auto-close timer is started.
     */
    long durationMillis;
    AutoCloseTimer closeTimer;
    ImageLoader imageLoader;
    private float density;
    private int screenWidth;
    private int screenHeight;
    /**
     * Close button size in pixels, converted from the config's dp values in onCreate and used by
     * OrientationListener for the button's layout params.
     */
    int closeButtonWidthPx;
    int closeButtonHeightPx;
    private int adWidth;
    private int adHeight;
    private int closeButtonWidthDp;
    private int closeButtonHeightDp;
    /**
     * Chosen by OrientationListener before the ad image load starts, and read by
     * AdImageLoaderListener when the image arrives.
     */
    int rotationDegrees = 0;
    /**
     * Last tilt branch taken by onSensorChanged, so that readings in the same tilt are not handled
     * again.
     */
    private int orientationState;
    private com.lanrania.sdk.data.Config config;
    private Offer offer;
    private Sensor accelerometer;
    private SensorManager sensorManager;
    /**
     * Used once: onSensorChanged nulls it after the first call, so the views are attached and the
     * image is loaded only once.
     */
    private OrientationCallback orientationCallback;
    Bitmap scaledBitmap;
    Bitmap rotatedBitmap;
    Bitmap sourceBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger.log(tag, "onCreate()");

        SdkRequests.init(this);
        // The queue is read only after SdkRequests.init has run with this activity.
        this.requestQueue = SdkRequests.getQueue();

        // requestWindowFeature has to run before setContentView, which comes at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Passed to AdManager.getImageLoader by OrientationListener.
        hostActivity = this;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // With no extras, every URL stays empty and closeButtonWidthDp, closeButtonHeightDp and
        // durationMillis stay 0.
        Bundle params = getIntent().getExtras();
        if (params != null) {

            if (params.containsKey("serializable_listener")) {
                listener = (SerializableListener) params
                        .getSerializable("serializable_listener");
            }

            if (params.containsKey("parcel_offer")) {
                offer = (Offer) params.getParcelable("parcel_offer");
                // ClickOpenListener later parses this value as the click URI.
                clickUrl = offer.getName();
                Interstitial interstitial = offer.getInterstitial();
                imageUrl = interstitial.getImageUrl();
                resourceUrl = interstitial.getResourceUrl();
                adWidth = interstitial.getWidth();
                adHeight = interstitial.getHeight();
            }

            if (params.containsKey("parcel_config")) {
                config = (com.lanrania.sdk.data.Config) params
                        .getParcelable("parcel_config");
                // The config getters are used as they stand: the connect timeout gives the display
                // time, the audio flag the close-button switch, the SDK version the close image
                // URL, the app key the ad orientation, and the retry count and cache size the
                // button size in dp.
                durationMillis = config.getConnectTimeout();
                showCloseButton = config.isAudioEnabled();
                closeImageUrl = config.getSdkVersion();
                String adOrientation = config.getAppKey();
                // Any other value, null included, keeps the ad in portrait layout.
                if ("landscape".equalsIgnoreCase(adOrientation)) {
                    landscape = true;
                }
                skippable = config.isEnabled();
                // Assigns the same value as the line after the connect timeout.
                closeImageUrl = config.getSdkVersion();
                closeButtonWidthDp = config.getMaxRetries();
                closeButtonHeightDp = config.getCacheSize();
            }

            if (params.containsKey("orientation")) {
                int orientation = (Integer) params.get("orientation");
                // The portrait value locks portrait. Any other value locks landscape, and locks
                // reverse landscape only when the rotation extra is ROTATION_270. For example,
                // orientation landscape with rotation ROTATION_90 gives
                // SCREEN_ORIENTATION_LANDSCAPE.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    if (params.containsKey("rotation")) {
                        switch (params.getInt("rotation")) {
                            case Surface.ROTATION_0:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                break;
                            case Surface.ROTATION_90:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                break;
                            case Surface.ROTATION_270:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                break;
                            default:
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                break;
                        }
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        }

        // Converts dp to pixels for the current density and truncates the result; for example, 30
        // dp at density 2.0 gives 60 px.
        closeButtonWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeButtonWidthDp,
                getResources().getDisplayMetrics());
        closeButtonHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeButtonHeightDp,
                getResources().getDisplayMetrics());

        // The padding uses half the width in integer dp before converting; for example, a 25 dp
        // width gives 12 dp, which is 24 px at density 2.0.
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeButtonWidthDp / 2,
                getResources().getDisplayMetrics());

        overlayLayout = new RelativeLayout(this);
        // Semi-transparent black behind the ad.
        overlayLayout.setBackgroundColor(Color.parseColor("#AA000000"));
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(overlayParams);

        adLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adLayout.setLayoutParams(adLayoutParams);
        adLayout.setVisibility(View.VISIBLE);

        adImage = new ImageView(this);
        // Id 1 is the anchor that OrientationListener's ALIGN rules use to place the close button.
        adImage.setId(1);
        adImage.setOnClickListener(new ClickOpenListener(this));
        adImage.setScaleType(ScaleType.FIT_XY);

        // The ad size from the offer in dp is multiplied by density; for example, 320x480 at
        // density 2.0 gives 640x960 px.
        float realAdWidth = adWidth * density;
        float realAdHeight = adHeight * density;

        // Swaps the sides when the ad's orientation disagrees with the locked screen: a landscape
        // ad on a portrait screen, or a non-landscape ad locked to landscape or reverse landscape.
        // For example, the 640x960 above becomes 960 wide and 640 high on a landscape screen. With
        // no orientation extra, the requested orientation matches none of these, so no swap
        // happens.
        if ((landscape && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                || !landscape && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || !landscape && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            float swap = realAdWidth;
            realAdWidth = realAdHeight;
            realAdHeight = swap;
        }

        RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams((int) realAdWidth,
                (int) realAdHeight);

        // Padding on every side shrinks the bitmap area inside the fixed layout size, because
        // FIT_XY stretches the image to fill the rest.
        adImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        adImage.setLayoutParams(adImageParams);
        closeButton = new ImageView(this);
        // Hidden and disabled until FadeInListener runs after the ad fades in.
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setEnabled(false);
        closeButton.setOnClickListener(new CloseClickListener(this));
        // The overlay is still empty here; adLayout and its children are added by
        // OrientationListener after the first tilt.
        setContentView(overlayLayout, overlayParams);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);

        // The sensor manager is fetched here, and the listener is registered in onResume.
        orientationCallback = new OrientationListener(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // the sensor listener is registered in onResume
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        Logger.log(tag, "onDestroy()");

        // Drops both image URLs from the ad cache, then clears the whole cache.
        AdManager.removeFromCache(imageUrl);
        AdManager.removeFromCache(closeImageUrl);
        AdManager.clearCache();

        // Cancels pending requests matched by this activity, and stops the timer so onFinish does
        // not call finish after destruction.
        requestQueue.cancelAll(this);
        if (closeTimer != null) {
            closeTimer.cancel();
        }

        // This branch does nothing.
        if (listener != null) {
            // SerializableListener declares no close callback
        }

        // Each bitmap is recycled and nulled separately; the null checks cover runs where no image
        // arrived, or where only the rotated or the scaled copy was made.
        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
        }

        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }

        if (this.sourceBitmap != null) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so sensor events arrive only while the
        // activity is in the foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends the ad; it is never shown again after a return.
        finish();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // explicit blank implementation
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // When x is within ±4, the device counts as upright or upside down, decided by the
            // sign of y. Otherwise, when y is within ±4, it counts as sideways, decided by the
            // sign of x. Readings with both outside ±4, such as (5, 5), are ignored. For example,
            // (0.5, 9.8) takes the y > 0 branch.
            if (event.values[0] < 4 && event.values[0] > -4) {
                // Both vertical branches report UpSideDown.
                if (event.values[1] > 0
                        && orientationState != 6) { // UP
                    orientationState = 6;

                    Logger.log(tag, "UP");
                    if (orientationCallback != null) {
                        // The callback is used once and then nulled; later tilts only update
                        // orientationState and log.
                        orientationCallback.onOrientationChanged(TiltDirection.UpSideDown);
                        orientationCallback = null;
                    } else {
                        Logger.log(tag, "1");
                    }
                } else if (event.values[1] < 0
                        && orientationState != 3) {
                    orientationState = 3;

                    Logger.log(tag, "UP SIDE DOWN - UN-CLOCKWISE");

                    if (orientationCallback != null) {
                        orientationCallback.onOrientationChanged(TiltDirection.UpSideDown);
                        orientationCallback = null;
                    } else {
                        Logger.log(tag, "2");
                    }
                } else {
                    Logger.log(tag, "3");
                }
            } else if (event.values[1] < 4 && event.values[1] > -4) {
                if (event.values[0] > 0
                        && orientationState != 1) { // LEFT
                    orientationState = 1;

                    Logger.log(tag, "LEFT");
                    if (orientationCallback != null) {
                        orientationCallback.onOrientationChanged(TiltDirection.Left);
                        orientationCallback = null;
                    } else {
                        Logger.log(tag, "4");
                    }
                } else if (event.values[0] < 0
                        && orientationState != 8) { // RIGHT
                    orientationState = 8;

                    Logger.log(tag, "RIGHT");
                    if (orientationCallback != null) {
                        orientationCallback.onOrientationChanged(TiltDirection.Right);
                        orientationCallback = null;
                    } else {
                        Logger.log(tag, "5");
                    }
                } else {
                    Logger.log(tag, "6");
                }
            }
        } else {
            // Only accelerometer events are expected, since that is the only sensor registered in
            // onResume.
            Logger.log(tag, "SENSOR NO TYPE ACCELEROMETER");
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Only delegates to Activity; onCreate uses it to fade the activity in and out.
        super.overridePendingTransition(enterAnim, exitAnim);
    }

}
