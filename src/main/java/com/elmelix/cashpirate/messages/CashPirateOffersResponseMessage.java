/*
 * Data holder for an offers reply: a status string plus a list of OfferData entries. Each entry
 * describes one offer with its app name, package, icon, background color, button text, campaign
 * id, coin reward, description, difficulty and redirect URL.
 */
package com.elmelix.cashpirate.messages;

import java.util.ArrayList;

public class CashPirateOffersResponseMessage {
	private String status;

	/**
	 * Package-private with no initializer, so it is null until setOffers runs. getOffers returns
	 * this same list object, so callers share it and any change they make.
	 */
	ArrayList<OfferData> offers;


	public ArrayList<OfferData> getOffers() {
		return offers;
	}

	public String getStatus() {
		return status;
	}

	public void setOffers(ArrayList<OfferData> offers) { this.offers = offers;}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Static nested, so entries can be created without an outer instance; its snake_case getters
	 * and setters mirror the field names and store values unchanged.
	 */
	public static class OfferData {
		private String android_icon;
		private String android_name;
		private String android_package;
		private String background_color;
		private String button_text;
		private int campaignId;
		private int coins;
		private String description;
		private int difficulty;
		private String redirect_url;

		public String getAndroid_icon() {
			return android_icon;
		}

		public String getAndroid_name() {
			return android_name;
		}

		public String getAndroid_package() {
			return android_package;
		}

		public String getBackground_color() {
			return background_color;
		}

		public String getButton_text() {
			return button_text;
		}

	    public int getCampaignId() {
	        return campaignId;
	    }

		public int getCoins() {
			return coins;
		}

		public String getDescription() {
			return description;
		}

		public int getDifficulty() {
			return difficulty;
		}

		public String getRedirect_url() {
			return redirect_url;
		}

		public void setAndroid_icon(String android_icon) {
			this.android_icon = android_icon;
		}

		public void setAndroid_name(String android_name) {
			this.android_name = android_name;
		}

		public void setAndroid_package(String android_package) {
			this.android_package = android_package;
		}

		public void setBackground_color(String background_color) {
			this.background_color = background_color;
		}

		public void setButton_text(String button_text) {
			this.button_text = button_text;
		}

	    public void setCampaignId(int campaignId) {
	        this.campaignId = campaignId;
	    }

		public void setCoins(int coins) {
			this.coins = coins;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setDifficulty(int difficulty) {
			this.difficulty = difficulty;
		}

		public void setRedirect_url(String redirect_url) {
			this.redirect_url = redirect_url;
		}
	}
}
