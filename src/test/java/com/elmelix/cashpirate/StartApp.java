/*
 * Starts the test API server from AppTestSupport, then brings LoginActivity up to a visible state
 * under Robolectric. It lays the window out at a fixed size, draws it into a bitmap and saves that
 * bitmap as a PNG file.
 */
package com.elmelix.cashpirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the API server stand-in, then LoginActivity under Robolectric against it;
 * the screen it shows is written to target/login-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The server is fetched before the activity is built, and its URL is printed for whoever
		// runs the test.
		System.out.println("API server stand-in at " + AppTestSupport.server().url());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
		View screen = activity.getWindow().getDecorView();
		// EXACTLY specs force a 480x800 layout, so the drawing does not depend on the emulated
		// display; the bitmap below uses the same size.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Native graphics mode, set on the class, makes this draw real pixels.
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the run's working directory; FileOutputStream throws
		// if the target directory does not exist.
		File png = new File("target/login-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// For PNG, which is lossless, the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png.getAbsolutePath());
	}
}
