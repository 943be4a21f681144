package unnamed;

import android.content.Context;

import com.lanrania.sdk.data.SdkRequests;

import org.json.JSONObject;

/**
 * Gives the ad screens their image loader and drops their images from its memory cache
 * (DrawableCache); an instance is the agent's ad loader.
 */
public final class AdManager {

    private static ImageLoader imageLoader;

    /**
     * The ad service URL up to the placement id, which load appends.
     */
    private final String adUrl;

    public AdManager(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * Requests an ad for the placement from the ad server; the answer is never a cached one.
     */
    public void load(final String placementId, final AdRequestListener listener) {
        SdkRequests.send(adUrl + placementId, new ResponseListener() {
            @Override
            public void onResponse(Object result) {
                listener.onAdResponse(new AdResponse(placementId, (JSONObject) result), false);
            }
        }, listener);
    }

    public static synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) imageLoader = new ImageLoader();
        return imageLoader;
    }

    public static void removeFromCache(String url) {
        if (url != null) DrawableCache.getInstance().map.remove(url);
    }

    public static void clearCache() {
        DrawableCache.getInstance().map.clear();
    }
}
