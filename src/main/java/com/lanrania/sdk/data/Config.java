package com.lanrania.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *         Holds SDK configuration and settings for class.
 */
public class Config implements Parcelable {
	
	/** The enabled. */
	private boolean enabled;
	
	/** The audio enabled. */
	private boolean audioEnabled;
	
	/** The debug mode. */
	private boolean debugMode;
	
	/** The host. */
	private String host;
	
	/** The app key. */
	private String appKey;
	
	/** The sdk version. */
	private String sdkVersion;
	
	/** The connect timeout. */
	private int connectTimeout;
	
	/** The max retries. */
	private int maxRetries;
	
	/** The cache size. */
	private int cacheSize;
	
	/** The refresh interval. */
	private int refreshInterval;

	/**
	 * Instantiates a new config.
	 */
	public Config() {
	}

	/**
	 * Instantiates a new config.
	 *
	 * @param in the in
	 */
	// Intended for parcelling
	public Config(final Parcel in) {
		// Booleans are stored inverted: 0 means true and 1 means false, matching writeToParcel;
		// changing one side without the other flips every flag.
		this.enabled = in.readInt() == 0 ? true : false;
		this.audioEnabled = in.readInt() == 0 ? true : false;
		this.debugMode = in.readInt() == 0 ? true : false;
		// Fields must be read in the same order writeToParcel writes them: three flags, host, app
		// key, sdk version, then four ints.
		this.host = in.readString();
		this.appKey = in.readString();
		this.sdkVersion = in.readString();
		this.connectTimeout = in.readInt();
		this.maxRetries = in.readInt();
		this.cacheSize = in.readInt();
		this.refreshInterval = in.readInt();
	}

	/**
	 * Sets the connect timeout.
	 *
	 * @param timeout the new connect timeout
	 */
	public final void setConnectTimeout(final int timeout) {
		this.connectTimeout = timeout;
	}

	/**
	 * Sets the host.
	 *
	 * @param host            the host to set
	 */
	public final void setHost(final String host) {
		this.host = host;
	}

	/**
	 * Sets the enabled.
	 *
	 * @param enabled            True to enable, false to disable
	 */
	public final void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Checks if is enabled.
	 *
	 * @return the enabled
	 */
	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Sets the max retries.
	 *
	 * @param retries the new max retries
	 */
	public final void setMaxRetries(final int retries) {
		this.maxRetries = retries;
	}

	/**
	 * Sets the app key.
	 *
	 * @param key the new app key
	 */
	public final void setAppKey(final String key) {
		this.appKey = key;
	}

	/**
	 * Sets the audio enabled.
	 *
	 * @param audioEnabled set audio enabled
	 */
	public final void setAudioEnabled(final boolean audioEnabled) {
		this.audioEnabled = audioEnabled;
	}

	/**
	 * Checks if is audio enabled.
	 *
	 * @return true, if is audio enabled
	 */
	public final boolean isAudioEnabled() {
		return this.audioEnabled;
	}

	/**
	 * Gets the app key.
	 *
	 * @return the app key
	 */
	public final String getAppKey() {
		return this.appKey;
	}

	/**
	 * Sets the cache size.
	 *
	 * @param cacheSize the new cache size
	 */
	public final void setCacheSize(final int cacheSize) {
		this.cacheSize = cacheSize;
	}

	/**
	 * @return the sdkVersion
	 */
	public final String getSdkVersion() {
		return this.sdkVersion;
	}

	/**
	 * Sets the sdk version.
	 *
	 * @param sdkVersion            the sdkVersion to set
	 */
	public final void setSdkVersion(final String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	/**
	 * Sets the debug mode.
	 *
	 * @param debugMode the new debug mode
	 */
	public final void setDebugMode(final boolean debugMode) {
		this.debugMode = debugMode;
	}

	/**
	 * Gets the connect timeout.
	 *
	 * @return the connect timeout
	 */
	public final int getConnectTimeout() {
		return this.connectTimeout;
	}

	/**
	 * Sets the refresh interval.
	 *
	 * @param refreshInterval the new refresh interval
	 */
	public final void setRefreshInterval(final int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the max retries.
	 *
	 * @return the max retries
	 */
	public final int getMaxRetries() {
		return maxRetries;
	}

	/**
	 * Gets the cache size.
	 *
	 * @return the cache size
	 */
	public final int getCacheSize() {
		return cacheSize;
	}

	/**
	 * Gets the refresh interval.
	 *
	 * @return the refresh interval
	 */
	public final int getRefreshInterval() {
		return refreshInterval;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// true is written as 0 and false as 1; for example enabled true, audio false gives 0 then
		// 1.
		dest.writeInt(this.enabled ? 0 : 1);
		dest.writeInt(this.audioEnabled ? 0 : 1);
		dest.writeInt(this.debugMode ? 0 : 1);
		dest.writeString(this.host);
		dest.writeString(this.appKey);
		dest.writeString(this.sdkVersion);
		// Timeout, retries, cache size and refresh interval are written as plain ints in this
		// order, which the parcel constructor depends on.
		dest.writeInt(this.connectTimeout);
		dest.writeInt(this.maxRetries);
		dest.writeInt(this.cacheSize);
		dest.writeInt(this.refreshInterval);
	}
	
	/**
	 * CREATOR is the field Android looks up to rebuild a Config from a parcel.
	 */
	public static final Parcelable.Creator<Config> CREATOR = new ConfigCreator();
}
