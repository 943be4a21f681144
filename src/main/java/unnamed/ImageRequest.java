package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Reads one image URL and decodes it into a Bitmap; run by a RequestQueue, which hands the bitmap
 * to the listener or the failure to the error listener on the main thread.
 */
public final class ImageRequest {

    final String url;
    final ResponseListener listener;
    final ErrorResponseListener errorListener;

    public ImageRequest(String url, ResponseListener listener, ErrorResponseListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Runs on a worker thread; returns the Bitmap or the ResponseError.
     */
    Object fetch() {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? bitmap : new ResponseError("Not an image: " + url);
        } catch (Exception e) {
            return new ResponseError(e);
        }
    }

    void deliver(Object result) {
        if (result instanceof ResponseError) {
            errorListener.onErrorResponse((ResponseError) result);
        } else {
            listener.onResponse(result);
        }
    }
}
