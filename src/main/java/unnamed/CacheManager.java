package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CacheManager
 *
 * It manages downloads cache folder. It provides methods to get information of
 * cache status, folder and files.
 */
public final class CacheManager {

    private Context cacheContext;
    private SharedPreferences prefs;

    private final String campaignsPrefsName = "shared_preferences_campaigns";
    private final String globalAssetsPrefsName = "shared_preferences_global_assets";
    private final String campaignsMapKey = "campaigns_map";
    private final String globalAssetsMapKey = "global_assets_map";
    private final String campaignsAssetsMapKey = "campaigns_assets_map";
    private final String campaignsStatusMapKey = "campaigns_status_map";
    private final String currentPlayedCampaignIdKey = "current_played_campaign_id";
    private final String currentPlayedCampaignPositionKey = "current_played_campaign_position";
    private final String userIdKey = "user_id";
    private final String applicationKeyName = "application_key";
    private final String blockingCampaignsKey = "blocking_campaigns";

    private String basePath = null;

    boolean externalStorageAvailable = false;
    boolean externalStorageWritable = false;
    private String externalStorageState = Environment.getExternalStorageState();

    /**
     * Constructor.
     * Gets cacheContext and initializes base path.
     * @param cacheContext
     */
    public CacheManager(Context cacheContext) {
        this.cacheContext = cacheContext;
        initBasePath();
    }

    /**
     * Gets the available space in the cache root directory.
     *
     * @param context
     * @return available space in megabytes
     */
    public static long getAvailableSpace(Context context) {
        final String cacheRoot = getCacheRootPath(context);
        StatFs stat = new StatFs(cacheRoot);
        final long availableBlocks = stat.getAvailableBlocks();
        // Bytes are converted to whole megabytes by integer division, so for example 3,000,000
        // free bytes report as 2.
        return availableBlocks * stat.getBlockSize() / 1048576;
    }



    /**
     * Children are deleted before their directory because a non-empty directory cannot be removed;
     * the first failure stops the walk and returns false, leaving the rest in place.
     */
    private static boolean deleteRecursively(File f) {
        if (f.isDirectory()) {
            final String[] subItems = f.list();
            for (int i = 0; i < subItems.length; i++) {
                final boolean success = deleteRecursively(new File(f, subItems[i]));
                if (!success) {
                    return false;
                }
            }
        }
        com.lanrania.sdk.android.Logger.log("CacheManager", "deleteDirectory(" + f.getName() + ")");
        return f.delete();
    }

