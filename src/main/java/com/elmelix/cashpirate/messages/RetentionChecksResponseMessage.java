/*
 * Data holder for a reply carrying a status and a list of AppData entries, each holding only an
 * Android package name.
 */
package com.elmelix.cashpirate.messages;

import java.util.ArrayList;

public class RetentionChecksResponseMessage {
	private String status;

	/**
	 * Null until setApps runs; that setter's parameter is named messages but it stores this apps
	 * list.
	 */
	ArrayList<AppData> apps;


	public ArrayList<AppData> getApps() {return apps;}

	public String getStatus() {
		return status;
	}

	public void setApps(ArrayList<AppData> messages) { this.apps = messages;}

	public void setStatus(String status) {
		this.status = status;
	}

	public static class AppData {
		private String android_package;

		public String getAndroid_package() {
			return android_package;
		}

		public void setAndroid_package(String android_package) {
			this.android_package = android_package;
		}
	}
}
