/*
 * Caches one campaign's assets in parallel, then settles the campaign's state. The constructor
 * looks up the banner's asset URLs in the cache store's assets map; run submits one
 * AssetDownloadTask per URL, reads results until one is not 200, waits for the pool and acts on
 * that result. A broken code deletes the campaign and starts a BrokenCampaignLogTask, 1008 or 1009
 * discards it and blocks downloads, and otherwise it is stored as cached. Finally it clears
 * manager.downloadLock and calls cacheNextCampaign, so campaigns download one after another.
 */
package unnamed;

import android.os.Handler;

import com.lanrania.sdk.android.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class CampaignDownloadTask implements Runnable {

    BannerInfo campaign;
    private List<String> assetUrls;
    final DownloadManager manager;
    private boolean success;
    /**
     * Set on a 1008 or 1009 result so the campaign is discarded again after the success check.
     */
    private boolean hasTimedOut;

    public CampaignDownloadTask(DownloadManager downloadManager, BannerInfo bannerInfo) {
        this.manager = downloadManager;

        success = true;
		hasTimedOut = false;
		this.campaign = bannerInfo;
		if (campaign != null) {
            Map<String, List<String>> campaignAssetsMap = manager.cacheStore.getCampaignAssetsMap();
			List<String> campaignAssetStrings = campaignAssetsMap.get(campaign.getBannerId());
			if (campaignAssetStrings == null) {
				this.assetUrls = new ArrayList<String>();
			} else {
				this.assetUrls = campaignAssetStrings;
			}
			if (assetUrls.size() > 0) {
				// manager.assetQueue is replaced by a queue holding exactly this campaign's URLs;
				// a campaign without assets leaves the previous queue in place.
				manager.assetQueue = new ArrayBlockingQueue<String>(assetUrls.size());
				manager.assetQueue.addAll(assetUrls);
			}
		}
    }

    @Override
    public final void run() {
        Logger.log("DownloadManager", "Start of downloading campaign " +  campaign.getBannerId());
        String campaignId = "Empty campaign ID";
		String campaignFolderDir = "Empty campaign folder dir name";
		if (campaign != null) {
			campaignId = campaign.getBannerId();
			campaignFolderDir = manager.cacheStore.getDirectoryPath(campaignId);
		}
		Handler handler = manager.handler;
		if (assetUrls != null && !assetUrls.isEmpty()) {
			manager.cacheStore.updateCampaignStatus(campaignId, "CAMPAING_STATUS_IN_PROGRESS");
			// One thread per asset lets all downloads run at once; the pool is kept on
			// manager.executor, replacing any earlier one.
			manager.executor = Executors.newFixedThreadPool(assetUrls.size());
			CompletionService<List<Object>> completionService = new ExecutorCompletionService<List<Object>>(manager.executor);
			for (String assetUrl : assetUrls) {
				// The file name is the URL-encoded last path segment, so a URL ending in
				// /img/logo.png is stored as logo.png in the campaign folder.
				String assetName = DownloadManager.encodeFileName(assetUrl);
                completionService.submit(new AssetDownloadTask(manager, assetUrl, campaignFolderDir, assetName, manager.getConnectionRetries(), campaignId));
			}
			List<Object> result = null;
			// Stops at the first status other than 200. Only that result decides whether the
			// campaign is marked broken, timed out or cached; a failed or interrupted asset task
			// keeps it from being cached.
			for (int i = 0; i < assetUrls.size(); i++) {

				try {
					// take returns futures in completion order, not submission order, so result
					// ends as the earliest-finishing non-200 asset, or the last to finish when all
					// return 200.
					Future<List<Object>> future = completionService.take();
					result = future.get();
					String url = (String)result.get(0);
					int responseCode = ((Integer)result.get(1)).intValue();
					if (responseCode != HttpURLConnection.HTTP_OK) {
						break;
					}
				} catch (InterruptedException | ExecutionException e) {
					success = false;
				}
				
			}
            manager.executor.shutdown();

            try {
    			manager.executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    		} catch (InterruptedException e) {
    			success = false;
    		}
    		if (manager.executor.isShutdown()) {
    			if (result != null) {
    				String brokenAssetUrl = (String) result.get(0);
	    			int responseCode = ((Integer) result.get(1)).intValue();
	    			switch (responseCode) {
	    				case HttpURLConnection.HTTP_NOT_FOUND:	// fall through
	    				case 1004: // fall through
	    				case 1005: // fall through
	    				case 1006: // fall through
	    				case 1010: // fall through
	    				case 1011: // fall through
	    					manager.cacheStore.deleteCampaign(campaign.getBannerId());
							manager.cacheStore.removeCampaign(campaign.getBannerId()); // remove campaign from timestamp map
							manager.cacheStore.updateCampaignStatus(campaign.getBannerId(), "CAMPAING_STATUS_BROKEN"); //update campaign status
							success = false;
                            // The key is fetched for the banner ID joined with a fixed suffix and
                            // sent hex-encoded; a null key leaves the parameter empty.
                            byte[] secretKey = Connectivity.getSecretKey(campaign.getBannerId() + "ssa_mobile_sdk_secret_key");
                            String secretKeyHex = "";
                            if (secretKey != null) {
								secretKeyHex = CredentialEncoder.hex(secretKey);
							}
                            Thread brokenAssetThread = new Thread(new BrokenCampaignLogTask(this, secretKeyHex, brokenAssetUrl));
                            brokenAssetThread.start();
                            manager.executor.shutdownNow(); //shut down all remaining asset downloads in the same campaign
	    					break;
	    				case 1008: // fall through
	    				case 1009:
	    					// Message 1014 reaches the listener's onDownloadError only before the
	    					// cache is ready; later timeouts are not reported.
	    					if (!manager.isCacheReady()) {
								handler.sendEmptyMessage(1014);
							}
							hasTimedOut = true;
							manager.cacheStore.discardCampaign(campaign.getBannerId());
							// While this flag is set, cacheNextCampaign releases the lock without
							// starting anything, until syncCampaigns resets it.
							manager.downloadsBlocked = true;
							success = false;
							manager.executor.shutdownNow(); //shut down all remaining asset downloads in the same campaign
	    					break;
						default:
							break;
	    			}
	    		}
    			Logger.log("DownloadManager", "End of downloading campaign " +  campaign.getBannerId());
    			// A campaign is marked cached only when no failure was seen and the wait was not
    			// interrupted.
    			if (success) {
    				manager.cacheStore.putCampaign(campaign.getBannerId(), campaign.getLastUpdateTime()); //add campaign to timestamp map
    				manager.cacheStore.updateCampaignStatus(campaign.getBannerId(), "CAMPAING_STATUS_CACHED");
				}
				if (hasTimedOut) {
					 manager.cacheStore.discardCampaign(campaign.getBannerId());
				}
				// Once campaignsMap holds at least numOfBannersToInitSuccess campaigns, the cache
				// is marked ready and 1012 calls onCacheResult(-1), only the first time.
				if (manager.getNumOfBannersToInitSuccess() <= manager.cacheStore.getCampaignsMap().size() && !manager.isCacheReady()) {
					manager.setCacheReady(true);
					handler.sendEmptyMessage(1012);
 				}
				// The lock must be cleared before cacheNextCampaign, which returns at once while
				// downloadLock is set.
				manager.downloadLock = null;
    	    	Logger.log("DownloadManager", "Num Of Banners To Cache: "+ manager.getNumOfBannersToCache() + " Campaigns Time Stamp Map:" + manager.cacheStore.getCampaignsMap().size());
    	    	if (manager.getNumOfBannersToCache() > manager.cacheStore.getCampaignsMap().size()) {
    	    		manager.cacheNextCampaign();
    	    	} else {
    	    		handler.sendEmptyMessage(1013);
    	    	}
    		}
    	} else {
			// A campaign with no assets has nothing to download; the next one may start.
			manager.downloadLock = null;
			manager.cacheNextCampaign();
		}
    }
	
}
