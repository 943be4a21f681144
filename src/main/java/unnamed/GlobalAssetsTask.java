/*
 * Runs downloadGlobalAssets on its own thread, calling it on the singleton rather than the stored
 * manager.
 */
package unnamed;

final class GlobalAssetsTask implements Runnable {
    final DownloadManager manager;

    GlobalAssetsTask(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public final void run() {
        DownloadManager.instance.downloadGlobalAssets();
    }

}
