/*
 * Downloads one asset on an executor thread through DownloadManager.downloadFile, repeating the
 * attempt only while the returned code is 1008, which downloadFile sets on a socket timeout. The
 * attempt index i is passed on, and downloadFile only logs it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AssetDownloadTask implements Callable<List<Object>> {
	
	final DownloadManager manager;	
	private String url;
	private String folderDir;
	private String fileName;
	private long retries;
	private String campaignId;

	public AssetDownloadTask(DownloadManager downloadManager, String url, String folderDir, String fileName, long retries, String campaignId) {
		this.manager = downloadManager;
		this.url = url;
		this.folderDir = folderDir;
		this.fileName = fileName;
		this.retries = retries;
		this.campaignId = campaignId;
	}

	@Override
	public final List<Object> call() {
		List<Object> result = null;

        for (int i = 0; i < retries; ++i) {

			result =  new ArrayList<Object>();

			result = manager.downloadFile(url, folderDir, fileName, campaignId, i);
			
			// only a socket timeout is retried
			if (((Integer)result.get(1)).intValue() != 1008) {
				break;
			}
		}

        // Returns the last attempt's [url, code] pair; when retries is 0 or less the loop never
        // runs and this is null.
        return result;
	}
	
}
