/*
 * Singleton that plans and runs the asset cache. init reads settings, campaigns and global assets
 * from a parsed map and saves each campaign's assets and an initial status. syncCampaigns deletes
 * cached campaigns that are gone or whose timestamp changed, works out the missing global assets,
 * downloads them on a background thread and queues banners with no directory yet.
 * cacheNextCampaign starts one CampaignDownloadTask at a time, guarded by downloadLock, and each
 * finished task calls it again; progress reaches the listener through handler messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanrania.sdk.android.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class DownloadManager {

    private Context context;
    private List<Map<String, Object>> campaigns;
    private Map<String, Object> settings;
    private List<String> globalAssets;
    private BlockingQueue<BannerInfo> campaignQueue;
    private BlockingQueue<String> globalAssetQueue;
    private List<String> assetsToDownload;
    private List<BannerInfo> campaignObjects;
    private List<BannerInfo> cachingCampaigns;
    /**
     * Limit on campaigns in the campaigns map before downloading stops; it also caps
     * cachingCampaigns in init.
     */
    private long numOfBannersToCache;
    /**
     * Number of cached campaigns at which the cache is reported ready with message 1012.
     */
    private long numOfBannersToInitSuccess;
    private boolean purgeCacheOnInit;
    /**
     * Attempts per asset handed to AssetDownloadTask, which repeats only on code 1008.
     */
    private long connectionRetries;
    CacheManager cacheStore;
    private final String tag = "DownloadManager";
    DownloadListener listener;
    /**
     * Set by a broken or timed-out download or by blockDownloads; while true cacheNextCampaign
     * starts nothing. syncCampaigns resets it.
     */
    boolean downloadsBlocked = false;
    Handler handler;
    private List<BannerInfo> pendingCampaigns = new ArrayList();
    private boolean cacheReady = false;
    BlockingQueue<String> assetQueue;
    ExecutorService executor;
    /**
     * Non-null while a campaign download is being started or running; a started
     * CampaignDownloadTask clears it when it ends.
     */
    Object downloadLock;
    public static long globalBannersToCache;
    static DownloadManager instance;


    /**
     * The first call creates the only instance; later calls return it and ignore their context
     * argument.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    private DownloadManager(Context context) {
        // DownloadHandler uses the no-argument Handler constructor, so it binds to the looper of
        // the thread that first calls getInstance.
        handler = new DownloadHandler(this);
        this.context = context;
    }

    /**
     * Splits on File.separator, which is "/" on Android, and UTF-8 URL-encodes the last segment,
     * so a URL ending in /a/b c.png gives "b+c.png". split drops a trailing empty segment, so a
     * URL ending in /a/ gives "a".
     */
    static String encodeFileName(String url) {
        String fileName = null;
        String[] pathSegments = url.split(File.separator);
        int fileNameIndex = pathSegments.length - 1;
        String urlFileName = pathSegments[fileNameIndex];
        try {
            fileName = URLEncoder.encode(urlFileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    static String buildBrokenAssetUrl(String brokenAssetServerUrl, String campaignId, String secretKey, String type, String brokenAssetDeliveryUrl) {
        StringBuilder url = new StringBuilder("http://");
        url.append(brokenAssetServerUrl);
        try {
            url.append("bannerid=").append(URLEncoder.encode(campaignId, "UTF-8"));
            url.append("&s=").append(URLEncoder.encode(secretKey, "UTF-8"));
            url.append("&type=").append(URLEncoder.encode(type, "UTF-8"));
            url.append("&brokenAsset=").append(URLEncoder.encode(brokenAssetDeliveryUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url.toString();
    }



    /**
     * Matches cached files against the global asset list by encoded name: cached names not in the
     * list are deleted, and URLs whose name is not cached become assetsToDownload. Two URLs with
     * the same encoded name keep only the last in the map.
     */
    private void removeStaleGlobalAssets() {
        List<String> updatedGlobalAssets = globalAssets;
        Map<String, String> fileNamesFromUrl = new HashMap<String, String>();

        if (updatedGlobalAssets != null && !updatedGlobalAssets.isEmpty()) {
            for (String url : updatedGlobalAssets) {
                fileNamesFromUrl.put(encodeFileName(url), url);
            }
        }

        // With a null or empty global list the map is empty, so every file name returned here is
        // deleted.
        List<String> cachedFileNames = cacheStore.getCachedFileNames();
        for (String fileName : cachedFileNames) {
            if (!fileNamesFromUrl.containsKey(fileName)) {
                cacheStore.deleteFile(fileName);
            }
        }
        // A fresh list on each call, so downloadGlobalAssets fetches only what is missing at that
        // moment.
        assetsToDownload = new ArrayList<String>();
        for (Map.Entry<String, String> entry : fileNamesFromUrl.entrySet()) {
            if (!cachedFileNames.contains(entry.getKey())) {
                assetsToDownload.add(entry.getValue());
            }
        }
    }



    /**
     * Rebuilds campaignQueue from all init campaigns whose isCampaignDirectory check returns 0,
     * reports readiness if enough campaigns are cached already, then starts caching.
     */
    private void refreshCampaignQueue() {
    	pendingCampaigns = campaignObjects;
    	List<BannerInfo> tempCampaignQueue = new ArrayList<BannerInfo>();
    	BannerInfo currentCampaign;
    	for (Iterator<BannerInfo> iterator = pendingCampaigns.iterator(); iterator.hasNext();) {
			currentCampaign = iterator.next();
			int hasDirectory = cacheStore.isCampaignDirectory(currentCampaign.getBannerId());
			if (hasDirectory == 0) {
				tempCampaignQueue.add(currentCampaign);
			}
		}
    	// When no banner qualifies, the queue stays empty, or null if none existed, and
    	// cacheNextCampaign takes its nothing-to-queue branch.
    	if (campaignQueue != null) {
			campaignQueue.clear();
		}
    	if (tempCampaignQueue.size() > 0) {
    		campaignQueue = new ArrayBlockingQueue<BannerInfo>(tempCampaignQueue.size());
			campaignQueue.addAll(tempCampaignQueue);
		}
    	// Readiness here counts cached campaign file counts, whereas CampaignDownloadTask counts
    	// campaignsMap.
    	if (numOfBannersToInitSuccess <=  cacheStore.getCachedCampaignFileCounts().size() && !cacheReady) {
    		cacheReady = true;
            handler.sendEmptyMessage(1012);

        }
        cacheNextCampaign();
    }


    public final long getNumOfBannersToCache() {
		return numOfBannersToCache;
	}

	/**
	 * Creates a new CacheManager on each call; the casts need Long values for the three counts and
	 * a Boolean for purgeCacheOnInit, and a missing key throws NullPointerException on unboxing.
	 */
	@SuppressWarnings("unchecked")
	private void readParametersFromCampaignJsonObjects(Map<String, Object> map) {
        cacheStore = new CacheManager(context);
        campaigns = (List<Map<String, Object>>) map.get("campaigns");
        settings = (Map<String, Object>) map.get("settings");
        numOfBannersToCache = (long) settings.get("numOfBannersToCache");
        numOfBannersToInitSuccess = (long) settings.get("numOfBannersToInitSuccess");
        purgeCacheOnInit = (boolean) settings.get("purgeCacheOnInit");
        connectionRetries = (long) settings.get("connectionRetries");
        globalAssets = (List<String>) map.get("globalAssets");
        globalBannersToCache = numOfBannersToCache;
        // The cache is cleared before init saves the new campaign assets and statuses.
        if (purgeCacheOnInit == true) {
            cacheStore.clearAll();
        }
    }



    /**
     * Downloads urlString into dirName/fileName and returns [urlString, code]. The code is the
     * HTTP status after the body is read, 1007 for an empty URL, 1004 for a malformed URL, 1010
     * when toURI fails, 1008 on a socket timeout, 1009 on other IO errors and 1006 for an empty
     * body; a FileNotFoundException keeps the value already in responseCode.
     */
    public final List<Object> downloadFile(String urlString, String dirName, String fileName, String subDirName, int downloadAttempts) {
    	Logger.log("File Download", "Folder: " + subDirName + ", Try: " + downloadAttempts + ", File: " + fileName);
    	HttpURLConnection httpUrlConnection = null;
    	FileOutputStream fileOutputStream = null;
    	InputStream inputStream = null;
    	List<Object> fileUrlResponseCodePair = new ArrayList<Object>();
    	int responseCode = 0;
    	if (TextUtils.isEmpty(urlString)) {
			fileUrlResponseCodePair.add(urlString);
    		fileUrlResponseCodePair.add(1007);
		} else {
			try {
				URL url = new URL(urlString);
				url.toURI();
				httpUrlConnection = (HttpURLConnection) url.openConnection();
				httpUrlConnection.setRequestMethod("GET");
				httpUrlConnection.setConnectTimeout(10000);
				httpUrlConnection.setReadTimeout(10000);
				httpUrlConnection.connect();
				responseCode = httpUrlConnection.getResponseCode();

				if (TextUtils.isEmpty(cacheStore.getBasePath())) {
					cacheStore.initBasePath();
				}
				String fullFileName;
				if (!TextUtils.isEmpty(subDirName)){
					subDirName = cacheStore.getDirectoryPath(subDirName);
				}
				// dirName is the campaign folder for campaign assets and the cache base path for
				// global assets.
				fullFileName = dirName + File.separator + fileName;
				File fullFilePath = new File(fullFileName);
				fileOutputStream = new FileOutputStream(fullFilePath);
				inputStream = httpUrlConnection.getInputStream();
				// Copies in 100 KB chunks and counts bytes, so a 200 response with no body becomes
				// 1006.
				byte[] buffer = new byte[102400];
				int bufferLength = 0;
				int downloadFileSize = 0;
				while ((bufferLength = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, bufferLength);
					downloadFileSize += bufferLength;
				}
				if (downloadFileSize == 0) {
					responseCode = 1006;
				}

			} catch (MalformedURLException e) {
				responseCode = 1004;
			} catch (URISyntaxException e) {
				responseCode = 1010;
			} catch (SocketTimeoutException e) {
				responseCode = 1008;
			} catch (FileNotFoundException e) {
				// the server's response code is reported unchanged
			} catch (IOException e) {
				responseCode = 1009;
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
				}
				if (responseCode == 0 && responseCode < 200 && responseCode > 399) {
					responseCode = 1011;
				}
				if (responseCode != HttpURLConnection.HTTP_OK) {
					Logger.log(tag, "Response Code: " + responseCode + " For URL: " + urlString);
				}
				if (httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
			}

			fileUrlResponseCodePair.add(urlString);
			fileUrlResponseCodePair.add(responseCode);
		}
    	return fileUrlResponseCodePair;
    }


    /**
     * Must run before syncCampaigns, since it creates cacheStore and the campaign lists. Every
     * campaign gets status init, campaigns with assets go into the map CampaignDownloadTask reads,
     * and only the first numOfBannersToCache campaigns enter cachingCampaigns.
     */
    public final void init(Map<String, Object> map) {
    	readParametersFromCampaignJsonObjects(map);
        List<Map<String, Object>> jsonCampaigns = campaigns;
        final Map<String, List<String>> campaignAssets = new HashMap<String, List<String>>();
        String campaignId;
        List<Map<String, String>> statuses = new ArrayList<Map<String,String>>();
        Map<String, String> status;
        campaignObjects = new ArrayList<BannerInfo>();
        cachingCampaigns = new ArrayList<BannerInfo>();

        if (jsonCampaigns != null && jsonCampaigns.size() > 0) {
        	for (Iterator<Map<String, Object>> it = jsonCampaigns.iterator(); it.hasNext(); ) {
        		BannerInfo bannerInfo = new BannerInfo(it.next());
        		campaignObjects.add(bannerInfo);
        		List<String> campaignAssetStrings = bannerInfo.getStaticContent();
        		if (campaignAssetStrings != null && !campaignAssetStrings.isEmpty()) {
        			campaignId = bannerInfo.getBannerId();
        			campaignAssets.put(campaignId, campaignAssetStrings);
        		}
        		status = new HashMap<String, String>();
        		status.put(bannerInfo.getBannerId(), "CAMPAING_STATUS_INIT");
        		statuses.add(status);
        		// With numOfBannersToCache 2 and five campaigns, cachingCampaigns holds the first
        		// two, and syncCampaigns keeps cached copies only of those two.
        		if (cachingCampaigns.size() < numOfBannersToCache){
        			cachingCampaigns.add(bannerInfo);
        		}
        	}
        }
        cacheStore.saveCampaignAssets(campaignAssets);
        cacheStore.saveCampaignStatuses(statuses);
    }

    public final void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public final void setCacheReady(boolean isReady) {
        cacheReady = isReady;
    }

    public final long getNumOfBannersToInitSuccess() {
        return numOfBannersToInitSuccess;
    }

    public final long getConnectionRetries() {
        return connectionRetries;
    }

    /**
     * Returns at once while downloadLock is set; otherwise it takes the lock and clears it on
     * every path that starts nothing: offline, blocked, empty queue, or campaignsMap already at
     * numOfBannersToCache. An empty queue reports readiness once: 1012 if any campaign files are
     * cached, else 1015.
     */
    public final void cacheNextCampaign() {
    		if (downloadLock == null) {
				downloadLock = new Object();
				if (Connectivity.isOnline(context)) {
					if (!downloadsBlocked) {
						if (campaignQueue != null && campaignQueue.peek() != null) {
							Logger.log(tag, "Num Of Banners To Cache: "+ numOfBannersToCache + " Campaigns Time Stamp Map:" + cacheStore.getCampaignsMap().size());
							if (numOfBannersToCache > cacheStore.getCampaignsMap().size()) {
								// Polls banners from the head while their directory check is not
								// 0; the first that returns 0 is polled and run on a new thread,
								// which keeps the lock. If every banner is dropped, the lock is
								// released at the last one.
								for (Iterator<BannerInfo> iterator = campaignQueue.iterator(); iterator.hasNext(); ) {
									BannerInfo bannerInfo = iterator.next();
									int hasDirectory = cacheStore.isCampaignDirectory(bannerInfo.getBannerId());
									if (hasDirectory == 0) {
										BannerInfo currentCampaign = campaignQueue.poll();
										CampaignDownloadTask pegasusCampaignDownloadTask = new CampaignDownloadTask(this, currentCampaign);
										Thread campaignDownloadTaskThread = new Thread(pegasusCampaignDownloadTask);
										campaignDownloadTaskThread.start();
										break;
								} else {
									campaignQueue.poll();// drop the campaign from the queue
									if (!iterator.hasNext()) {
										downloadLock = null;
									}
								}
							}
							} else {
								downloadLock = null;
							}
                    	} else {
                    		downloadLock = null;
                    		if (!cacheStore.getCachedCampaignFileCounts().isEmpty()) {
                				if (!cacheReady) {
	                        		cacheReady = true;
	                                handler.sendEmptyMessage(1012);
                				}
                			} else {
                				if (!cacheReady) {
	                        		cacheReady = true;
	                        		handler.sendEmptyMessage(1015);
                				}
                			}
                		}
					} else {
						downloadLock = null;
					}
				} else {
					downloadLock = null;
		    	}
    		}
    }

    /**
     * Downloads each missing global asset into the cache base path with one thread per asset, then
     * reads results until one is not 200. A broken code blocks downloads, clears the whole cache
     * and reports the asset through a BrokenAssetLogTask; 1008 or 1009 blocks and clears too, and
     * sends 1014 if the cache is not ready yet.
     */
    public final void downloadGlobalAssets() {
        if (assetsToDownload != null && !assetsToDownload.isEmpty()) {
			globalAssetQueue = new ArrayBlockingQueue<String>(assetsToDownload.size());
			globalAssetQueue.addAll(assetsToDownload);
			String mainDir = cacheStore.getBasePath();
            String fileName;
            String fileUrl;
            
            
            ExecutorService executor = Executors.newFixedThreadPool(assetsToDownload.size());
            CompletionService<List<Object>> completionService =
            	     new ExecutorCompletionService<List<Object>>(executor);
    		Logger.log(tag, "Start of downloading global assets");
    		AssetDownloadTask assetDownloadTask;
    		for (Iterator<String> iterator = assetsToDownload.iterator(); iterator.hasNext();) {
    			fileUrl = iterator.next();
    			fileName = DownloadManager.encodeFileName(fileUrl);
    			assetDownloadTask = new AssetDownloadTask(this, fileUrl, mainDir, fileName, connectionRetries, "");
    			completionService.submit(assetDownloadTask);
    		}
    		List<Object> result = null;
            
            for (int i = 0; i < assetsToDownload.size(); i++) {
    			try {
    				Future<List<Object>> future = completionService.take();
    				// Results arrive in completion order, so result holds the first non-200 asset
    				// to finish, or the last one when all are 200.
    				result = future.get();
    				@SuppressWarnings("unused")
    				String url = (String) result.get(0);
    				int responseCode = ((Integer) result.get(1)).intValue();
    				if (responseCode != HttpURLConnection.HTTP_OK) {
    					break;
    				}
    			} catch (InterruptedException | ExecutionException e) {
    				// The failed asset is passed over and the remaining results are still read.
    			}
    		}
            executor.shutdown();

            try {
    			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
    		} catch (InterruptedException e) {
    		}

    		if (executor.isShutdown()) {

                if (result != null) {
                    String brokenAssetUrl = (String) result.get(0);
                    int responseCode = ((Integer) result.get(1)).intValue();

                    switch (responseCode) {

                        case HttpURLConnection.HTTP_NOT_FOUND: // fall through
                        case 1004: // fall through
                        case 1005: // fall through
                        case 1006: // fall through
                        case 1010: // fall through
                        case 1011: // fall through
                            executor.shutdownNow();
                            downloadsBlocked = true;
                            cacheStore.clearAll();
                            // Unlike the campaign path, the key is fetched for the fixed string
                            // alone.
                            byte[] secretKey = Connectivity.getSecretKey("ssa_mobile_sdk_secret_key");
                            String secretKeyHex = "";
                            if (secretKey != null) {
                                secretKeyHex = CredentialEncoder.hex(secretKey);
                            }
                            Thread brokenAssetThread = new Thread(new BrokenAssetLogTask(this, secretKeyHex, brokenAssetUrl));
                            brokenAssetThread.start();
                            break;

    					case 1008:
    					case 1009:
    						if (!cacheReady) {
    							handler.sendEmptyMessage(1014);
    						}
    						executor.shutdownNow();
    						downloadsBlocked = true;
    						cacheStore.clearAll();
    						break;
    					default:
    						break;
                    }
                }
    			Logger.log(tag, "End of downloading global assets");
    		}
		}
    }


    /**
     * Stops new campaign downloads from starting; a running one continues. syncCampaigns clears
     * the flag.
     */
    public final void blockDownloads() {
        downloadsBlocked = true;
    }


    /**
     * Runs only when updateExternalStorageState returns true. It resets the ready and blocked
     * flags, deletes each cached campaign absent from cachingCampaigns or whose stored timestamp
     * differs, and marks unchanged ones cached. It then prunes global assets, starts their
     * download thread and refreshes the campaign queue, so both downloads can overlap.
     */
    public final void syncCampaigns() {
    	if (cacheStore.updateExternalStorageState()) {
    		instance.setCacheReady(false);
    		instance.downloadsBlocked = false;
			List<BannerInfo> cachingCampaigns = instance.cachingCampaigns;
			Map<String, String>  newTimestamps = new HashMap<String, String>();
			if (cachingCampaigns != null && !cachingCampaigns.isEmpty()) {
				for (Iterator<BannerInfo> iterator = cachingCampaigns.iterator(); iterator.hasNext();) {
					BannerInfo bannerInfo = iterator.next();
					newTimestamps.put(bannerInfo.getBannerId(), bannerInfo.getLastUpdateTime());
				}
			}

            Map<String, String> cachedTimestamps = instance.cacheStore.getCampaignsMap();
			String campaignId;
			// Iterates file counts, so a wanted campaign folder with no stored timestamp is kept
			// untouched by the empty-timestamp check below.
			for (Iterator<Map.Entry<String, Integer>> iterator = instance.cacheStore.getCachedCampaignFileCounts().entrySet().iterator(); iterator.hasNext();) {
				campaignId = iterator.next().getKey();
				if (!newTimestamps.containsKey(campaignId)) {
					instance.cacheStore.removeCampaign(campaignId);
					instance.cacheStore.deleteCampaign(campaignId);
					instance.cacheStore.updateCampaignStatus(campaignId, "CAMPAING_STATUS_DELETED");
				} else {
					String campaignTs = cachedTimestamps.get(campaignId);
					String campaingNewTs = newTimestamps.get(campaignId);
					if (!TextUtils.isEmpty(campaignTs)) {
						// Timestamps compare ignoring case, so "ab12" and "AB12" count as equal.
						if (!campaignTs.equalsIgnoreCase(campaingNewTs)) {
							instance.cacheStore.removeCampaign(campaignId);
							instance.cacheStore.deleteCampaign(campaignId);
							instance.cacheStore.updateCampaignStatus(campaignId, "CAMPAING_STATUS_DELETED");
						} else {
							instance.cacheStore.updateCampaignStatus(campaignId, "CAMPAING_STATUS_CACHED");
						}
					}
				}
			}
			// This must finish before the thread starts, since downloadGlobalAssets reads the
			// assetsToDownload it builds.
			instance.removeStaleGlobalAssets();
            Thread globalAssetsThread = new Thread(new GlobalAssetsTask(this));
            globalAssetsThread.start();
			instance.refreshCampaignQueue();
    	} 
    }

     public final boolean isCacheReady() {
        return cacheReady;
    }

}
