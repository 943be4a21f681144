package unnamed;

/**
 * Answer of an ad request: the ad, and whether it came from the loader's cache.
 */
public interface AdRequestListener extends RequestErrorListener {
    void onAdResponse(AdResponse response, boolean isCached);
}
