/*
 * Holds the payouts answer: a status, a list of CountryData entries and a list of GoalData
 * entries. The class has getters only, so any value never set stays null, or 0 for the ints.
 */
package com.elmelix.cashpirate.messages;

import java.util.ArrayList;

public class PayoutsResponseMessage {
	private String status;

	ArrayList<CountryData> countries;

	ArrayList<GoalData> goals;

	public String getStatus() {
		return status;
	}

	/**
	 * Returns the held list itself, so a caller's changes show in this message.
	 */
	public ArrayList<CountryData> getCountries() {
		return countries;
	}

	public ArrayList<GoalData> getGoals() {
		return goals;
	}

	public static class CountryData {
		private String code;
		private String name;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Also used as the single goal of PayoutDetailsResponseMessage.
	 */
	public static class GoalData {
		private int id;
		private String name;
		private String description;
		private String image;
		private int coins;
		private int canRedeem;
		private String reward_type;
		/**
		 * Plain strings, unlike the outer list of CountryData objects.
		 */
		private ArrayList<String> countries;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public String getImage() {
			return image;
		}

		public int getCoins() {
			return coins;
		}

		public int getCanRedeem() {
			return canRedeem;
		}

		public String getReward_type() {
			return reward_type;
		}

		public ArrayList<String> getCountries() {
			return countries;
		}
	}
}
