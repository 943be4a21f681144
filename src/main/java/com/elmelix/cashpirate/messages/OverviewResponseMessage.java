package com.elmelix.cashpirate.messages;

public class OverviewResponseMessage {
	private String status;
	private String notificationMessage;
	private TopOffer topOffer;
	private Balance balance;
	private Goal goal;
	private Referral referral;
	private boolean checkRetention;

	public String getStatus() {
		return status;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public TopOffer getTopOffer() {
		return topOffer;
	}

	public Balance getBalance() {
		return balance;
	}

	public Goal getGoal() {
		return goal;
	}

	public Referral getReferral() {
		return referral;
	}

	public boolean isCheckRetention() {
		return checkRetention;
	}

	public static class TopOffer {
		private String android_icon;
		private String android_name;
		private String android_package;
		private String background_color;
		private int campaignId;
		private int coins;
		private String description;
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

		public int getCampaignId() {
			return campaignId;
		}

		public int getCoins() {
			return coins;
		}

		public String getDescription() {
			return description;
		}

		public String getRedirect_url() {
			return redirect_url;
		}
	}

	public static class Balance {
		private int pending;
		private int awarded;

		public int getPending() {
			return pending;
		}

		public int getAwarded() {
			return awarded;
		}
	}

	public static class Goal {
		private int id;
		private String name;
		private int percentComplete;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getPercentComplete() {
			return percentComplete;
		}
	}

	public static class Referral {
		private int numLevelOne;
		private int numLevelTwo;

		public int getNumLevelOne() {
			return numLevelOne;
		}

		public int getNumLevelTwo() {
			return numLevelTwo;
		}
	}
}
