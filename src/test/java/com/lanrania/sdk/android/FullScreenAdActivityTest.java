/*
 * Builds FullScreenAdActivity from parcelled offer and config extras that point at PNG files made
 * in a temporary folder, then checks how the ad is shown and closed. Each test calls showAd to get
 * an activity with its close image loaded. The tests then check the image rotation, the
 * click-through intent, closing by button or by timer, and that nothing closes it once its timer
 * is cancelled.
 */
package com.lanrania.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.elmelix.cashpirate.AppTestSupport;
import com.lanrania.sdk.data.Config;
import com.lanrania.sdk.data.Interstitial;
import com.lanrania.sdk.data.Offer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdActivityTest {
    /**
     * Holds the generated images; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a black RGB image of the given size and returns its file: URI, so the activity loads
     * it like any other image URL.
     */
    private String png(int width, int height) throws Exception {
        File file = folder.newFile();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    /** A landscape 100x50 ad with a 4 s timer, shown in portrait and tilted left; waits until its close image is on. */
    private FullScreenAdActivity showAd() throws Exception {
        Offer offer = new Offer();
        // The offer's name holds the click URL that a tap on the image opens.
        offer.setName("http://ads.example/click");
        offer.setInterstitial(new Interstitial(png(100, 50), null, 320, 480));
        Config config = new Config();
        // The 4000 ms value sets the close timer: the activity is still open after 2 s and has
        // finished after 5 s in all.
        config.setConnectTimeout(4000);
        config.setAudioEnabled(true);
        // A 10x10 image is passed in the SDK version field, and the close button gets its drawable
        // only after the sensor event.
        config.setSdkVersion(png(10, 10));
        config.setAppKey("landscape");
        config.setMaxRetries(30);
        config.setCacheSize(30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenAdActivity.class)
                .putExtra("parcel_offer", offer).putExtra("parcel_config", config)
                .putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        // Only create runs here, so the accelerometer is added before start, resume and visible.
        ActivityController<FullScreenAdActivity> controller = Robolectric.buildActivity(FullScreenAdActivity.class, intent).create();
        FullScreenAdActivity activity = controller.get();
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        controller.start().resume().visible();
        // The ad image is not attached until a sensor event arrives.
        assertNull(activity.adImage.getParent());

        // A reading of 9.8 on the x axis is what leads to a rotation of 90 degrees.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0f, 0f}).build());
        AppTestSupport.await(() -> activity.closeButton.getDrawable() != null);
        return activity;
    }

    @Test
    public void showsRotatedImageAndCloseButtonThenOpensClickUrlOnTap() throws Exception {
        FullScreenAdActivity activity = showAd();
        // Rotating by 90 degrees swaps the sides, so the 100x50 source is shown as 50x100.
        assertEquals(90, activity.rotationDegrees);
        Bitmap shown = ((BitmapDrawable) activity.adImage.getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        assertTrue(activity.closeButton.isEnabled());

        activity.adImage.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://ads.example/click", opened.getDataString());
        // A tap also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesOnCloseButtonOrWhenTimerEnds() throws Exception {
        FullScreenAdActivity tapped = showAd();
        tapped.closeButton.performClick();
        assertTrue(tapped.isFinishing());

        FullScreenAdActivity waited = showAd();
        // 2000 ms is short of the 4000 ms timer; the 3000 ms below makes 5000 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(waited.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(waited.isFinishing());

        // Cancelling the activity's timer, as onDestroy does, leaves no other timer to close it.
        FullScreenAdActivity cancelled = showAd();
        cancelled.closeTimer.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(cancelled.isFinishing());
    }
}
