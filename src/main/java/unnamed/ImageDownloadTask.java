/*
 * Downloads one image URL for ImageLoader in the background. The worker thread waits for a free
 * download slot, fetches the URL with HTTP GET, writes the body to a private file and decodes that
 * file into a drawable. ImageLoader.activeDownloads counts the slots under
 * ImageLoader.downloadLock; the 200 path, the non-200 path and any Exception each decrement it
 * once. Back on the UI thread, the drawable goes into the cache and onto the waiting views that
 * still point at this URL, or the placeholder does when the download failed.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageDownloadTask extends AsyncTask {

    final String url;

    final Context context;

    final String fileName;

    final Drawable placeholder;

    final DrawableCache drawableCache;

    /**
     * Views waiting on this URL; ImageLoader keeps the same list in pendingViews, so views added
     * there after the task starts are updated too.
     */
    final ArrayList views;

    ImageDownloadTask(String url, Context context, String fileName, Drawable placeholder, DrawableCache drawableCache, ArrayList views) {
        super();
        this.url = url;
        this.context = context;
        this.fileName = fileName;
        this.placeholder = placeholder;
        this.drawableCache = drawableCache;
        this.views = views;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return download();
    }

    private Drawable download() {
        Drawable drawable = null;

        // wait for other downloads
        boolean waited;
        do {
            waited = false;
            synchronized (ImageLoader.downloadLock) {
                // Polls every half second until fewer than maxConcurrentDownloads downloads are
                // running; for example, with a limit of 2 and 2 active, this thread sleeps until
                // one finishes.
                if (ImageLoader.activeDownloads >= ImageLoader.maxConcurrentDownloads) {
                    waited = true;
                }
            }

            if (waited) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        } while(waited);

        synchronized (ImageLoader.downloadLock) {
            // Claims a slot; each outcome below gives it back.
            ImageLoader.activeDownloads++;
        }
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // Spaces are escaped as %20 before the request is made; all other characters pass
            // through as they are.
            HttpGet getRequest = new HttpGet(url.replace(" ", "%20"));
            Header lastModHeader = getRequest.getFirstHeader("Last-Modified");
            HttpResponse getResponse = client.execute(getRequest);
            int responseCode = getResponse.getStatusLine().getStatusCode();
            // only 200 (OK) is accepted
            if(responseCode != HttpStatus.SC_OK) {
                // A non-200 response frees the slot and leaves drawable null, so onPostExecute
                // shows the placeholder.
                synchronized (ImageLoader.downloadLock) {
                    ImageLoader.activeDownloads--;
                }
            } else {
                InputStream inputStream = getResponse.getEntity().getContent();

                // Save image. Overwrites existing image if one already exists.
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                try {
                    ImageLoader.copyStream(inputStream, fos);
                } finally {
                    fos.close();
                    inputStream.close();
                }

                // Decoding reads the saved file because the copy above has already consumed the
                // network stream.
                FileInputStream fis = context.openFileInput(fileName);
                BitmapDrawable decoded;
                try {
                    decoded = ImageLoader.decodeBitmap(context, fis);
                } finally {
                    fis.close();
                }
                synchronized (ImageLoader.downloadLock) {
                    ImageLoader.activeDownloads--;
                    drawable = decoded;
                }
            }
        } catch (Exception e) {
            // Any Exception from the request, the file writes or the decoding frees the slot, and
            // the task returns null.
            synchronized (ImageLoader.downloadLock) {
                ImageLoader.activeDownloads--;
            }
        } finally {
            // The connection manager is shut down whichever way the try block ended.
            client.getConnectionManager().shutdown();
        }

        return drawable;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Drawable d = (Drawable) result;
        if (d == null) {
            // A failed download shows the placeholder and puts nothing in the cache.
            d = placeholder;
        } else {
            drawableCache.put(url, d);
        }
        // Removing the pending entry lets a later request for this URL start a new download.
        ImageLoader.pendingViews.remove(url);
        Iterator<ImageView> viewIter = views.iterator();
        while (viewIter.hasNext()) {
            ImageView view = viewIter.next();
            String imgViewsUrl = ImageLoader.imageUrls.get(view);
            // A view rebound to another URL after it queued is skipped, so a late result cannot
            // replace its newer image.
            if (url.equals(imgViewsUrl)) {
                ImageLoader.imageUrls.remove(view);
                // With no placeholder and no image, d is null and the view keeps what it shows.
                if (d != null) view.setImageDrawable(d);
            }
        }
    }

}
