package com.elmelix.cashpirate.messages;

import java.util.ArrayList;

public class RetentionChecksResponseMessage {
	private String status;

	ArrayList<RetentionChecksResponseMessage$AppData> apps;


	public ArrayList<RetentionChecksResponseMessage$AppData> getApps() {return apps;}

	public String getStatus() {
		return status;
	}

	public void setApps(ArrayList<RetentionChecksResponseMessage$AppData> messages) { this.apps = messages;}

	public void setStatus(String status) {
		this.status = status;
	}

}