    /**
     * Gets external cache dir
     *
     * @param context
     * @return external cache dir path, or internal cache dir path if externalCacheDir is null
     */
    private static String getCacheRootPath(Context context) {
        // Only writable external storage is used; read-only storage falls back to the internal
        // cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            final File externalCache = context.getExternalCacheDir();
            return externalCache != null ? externalCache.getPath() : getCacheDirPath(context);
        } else {
            return getCacheDirPath(context);
        }
    }

    /**
     * Replaces the whole stored campaigns map with the given one; callers read, modify and write
     * back the full map.
     */
    private void saveCampaignsMap(Map<String, String> campaigns) {
        final String serializersMap = JsonSerializer.toJson(campaigns);

        prefs = cacheContext.getApplicationContext().getSharedPreferences(campaignsPrefsName,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor serializersMapSharedPrefsEditor = prefs.edit();
        serializersMapSharedPrefsEditor.putString(campaignsMapKey, serializersMap);
        serializersMapSharedPrefsEditor.commit();
    }

    private static String getCacheDirPath(Context context) {
        final File cache = context.getCacheDir();
        return cache != null ? cache.getPath() : null;
    }

    /**
     * Checks if the external storage is mounted.
     *
     * @return True if the external storage is mounted or False otherwise.
     */
    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * An empty or null filePath addresses the base directory itself; returns null until
     * initBasePath has set basePath.
     */
    private File getFile(String filePath) {
        if (basePath != null) {
            return TextUtils.isEmpty(filePath) ? new File(basePath) : new File(basePath + File.separator
                    + filePath);
        }
        return null;
    }

    /** Get path of cached directory
     *
     * @param directoryName
     * @return the path of the directory, created if it did not exist
     */
    public final String getDirectoryPath(String directoryName) {
        // Only one directory level is created; a name with missing parents leaves the directory
        // absent while its path is still returned.
        final File directory = new File(basePath, directoryName);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory.getPath();
    }

    /**
        Initializes basePath to the "BC" directory inside the cache root, creating it if needed.
     */
    public final void initBasePath() {
        // The "BC" folder lives under the external cache when available, otherwise the internal
        // cache, so basePath can change between runs if storage state changes.
        final String cacheRoot = getCacheRootPath(cacheContext);
        final File dir = new File(cacheRoot + File.separator + "BC");
        if (!dir.exists()) {
            dir.mkdir();
        }

        basePath = dir.getPath();
    }

    /**
        Saves pos as current played campaign position
     * @param pos
     */
    public final void saveCurrentPlayedPosition(int pos) {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(currentPlayedCampaignPositionKey, pos);
        prefsEditor.commit();
    }

    /**
        Puts campaignId with "status" into campaignsMap, and then calls saveCampaignsMap
        @param campaignId
     * @param status
     */
    public final void putCampaign(String campaignId, String status) {
        final Map<String, String> campaignsMap = getCampaignsMap();
        // Adds or overwrites the entry for this id, since map keys are unique.
        campaignsMap.put(String.valueOf(campaignId), status);
        saveCampaignsMap(campaignsMap);
    }

    /**
        Saves campaign status
     */
    public final void saveCampaignStatuses(List<Map<String, String>> campaignStatuses) {
        final String serializersMap = JsonSerializer.toJson(campaignStatuses);

        prefs = cacheContext.getApplicationContext().getSharedPreferences(campaignsPrefsName,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor serializersMapSharedPrefsEditor = prefs.edit();
        serializersMapSharedPrefsEditor.putString(campaignsStatusMapKey, serializersMap);
        serializersMapSharedPrefsEditor.commit();
    }

    /**
        Saves the campaign assets map.
        @param campaignAssetsMap
     */
    public final void saveCampaignAssets(Map<String, List<String>> campaignAssetsMap) {
        final String serializersMap = JsonSerializer.toJson(campaignAssetsMap);
        prefs = cacheContext.getApplicationContext().getSharedPreferences(campaignsPrefsName,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor serializersMapSharedPrefsEditor = prefs.edit();
        serializersMapSharedPrefsEditor.putString(campaignsAssetsMapKey, serializersMap);
        serializersMapSharedPrefsEditor.commit();
    }

    public final String getBasePath() {
        return basePath;
    }

    /**
     * Deletes a file located in the cache directory for campaigns.
     *
     * @param fileName
     *            A string representing the name of the file
     */
    public final void deleteFile(String fileName) {
        final File file = getFile(fileName);
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Updates status for a specific campaign id in the campaigns map.
     *
     * @param campaignId
     *            A string representing the campaign id
     * @param status
     *            A string representing the campaign status.
     */
    public final void updateCampaignStatus(String campaignId, String status) {
        final List<Map<String, String>> statuses = getCampaignStatuses();
        // Only the first status map containing the id is updated; the list is saved even when no
        // entry matched.
        for (Map<String, String> statusMap : statuses) {
            // Only map for this campaign should have the key in it
            if (statusMap.containsKey(campaignId)) {
                statusMap.put(campaignId, status);
                break;
            }
        }

        saveCampaignStatuses(statuses);
    }

    /**
     * Checks the external storage availability.
     *
     * @return True if the external storage is available
     */
    public final boolean updateExternalStorageState() {
        externalStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            externalStorageWritable = true;
            externalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)) {
            externalStorageAvailable = true;
            externalStorageWritable = false;
        } else {
            externalStorageWritable = false;
            externalStorageAvailable = false;
        }

        return externalStorageAvailable;
    }

    /**
     * Delete campaign from download cache.
     *
     * @param campaignId
     *            A string representing the campaign id
     * @return true if this file was deleted, false otherwise
     */
    public final synchronized boolean deleteCampaign(String campaignId) {
        // The campaign id is used directly as a directory name under basePath.
        final File file = getFile(campaignId);
        if (file != null && file.exists()) {
            return deleteRecursively(file);
        }

        return false;
    }

    /**
     * Removes the entry from the campaigns map.
     *
     * @param campaignId
     *            A string representing the campaign id.
     */
    public final void removeCampaign(String campaignId) {
        final Map<String, String> campaignsMap = getCampaignsMap();
        campaignsMap.remove(campaignId);
        saveCampaignsMap(campaignsMap);
    }

    /**
     * Checks if this cache status is a directory.
     * 
     * @param campaignId
     *            A string representing the campaign id (which in this case is
     *            the name of the directory)
     * @return 1 if the cache status is directory or 0 otherwise.
     */
    public final int isCampaignDirectory(String campaignId) {
        final File file = getFile(campaignId);
        // Returns an int rather than a boolean, so callers compare against 0.
        return file != null && file.exists() && file.isDirectory() ? 1 : 0;
    }

    /**
     * Gets list of cached files.
     *
     * @return A list of strings with the names of the files in the Cache
     *         Directory
     */
    public final List<String> getCachedFileNames() {
        final List<String> items = new ArrayList<String>();
        // A null name addresses basePath itself; only plain files directly inside it are listed.
        final File file = getFile(null);
        if (file != null) {
            final File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (final File f : files) {
                    if (!f.isDirectory()) {
                        items.add(f.getName());
                    }
                }
            }
        }
        return items;
    }

    /**
     * Gets the file that has index.html contained.
     * 
     * @param directory
     *            - String holds the name of the directory
     * @return Return not null if directory and html file are exist.
     */
    public final File getIndexHtmlFile(String directory) {
        final File file = getFile(directory);
        if (file != null) {
            if (file.exists() && file.isDirectory()) {
                final File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (final File f : files) {
                        // The name comparison ignores case, so "INDEX.HTML" also matches; only the
                        // top level of the directory is searched.
                        if ("index.html".equalsIgnoreCase(f.getName())) {
                            return f;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears All the cache data.
     */
    public final void clearAll() {
        final File file = getFile(null);

        if (file != null) {
            // Deletes basePath itself too, so later file operations fail until initBasePath
            // recreates it.
            deleteRecursively(file);

            // clear all the shared preference files
            prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
            final SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.clear();
            prefsEditor.commit();

            prefs = cacheContext.getSharedPreferences(globalAssetsPrefsName, Context.MODE_PRIVATE);
            final SharedPreferences.Editor prefsGlobalEditor = prefs.edit();
            prefsGlobalEditor.clear();
            prefsGlobalEditor.commit();

            com.lanrania.sdk.android.Logger.log("CacheManager", "Delete all cache data");
        }
        // Delete basePath folder Content from SD card and also delete
        // shared preference

    }

    /**
        @return A map. (CampaignID : String)
     */
    public final Map<String, String> getCampaignsMap() {
        prefs = cacheContext.getApplicationContext().getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        // Returns an empty map when nothing is stored or parsing fails, so callers can modify and
        // save the result without a null check.
        final String serializersMap = prefs.getString(campaignsMapKey, null);
        final Map<String, String> campaignsMap = new HashMap<String, String>();

        final JsonParser parser = new JsonParser();

        if (serializersMap != null) {
            try {
                return (Map<String, String>) parser.parse(serializersMap);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        return campaignsMap;
    }

    /**
     * Saves campaign id of the campaign that is being played at the time.
     *
     * @param campaignId
     *            A string representing the campaign id
     */
    public final void saveCurrentPlayedCampaignId(String campaignId) {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(currentPlayedCampaignIdKey, campaignId);
        prefsEditor.commit();
    }

    /** 
        @return the campaign assets map
     */
    public final Map<String, List<String>> getCampaignAssetsMap() {
        prefs = cacheContext.getApplicationContext().getSharedPreferences(campaignsPrefsName,
                Context.MODE_PRIVATE);
        final String serializersMap = prefs.getString(campaignsAssetsMapKey, null);

        final Map<String, List<String>> campaignsAssetsMap = new HashMap<String, List<String>>();
        final JsonParser parser = new JsonParser();
        if (serializersMap != null) {
            try {
                // The cast is unchecked; the stored JSON must hold an object of string lists or
                // later reads fail with a ClassCastException.
                return (Map<String, List<String>>) parser.parse(serializersMap);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        return campaignsAssetsMap;
    }

    /**
        Saves user id as user id field
     * @param userId
     */
    public final void saveUserId(String userId) {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(userIdKey, userId);
        prefsEditor.commit();
    }

    /**
        @return a list of campaign status maps. (campaignId : status)
     */
    public final List<Map<String, String>> getCampaignStatuses() {
        prefs = cacheContext.getApplicationContext().getSharedPreferences(campaignsPrefsName,
                Context.MODE_PRIVATE);
        final String serializersMap = prefs.getString(campaignsStatusMapKey, null);

        final List<Map<String, String>> campaignStatuses = new ArrayList<Map<String, String>>();
        final JsonParser parser = new JsonParser();
        if (serializersMap != null) {
            try {
                // Each element is expected to be a map with a single entry, campaignId to status;
                // findNextCachedCampaign reads only its first key.
                return (List<Map<String, String>>) parser.parse(serializersMap);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

        return campaignStatuses;
    }

    public final void saveApplicationKey(String applicationKey) {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(applicationKeyName, applicationKey);
        prefsEditor.commit();
    }

    /**
     * Gets the number of files for each cached campaign.
     *
     * @return A map whose key is a campaign id and value is a number
     *         representing the number of files
     */
    public final Map<String, Integer> getCachedCampaignFileCounts() {
        final Map<String, Integer> ret = new HashMap<String, Integer>();
        final File file = getFile(null);

        if (file != null) {
            final File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (final File f : files) {
                    if (f.isDirectory()) {
                        // Counts only the direct children of each campaign directory, nested
                        // directories included.
                        ret.put(f.getName(), f.listFiles().length);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Deletes campaign and removes from campaigns map, and then updates its
     * campaign status.
     *
     * @param campaignId
     *            A string representing the campaign id
     */
    public final void discardCampaign(String campaignId) {
        // Files are removed first, then the map entry, then the status becomes deleted; the status
        // entry stays in the list, so positions saved by findNextCachedCampaign are unchanged.
        deleteCampaign(campaignId);
        removeCampaign(campaignId);

        updateCampaignStatus(campaignId, "CAMPAING_STATUS_DELETED");
    }

    /**
      @return current play campaign id
     */
    public final String getCurrentPlayedCampaignId() {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        return prefs.getString(currentPlayedCampaignIdKey, null);
    }

    /**
      @return current play campaign position
     */
    public final int getCurrentPlayedCampaignPosition() {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        // Returns 0 when no position was saved, which matches the first list position.
        return prefs.getInt(currentPlayedCampaignPositionKey, 0);
    }

    /**
        Finds a cached campaign, and saves position and campaign id as current play campaign
        @return campaign id
     */
    public final String findNextCachedCampaign() {
        String campaignId = null;
        final List<Map<String, String>> statuses = getCampaignStatuses();
        if (statuses != null && !statuses.isEmpty()) {
            // index is the position in the status list and is saved with the id so playback can
            // resume from it.
            int index = 0;
            for (final Map<String, String> campaignStatus : statuses) {
                campaignId = campaignStatus.keySet().iterator().next();
                // Status text is compared ignoring case; the first cached campaign in list order
                // wins.
                if ("CAMPAING_STATUS_CACHED".equalsIgnoreCase(campaignStatus.get(campaignId))) {
                    // Save the new current played index into the local shared
                    // preferences
                    saveCurrentPlayedPosition(index);
                    saveCurrentPlayedCampaignId(campaignId);
                    return campaignId;
                }

                ++index;
            }
        }

        // Null means no campaign has the cached status; stored play state is then left unchanged.
        return null;
    }

    
    public final String getUserId() {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        return prefs.getString(userIdKey, null);
    }

    public final String getApplicationKey() {
        prefs = cacheContext.getSharedPreferences(campaignsPrefsName, Context.MODE_PRIVATE);
        return prefs.getString(applicationKeyName, null);
    }
}
