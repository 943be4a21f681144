package unnamed;

/**
 * Receives the result of a successful request (a JSONObject for the SDK's requests, a Bitmap for
 * an ImageRequest).
 */
public interface ResponseListener {
    void onResponse(Object result);
}
