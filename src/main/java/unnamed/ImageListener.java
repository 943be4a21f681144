package unnamed;

/**
 * Answers of ImageLoader.get: once at once (isImmediate, the bitmap null when not cached), then
 * once more when the download ends, or an error.
 */
public interface ImageListener {

    void onErrorResponse(ResponseError error);

    void onResponse(ImageContainer response, boolean isImmediate);
}
