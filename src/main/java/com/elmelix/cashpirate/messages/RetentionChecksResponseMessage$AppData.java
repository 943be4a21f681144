package com.elmelix.cashpirate.messages;

public class RetentionChecksResponseMessage$AppData {
	private String android_package;

	public String getAndroid_package() {
		return android_package;
	}

	public void setAndroid_package(String android_package) {
		this.android_package = android_package;
	}
}
