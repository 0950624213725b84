package com.calvivia.android.ad;

import com.calvivia.android.ad.cache.FileCache;

/**
 * What the ad requests send about the app and the device (as request headers), where the ad
 * images are cached and the limits of that cache.
 */
public class AdConfig {

	/**
	 * Told after each ad image download of OTOADView.
	 */
	public interface DownloadListener {
		public void onFileDownloaded();
	}

	/**
	 * Appended unencoded to the list and ad request paths by AdCallbacks.
	 */
	private String appId;
	private String userAgent;
	private String subscribeCountry;
	private String locationCountry;
	private String appVersion;
	private String osVersion;
	private String appLanguage;
	private String deviceModel;
	/**
	 * Folder of the FileCache that AdCallbacks.init builds from this config.
	 */
	private String cachePath;

	/**
	 * Cache limits; -1 (or any value at or below FileCache's floor) takes FileCache's default.
	 */
	private long cacheMaxCount;
	private long cacheMaxBytes;
	private long cacheMaxAge;

	/**
	 * Null until AdCallbacks.init sets it; init does so before sending any request.
	 */
	private FileCache fileCache = null;
	/**
	 * Null until AdCallbacks.init sets one that wakes the file cache.
	 */
	private DownloadListener downloadListener = null;

	/**
	 * userAgent goes out as the User-Agent header of every ad request; the application passes the
	 * device id there. userId is not sent by these requests.
	 */
	public AdConfig(String appId, String userAgent, String userId, String subscribeCountry, String locationCountry, String appVersion, String osVersion, String appLanguage, String deviceModel, String cachePath, long cacheMaxCount, long cacheMaxBytes, long cacheMaxAge) {
		// userId is not kept, so no getter can return it.
		this.appId = appId;
		this.userAgent = userAgent;
		this.subscribeCountry = subscribeCountry;
		this.locationCountry = locationCountry;
		this.appVersion = appVersion;
		this.osVersion = osVersion;
		this.appLanguage = appLanguage;
		this.deviceModel = deviceModel;
		this.cachePath = cachePath;
		this.cacheMaxCount = cacheMaxCount;
		this.cacheMaxBytes = cacheMaxBytes;
		this.cacheMaxAge = cacheMaxAge;
	}

	public String getAppId() {
		return appId;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public String getSubscribeCountry() {
		return subscribeCountry;
	}

	public String getLocationCountry() {
		return locationCountry;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getAppLanguage() {
		return appLanguage;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getCachePath() {
		return cachePath;
	}

	public long getCacheMaxCount() {
		return cacheMaxCount;
	}

	public long getCacheMaxBytes() {
		return cacheMaxBytes;
	}

	public long getCacheMaxAge() {
		return cacheMaxAge;
	}

	public FileCache getFileCache() {
		return fileCache;
	}

	public void setFileCache(FileCache fileCache) {
		this.fileCache = fileCache;
	}

	public DownloadListener getDownloadListener() {
		return downloadListener;
	}

	/**
	 * Replacing it drops the cache wake-up that init set.
	 */
	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}
}
