/*
 * Holds the referrals answer: a status, a list of FilterData pairs and a list of ReferralData
 * rows. There are no setters, so unset fields read as null, 0 or false.
 */
package com.elmelix.cashpirate.messages;

import java.util.ArrayList;

public class ReferralsResponseMessage {
	private String status;

	/**
	 * Left null when the answer has no filters, since there is no initializer.
	 */
	ArrayList<FilterData> filters;

	ArrayList<ReferralData> referrals;

	public String getStatus() {
		return status;
	}

	public ArrayList<FilterData> getFilters() {
		return filters;
	}

	public ArrayList<ReferralData> getReferrals() {
		return referrals;
	}

	public static class FilterData {
		private String key;
		private String name;

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Its id is a String here, while GoalData keeps an int id.
	 */
	public static class ReferralData {
		private String id;
		private String name;
		private int ageDays;
		private int coins;
		private int subCoins;
		private int subCount;
		private boolean hasAvatar;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getAgeDays() {
			return ageDays;
		}

		public int getCoins() {
			return coins;
		}

		public int getSubCoins() {
			return subCoins;
		}

		public int getSubCount() {
			return subCount;
		}

		public boolean isHasAvatar() {
			return hasAvatar;
		}
	}
}
