package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import com.lanrania.sdk.data.SdkRequests;

/**
 * Loads images from a URL and saves a local cached copy for later re-use. 
 */
public final class ImageLoader {

    static Resources resources;
    /**
     * Stays -1 until the first showImage call sets it to 2.
     */
    static int maxConcurrentDownloads = -1;
    static DisplayMetrics displayMetrics;

    private static int gcCounter = 0;
    private static boolean cacheCleaned = false;

    // Synchronize on this to safely modify activeDownloads
    static Object downloadLock = new Object();
    /**
     * Count of downloads in progress; change it only while holding downloadLock.
     */
    static int activeDownloads = 0;
    /**
     * Maps each view to the url it last asked for, so stale downloads do not overwrite newer
     * requests.
     */
    static Hashtable<ImageView,String> imageUrls = new Hashtable<ImageView, String>();
    /**
     * Views waiting for one url; a url present here already has a download running.
     */
    static Hashtable<String,ArrayList<ImageView>> pendingViews
            = new Hashtable<String, ArrayList<ImageView>>();

    /**
     * Copies until end of stream and returns the byte count; neither stream is closed.
     */
    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        int count = 0;
        int n = 0;
        byte[] buffer = new byte[1024];
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    private static void showImage(Context context, ImageView view, String url, Drawable placeholder) {
        // Cached files count as expired an hour after they were written.
        if (maxConcurrentDownloads < 0) maxConcurrentDownloads = 2;
        // cache expiration
        long cacheDurationMS = 60 * 60 * 1000L;

        // maybe clean the file cache as well
        if (!cacheCleaned) {
            // The file cache is swept at most once per process, on the first call.
            cacheCleaned = true;
            try {
                // brutally iterate over all files and delete if too old
                String[] fileNames = context.getFilesDir().list();
                if (fileNames != null) {
                    for (final String fileName : fileNames) {
                        if (!fileName.endsWith(".urlimage")) continue; // other application files
                        File file = context.getFileStreamPath(fileName);
                        if (!file.exists()) continue;
                        // Files of 100000 bytes or more get a shorter 15 minute lifetime.
                        if ((System.currentTimeMillis() > (file.lastModified() + cacheDurationMS))
                            || (file.length() >= 100000L 
                                && System.currentTimeMillis() > file.lastModified() + 15 * 60 * 1000L))
                        {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clearing the view's old url first means an earlier pending download will not replace the
        // new image.
        if (view != null) imageUrls.remove(view);
        // Empty, "null" and "NULL" urls show the placeholder, which may be null, and start no
        // download.
        if ((url == null) || url.equals("") || url.equals("null") || url.equals("NULL")) {
            if (view != null) view.setImageDrawable(placeholder);
            return;
        }
        // File names come from String.hashCode, so two urls with the same hash share one cache
        // file.
        String urlHash = "" + url.hashCode();
        DrawableCache drawableCache = DrawableCache.getInstance();
        // entries whose drawable was garbage collected are dropped from the cache
        SoftReference<Drawable> reference = drawableCache.map.get(url);
        Drawable value;
        if (reference == null) {
            value = null;
        } else {
            value = reference.get();
            // A collected entry is removed so the map does not keep dead keys.
            if (value == null) drawableCache.map.remove(url);
        }
        if (value != null) {
            if (view != null) view.setImageDrawable(value);
        } else {
            // If the image file exists and has not expired yet, it is used directly.
            String localFileName = urlHash + ".urlimage";
            File file = context.getFileStreamPath(localFileName);
            if (file.exists()) {
                try {
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String lastModString = df.format(file.lastModified());
                    // Integer.MAX_VALUE as duration means cached files never expire.
                    if ((cacheDurationMS == Integer.MAX_VALUE)
                        || (System.currentTimeMillis() < (file.lastModified() + cacheDurationMS))) 
                    {
                        FileInputStream fis = context.openFileInput(localFileName);
                        BitmapDrawable bitmap;
                        try {
                            bitmap = decodeBitmap(context, fis);
                        } finally {
                            fis.close();
                        }
                        if (view != null) view.setImageDrawable(bitmap);
                        // Add to the cache
                        drawableCache.put(url, bitmap);
                        return;
                    }
                } catch (Exception e) { } // fall back to downloading the image
            }

            if (view != null && placeholder != null) view.setImageDrawable(placeholder);
            if (view != null) imageUrls.put(view, url);
            ArrayList<ImageView> views = pendingViews.get(url);
            // When a download for this url is already pending, the view just joins its list
            // instead of starting another.
            if (views != null) {
                if (view != null) views.add(view);
            } else {
                views = new ArrayList<ImageView>();
                if (view != null) views.add(view);
                pendingViews.put(url, views);
                // The same list object is shared with the task, so views added later are still
                // updated.
                AsyncTask<Void, Void, Drawable> task = new ImageDownloadTask(url, context, localFileName, placeholder, drawableCache, views);
                try {
                    task.execute();
                } catch (Exception e) {
                    pendingViews.remove(url);
                }
            }
        }
    }

    /**
     * Loads image from \a url and sets it on \a imageView once loaded.
     */
    public static void loadImage(ImageView imageView, String url) {
        showImage(imageView.getContext(), imageView, url, null);
    }

    /**
     * Loads image from \a url and sets it on \a imageView once loaded, displaying \a placeholder
     * resource until loaded.
     */
    public static void loadImageWithDefault(ImageView imageView, String url, int placeholder) {
        Context context = imageView.getContext();
        // A placeholder id of 0 means no placeholder.
        Drawable placeholderDrawable = (placeholder == 0) ? null : imageView.getResources().getDrawable(placeholder);
        showImage(context, imageView, url, placeholderDrawable);
    }

    /**
     * Loads the image at \a url for \a listener: answers at once from the drawable cache (a null
     * bitmap when it is not there), then, when it was not cached, again once SdkRequests' queue has
     * downloaded it, or with the error.
     */
    public ImageContainer get(final String url, final ImageListener listener) {
        final DrawableCache drawableCache = DrawableCache.getInstance();
        SoftReference<Drawable> reference = (url == null) ? null : drawableCache.map.get(url);
        Drawable cached = (reference == null) ? null : reference.get();
        final ImageContainer container = new ImageContainer(
                (cached instanceof BitmapDrawable) ? ((BitmapDrawable) cached).getBitmap() : null);
        listener.onResponse(container, true);
        if (container.bitmap == null) {
            SdkRequests.getQueue().add(new ImageRequest(url, new ResponseListener() {
                @Override
                public void onResponse(Object bitmap) {
                    container.bitmap = (Bitmap) bitmap;
                    drawableCache.put(url, new BitmapDrawable(resources, container.bitmap));
                    listener.onResponse(container, false);
                }
            }, new ErrorResponseListener() {
                @Override
                public void onErrorResponse(ResponseError error) {
                    listener.onErrorResponse(error);
                }
            }));
        }
        return container;
    }

    /**
     * Decodes the bitmap from an {@link InputStream} and gives it a fixed density of 320.
     *
     * @return drawable wrapping the decoded bitmap
     */
    static BitmapDrawable decodeBitmap(Context context, InputStream is) {
        // request a garbage collection on every fifth decode
        if (++gcCounter % 5 == 0) System.gc();

        // Metrics and Resources are built once from the first context, which must be an Activity
        // or the cast fails.
        if (resources == null) {
            displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            AssetManager assets = context.getAssets();
            resources = new Resources(assets, displayMetrics, null);
        }

        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // Density is fixed at 320 whatever the screen, which sets how the drawable is scaled.
        bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
        return new BitmapDrawable(resources, bitmap);
    }
}
