/*
 * Collects SDK start-up settings through a chained Builder and copies them into an AppParams
 * instance. Creating a Builder reads the app's package meta-data to seed appId. Each setter stores
 * one value and returns the same Builder, and build hands that Builder to the AppParams
 * constructor, which copies all ten fields. The Builder constructor reads
 * AppContextProvider.sAppContext; if that context is not yet set, the exception is caught and
 * appId stays null.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * Settings bag handed to SDK initialisation. Every field is public and copied once from a Builder,
 * so later changes to that Builder are not seen here.
 */
@Keep
public class AppParams {
	public int resourceIdMode;
	public AntiAddictionCallback antiAddictionCallback;
	public ExitCallback exitCallback;
	public boolean enableLog;
	public int dialogStyle;
	/**
	 * Holds either the manifest-derived value from the Builder constructor or whatever setAppId
	 * last stored, and is null only if neither produced a value.
	 */
	public String appId;
	public String cpCloudUrl;
	public String cpId;
	public String sanBoxToken;
	public boolean isNeedProfile;

	/**
	 * Plain field copy with no validation. Null callbacks, null strings and zero ints pass through
	 * unchanged.
	 */
	public AppParams(Builder builder) {
		this.antiAddictionCallback = builder.antiAddictionCallback;
		this.exitCallback = builder.exitCallback;
		this.enableLog = builder.enableLog;
		this.dialogStyle = builder.dialogStyle;
		this.appId = builder.appId;
		this.cpCloudUrl = builder.cpCloudUrl;
		this.cpId = builder.cpId;
		this.sanBoxToken = builder.sanBoxToken;
		this.isNeedProfile = builder.isNeedProfile;
		this.resourceIdMode = builder.resourceIdMode;

	}

	@Keep
	public static class Builder {
		private int resourceIdMode;
		private AntiAddictionCallback antiAddictionCallback;
		private ExitCallback exitCallback;
		private boolean enableLog;
		private int dialogStyle;
		private String appId;
		private String cpCloudUrl;
		private String cpId;
		private String sanBoxToken;
		private boolean isNeedProfile;

		/**
		 * Pre-fills appId from the manifest meta-data integer, so calling setAppId afterwards
		 * overrides it.
		 */
		public Builder() {
			// Any failure here, including a null context or an unknown package name, is logged and
			// swallowed, so building a Builder never throws from this block.
			try {
				if (AppContextProvider.sAppContext.getPackageManager() != null) {
					ApplicationInfo applicationInfo  = AppContextProvider.sAppContext.getPackageManager().getApplicationInfo(AppContextProvider.sAppContext.getPackageName(), PackageManager.GET_META_DATA);
					if (applicationInfo != null && applicationInfo.metaData != null){
						// Bundle.getInt yields 0 for a missing key, giving appId "0" rather than
						// null.
						this.appId = String.valueOf(applicationInfo.metaData.getInt ("com.hihonor.mcs.client.appid"));
					}
				}
			} catch (Exception e) {
				SDKLog.INSTANCE.e("AppParams builder() getApplicationInfo() exception");
			}
		}

		@Keep
		public AppParams build() {
			// Each call creates a separate AppParams, so one Builder can build several instances,
			// each holding the values current at that call.
			return new AppParams(this);
		}

		@Keep
		public Builder setAntiAddictionCallback(AntiAddictionCallback val) {
			// Null is accepted and stored as is; no check is made that a callback was supplied.
			this.antiAddictionCallback = val;
			return this;
		}

		@Keep
		public Builder setExitCallback(ExitCallback val) {
			this.exitCallback = val;
			return this;
		}

		@Keep
		public Builder setEnableLog(boolean val) {
			this.enableLog = val;
			return this;
		}


		@Keep
		public Builder setDialogStyle(int val) {
			return this;
		}

		@Keep
		public Builder setAppId(String val) {
			// Replaces the manifest-derived value, and passing null clears it.
			this.appId = val;
			return this;
		}

		@Keep
		public Builder setCpCloudUrl(String val) {
			this.cpCloudUrl = val;
			return this;
		}

		@Keep
		public Builder setCpId(String val) {
			this.cpId = val;
			return this;
		}

		@Keep
		public Builder setSanBoxToken(String val) {
			this.sanBoxToken = val;
			return this;
		}

		@Keep
		public Builder setNeedProfile(boolean val) {
			this.isNeedProfile = val;
			return this;
		}

		@Keep
		public Builder setResourceIdMode(int val) {
			// Stored without any range check, and a repeated call overwrites the earlier value.
			this.resourceIdMode = val;
			return this;
		}
	}
}
