/*
 * Holds one version-update record read from a JSON object into six string fields, with newObject
 * giving a blank instance.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

public class VersionUpdateInfo implements EntityImp {

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Returns the version as text; comparing two versions needs parsing of its own, since this is
	 * a String.
	 */
	public String getVersionID() {
		return versionID;
	}

	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}

	private String versionInfo;

	private String deviceType;

	private String downloadUrl;

	private String versionID;

	private String versionExtra;

	public String getVersionExtra() {
		return versionExtra;
	}

	public void setVersionExtra(String versionExtra) {
		this.versionExtra = versionExtra;
	}

	public String getIsMustUpdate() {
		return isMustUpdate;
	}

	public void setIsMustUpdate(String isMustUpdate) {
		this.isMustUpdate = isMustUpdate;
	}

	/**
	 * Kept as the raw "ismust" string rather than a boolean, so callers have to compare the text
	 * themselves.
	 */
	private String isMustUpdate;

	@Override
	public VersionUpdateInfo newObject() {

		return new VersionUpdateInfo();
	}

	@Override
	public void praseFromJson(JsonUtils jsonObjectUtils) {

		// Keys differ from field names: "url" feeds downloadUrl, "version" feeds versionID,
		// "ismust" feeds isMustUpdate and "extra" feeds versionExtra.
		this.versionInfo = jsonObjectUtils.getString("version_info");
		this.deviceType = jsonObjectUtils.getString("device_type");
		this.downloadUrl = jsonObjectUtils.getString("url");
		this.versionID = jsonObjectUtils.getString("version");
		this.versionExtra = jsonObjectUtils.getString("extra");
		this.isMustUpdate = jsonObjectUtils.getString("ismust");

	}

}
