package unnamed;

/**
 * Told by DownloadManager's handler when the brand-connect cache is ready (-1: campaigns cached,
 * 0: none cached) or when a download failed on the network.
 */
public interface DownloadListener {
    void onCacheResult(int result);

    void onDownloadError();
}
