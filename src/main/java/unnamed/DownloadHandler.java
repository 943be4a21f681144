/*
 * Turns the manager's message codes into listener calls on the handler's thread: 1012 gives
 * onCacheResult(-1), 1015 gives onCacheResult(0), 1014 gives onDownloadError, and 1013 or any
 * other code does nothing. Each call is skipped while no listener is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
    final DownloadManager manager;

    DownloadHandler(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1013:
                // reaching the number of banners to cache is not reported to the listener
                break;
            case 1012:
                if (manager.listener != null) {
					manager.listener.onCacheResult(-1);
				}
                break;
            case 1014:
            	if (manager.listener != null) {
            		manager.listener.onDownloadError();
				}
            	break;
            case 1015:
            	if (manager.listener != null) {
            		manager.listener.onCacheResult(0);
            	}
            	break;
            default:
                break;
        }
    }
}
