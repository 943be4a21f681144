/*
 * Runs ImageLoader under Robolectric against a local HTTP server that counts requests and holds
 * each reply until a latch opens, so a test can inspect views while a download is still pending.
 * One test checks that two views asking for the same URL mid-download first show the placeholder
 * or nothing, then both get the 7-pixel-wide image from a single request. The other checks that a
 * fresh cache file named from the URL's hash is read without a request, while one aged two hours
 * forces a second download.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elmelix.cashpirate.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    private final ExecutorService serverThreads = Executors.newCachedThreadPool();
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Opened once per test; stop() opens it too, so handler threads still blocked on it return
     * before the server stops.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private Activity activity;

    /** Serves a 7x3 PNG at any path, holding each answer until release opens. */
    @Before
    public void serve() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.setExecutor(serverThreads);
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        release.countDown();
        server.stop(0);
        serverThreads.shutdownNow();
    }

    private String url(String name) {
        // The nanoTime suffix makes each URL new, so no memory or file cache left by an earlier
        // test can answer it.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + System.nanoTime() + ".png";
    }

    private static boolean loaded(ImageView view) {
        // Width 7 tells the served PNG apart from the placeholder drawable.
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 7;
    }

    @Test
    public void placeholderFirstThenImageForEveryViewAskingDuringTheDownload() {
        String url = url("a");
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        ImageLoader.loadImageWithDefault(first, url, android.R.drawable.ic_delete);
        Object placeholder = first.getDrawable();
        assertNotNull(placeholder);
        ImageLoader.loadImage(second, url);
        // The second view has no placeholder, and the download cannot finish while release is
        // closed.
        assertNull(second.getDrawable());

        release.countDown();
        AppTestSupport.await(() -> loaded(first) && loaded(second));
        assertNotSame(placeholder, first.getDrawable());
        // A single hit shows the second view joined the first download instead of fetching again.
        assertEquals(1, hits.get());
    }

    @Test
    public void fileCacheIsReadWhileFreshAndFetchedAgainWhenExpired() {
        release.countDown();
        String url = url("b");
        ImageView view = new ImageView(activity);
        ImageLoader.loadImage(view, url);
        AppTestSupport.await(() -> loaded(view));
        File cached = activity.getFileStreamPath(url.hashCode() + ".urlimage");
        assertTrue(cached.exists());

        // Emptying the in-memory cache leaves only the file to answer, and one second old still
        // counts as fresh.
        DrawableCache.getInstance().map.clear();
        cached.setLastModified(System.currentTimeMillis() - 1000);
        ImageView fromFile = new ImageView(activity);
        ImageLoader.loadImage(fromFile, url);
        // Checked without waiting: a fresh file is read before loadImage returns.
        assertTrue(loaded(fromFile));
        assertEquals(1, hits.get());

        DrawableCache.getInstance().map.clear();
        cached.setLastModified(System.currentTimeMillis() - 2 * 60 * 60 * 1000);
        ImageView expired = new ImageView(activity);
        ImageLoader.loadImage(expired, url);
        // Two hours old is too old for the file to be used, so the view stays empty until the new
        // download ends.
        assertNull(expired.getDrawable());
        AppTestSupport.await(() -> loaded(expired));
        assertEquals(2, hits.get());
    }
}
